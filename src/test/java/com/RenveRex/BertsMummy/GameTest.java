/*
 * Drives the whole game through Play's simulated input and checks the resulting state: the loading
 * screen and menus, level building, movement, bombs, switches and doors, mummies, pausing, game
 * over and the score boards. Each test starts from a state file in a new temporary folder. plr,
 * obj and grid refer to bb_agaw's arrays themselves, so writing to them changes the running game
 * directly.
 */
package com.RenveRex.BertsMummy;

import static com.RenveRex.BertsMummy.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest{
	@TempDir
	Path dir;
	/**
	 * The same array objects, not copies, so tests read and write live game state.
	 */
	final float[] plr=bb_agaw.g_plr;
	final float[] obj=bb_agaw.g_obj;
	final float[] grid=bb_agaw.g_grid;

	void start(){
		Play.start(dir.resolve("state"));
	}

	@Test
	void loadingScreenBuildsTheLogoThenTheMenuSlidesIn(){
		Play.start(dir.resolve("state"),10);
		assertTrue(texts().contains("....Loading...."));
		assertEquals(1024,bb_agaw.g_Shown.stream().filter(t_s->t_s.m_kind==0 && t_s.m_slot==95).count());
		game.p_OnRender();
		assertEquals(0xb4a078,bb_graphics.g_Screen.getRGB(5,5)&0xffffff);
		update(60);
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		assertTrue(texts().containsAll(List.of("> Start Game","Name - Enter Name   ","Options","Credits")));
		assertTrue(bb_agaw.g_AGAW_MenuPos[10]>-64);
	}

	@Test
	void menuMovesWithKeysAndClicks(){
		start();
		press(DOWN);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		click(330,680);
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		click(330,680);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void startGameListsDifficultiesAndEscapeOrBackspaceGoesBack(){
		start();
		press(ENTER);
		assertTrue(texts().containsAll(List.of("Easy","> Normal","Hard")));
		press(ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		press(ENTER,BACKSPACE);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
	}

	@Test
	void choosingADifficultyBuildsALevelWithTheHud(){
		start();
		level(3);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(3,bb_agaw.g_AGAW_GameType);
		assertTrue(texts().containsAll(List.of("Score 0","Lives 3")));
		int t_w=(int)plr[61];
		int t_h=(int)plr[62];
		assertEquals(40,t_w);
		assertEquals(30,t_h);
		int[] t_count=new int[200];
		// The loops use <= because the border sits at index w and h; every border cell is 5 except
		// the middle of the bottom row, which is 8.
		for(int t_x=0;t_x<=t_w;t_x++){
			for(int t_y=0;t_y<=t_h;t_y++){
				float t_v=grid[cell(t_x,t_y)];
				if(t_x==0 || t_y==0 || t_x==t_w || t_y==t_h){
					assertEquals(t_x==t_w/2 && t_y==t_h?8:5,t_v);
				}else{
					t_count[(int)t_v]++;
				}
				if(grid[cell(t_x,t_y)+2]>0){
					t_count[(int)grid[cell(t_x,t_y)+2]+100]++;
				}
			}
		}
		assertTrue(t_count[5]>0 && t_count[2]>0 && t_count[11]>0);
		// Each box number from 11 upward needs exactly four cells whose third float is the box
		// number plus 40, so box 11 has four cells marked 51.
		for(int t_box=11;t_count[t_box]>0;t_box++){
			assertEquals(4,t_count[t_box+140]);
		}
		// plr[491], plr[492] locate the key box's cell, which holds 11 at the start and 111 once
		// every switch has been stepped on.
		assertEquals(11,grid[cell((int)plr[491],(int)plr[492])]);
		assertEquals(1,plr[1]);
		assertEquals(1,plr[2]);
	}

	@Test
	void arrowsMoveCellByCellAndWallsStop(){
		start();
		level(1);
		hold(RIGHT,5);
		update(10);
		// The player starts at 1,1; a short hold moves exactly one cell, and Up from row 1 is
		// stopped by the border at row 0.
		assertEquals(2,plr[1]);
		hold(UP,5);
		update(10);
		assertEquals(1,plr[2]);
	}

	@Test
	void aGameChosenByClickWalksTowardTheHeldPointer(){
		start();
		press(ENTER);
		click(330,576);
		click(330,576);
		assertEquals(1,bb_agaw.g_AGAW_GameType);
		bb_input.g_mousex=1000;
		bb_input.g_mousey=360;
		bb_input.g_mousedown=1;
		update(5);
		bb_input.g_mousedown=0;
		update(10);
		assertEquals(2,plr[1]);
	}

	@Test
	void aBombGoesOff89UpdatesLaterBreakingBlocksKillingMummiesAndCostingALife(){
		start();
		level(1);
		grid[cell(3,1)]=2;
		int t_m=bb_agaw.g_FreeObj(50,10);
		game.p_SpawnMummy(1,3);
		press(SPACE);
		// After the two updates of press, the fuse in plr[10] reads 89; lives still read 3 after
		// 87 more updates, and on the next one the blast clears the breakable cell at 3,1, frees
		// the mummy's record, costs a life and raises the score to 30.
		assertEquals(89,plr[10]);
		update(87);
		assertEquals(3,plr[51]);
		update(1);
		assertEquals(0,grid[cell(3,1)]);
		assertEquals(0,obj[t_m]);
		assertEquals(2,plr[51]);
		assertEquals(30,plr[50]);
	}

	@Test
	void switchesOpenTheBoxTheKeyUnlocksTheDoorAndTheLevelIsComplete(){
		start();
		level(1);
		// Stands the player on every cell marked 51 in turn, for one update each.
		for(int t_i=0;t_i<2500;t_i++){
			if(grid[t_i*10+2]==51){
				plr[1]=t_i%50;
				plr[2]=t_i/50;
				update(1);
			}
		}
		update(2);
		int t_key=cell((int)plr[491],(int)plr[492]);
		assertEquals(111,grid[t_key]);
		int t_cells=0;
		for(int t_i=0;t_i<2500;t_i++){
			t_cells+=grid[t_i*10]==111?1:0;
		}
		// Each cell turned to 111 adds 5 points.
		assertEquals(5*t_cells,plr[50]);
		plr[1]=plr[491];
		plr[2]=plr[492];
		update(1);
		assertEquals(1,plr[493]);
		// 20,29 is just above the door at 20,30 in the bottom border; walking down through the
		// opened door completes the level for 150 points, and 120 updates later level 2 in
		// plr[498] begins with plr[493] shut again.
		plr[1]=20;
		plr[2]=29;
		hold(DOWN,12);
		assertTrue(texts().containsAll(List.of("Level","Complete")));
		assertEquals(5*t_cells+150,plr[50]);
		update(120);
		assertEquals(2,plr[498]);
		assertEquals(0,plr[493]);
	}

	@Test
	void nSkipsToTheNextLevel(){
		start();
		level(1);
		press(78);
		assertEquals(2,plr[498]);
	}

	@Test
	void mummiesWakeAfterTheirDelayFollowThePlayerAndATouchCostsALifeWithProtection(){
		start();
		level(1);
		Arrays.fill(obj,0);
		game.p_SpawnMummy(4,1);
		obj[5]=3;
		obj[9]=30;
		update(25);
		assertEquals(4,obj[1]);
		assertEquals(0,obj[3]);
		// Waits up to 400 updates for the mummy's touch; after it, plr[7] reads 90 and no life is
		// lost over the next 60 updates.
		for(int t_n=0;t_n<400 && plr[51]==3;t_n++){
			update(1);
		}
		assertEquals(2,plr[51]);
		assertEquals(90,plr[7]);
		update(60);
		assertEquals(2,plr[51]);
	}

	@Test
	void escapePausesWithResumeAndQuit(){
		start();
		level(1);
		press(ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		assertTrue(texts().containsAll(List.of("Paused","> Resume","Quit")));
		float t_time=plr[52];
		update(5);
		assertEquals(t_time,plr[52]);
		press(ENTER);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertEquals(0,plr[10]);
		press(ESCAPE,DOWN,ENTER);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
	}

	@Test
	void losingTheLastLifeShowsGameOverThenTheMenuWithTheScoreOnTheBoard(){
		start();
		level(2);
		plr[51]=0;
		plr[50]=120;
		// A blast value at the player's cell with no lives left ends the game within one update.
		grid[cell(1,1)+5]=30;
		update(1);
		assertTrue(texts().contains("Game Over"));
		update(185);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// The score for game type 2 goes to index 40, the top of board 2, and to 45, its newest
		// recent entry, with rank 0.
		assertEquals(120,bb_agaw.g_AGAW_Score[40]);
		assertEquals(120,bb_agaw.g_AGAW_Score[45]);
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
	}

	@Test
	void wallsTheDoorAndBoxesAreSolid(){
		start();
		level(1);
		assertEquals(1,game.p_isSolid(0,5));
		assertEquals(1,game.p_isSolid(-3,-3));
		assertEquals(1,game.p_isSolid(20,30));
		plr[493]=1;
		assertEquals(0,game.p_isSolid(20,30));
		assertEquals(1,game.p_isSolid(20,31));
		game.p_Can(1,1);
		assertEquals(List.of(0,1,0,1),List.of(game.m_cl,game.m_cr,game.m_cu,game.m_cd));
		grid[cell(5,5)]=12;
		assertEquals(1,game.p_isSolid(5,5));
		grid[cell(5,5)]=39;
		assertEquals(1,game.p_isSolid(5,5));
		grid[cell(5,5)]=112;
		grid[cell(5,5)+4]=7.9f;
		assertEquals(1,game.p_isSolid(5,5));
		grid[cell(5,5)+4]=8;
		assertEquals(0,game.p_isSolid(5,5));
	}

	@Test
	void theBlastIsASquareWithArmsOfFour(){
		start();
		level(1);
		plr[10]=2;
		plr[11]=10;
		plr[12]=10;
		update(1);
		for(int t_x=4;t_x<=16;t_x++){
			for(int t_y=4;t_y<=16;t_y++){
				int t_dx=Math.abs(t_x-10);
				int t_dy=Math.abs(t_y-10);
				boolean t_hit=(t_dx<=1 && t_dy<=1) || (t_dy==0 && t_dx<=4) || (t_dx==0 && t_dy<=4);
				assertEquals(t_hit,grid[cell(t_x,t_y)+5]>0,t_x+","+t_y);
			}
		}
	}

	@Test
	void theTrackerCountsStepsAroundWallsUpTo40(){
		start();
		level(1);
		Arrays.fill(grid,0);
		grid[cell(6,5)]=5;
		plr[497]=9;
		// The target cell counts 1 and walls read -1; the wall at 6,5 forces a detour, so 7,5 is
		// five steps away, and 39,29 lies beyond 40 steps and stays 0.
		for(int t_n=0;t_n<10;t_n++){
			game.p_Tracker(5,5);
		}
		assertEquals(1,grid[cell(5,5)+9]);
		assertEquals(-1,grid[cell(6,5)+9]);
		assertEquals(4,grid[cell(5,8)+9]);
		assertEquals(5,grid[cell(7,5)+9]);
		assertEquals(0,grid[cell(39,29)+9]);
	}

	@Test
	void theBoardRanksScoresTiesBelowDropsTheBottomAndKeepsTheLastFive(){
		start();
		int[] t_s=bb_agaw.g_AGAW_Score;
		bb_agaw.g_AGAW_GameType=1;
		// Board 1 starts at index 20: five best scores, five recent scores, then the five times
		// matching the best. 350 in 60 updates ranks third, pushes 100 off the bottom, enters the
		// times at the same rank and goes to the front of the recent list.
		System.arraycopy(new int[]{500,400,300,200,100,1,2,3,4,5,5,4,3,2,1},0,t_s,20,15);
		plr[50]=350;
		plr[52]=60;
		game.p_GotoMenu();
		assertArrayEquals(new int[]{500,400,350,300,200,350,1,2,3,4,5,4,60,3,2},Arrays.copyOfRange(t_s,20,35));
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		plr[50]=400;
		game.p_GotoMenu();
		// A tie goes below the equal score, so the new 400 takes rank 2.
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{500,400,400,350,300},Arrays.copyOfRange(t_s,20,25));
		plr[50]=50;
		game.p_GotoMenu();
		// A score below all five is not ranked, but it still enters the recent list.
		assertEquals(-1,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{500,400,400,350,300,50,400,350,1,2},Arrays.copyOfRange(t_s,20,30));
	}
}
