// Stand-in for the game engine's runtime (the app base class); the real engine can't be had.
package com.RenveRex.BertsMummy;

class c_App{
	public c_App m_App_new(){
		bb_app.g__app=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
