// Stand-in for the game engine's runtime (listener of a finished HTTP request).
package com.RenveRex.BertsMummy;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
