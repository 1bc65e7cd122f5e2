/*
 * Starts the game through bb_bertsmummy.g_Main and p_OnCreate, then calls p_OnUpdate directly,
 * faking input by writing bb_input's key, mouse and character state between updates. Game state is
 * static and survives between tests, so each start clears what earlier tests left. The helpers
 * release every input afterwards because the menus only act again once their controls are up.
 */
package com.RenveRex.BertsMummy;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the game as BBGame does and drives it as the window feeds it. */
class Play{
	static final int ENTER=13,ESCAPE=27,SPACE=32,LEFT=37,UP=38,RIGHT=39,DOWN=40,BACKSPACE=8;
	static c_MyGame game;

	/** A program start on the state file, run through the loading screen to the main menu. */
	static c_MyGame start(Path t_state){
		return start(t_state,70);
	}
	static c_MyGame start(Path t_state,int t_updates){
		// Clears input left by an earlier test.
		Arrays.fill(bb_input.g_keys,0);
		bb_input.g_mousedown=0;
		bb_input.g_Chars.clear();
		// What a new process starts with and an earlier test may have changed
		Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		bb_agaw.g_AGAW_EndofGame=0;
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=0;
		bb_audio.g_Music="";
		bb_app.g_StatePath=t_state.toString();
		bb_bertsmummy.g_Main();
		game=(c_MyGame)bb_app.g__app;
		game.p_OnCreate();
		update(t_updates);
		return game;
	}
	static void update(int t_n){
		for(int t_i=0;t_i<t_n;t_i++){
			game.p_OnUpdate();
		}
	}
	/** Holds a key for one update, then releases it for one. */
	static void press(int... t_codes){
		for(int t_code:t_codes){
			bb_input.g_keys[t_code]=1;
			update(1);
			// The release update matters: menu latches reopen only while controls are up, so two
			// presses of one key need the gap.
			bb_input.g_keys[t_code]=0;
			update(1);
		}
	}
	static void hold(int t_code,int t_n){
		bb_input.g_keys[t_code]=1;
		update(t_n);
		bb_input.g_keys[t_code]=0;
	}
	static void click(int t_x,int t_y){
		bb_input.g_mousex=t_x;
		bb_input.g_mousey=t_y;
		bb_input.g_mousedown=1;
		update(1);
		bb_input.g_mousedown=0;
		update(1);
	}
	static void type(String t_s){
		t_s.chars().forEach(bb_input::g_PutChar);
		update(1);
	}
	/** The texts of the last frame handed to the renderer. */
	static List<String> texts(){
		List<String> t_out=new ArrayList<>();
		for(bb_agaw.c_Sprite t_s:bb_agaw.g_Shown){
			if(t_s.m_kind==3){
				t_out.add(t_s.m_text);
			}
		}
		return t_out;
	}
	/** Starts a level of the difficulty 1 to 3 from the main menu. */
	static void level(int t_type){
		press(ENTER);
		if(t_type!=2){
			// Normal is the middle entry and is already selected, so types 1 and 3 need one move
			// up or down.
			press(t_type==1?UP:DOWN);
		}
		press(ENTER);
		update(1);
	}
	static int cell(int t_x,int t_y){
		// Cells are 10 floats and rows 50 cells, so cell 3,1 starts at 530.
		return (t_y*50+t_x)*10;
	}
	/** Waits for the background request and hands its reply over, as the window's updates do. */
	static void pumpUntil(java.util.function.BooleanSupplier t_done) throws InterruptedException{
		// Gives up without failing after 500 tries 10 ms apart, about five seconds, and leaves the
		// assertion that follows to report it.
		for(int t_i=0;t_i<500 && !t_done.getAsBoolean();t_i++){
			Thread.sleep(10);
			update(1);
		}
	}
}
