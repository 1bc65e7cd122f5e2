// Stand-in for the game engine's runtime (audio module). There is no audio device here, so playing is silent;
// it keeps only which sound and which tune were last started.
package com.RenveRex.BertsMummy;

class bb_audio{
	static c_Sound g_LastSound=null;
	static String g_Music="";

	public static c_Sound g_LoadSound(String t_path){
		if(bb_audio.class.getResource("/data/"+t_path)==null){
			// A missing file throws here; the engine's LoadSound returns null instead.
			throw new RuntimeException("Missing sound data/"+t_path);
		}
		return new c_Sound();
	}
	public static int g_PlaySound(c_Sound t_sound,int t_channel){
		g_LastSound=t_sound;
		return 0;
	}
	public static int g_PlayMusic(String t_path,int t_loop){
		g_Music=t_path;
		return 0;
	}
	public static int g_StopMusic(){
		g_Music="";
		return 0;
	}
}
