// Stand-in for the game engine's runtime (HTTP request): runs on a background thread with HttpURLConnection,
// which honours -Dhttp.proxyHost/-Dhttp.proxyPort, and queues itself for bb_asyncevent when done.
package com.RenveRex.BertsMummy;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class c_HttpRequest{
	String m_method="";
	String m_url="";
	c_IOnHttpRequestComplete m_listener=null;
	volatile String m_text="";

	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_listener){
		m_method=t_method;
		m_url=t_url;
		m_listener=t_listener;
		return this;
	}
	public final int p_Send(){
		new Thread(()->{
			try{
				HttpURLConnection t_c=(HttpURLConnection)new URL(m_url).openConnection();
				t_c.setRequestMethod(m_method);
				t_c.setConnectTimeout(10000);
				t_c.setReadTimeout(10000);
				m_text=new String(t_c.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
			}catch(Exception t_e){
				m_text="";
			}
			bb_asyncevent.g_Done.add(this);
		}).start();
		return 0;
	}
	public final String p_ResponseText(){
		return m_text;
	}
}
