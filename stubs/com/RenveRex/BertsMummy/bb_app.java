// Stand-in for the game engine's runtime (app module): update rate, clock, screen size, saved state.
package com.RenveRex.BertsMummy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

class bb_app{
	static c_App g__app=null;
	static int g_UpdateRate=60;
	static String g_StatePath="bertsmummy.state";
	static final long g_Start=System.currentTimeMillis();

	public static int g_SetUpdateRate(int t_hertz){
		g_UpdateRate=t_hertz;
		return 0;
	}
	public static int g_Millisecs(){
		return (int)(System.currentTimeMillis()-g_Start);
	}
	/**
	 * This is always 1280 here, while the engine's call reports the current window width.
	 */
	public static int g_DeviceWidth(){
		return 1280;
	}
	public static int g_DeviceHeight(){
		return 720;
	}
	public static int g_SaveState(String t_state){
		try{
			Files.writeString(Path.of(g_StatePath),t_state,StandardCharsets.UTF_8);
		}catch(IOException t_e){
			throw new RuntimeException(t_e);
		}
		return 0;
	}
	public static String g_LoadState(){
		try{
			return Files.readString(Path.of(g_StatePath),StandardCharsets.UTF_8);
		}catch(IOException t_e){
			return "";
		}
	}
}
