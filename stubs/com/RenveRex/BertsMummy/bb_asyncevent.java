// Stand-in for the game engine's runtime (async events): hands finished requests to their listeners on the game's thread.
package com.RenveRex.BertsMummy;

import java.util.concurrent.ConcurrentLinkedQueue;

class bb_asyncevent{
	static final ConcurrentLinkedQueue<c_HttpRequest> g_Done=new ConcurrentLinkedQueue<>();

	public static int g_UpdateAsyncEvents(){
		for(c_HttpRequest t_req=g_Done.poll();t_req!=null;t_req=g_Done.poll()){
			t_req.m_listener.p_OnHttpRequestComplete(t_req);
		}
		return 0;
	}
}
