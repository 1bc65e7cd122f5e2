// Stand-in for the game engine's runtime (input module): the state the window writes and tests may set.
package com.RenveRex.BertsMummy;

import java.util.concurrent.ConcurrentLinkedQueue;

class bb_input{
	static int[] g_keys=new int[256];
	static int g_mousex=0;
	static int g_mousey=0;
	static int g_mousedown=0;
	static final ConcurrentLinkedQueue<Integer> g_Chars=new ConcurrentLinkedQueue<>();

	public static int g_PutChar(int t_c){
		g_Chars.add(t_c);
		return 0;
	}
	public static int g_GetChar(){
		Integer t_c=g_Chars.poll();
		return t_c==null?0:t_c;
	}
	public static int g_KeyDown(int t_code){
		return g_keys[t_code];
	}
	public static float g_MouseX(){
		return g_mousex;
	}
	public static float g_MouseY(){
		return g_mousey;
	}
	public static int g_MouseDown(){
		return g_mousedown;
	}
}
