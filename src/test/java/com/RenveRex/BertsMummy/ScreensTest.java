/*
 * Drives the menu through Play's helpers and checks the global fields of bb_agaw, bb_audio and
 * bb_app after each step. The tests cover the options panel, the credits, typing the player name,
 * and whether the id, name, settings and score return when the game starts again from the same
 * state file.
 */
package com.RenveRex.BertsMummy;

import static com.RenveRex.BertsMummy.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest{
	/**
	 * JUnit gives each test its own empty directory, so every test starts with no saved state
	 * file.
	 */
	@TempDir
	Path dir;

	@Test
	void optionsSlideInFlipSoundAndMusicAndBackSaves(){
		start(dir.resolve("state"));
		// Enter on the third item sets OptCred to 1, and MenuPos[47] goes from 96 to 0 within six
		// updates: that is the slide-in.
		press(DOWN,DOWN,ENTER);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		assertEquals(96,bb_agaw.g_AGAW_MenuPos[47]);
		update(6);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[47]);
		assertTrue(texts().containsAll(List.of("> Sound: On","Music: On","Back")));
		press(ENTER);
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		// Clearing LastSound first lets the null check show that, with sound now off, neither the
		// move nor the music toggle started a sound.
		bb_audio.g_LastSound=null;
		press(DOWN,ENTER);
		assertNull(bb_audio.g_LastSound);
		assertTrue(texts().containsAll(List.of("Sound: Off","> Music: Off")));
		press(ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertTrue(bb_app.g_LoadState().startsWith("0,1,1,"));
	}

	@Test
	void creditsShowTheLinesCentredAndEnterReturns(){
		start(dir.resolve("state"));
		press(DOWN,DOWN,DOWN,ENTER);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		assertTrue(texts().containsAll(List.of("AGAW framework","RenveRex")));
		// 640 is half the 1280-pixel width; with 0.5 in m_p[2] for every kind-3 sprite, this is
		// what the test takes as centred.
		assertTrue(bb_agaw.g_Shown.stream().allMatch(t_s->t_s.m_kind==3 && t_s.m_p[0]==640 && t_s.m_p[2]==0.5f));
		press(ENTER);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void aTypedNameReplacesTheDefaultAndGoesUp(){
		start(dir.resolve("state"));
		press(DOWN,ENTER);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		type("Bert 7!");
		assertEquals("Bert 7",bb_agaw.g_MyName());
		type("\r");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertNotNull(game.m_get_req);
		update(1);
		assertTrue(texts().contains("> Name - Bert 7"));
	}

	@Test
	void theNameTakesThirteenCharactersBackspaceStopsAtEmptyAndEmptyGoesBackToTheDefault(){
		start(dir.resolve("state"));
		press(DOWN,ENTER);
		// Two backspaces give an empty name rather than shortening the 13-character default, so
		// backspace on an empty name does nothing.
		type("\b\b");
		assertEquals("",bb_agaw.g_MyName());
		type("abcdefghijklmnopq");
		assertEquals("abcdefghijklm",bb_agaw.g_MyName());
		// Fourteen backspaces clear all 13 letters with one to spare, then Escape turns the empty
		// name back into the default and, unlike a carriage return, leaves no request.
		type("\b".repeat(14)+"\u001b");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		assertNull(game.m_get_req);
	}

	@Test
	void scoresNameAndSettingsLastAcrossARestart() throws Exception{
		Path t_state=dir.resolve("state");
		start(t_state);
		String t_id=bb_agaw.g_MyUserID();
		assertTrue(t_id.matches("[0-9]{8}") && Files.exists(t_state));
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		press(DOWN,ENTER);
		type("Bert\r");
		press(DOWN,ENTER,DOWN,ENTER,ESCAPE,UP,UP);
		level(1);
		// This 70 is the score that the board lists as "> 70  0s" and that comes back as Score[20]
		// after the restart.
		bb_agaw.g_plr[50]=70;
		press(ESCAPE,DOWN,ENTER);
		bb_agaw.g_AGAW_OnlineBoard=1;
		bb_agaw.g_AGAW_OnName[20]="Ann";
		bb_agaw.g_AGAW_OnScore[20]=99;
		update(1);
		assertTrue(texts().containsAll(List.of("> 70  0s","Ann  99")));
		// Once the difficulty list has slid in, the board and its ten lines lie inside the 1280-pixel width
		update(40);
		List<bb_agaw.c_Sprite> t_shown=bb_agaw.g_Shown;
		int t_board=t_shown.indexOf(t_shown.stream().filter(t_s->t_s.m_kind==0 && t_s.m_slot==82).findFirst().get());
		// The board must fit within 128 pixels either side of its x; at x 640 that spans 512 to
		// 768.
		assertTrue(t_shown.get(t_board).m_p[0]-128>=0 && t_shown.get(t_board).m_p[0]+128<=1280);
		for(bb_agaw.c_Sprite t_s:t_shown.subList(t_board+1,t_board+11)){
			assertTrue(t_s.m_p[0]>=0 && t_s.m_p[0]+bb_graphics.g_TextWidth(t_s.m_text)*t_s.m_sx<=1280,t_s.m_text);
		}
		start(t_state);
		assertEquals(t_id,bb_agaw.g_MyUserID());
		assertEquals("Bert",bb_agaw.g_MyName());
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
		assertEquals(70,bb_agaw.g_AGAW_Score[20]);
		level(1);
		assertEquals("",bb_audio.g_Music);
	}
}
