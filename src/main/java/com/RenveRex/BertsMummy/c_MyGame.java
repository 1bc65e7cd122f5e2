/*
 * Runs a grid maze game on the bb_agaw framework. p_OnUpdate first steps the staged asset loader,
 * then dispatches on g_AGAW_GameMode to the main menu, score recording, level play or game setup,
 * with options, credits and name entry overlaid through g_AGAW_OptCred. Game state lives in shared
 * float arrays: g_grid holds 10 floats per cell in rows of 50 cells, g_plr holds player and level
 * values at fixed indices, and g_obj holds 10-float mummy records. p_NewLevel builds each level;
 * p_Game draws it, moves the player and mummies and detonates bombs through p_Boom, while
 * p_Tracker spreads the distance field the mummies follow. Local top-five tables are sent by
 * p_SendScores through p_GetURL, and the HTTP reply returns through p_OnHttpRequestComplete into
 * p_ManageOnline.
 */
package com.RenveRex.BertsMummy;

/**
 * Implements c_IOnHttpRequestComplete so the request built in p_GetURL, which passes this as its
 * listener, reports back to p_OnHttpRequestComplete.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	
	// Other stuff
	c_HttpRequest m_get_req=null;
	/**
	 * Results of the latest p_Can call: 1 when the neighbour to the left, right, above or below is
	 * passable, 0 when p_isSolid reports it solid. Every p_Can call overwrites all four, so p_Game
	 * reads them straight after computing them, first for the player and then for each mummy in
	 * turn.
	 */
	int m_cl=0;
	int m_cr=0;
	int m_cu=0;
	int m_cd=0;
	
	/**
	 * Chains to the c_App initialiser and returns this, so creation and initialisation can be
	 * written as one expression.
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	
	// Comms stuff
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		// With t_JaySafe equal to 1, each listed character is swapped for a *!letter!* token, so
		// "a b" becomes "a*!U!*b"; any other value sends the text unchanged. No token character is
		// in the table, so a later swap never rewrites an earlier token. Only t_Send is
		// transformed; the "&Score=" already inside t_URL is left alone.
		String t_s=t_Send;
		if(t_JaySafe==1){
			t_s=bb_std_lang.replace(t_s,"&","*!A!*");
			t_s=bb_std_lang.replace(t_s,"\\","*!B!*");
			t_s=bb_std_lang.replace(t_s,"'","*!C!*");
			t_s=bb_std_lang.replace(t_s,"`","*!D!*");
			t_s=bb_std_lang.replace(t_s,"\"","*!E!*");
			t_s=bb_std_lang.replace(t_s,"/","*!F!*");
			t_s=bb_std_lang.replace(t_s,">","*!G!*");
			t_s=bb_std_lang.replace(t_s,"#","*!H!*");
			t_s=bb_std_lang.replace(t_s,"^","*!I!*");
			t_s=bb_std_lang.replace(t_s,"{","*!J!*");
			t_s=bb_std_lang.replace(t_s,"}","*!K!*");
			t_s=bb_std_lang.replace(t_s,"<","*!L!*");
			t_s=bb_std_lang.replace(t_s,"|","*!M!*");
			t_s=bb_std_lang.replace(t_s,"%","*!P!*");
			t_s=bb_std_lang.replace(t_s,"?","*!Q!*");
			t_s=bb_std_lang.replace(t_s,"+","*!R!*");
			t_s=bb_std_lang.replace(t_s,"$","*!S!*");
			t_s=bb_std_lang.replace(t_s,",","*!T!*");
			t_s=bb_std_lang.replace(t_s," ","*!U!*");
		}
		// The request names this as its listener, and keeping it in m_get_req lets the callback
		// tell whether a reply belongs to the most recent GET. A new call replaces the reference,
		// so a reply to an older request no longer matches.
		m_get_req= (new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_s,this));
		m_get_req.p_Send();
		// WebQueue stays 1 and WebReceived stays "N/A" until the completion callback sets 2 and
		// the response text. The method always returns 0, so callers cannot detect a failed send
		// here.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	
	public final int p_SendScores(int t_special){
		// Sends only when names are allowed, sending is enabled and the player has changed the
		// default name. CanSend is cleared at once, so further calls do nothing until p_OnResume,
		// the ForceSend path in p_OnUpdate or any HTTP completion sets it back to 1.
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo(bb_agaw.g_DefaultName)!=0){
			bb_agaw.g_AGAW_CanSend=0;
			// The payload is fields each followed by "{": user ID, name, game number, version and
			// the t_special flag, then, when t_special is 0, two values per level, and finally
			// "AGAW{".
			c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Four zeros are prefixed before g_Right takes a width of 4, so the numeric fields
			// always get the same padding, whatever their digit count.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			if(t_special==0){
				// Level m reads its board's first top-five entry at (m+1)*20 and the value paired
				// with it ten slots later; m=0 reads indices 20 and 30. g_AGAW_Levels is set from
				// the difficulty list in p_Menu_Basic.
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			// g_Scramble runs before p_GetURL escapes the text, so the escaping is applied to the
			// scrambled string.
			t_sendb=bb_agaw.g_Scramble(t_sendb);
			// The query already carries the padded game number and ends with "&Score=", so the
			// escaped payload is appended straight after it.
			String t_send="http://highscores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_send,t_sendb,1);
		}
		return 0;
	}
	
	/**
	 * Configures the framework, starts the staged loader at step 1 and sets the menu state before
	 * the first update. It finishes with one score send attempt, which goes out only if
	 * p_SendScores' conditions already hold.
	 */
	@Override
	public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(523);	
		//Keywords - For Coded Scores
		bb_agaw.g_SetKeyword("SCORE_KEYWORD_PLACEHOLDER");	
		//Allow saving of name
		bb_agaw.g_AllowName(1);
		//Show Quit Button
		bb_agaw.g_ShowQuitButton(0);
		//0=Android, 1=OUYA
		bb_agaw.g_SetOUYA(0);
		//Allow analoge controls with mouse
		bb_agaw.g_AllowMouseAnalogue(1);
		//Mix Analog control of one type for anither
		bb_agaw.g_MixControls(1);
		//0=Android, 1=OUYA
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1);
		bb_agaw.g_ResetDraw();
		// Loader 1 makes p_OnUpdate call p_LoadScreen each frame until that method drops the
		// counter back to 0.
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0]=1 selects the top-menu branch of p_MainMenu, and MenuPos[2]=1 highlights the
		// second difficulty when that list opens. MenuPos[5] starts near the screen's right edge
		// and is moved by 32 each frame and clamped to 0..screen width.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		//Clear the joystick disable flags
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			// Clears joystick disable flags 0 through 9.
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Runs only after g_Load, so the name and scores it sends come from the loaded data.
		p_SendScores(0);
		// Clearing ForceSend keeps p_OnUpdate from sending again straight after start-up.
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	
	@Override
	public final int p_OnResume(){
		// Re-enables sending on resume, so the next p_SendScores call can go out.
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	
	@Override
	public final int p_OnRender(){
		// All drawing is done by g_RenderWorld; the update methods only queue what is shown.
		bb_agaw.g_RenderWorld();
		return 0;
	}
	
	/**
	 * Performs one loader step per frame, chosen by g_AGAW_Loader, then draws the loading screen
	 * with a tiled logo that drops into place as the counter rises.
	 */
	public final int p_LoadScreen(){
		///! & Screen
		/*Select*/
		int t_step=bb_agaw.g_AGAW_Loader;
		// The do/while(false) with a final break acts as a select: exactly one matching step runs
		// per call. Steps 3-4, 6-29 and 59-60 match nothing and simply pass frames, which gives
		// the logo animation time before step 30.
		do{
			if(t_step==1){
				bb_agaw.g_SetSet(100,1);
				bb_agaw.g_LoadFont(99,"bandwidth");
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(t_step==2){
					bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
					bb_agaw.g_LoadSFX(96,-1);
				}else{
					if(t_step==5){
						// Step 5 plays sound 96, which steps 1 and 2 loaded.
						bb_agaw.g_PlaySFX(96,-1,1,0);
					}else{
						if(t_step==30){
							// The same logo sheet is loaded twice: step 2 splits it into 1024
							// frames of 32x32 in slot 95 for the tile drop, and here it becomes a
							// single 1024x1024 image in slot 96.
							bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
							bb_agaw.g_LoadSFX(98,-1);
						}else{
							if(t_step==31){
								bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
								bb_agaw.g_LoadSFX(99,-1);
							}else{
								if(t_step==32){
									bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
									bb_agaw.g_LoadSFX(95,-1);
								}else{
									if(t_step==33){
										bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
									}else{
										if(t_step==34){
											bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
										}else{
											if(t_step==35){
												bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
											}else{
												if(t_step==36){
													bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
												}else{
													if(t_step==37){
														bb_agaw.g_LoadImg(90,"icons",128,128,16);
													}else{
														if(t_step==38){
															bb_agaw.g_LoadImg(91,"circle",256,256,4);
														}else{
															if(t_step==39){
																bb_agaw.g_LoadImg(69,"logo",1024,512,1);
															}else{
																if(t_step==40){
																	bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
																}else{
																	if(t_step==41){
																		bb_agaw.g_LoadImg(81,"options",68,68,49);
																	}else{
																		if(t_step==42){
																			bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																		}else{
																			if(t_step==43){
																				bb_agaw.g_LoadImg(1,"gfx",36,36,49);
																			}else{
																				if(t_step==44){
																					bb_agaw.g_LoadImg(5,"floor",36,36,49);
																				}else{
																					if(t_step==45){
																						bb_agaw.g_LoadImg(2,"bob",36,36,49);
																					}else{
																						if(t_step==46){
																							bb_agaw.g_LoadImg(3,"mummy",36,36,49);
																						}else{
																							if(t_step==47){
																								bb_agaw.g_LoadSFX(2,-1);
																							}else{
																								if(t_step==48){
																									bb_agaw.g_LoadSFX(3,-1);
																								}else{
																									if(t_step==49){
																										bb_agaw.g_LoadSFX(4,-1);
																									}else{
																										if(t_step==50){
																											bb_agaw.g_LoadSFX(5,-1);
																										}else{
																											if(t_step==51){
																												bb_agaw.g_LoadSFX(6,-1);
																											}else{
																												if(t_step==52){
																													bb_agaw.g_LoadSFX(10,-1);
																												}else{
																													if(t_step==53){
																														bb_agaw.g_LoadSFX(11,-1);
																													}else{
																														if(t_step==54){
																															bb_agaw.g_LoadSFX(12,-1);
																														}else{
																															if(t_step==55){
																																bb_agaw.g_LoadSFX(13,-1);
																															}else{
																																if(t_step==56){
																																	bb_agaw.g_LoadSFX(14,-1);
																																}else{
																																	if(t_step==57){
																																		bb_agaw.g_LoadSFX(15,-1);
																																	}else{
																																		if(t_step==58){
																																			bb_agaw.g_LoadSFX(7,-1);
																																		}else{
																																			// Only past 60 is the counter reset. For example, at
																																			// 61 this sets 0, the increment below is skipped,
																																			// and p_OnUpdate runs the menu in the same call
																																			// because it tests Loader==0 afterwards.
																																			if(bb_agaw.g_AGAW_Loader>60){
																																				//Finished loading
																																				bb_agaw.g_AGAW_Loader=0;
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		}while(false);
		// Advances one step per frame while loading. MenuPos[10] is held at -64 so p_MainMenu's
		// slide-in starts from below zero once loading ends.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		///! & Draw
		bb_agaw.g_ResetDraw();
		// The rectangle extends 128 pixels past every screen edge, so it covers the display fully.
		bb_agaw.g_SetCol(180,160,120,-100);
		bb_agaw.g_Rect(-128,-128,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0,0);
		bb_agaw.g_ResetDraw();
		// 239.85 is 15 spacings of 15.99, so tile column 15 and row 15 sit at the screen centre.
		// At size 0.5 each 32-pixel frame draws 16 pixels wide.
		float t_cx=bb_agaw.g_jscrw/2-239.85f;
		float t_cy=bb_agaw.g_jscrh/2-239.85f;
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile's lift is u = 30 - (y - 0.3x)/4 - Loader, clamped at 0 and then
					// taken as 5*u*u pixels. At Loader 10, tile (0,0) has u=20 and sits 2000
					// pixels up. Lower rows land first, and the top-right tile (31,0) lands when
					// Loader reaches about 33.
					float t_u=30.0f-(t_y-t_x*0.3f)/4.0f-bb_agaw.g_AGAW_Loader;
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=t_u*5.0f*t_u;
					// Frame y*32+x picks the piece of the 32x32-cell logo sheet that belongs at
					// that grid position.
					bb_agaw.g_DrawImg(95,t_x*15.99f+t_cx,t_y*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The dot count on each side of "Loading" cycles through 1..4 as Loader%4+1 changes every
		// frame.
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1,1,0,0);
		return 0;
	}
	
	/**
	 * Draws a text button, with a "> " prefix when t_is is 1, and returns g_MouseIn over its area.
	 * The value g_Text returns is used as the right edge, since t_w - t_dx becomes the width. The
	 * box is gap-8 tall and centred on t_dy: with gap 48 it spans dy-20 to dy+20. Any t_is other
	 * than 0 or 1 draws nothing.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0,1,0,0);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0,1,0,0);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	
	/**
	 * Draws a vertical list from the given labels and returns the 1-based index of the item
	 * pressed this frame, or -1. MenuPos[2] holds the highlighted item across frames.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections){
		///! & Selection
		//Set the number of menu items
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		//Stays -1 until a selection is made
		int t_Selected=-1;
		// Pushes the panel offset by 32 each frame while this list is open; p_MainMenu clamps it
		// to the screen width.
		bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]+32.0f);
		///! & Menu Background
		bb_agaw.g_ResetDraw();
		///! & Menu Buttons
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_gap=48;
		// The list sits against the bottom edge. With screen height 480 and three items, rows fall
		// at 336, 384 and 432.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			int t_b=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,t_MenuSelections[t_n],bb_agaw.g_AGAW_MenuPos[2]==t_n?1:0,t_gap);
			// The action key on the highlighted row counts as a press of that button.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			// A press on an unhighlighted row only moves the highlight; a press on the highlighted
			// row selects it. Every action needs kdis[0] to be 0, and the release check at the end
			// clears it only when no mouse button or menu key is held, so one press gives one
			// action.
			t_y=t_y+t_gap;
			//Select Item
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1,1,0);
				bb_agaw.g_LockKeys();
			}
			//Press The Item
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				// Returns n+1, so Easy, Normal and Hard give 1, 2 and 3, and p_MainMenu passes
				// that value to g_Goto(11, ...).
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1,1,0);
				bb_agaw.g_LockKeys();
			}
		}
		//Step through the items with keys, wrapping around
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			// Up and down move the highlight by one; the range checks below wrap it, so up from 0
			// lands on the last row and down from the last row lands on 0.
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		///! & Escape
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The corner button, or keys 11, 12 or 20, set MenuPos[0] back to 1, which returns
		// p_MainMenu to the top menu.
		if(bb_agaw.g_Button(90,64,64,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1,1,0);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1,1,0);
		}
		// Releasing the mouse and every key this menu reads re-arms input for the next action.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		// Callers must treat -1 as no selection this frame.
		return t_Selected;
	}
	
	/**
	 * Top menu used when names are not allowed: Start, Options, Credits and, when g_HasQuit is 1,
	 * Quit. It uses the same two-stage highlight-then-press scheme as p_Menu_Basic, with
	 * MenuPos[1] as the highlight and no wrap-around.
	 */
	public final int p_Menu_A(){
		///! & Reset
		bb_agaw.g_ResetDraw();
		int t_b4=0;
		// t_t is the last index the down key may reach: 2, or 3 once Quit is shown.
		int t_t=2;
		int t_gap=48;
		// The start height depends on the item count, so the last row always ends one gap above
		// the bottom: 192 pixels for four rows, 144 for three.
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		int t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0?1:0,t_gap);
		t_y=t_y+t_gap;
		int t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==1?1:0,t_gap);
		t_y=t_y+t_gap;
		int t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==2?1:0,t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==3?1:0,t_gap);
			t_y=t_y+t_gap;
		}
		// A press on a different row only moves the highlight; zeroing t_bN stops that press from
		// also activating the item below.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		// Up and down stop at the ends instead of wrapping, because the index is bounded by 0 and
		// t_t.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		// The action key presses the highlighted item. These checks skip the kdis[0] test, which
		// is applied when the actions run below.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		// The release check runs before the actions, so input that has just been freed can act in
		// the same frame.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		// Start opens the difficulty list by setting MenuPos[0] to 2 and MenuPos[3] to 1.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// Options opens as overlay 1, which p_OnUpdate dispatches to g_Options, with MenuPos[47]
		// set to 128.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_OptCred=2;
		}
		// Quit calls bb_std_lang.error with an empty message after the sound is started.
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_std_lang.error("");
		}
		return 0;
	}
	
	/**
	 * Top menu used when names are allowed. It matches p_Menu_A but adds a "Name" row at index 1
	 * showing the current name, shifting Options, Credits and Quit down one, and it draws at 0.75
	 * scale with a 40-pixel gap.
	 */
	public final int p_Menu_A_Plus(){
		///! & Reset
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171);
		int t_b5=0;
		int t_t=3;
		int t_gap=40;
		// Five rows take 200 pixels and four take 160, keeping the last row one gap above the
		// bottom.
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		int t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0?1:0,t_gap);
		t_y=t_y+t_gap;
		int t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),bb_agaw.g_AGAW_MenuPos[1]==1?1:0,t_gap);
		t_y=t_y+t_gap;
		int t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==2?1:0,t_gap);
		t_y=t_y+t_gap;
		int t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==3?1:0,t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==4?1:0,t_gap);
			t_y=t_y+t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// The name row opens overlay 3, which p_OnUpdate sends to g_EnterName. MenuPos[47] is 0
		// here, while Options sets it to 128.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1,1,0);
			bb_std_lang.error("");
		}
		return 0;
	}
	
	/**
	 * Draws the animated menu backdrop and sliding panels, then hands input to the difficulty list
	 * or the top menu depending on MenuPos[0].
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(80,140,80,1);
		// kdis[9] is cleared only when no mouse button is down.
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// The width is read before this frame's step of 4, up to a cap of 140, so the drawing
		// below uses last frame's value.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171);
		// Each backdrop piece sits 8 pixels away per unit that the width falls short of its
		// threshold (140, 120 and 100), so the pieces arrive in turn. From the start value of -64,
		// the first piece's offset is 204*8 = 1632 pixels.
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		// Frame 2 slides in from the left, reaching its place once the width passes 120.
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2-t_far*8,bb_agaw.g_jscrh/2,2);
		t_far=-(t_BarWide-100);
		if(t_far<0){
			t_far=0;
		}
		// Frame 1 comes up from below and is the first to settle, at width 100.
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+t_far*8,1);
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		// While MenuPos[0] is 2 the difficulty list runs; its result stays -1 until something is
		// pressed.
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_t=p_Menu_Basic(new String[]{"Easy","Normal","Hard"});
		}
		// A choice switches to mode 11, which p_OnUpdate runs as p_GotoGame, with the 1-based
		// difficulty passed to g_Goto.
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		///! & Panel
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		int t_s=bb_agaw.g_jscrw+bb_agaw.g_jscrh;
		bb_agaw.g_SetCol(100,100,0,0.75f);
		// The two triangles are shifted by twice the panel offset in opposite directions, so as
		// MenuPos[5] grows they slide apart.
		int t_x=(int)(-bb_agaw.g_AGAW_MenuPos[5]*2.0f);
		bb_agaw.g_Triangle(t_x-124,-128,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
		bb_agaw.g_SetCol(100,50,0,-100);
		bb_agaw.g_Triangle(-128-t_x,-128,bb_agaw.g_jscrw+132-t_x,-128,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
		bb_agaw.g_ResetDraw();
		///! & Branches
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			// While the top menu shows, the panel offset shrinks by 32 each frame, undoing the
			// 32-per-frame growth from p_Menu_Basic.
			bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]-32.0f);
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171);
			// The logo reuses t_far from the last piece (threshold 100), so it slides in with that
			// piece; its size and height depend on orientation.
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-t_far*8,0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-t_far*8,0);
		}
		///! & Corner
		bb_agaw.g_SetSize(1,-37171);
		bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48,10);
		// The scoreboard x is 64 + 3*width - 2*MenuPos[5], which with the clamp above ranges from
		// width+64 to 3*width+64.
		bb_agaw.g_Draw_Scoreboard(64+t_x+bb_agaw.g_jscrw*3.0f,bb_agaw.g_jscrh-190,0,0);
		return 0;
	}
	
	/**
	 * Records the finished game in the local tables, sends scores when needed and saves, after
	 * switching back to menu mode.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		///! & Score Update
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		// Each difficulty owns 20 ints from GameType*20: slots 0-4 are the top five scores, 10-14
		// the values paired with them, and 5-9 the last five results, newest first.
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		// Takes the first rank whose stored score is strictly lower, so a tie does not push an
		// entry down. With [500,400,300,200,100] and 350 the rank is 2.
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Moves ranks placed..3 down by one, dropping the old fifth entry, with the paired
			// values moved alongside.
			for(int t_t2=4;t_t2>=t_placed+1;t_t2=t_t2-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[t_t2-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[t_t2-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)(bb_agaw.g_plr[50]);
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)(bb_agaw.g_plr[52]);
		}
		// Shifts the recent list 5..8 into 6..9 before the new score goes into slot 5.
		for(int t_t3=4;t_t3>=1;t_t3=t_t3-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)(bb_agaw.g_plr[50]);
		// Set[5] counts finished games; scores go out on game 1, 6, 11 and so on, and whenever
		// this game took first place.
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		return 0;
	}
	
	/**
	 * Claims a free 10-float record through g_FreeObj(50,10) and fills it. Slot 0 marks it active,
	 * 1-2 hold the cell, 3-4 the in-cell offsets, 5 the direction (0 up, 1 right, 2 down, 3 left,
	 * as p_Game reads it), 6 the animation frame, 7 the speed factor and 9 an idle countdown. When
	 * no record is free (-1), nothing spawns.
	 */
	public final int p_SpawnMummy(int t_x,int t_y){
		int t_f=bb_agaw.g_FreeObj(50,10);
		if(t_f>-1){
			bb_agaw.g_obj[t_f]=1;
			bb_agaw.g_obj[t_f+1]=t_x;
			bb_agaw.g_obj[t_f+2]=t_y;
			bb_agaw.g_obj[t_f+3]=0;
			bb_agaw.g_obj[t_f+4]=0;
			bb_agaw.g_obj[t_f+5]=bb_agaw.g_Rand(0.0f,3.0f);
			bb_agaw.g_obj[t_f+6]=0;
			// The speed factor rises with difficulty. A game type outside 1..3 leaves slot 7 as it
			// was.
			if(bb_agaw.g_AGAW_GameType==1){
				bb_agaw.g_obj[t_f+7]=bb_random.g_Rnd2(0.2f,0.5f);
			}
			if(bb_agaw.g_AGAW_GameType==2){
				bb_agaw.g_obj[t_f+7]=bb_random.g_Rnd2(0.4f,0.7f);
			}
			if(bb_agaw.g_AGAW_GameType==3){
				bb_agaw.g_obj[t_f+7]=bb_random.g_Rnd2(0.5f,0.9f);
			}
			// p_Game lets a mummy pick a path only after this 240-400 frame countdown runs out,
			// which delays it by about 4-7 seconds at 60 updates per second.
			bb_agaw.g_obj[t_f+9]=bb_agaw.g_Rand(240.0f,400.0f);
		}
		return 0;
	}
	
	public final int p_isSolid(int t_fx,int t_fy){
		int t_fi=0;
		if(t_fx<0){
			t_fx=0;
		}
		if(t_fx>bb_agaw.g_plr[61]){
			t_fx=(int)(bb_agaw.g_plr[61]);
		}
		if(t_fy<0){
			t_fy=0;
		}
		if(t_fy>bb_agaw.g_plr[62]){
			return 1;
		}
		// Coordinates are clamped, so lookups just outside the playfield read border cells, which
		// p_NewLevel fills with wall. Below the bottom row is solid: clamped, it would read the
		// door, which opens with the key. Each cell is 10 floats and each row 50 cells,
		// so (3,2) maps to index 1030. Solid means wall 5, breakable 2, door 8 before the key, a
		// closed box 10-39, or an opened box that has not yet sunk to 8.
		t_fi=(t_fy*50+t_fx)*10;
		//The door tile blocks until the key has been picked up
		return (bb_agaw.g_grid[t_fi]==5.0f || bb_agaw.g_grid[t_fi]==2.0f || (bb_agaw.g_grid[t_fi]==8.0f && bb_agaw.g_plr[493]==0.0f) || (bb_agaw.g_grid[t_fi]>9.0f && bb_agaw.g_grid[t_fi]<40.0f) || (bb_agaw.g_grid[t_fi]>99.0f && bb_agaw.g_grid[t_fi+4]<8.0f))?1:0;
	}
	
	/**
	 * Tests the four neighbours of a cell with p_isSolid and stores the results in the m_c fields.
	 * The return value is always 0, so callers must read the fields.
	 */
	public final int p_Can(int t_fx,int t_fy){
		m_cl=1;
		if(p_isSolid(t_fx-1,t_fy)==1){
			m_cl=0;
		}
		m_cr=1;
		if(p_isSolid(t_fx+1,t_fy)==1){
			m_cr=0;
		}
		m_cu=1;
		if(p_isSolid(t_fx,t_fy-1)==1){
			m_cu=0;
		}
		m_cd=1;
		if(p_isSolid(t_fx,t_fy+1)==1){
			m_cd=0;
		}
		return 0;
	}
	
	/**
	 * Applies one blast cell: it clears breakable tile 2 with debris and particles and, on any
	 * tile, sets the explosion timer in slot 5 to 30. p_Game counts that timer down and uses it to
	 * hurt the player and mummies.
	 */
	public final int p_Boom(int t_fx,int t_fy){
		// Same origin as p_Game: the grid is centred horizontally at 32 pixels per column and
		// aligned to the bottom edge at 24 pixels per row.
		float t_cx=bb_agaw.g_jscrw/2-bb_agaw.g_plr[61]*16.0f;
		float t_cy=bb_agaw.g_jscrh-bb_agaw.g_plr[62]*24.0f-8.0f;
		if(t_fx<0){
			t_fx=0;
		}
		if(t_fx>bb_agaw.g_plr[61]){
			t_fx=(int)(bb_agaw.g_plr[61]);
		}
		if(t_fy<0){
			t_fy=0;
		}
		// Unlike p_isSolid, cells below the grid are clamped rather than treated as solid, so
		// blast arms that leave the grid all land on border cells.
		if(t_fy>bb_agaw.g_plr[62]){
			t_fy=(int)(bb_agaw.g_plr[62]);
		}
		int t_b=0;
		if(bb_agaw.g_grid[(t_fy*50+t_fx)*10]==2.0f){
			t_b=1;
			bb_agaw.g_grid[(t_fy*50+t_fx)*10]=0.0f;
			bb_agaw.g_Gimme(5,t_fx*32.0f+t_cx,t_fy*24.0f+t_cy,1);
		}
		// Walls keep their tile but still get the timer, so blast arms are not stopped by solid
		// cells.
		bb_agaw.g_grid[(t_fy*50+t_fx)*10+5]=30.0f;
		if(t_b==1){
			bb_agaw.g_ThrowParticle(t_fx*32.0f+t_cx,t_fy*24.0f+t_cy,1,9,0.0f,0.0f);
			/*For=*/
			int t_e=0;
			// Nine extra particles, for t_e from 0 to 8, scatter within 16 pixels of the cell.
			do{
				if(t_e>8) break;
				bb_agaw.g_ThrowParticle(t_fx*32.0f+t_cx+bb_agaw.g_Rand(-16.0f,16.0f),t_fy*24.0f+t_cy+bb_agaw.g_Rand(-16.0f,16.0f),4,9,bb_agaw.g_Rand(0.0f,360.0f),bb_random.g_Rnd2(1.0f,2.0f));
				t_e=t_e+1;
			}while(true); 
		}
		return 0;
	}
	
	/**
	 * Builds a new level: the border, pillars, breakable tiles and trigger-linked boxes, then
	 * mummies and the key position. It resets the player to cell (1,1) and starts the level tune.
	 */
	public final int p_NewLevel(){
		bb_agaw.g_SeedRnd(-37171650);
		// plr[485] counts frames since the level was completed; 0 means play is live.
		bb_agaw.g_plr[485]=0;
		int t_i=0;
		int t_n=0;
		/*Rpt*/
		do{
			// The whole layout is rebuilt until at least one box has been placed, because the key
			// search at the end needs a box 11 to exist.
			int t_box=0;
			// plr[101] picks one of seven palettes; p_Game multiplies it by 7 to offset tile
			// frames.
			bb_agaw.g_plr[101]=bb_agaw.g_Rand(0.0f,6.0f);
			bb_agaw.g_plr[102]=bb_agaw.g_Rand(0.0f,37171650.0f);
			///! & Create Level
			bb_agaw.g_plr[61]=bb_agaw.g_jscrw/32;
			bb_agaw.g_plr[62]=bb_agaw.g_jscrh/24;
			// Even extents put the outer walls on even lines, matching the pillar lattice at even
			// x and y.
			if(bb_agaw.g_plr[61]%2.0f==1.0f){
				bb_agaw.g_plr[61]-=1;
			}
			if(bb_agaw.g_plr[62]%2.0f==1.0f){
				bb_agaw.g_plr[62]-=1;
			}
			int t_y=0;
			int t_x=0;
			/*For=*/
			t_x=0;
			int t_x_end=(int)(bb_agaw.g_plr[61]);
			do{
				if(t_x>t_x_end) break;
				/*For=*/
				t_y=0;
				int t_y_end=(int)(bb_agaw.g_plr[62]);
				do{
					if(t_y>t_y_end) break;
					// All ten floats of the cell are cleared, which resets box state, trigger
					// links, timers and tracker values.
					t_i=(t_y*50+t_x)*10;
					/*For*/
					t_n=0;
					do{
						if(t_n>9) break;
						bb_agaw.g_grid[t_i+t_n]=0;
						t_n=t_n+1;
					}while(true);
					// plr[499] is the percent chance of a breakable tile. p_GotoGame sets it by
					// difficulty, and it rises every level.
					if(bb_random.g_Rnd2(0.0f,100.0f)<bb_agaw.g_plr[499]){
						bb_agaw.g_grid[t_i]=2;
					}
					// Cells with both coordinates even become pillars 70% of the time, overriding
					// a breakable tile.
					if(t_x%2==0 && t_y%2==0 && bb_random.g_Rnd2(0.0f,10.0f)<7.0f){
						bb_agaw.g_grid[t_i]=5;
					}
					//Keep the start area clear
					if(t_x==1 && t_y==1){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==2 && t_y==1){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==3 && t_y==1){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==4 && t_y==1){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==1 && t_y==2){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==1 && t_y==3){
						bb_agaw.g_grid[t_i]=0;
					}
					if(t_x==1 && t_y==4){
						bb_agaw.g_grid[t_i]=0;
					}
					//Outer wall
					if(t_x==0 || t_y==0 || t_x==(int)(bb_agaw.g_plr[61]) || t_y==(int)(bb_agaw.g_plr[62])){
						bb_agaw.g_grid[t_i]=5;
					}
					//Door in the bottom wall
					if(t_x==Math.floor(bb_agaw.g_plr[61]/2.0f) && t_y==(int)(bb_agaw.g_plr[62])){
						bb_agaw.g_grid[t_i]=8;
					}
					t_y=t_y+1;
				}while(true); 
				t_x=t_x+1;
			}while(true); 
			/*For*/
			int t_e=0;
			// Up to 101 box placements are tried. Each box covers cells cx..cx+w by cy..cy+h.
			do{
				if(t_e>100) break;
				int t_can=1;
				// Widths and heights come from g_Rand(1,3), so a box spans w+1 by h+1 cells.
				int t_w=bb_agaw.g_Rand(1.0f,3.0f);
				int t_h=bb_agaw.g_Rand(1.0f,3.0f);
				// Keeping the corner at least 3 from the edges leaves room for the 2-cell check
				// margin and the trigger cells outside the box.
				int t_cx=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[61]-(t_w+3));
				int t_cy=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[62]-(t_h+3));
				/*For*/
				int t_x_end2=t_w+2+t_cx;
				t_x=t_cx-2;
				do{
					if(t_x>t_x_end2) break;
					/*For*/
					int t_y_end2=t_h+2+t_cy;
					t_y=t_cy-2;
					do{
						if(t_y>t_y_end2) break;
						t_i=(t_y*50+t_x)*10;
						if(bb_agaw.g_grid[t_i]>7.0f){
							t_can=0;
						}
						t_y=t_y+1;
					}while(true); 
					t_x=t_x+1;
				}while(true); 
				if(t_can==1){
					t_box=t_box+1;
					/*For*/
					int t_x_end3=t_cx+t_w;
					t_x=t_cx;
					do{
						if(t_x>t_x_end3) break;
						/*For*/
						int t_y_end3=t_cy+t_h;
						t_y=t_cy;
						do{
							if(t_y>t_y_end3) break;
							t_i=(t_y*50+t_x)*10;
							// Boxes are numbered from 11 upward as tile values 10+count. Slot 4,
							// the sinking depth, starts at 0.
							bb_agaw.g_grid[t_i]=t_box+10;
							bb_agaw.g_grid[t_i+4]=0;
							t_y=t_y+1;
						}while(true); 
						t_x=t_x+1;
					}while(true); 
					/*For*/
					int t_m=0;
					// One trigger cell is placed on each side: m=0 left, 1 right, 2 above, 3
					// below. Each stores box+50 in slot 2, and p_Game maps that back to the box by
					// subtracting 40.
					do{
						if(t_m>3) break;
						int t_t=0;
						/*Rpt*/
						do{
							t_t=t_t+1;
							t_can=1;
							if(t_m==0){
								t_x=t_cx-1;
								t_y=bb_agaw.g_Rand(t_cy,t_cy+t_h);
							}
							if(t_m==1){
								t_x=t_cx+t_w+1;
								t_y=bb_agaw.g_Rand(t_cy,t_cy+t_h);
							}
							if(t_m==2){
								t_x=bb_agaw.g_Rand(t_cx,t_cx+t_w);
								t_y=t_cy-1;
							}
							if(t_m==3){
								t_x=bb_agaw.g_Rand(t_cx,t_cx+t_w);
								t_y=t_cy+t_h+1;
							}
							// A candidate is rejected if slot 1 is positive or it holds a wall.
							// After 100 tries the last candidate is accepted anyway, and a wall
							// there is cleared to floor.
							if(bb_agaw.g_grid[(t_y*50+t_x)*10+1]>0.0f){
								t_can=0;
							}
							if(bb_agaw.g_grid[(t_y*50+t_x)*10]==5.0f){
								t_can=0;
							}
							//Give up searching after 100 tries
							if(t_t>100){
								t_can=1;
							}
							if(t_can==1){
								break;
							}
						}while(true);
						// Always true here, since the retry loop only exits with t_can set to 1.
						if(t_can==1){
							bb_agaw.g_grid[(t_y*50+t_x)*10+2]=t_box+50;
							if(bb_agaw.g_grid[(t_y*50+t_x)*10]==5.0f){
								bb_agaw.g_grid[(t_y*50+t_x)*10]=0;
							}
						}
						t_m=t_m+1;
					}while(true); 
				}
				t_e=t_e+1;
			}while(true); 
			// The player starts at (1,1), which the start-area rule keeps clear.
			bb_agaw.g_plr[1]=1;
			bb_agaw.g_plr[2]=1;
			///! & Remove Objects
			/*For*/
			t_n=0;
			do{
				if(t_n>100) break;
				bb_agaw.g_obj[t_n*10]=0;
				///! & Spawn One
				if(t_n==1){
					bb_agaw.g_obj[t_n*10]=1;
					bb_agaw.g_obj[t_n*10+1]=14;
					bb_agaw.g_obj[t_n*10+2]=7;
				}
				t_n=t_n+1;
			}while(true); 
			// Facing 2 (down) with animation frame 0.
			bb_agaw.g_plr[5]=2;
			bb_agaw.g_plr[6]=0;
			// Copies plr[200..299] into 300..399 and zeroes 200..299, the trigger state that
			// p_Game copies and rebuilds each frame. It also clears the active flag of object
			// records 0..99.
			for(t_i=0;t_i<=99;t_i=t_i+1){
				bb_agaw.g_plr[t_i+300]=bb_agaw.g_plr[t_i+200];
				bb_agaw.g_plr[t_i+200]=0;
				bb_agaw.g_obj[t_i*10]=0;
			}
			// Leaves the regeneration loop once a box exists.
			if(t_box>0){
				break;
			}
		}while(true);
		int t_x2=0;
		int t_y2=0;
		///! & Spawn Baddies
		int t_n2=(int)((bb_agaw.g_plr[498]+1.0f)*bb_agaw.g_AGAW_GameType);
		if(t_n2>20){
			t_n2=20;
		}
		/*For*/
		int t_b=0;
		do{
			if(t_b>t_n2) break;
			// Redraws a cell until it is at least 7 cells from the origin (x*x + y*y of 49 or
			// more) and not on a box. The chosen cell is cleared to floor, so a mummy never starts
			// inside a wall.
			do{
				t_x2=bb_agaw.g_Rand(1.0f,bb_agaw.g_plr[61]-1.0f);
				t_y2=bb_agaw.g_Rand(1.0f,bb_agaw.g_plr[62]-1.0f);
				//Keep away from the start
				if(bb_math.g_Abs(t_x2*t_x2+t_y2*t_y2)<49){
					t_x2=-1;
				}
				// Tile values above 9 are boxes, open or closed.
				if(bb_agaw.g_grid[(t_y2*50+t_x2)*10]>9.0f){
					t_x2=-1;
				}
				if(t_x2>0){
					break;
				}
			}while(true);
			if(t_x2>0){
				bb_agaw.g_grid[(t_y2*50+t_x2)*10]=0;
				p_SpawnMummy(t_x2,t_y2);
			}
			t_b=t_b+1;
		}while(true); 
		// Every level adds GameType*2 percent of breakable tiles and one to the level count.
		bb_agaw.g_plr[499]=bb_agaw.g_plr[499]+bb_agaw.g_AGAW_GameType*2;
		bb_agaw.g_plr[498]=bb_agaw.g_plr[498]+1;
		// 9 makes the next p_Tracker call wrap to step 0 and rebuild its distance field.
		bb_agaw.g_plr[497]=9;
		///! & Spawn Exit
		do{
			// The key goes on a random cell of box 11. p_Game never spawns mummies from that box,
			// and the key can only be collected after it opens and sinks.
			t_x2=bb_agaw.g_Rand(1.0f,bb_agaw.g_plr[61]);
			t_y2=bb_agaw.g_Rand(1.0f,bb_agaw.g_plr[62]);
			if(bb_agaw.g_grid[(t_y2*50+t_x2)*10]!=11.0f){
				t_x2=-1;
			}
			if(t_x2>-1){
				break;
			}
		}while(true);
		// plr[491..492] hold the key cell and plr[493] whether it has been taken; until then the
		// door stays solid in p_isSolid.
		bb_agaw.g_plr[491]=t_x2;
		bb_agaw.g_plr[492]=t_y2;
		bb_agaw.g_plr[493]=0;
		///! & Tune
		bb_agaw.g_PlayTune("Temple",1);
		return 0;
	}
	
	/**
	 * Builds a distance field toward the target cell in slot 9 of each cell, spread over ten
	 * calls. Step 0 restarts the field: solid cells get -1, the target 1 and all others 0. Each
	 * call then runs four passes, each labelling unset open cells next to a cell holding q-1 with
	 * q.
	 */
	public final int p_Tracker(int t_fx,int t_fy){
		int t_x=0;
		int t_y=0;
		int t_i=0;
		///! & Pos
		bb_agaw.g_plr[497]=(float)(Math.floor(bb_agaw.g_plr[497]+1.0f))%10.0f;
		int t_fstep=(int)(bb_agaw.g_plr[497]);
		// The target is fixed at rebuild time, so the field points at where the player stood when
		// step 0 ran.
		if(bb_agaw.g_plr[497]==0.0f){
			/*For=*/
			t_x=0;
			int t_x_end=(int)(bb_agaw.g_plr[61]);
			do{
				if(t_x>t_x_end) break;
				/*For=*/
				t_y=0;
				int t_y_end=(int)(bb_agaw.g_plr[62]);
				do{
					if(t_y>t_y_end) break;
					t_i=(t_y*50+t_x)*10;
					///! & Move
					bb_agaw.g_grid[t_i+8]=bb_agaw.g_grid[t_i+9];
					bb_agaw.g_grid[t_i+9]=0;
					if(p_isSolid(t_x,t_y)!=0){
						bb_agaw.g_grid[t_i+9]=-1;
					}
					if(t_x==t_fx && t_y==t_fy){
						bb_agaw.g_grid[t_i+9]=1;
					}
					t_y=t_y+1;
				}while(true); 
				t_x=t_x+1;
			}while(true); 
		}
		///! & Count
		/*For*/
		int t_n=0;
		do{
			if(t_n>3) break;
			// q runs from step*4+2 to step*4+5: step 0 writes 2..5 and step 9 writes 38..41, so
			// cells more than 40 moves away stay 0.
			int t_q=t_fstep*4+2+t_n;
			/*For=*/
			t_x=1;
			int t_x_end2=(int)(bb_agaw.g_plr[61]-1.0f);
			do{
				if(t_x>t_x_end2) break;
				/*For=*/
				t_y=1;
				int t_y_end2=(int)(bb_agaw.g_plr[62]-1.0f);
				do{
					if(t_y>t_y_end2) break;
					t_i=(t_y*50+t_x)*10;
					// Only cells still 0 are labelled, and a pass reads q-1 but writes q, so a
					// cell filled in this pass cannot spread further in the same pass; each pass
					// adds exactly one layer. The scan stays one cell inside the border, so the
					// neighbour reads stay in range.
					if(p_isSolid(t_x,t_y)==0 && bb_agaw.g_grid[t_i+9]==0){
						if(bb_agaw.g_grid[(t_y*50+(t_x-1))*10+9]==t_q-1 && bb_agaw.g_grid[t_i+9]==0){
							bb_agaw.g_grid[t_i+9]=t_q;
						}
						if(bb_agaw.g_grid[(t_y*50+(t_x+1))*10+9]==t_q-1 && bb_agaw.g_grid[t_i+9]==0){
							bb_agaw.g_grid[t_i+9]=t_q;
						}
						if(bb_agaw.g_grid[((t_y-1)*50+t_x)*10+9]==t_q-1 && bb_agaw.g_grid[t_i+9]==0){
							bb_agaw.g_grid[t_i+9]=t_q;
						}
						if(bb_agaw.g_grid[((t_y+1)*50+t_x)*10+9]==t_q-1 && bb_agaw.g_grid[t_i+9]==0){
							bb_agaw.g_grid[t_i+9]=t_q;
						}
					}
					t_y=t_y+1;
				}while(true); 
				t_x=t_x+1;
			}while(true); 
			t_n=t_n+1;
		}while(true); 
		return 0;
	}
	
	/**
	 * Runs one frame of play. It draws the grid row by row together with the player, mummies and
	 * bomb, updates the trigger cells and boxes, moves the player and mummies, handles bombs,
	 * damage and level exit, and updates the tracker.
	 */
	public final int p_Game(){
		bb_agaw.g_SetCLSCol(0,0,0,1);
		bb_agaw.g_scrx=0;
		bb_agaw.g_scry=0;
		bb_agaw.g_aimx=0;
		bb_agaw.g_aimy=0;
		///! & Adjust Spawn Rate
		int t_spawn=(int)(bb_agaw.g_plr[498]);
		if(t_spawn<1){
			t_spawn=1;
		}
		if(t_spawn>5){
			t_spawn=5;
		}
		///! & Enchanted Door
		bb_agaw.g_plr[484]=(bb_agaw.g_plr[484]+0.05f)%7.0f;
		int t_mummies=0;
		int t_i=0;
		int t_opened=0;
		float t_cx=bb_agaw.g_jscrw/2-bb_agaw.g_plr[61]*16.0f;
		float t_cy=bb_agaw.g_jscrh-bb_agaw.g_plr[62]*24.0f-8.0f;
		///! & Spawn Toggle To Object And Baddy
		for(t_i=0;t_i<=99;t_i=t_i+1){
			bb_agaw.g_plr[t_i+300]=bb_agaw.g_plr[t_i+200];
			bb_agaw.g_plr[t_i+200]=1;
		}
		float t_dx=bb_agaw.g_plr[491]*32.0f+t_cx;
		float t_dy=bb_agaw.g_plr[492]*24.0f+t_cy;
		if(bb_agaw.g_plr[493]==0.0f){
			bb_agaw.g_DrawImg(1,t_dx,t_dy,28);
		}
		// The key is taken when the player's cell matches the key cell; this sets plr[493], which
		// opens the door.
		if((int)(bb_agaw.g_plr[1])==(int)(bb_agaw.g_plr[491]) && (int)(bb_agaw.g_plr[2])==(int)(bb_agaw.g_plr[492]) && bb_agaw.g_plr[493]==0.0f){
			bb_agaw.g_PlaySFX(6,-1,1,0);
			bb_agaw.g_plr[493]=1.0f;
		}
		int t_y=0;
		int t_x=0;
		int t_n=0;
		int t_e=0;
		/*For=*/
		t_y=0;
		int t_y_end2=(int)(bb_agaw.g_plr[62]);
		// Drawing goes row by row, and the player and mummies are drawn within their row, so lower
		// rows overlap upper ones.
		do{
			if(t_y>t_y_end2) break;
			///! & Enhance Drawing
			bb_agaw.g_AGAW_DrawStyle[4]=1;
			bb_agaw.g_AGAW_DrawStyle[5]=1;
			///! & Grid
			/*For=*/
			t_x=0;
			int t_x_end2=(int)(bb_agaw.g_plr[61]);
			do{
				if(t_x>t_x_end2) break;
				t_i=(t_y*50+t_x)*10;
				t_dx=t_x*32+t_cx;
				t_dy=t_y*24+t_cy;
				//Backround Tile
				int t_col=(int)(bb_agaw.g_plr[101]*7.0f);
				int t_s=(int)(bb_agaw.g_grid[t_i]);
				if(bb_agaw.g_grid[t_i]==8.0f){
					t_s=0;
					if(bb_agaw.g_plr[493]==1.0f){
						t_col=(int)((float)(Math.floor(bb_agaw.g_plr[484]))*7.0f);
					}
				}
				if(bb_agaw.g_grid[t_i]>9.0f){
					t_s=1;
				}
				///! & Open Boxes
				if(bb_agaw.g_grid[t_i]>9.0f && bb_agaw.g_grid[t_i]<40.0f){
					// A box opens when its trigger entry was still 1 at the end of the previous
					// frame. Box 11 never releases a mummy.
					if(bb_agaw.g_plr[300+(int)(bb_agaw.g_grid[t_i])]==1.0f){
						t_opened=1;
						if(bb_agaw.g_grid[t_i]!=11.0f && bb_random.g_Rnd2(0.0f,10.0f)<t_spawn){
							p_SpawnMummy(t_x,t_y);
							t_mummies=1;
						}
						// Adding 100 marks the box as opened; p_isSolid keeps it solid until its
						// depth reaches 8.
						bb_agaw.g_grid[t_i]=100.0f+bb_agaw.g_grid[t_i];
						bb_agaw.g_Gimme(5,t_dx,t_dy,1);
					}
				}
				///! & Draw Tile
				bb_agaw.g_AGAW_DrawStyle[0]=1;
				// An opened box sinks 0.1-0.3 pixels per frame up to 8, fading to about 0.43 alpha
				// (1 - 8/14).
				if(bb_agaw.g_grid[t_i]>99.0f && bb_agaw.g_grid[t_i]<200.0f){
					t_s=1;
					bb_agaw.g_grid[t_i+4]=bb_agaw.g_grid[t_i+4]+bb_random.g_Rnd2(0.1f,0.3f);
					if(bb_agaw.g_grid[t_i+4]>8.0f){
						bb_agaw.g_grid[t_i+4]=8;
					}
					t_dy=t_dy+bb_agaw.g_grid[t_i+4];
					bb_agaw.g_AGAW_DrawStyle[0]=1.0f-bb_agaw.g_grid[t_i+4]/14.0f;
				}
				// In a trigger cell, slot 3 is its timer. At or below 0 it clears its box's entry
				// for this frame. On a floor frame it draws as frame 3 when idle and 4 while the
				// timer counts down.
				if(bb_agaw.g_grid[t_i+2]>49.0f){
					if(bb_agaw.g_grid[t_i+3]<1.0f){
						bb_agaw.g_grid[t_i+3]=0;
						bb_agaw.g_plr[200+(int)(bb_agaw.g_grid[t_i+2]-40.0f)]=0;
					}
					if(t_s==0){
						t_s=3;
						if(bb_agaw.g_grid[t_i+3]>0.0f){
							t_s=4;
							bb_agaw.g_grid[t_i+3]=bb_agaw.g_grid[t_i+3]-1.0f;
						}
						// Standing on a trigger cell whose timer is under 120 re-arms it to 290,
						// so it can retrigger only after at least 170 frames.
						if(bb_agaw.g_plr[1]==t_x && bb_agaw.g_plr[2]==t_y && bb_agaw.g_grid[t_i+3]<120.0f){
							bb_agaw.g_grid[t_i+3]=290.0f;
							bb_agaw.g_PlaySFX(3,-1,1,0);
						}
					}
				}
				bb_agaw.g_DrawImg(5,t_dx,t_dy,t_s+t_col);
				//Box Lid
				if(bb_agaw.g_grid[t_i+1]>0.0f){
					bb_agaw.g_DrawImg(5,t_dx,t_dy,(int)(3.0f+bb_agaw.g_plr[101]*7.0f));
				}
				//Explosions!
				if(bb_agaw.g_grid[t_i+5]>0.0f){
					// Explosion alpha is timer/54 + 0.3: about 0.86 when fresh at 30 and 0.32 at
					// 1. An additive layer is drawn under a normal one.
					float t_fa=bb_agaw.g_grid[t_i+5]/54.0f+0.3f;
					bb_agaw.g_grid[t_i+5]=bb_agaw.g_grid[t_i+5]-1;
					bb_agaw.g_Alpha(0.5f*t_fa);
					bb_agaw.g_Blend(3);
					bb_agaw.g_DrawImg(1,t_dx,t_dy,bb_agaw.g_Rand(7.0f,27.0f));
					bb_agaw.g_Alpha(0.8f*t_fa);
					bb_agaw.g_Blend(1);
					bb_agaw.g_DrawImg(1,t_dx,t_dy,bb_agaw.g_Rand(7.0f,27.0f));
					bb_agaw.g_Alpha(1);
				}
				//Enchanted Door
				if(bb_agaw.g_grid[t_i]==8.0f && bb_agaw.g_plr[493]==0.0f){
					bb_agaw.g_DrawImg(1,t_dx,t_dy,29);
				}
				if(bb_agaw.g_grid[t_i]==8.0f && bb_agaw.g_plr[493]==1.0f){
					bb_agaw.g_DrawImg(1,t_dx,t_dy,30);
				}
				t_x=t_x+1;
			}while(true); 
			// The bomb is drawn in its own row while the fuse runs, cycling seven frames every 40
			// ms.
			if(t_y==(int)(bb_agaw.g_plr[12]) && bb_agaw.g_plr[10]>0.0f){
				bb_agaw.g_DrawImg(1,bb_agaw.g_plr[11]*32.0f+t_cx,bb_agaw.g_plr[12]*24.0f+t_cy,bb_app.g_Millisecs()/40%7);
			}
			///! & Bob
			bb_agaw.g_AGAW_DrawStyle[4]=1.5f;
			bb_agaw.g_AGAW_DrawStyle[5]=1.5f;
			// The player is drawn only while lives are above -1. Frame = facing*7 + step, with a
			// half-alpha overlay while plr[7] (invulnerability) runs.
			if(t_y==(int)(bb_agaw.g_plr[2]) && bb_agaw.g_plr[51]>-1.0f){
				int t_s=(int)((float)(Math.floor(bb_agaw.g_plr[5]))*7.0f+bb_agaw.g_plr[6]);
				bb_agaw.g_DrawImg(2,bb_agaw.g_plr[8],bb_agaw.g_plr[9]-16,t_s);
				if(bb_agaw.g_plr[7]>0.0f && bb_agaw.g_plr[4]==0.0f){
					bb_agaw.g_Alpha(0.5f);
					bb_agaw.g_DrawImg(1,bb_agaw.g_plr[8],bb_agaw.g_plr[9]-16,31);
					bb_agaw.g_Alpha(1);
				}
			}
			// A player moving vertically is drawn again in the row it is moving toward.
			if((bb_agaw.g_plr[4]>0.0f && t_y==(int)(bb_agaw.g_plr[2]+1)) || (bb_agaw.g_plr[4]<0.0f && t_y==(int)(bb_agaw.g_plr[2]-1) && bb_agaw.g_plr[51]>-1.0f)){
				int t_s=(int)((float)(Math.floor(bb_agaw.g_plr[5]))*7.0f+bb_agaw.g_plr[6]);
				bb_agaw.g_DrawImg(2,bb_agaw.g_plr[8],bb_agaw.g_plr[9]-16,t_s);
				if(bb_agaw.g_plr[7]>0.0f){
					bb_agaw.g_Alpha(0.5f);
					bb_agaw.g_DrawImg(1,bb_agaw.g_plr[8],bb_agaw.g_plr[9]-16,31);
					bb_agaw.g_Alpha(1);
				}
			}
			// All 51 mummy records are scanned for every row. A mummy moving down is drawn again
			// one row later so it stays above the tiles it enters.
			for(t_n=0;t_n<=50;t_n=t_n+1){
				t_i=t_n*10;
				if(bb_agaw.g_obj[t_i]==1.0f){
					if(bb_agaw.g_obj[t_i+2]==t_y || (bb_agaw.g_obj[t_i+2]==t_y-1 && bb_agaw.g_obj[t_i+4]>0.0f)){
						t_dx=(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3])*32.0f+t_cx;
						t_dy=(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4])*24.0f+t_cy;
						// Frame = direction*7 + animation step.
						int t_s=(int)((float)(Math.floor(bb_agaw.g_obj[t_i+5]*7.0f))+bb_agaw.g_obj[t_i+6]);
						bb_agaw.g_DrawImg(3,t_dx,t_dy-8,t_s);
					}
				}
			}
			t_y=t_y+1;
		}while(true); 
		if(t_opened==1){
			bb_agaw.g_PlaySFX(4,-1,1,0);
		}
		if(t_mummies==1){
			// g_Rand(10,15) picks among the mummy sounds 10..15.
			bb_agaw.g_PlaySFX(bb_agaw.g_Rand(10.0f,15.0f),-1,1,0);
		}
		///! & Player Movement
		float t_spd=0.1f;
		if(bb_agaw.g_plr[7]>0.0f){
			bb_agaw.g_plr[7]=bb_agaw.g_plr[7]-1.0f;
		}
		if(bb_agaw.g_plr[7]<1.0f){
			bb_agaw.g_plr[7]=0.0f;
		}
		if(bb_agaw.g_plr[3]<0.0f){
			bb_agaw.g_plr[3]=bb_agaw.g_plr[3]-t_spd;
			if(bb_agaw.g_plr[3]<=-1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[1]=bb_agaw.g_plr[1]-1.0f;
			}
			// The walk frame advances 0.5 per frame through 0..4, and facing is set to 3 for left,
			// 1 right, 0 up and 2 down.
			bb_agaw.g_plr[6]=(bb_agaw.g_plr[6]+0.5f)%4.0f;
			bb_agaw.g_plr[5]=3.0f;
		}
		if(bb_agaw.g_plr[3]>0.0f){
			bb_agaw.g_plr[3]=bb_agaw.g_plr[3]+t_spd;
			if(bb_agaw.g_plr[3]>=1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+1.0f;
			}
			bb_agaw.g_plr[6]=(bb_agaw.g_plr[6]+0.5f)%4.0f;
			bb_agaw.g_plr[5]=1.0f;
		}
		if(bb_agaw.g_plr[4]<0.0f){
			bb_agaw.g_plr[4]=bb_agaw.g_plr[4]-t_spd;
			if(bb_agaw.g_plr[4]<=-1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-1.0f;
			}
			bb_agaw.g_plr[6]=(bb_agaw.g_plr[6]+0.5f)%4.0f;
			bb_agaw.g_plr[5]=0.0f;
		}
		if(bb_agaw.g_plr[4]>0.0f){
			bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+t_spd;
			if(bb_agaw.g_plr[4]>=1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[2]=bb_agaw.g_plr[2]+1.0f;
			}
			bb_agaw.g_plr[6]=(bb_agaw.g_plr[6]+0.5f)%4.0f;
			bb_agaw.g_plr[5]=2.0f;
		}
		// Open neighbours are checked only from the whole cell, and a new move starts only when
		// both offsets are 0.
		p_Can((int)(bb_agaw.g_plr[1]),(int)(bb_agaw.g_plr[2]));
		if(bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f){
			// The first key matched wins, and the order depends on facing. Facing up or down, left
			// and right are checked first; facing sideways, up and down are. So holding two
			// directions zigzags: up+right while facing up turns right, then up next.
			if(bb_agaw.g_plr[5]==0.0f || bb_agaw.g_plr[5]==2.0f){
				if(bb_agaw.g_PlayKey(3,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cl==1){
					bb_agaw.g_plr[3]=-t_spd;
					bb_agaw.g_plr[5]=3.0f;
				}
				if(bb_agaw.g_PlayKey(5,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cr==1){
					bb_agaw.g_plr[3]=t_spd;
					bb_agaw.g_plr[5]=1.0f;
				}
				if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cu==1){
					bb_agaw.g_plr[4]=-t_spd;
					bb_agaw.g_plr[5]=0.0f;
				}
				if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cd==1){
					bb_agaw.g_plr[4]=t_spd;
					bb_agaw.g_plr[5]=2.0f;
				}
			}
			if(bb_agaw.g_plr[5]==1.0f || bb_agaw.g_plr[5]==3.0f){
				if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cu==1){
					bb_agaw.g_plr[4]=-t_spd;
					bb_agaw.g_plr[5]=0.0f;
				}
				if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cd==1){
					bb_agaw.g_plr[4]=t_spd;
					bb_agaw.g_plr[5]=2.0f;
				}
				if(bb_agaw.g_PlayKey(3,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cl==1){
					bb_agaw.g_plr[3]=-t_spd;
					bb_agaw.g_plr[5]=3.0f;
				}
				if(bb_agaw.g_PlayKey(5,-2)!=0.0f && bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f && m_cr==1){
					bb_agaw.g_plr[3]=t_spd;
					bb_agaw.g_plr[5]=1.0f;
				}
			}
		}
		if(bb_agaw.g_plr[3]==0.0f && bb_agaw.g_plr[4]==0.0f){
			bb_agaw.g_plr[6]=0.0f;
		}
		// plr[8..9] give the player's screen position, used for drawing and particles.
		bb_agaw.g_plr[8]=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3])*32.0f+t_cx;
		bb_agaw.g_plr[9]=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*24.0f+t_cy;
		// The fuse starts at 90 and detonates once it drops below 2, about 89 frames after
		// placement. The blast hits a 3x3 block plus arms.
		if(bb_agaw.g_plr[10]>0.0f){
			bb_agaw.g_plr[10]=bb_agaw.g_plr[10]-1.0f;
			if(bb_agaw.g_plr[10]<2.0f){
				bb_agaw.g_PlaySFX(2,-1,1,0);
				bb_agaw.g_plr[10]=0.0f;
				/*For=*/
				t_x=-1;
				do{
					if(t_x>1) break;
					/*For*/
					t_y=-1;
					do{
						if(t_y>1) break;
						p_Boom((int)(bb_agaw.g_plr[11]+t_x),(int)(bb_agaw.g_plr[12]+t_y));
						t_y=t_y+1;
					}while(true); 
					t_x=t_x+1;
				}while(true); 
				/*For*/
				// Together with the 3x3 block above, the blast forms a square plus arms reaching 4
				// cells each way. The arms start at 2 so no cell of the square is hit twice.
				t_x=2;
				do{
					if(t_x>4) break;
					p_Boom((int)(bb_agaw.g_plr[11]+t_x),(int)(bb_agaw.g_plr[12]));
					p_Boom((int)(bb_agaw.g_plr[11]-t_x),(int)(bb_agaw.g_plr[12]));
					p_Boom((int)(bb_agaw.g_plr[11]),(int)(bb_agaw.g_plr[12]+t_x));
					p_Boom((int)(bb_agaw.g_plr[11]),(int)(bb_agaw.g_plr[12]-t_x));
					t_x=t_x+1;
				}while(true); 
			}
		}
		if(bb_agaw.g_plr[10]<1.0f){
			bb_agaw.g_plr[10]=0.0f;
		}
		// kdis[10] latches the action key, so holding it places only one bomb.
		if(bb_agaw.g_PlayKey(10,-2)==0.0f){
			bb_agaw.g_kdis[10]=0;
		}
		// A bomb can be placed only while less than 0.6 of a cell from centre on both axes and
		// with no bomb active. It goes in plr[1..2], the cell the player is leaving.
		if(bb_math.g_Abs2(bb_agaw.g_plr[3])<0.6f && bb_math.g_Abs2(bb_agaw.g_plr[4])<0.6f && bb_agaw.g_plr[10]==0.0f && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[10]==0){
			bb_agaw.g_plr[10]=90.0f;
			bb_agaw.g_kdis[10]=1;
			bb_agaw.g_plr[11]=bb_agaw.g_plr[1];
			bb_agaw.g_plr[12]=bb_agaw.g_plr[2];
			bb_agaw.g_PlaySFX(7,-1,1,0);
		}
		if(bb_agaw.g_PlayKey(13,-2)==0.0f){
			bb_agaw.g_kdis[13]=0;
		}
		//Skip to the next level
		if(bb_agaw.g_PlayKey(13,-2)!=0.0f && bb_agaw.g_kdis[13]==0){
			p_NewLevel();
			bb_agaw.g_kdis[13]=1;
		}
		///! & Exit Level
		if(bb_agaw.g_plr[2]>bb_agaw.g_plr[62]-1){
			bb_agaw.g_StopTune();
			// The first frame plays a sound and calls g_Gimme with 150; afterwards plr[485] counts
			// frames.
			if(bb_agaw.g_plr[485]==0.0f){
				bb_agaw.g_PlaySFX(95,-1,1,0);
				bb_agaw.g_Gimme(150,-3717.0f,-3717.0f,1);
			}
			bb_agaw.g_plr[485]=bb_agaw.g_plr[485]+1.0f;
			bb_agaw.g_plr[2]=bb_agaw.g_plr[62];
			bb_agaw.g_plr[4]=0.0f;
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(1.0f,-37171);
			// The two words slide in from the sides, 16 pixels per frame: 464 pixels away at frame
			// 1 and in place from frame 30.
			t_x=(int)((30.0f-bb_agaw.g_plr[485])*16.0f);
			if(t_x<0){
				t_x=0;
			}
			bb_agaw.g_Text(bb_agaw.g_jscrw*0.4f-t_x,bb_agaw.g_jscrh*0.5f-24.0f,"Level",1.0f,1.0f,0.0f,0.0f);
			bb_agaw.g_Text(bb_agaw.g_jscrw*0.6f+t_x,bb_agaw.g_jscrh*0.5f+24.0f,"Complete",1.0f,1.0f,0.0f,0.0f);
			// A new level starts 120 frames after completion.
			if(bb_agaw.g_plr[485]>120.0f){
				p_NewLevel();
			}
		}
		int t_Kill=0;
		// An explosion timer above 2 on the player's cell hurts them, unless invulnerable or the
		// level is already complete.
		if(bb_agaw.g_grid[(int)(((bb_agaw.g_plr[2]*50.0f+bb_agaw.g_plr[1])*10.0f+5.0f))]>2.0f && bb_agaw.g_plr[7]<1.0f && bb_agaw.g_plr[485]==0.0f){
			t_Kill=1;
		}
		bb_agaw.g_plr[495]=0.0f;
		for(t_n=0;t_n<=50;t_n=t_n+1){
			t_i=t_n*10;
			if(bb_agaw.g_obj[t_i]==1.0f){
				///! & Hit Collision
				if((bb_math.g_Abs2(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]-(bb_agaw.g_plr[1]+bb_agaw.g_plr[3]))<0.5f) && (bb_math.g_Abs2(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4]-(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]))<0.5f) && bb_agaw.g_plr[7]<1.0f && bb_agaw.g_plr[485]==0.0f){
					t_Kill=1;
				}
				///! & Follow Player
				bb_agaw.g_plr[495]=bb_agaw.g_plr[495]+1.0f;
				// The m_c fields now describe this mummy's cell, replacing the player's values.
				p_Can((int)(bb_agaw.g_obj[t_i+1]),(int)(bb_agaw.g_obj[t_i+2]));
				float t_dx2=(bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3])*32.0f+t_cx;
				float t_dy2=(bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4])*24.0f+t_cy;
				bb_agaw.g_SetSize(0.25f,-37171);
				// Any explosion timer above 0 on the mummy's cell destroys it with sound, debris
				// and 17 particles.
				if(bb_agaw.g_grid[(int)((bb_agaw.g_obj[t_i+2]*50.0f+bb_agaw.g_obj[t_i+1])*10.0f+5.0f)]>0.0f){
					bb_agaw.g_PlaySFX(bb_agaw.g_Rand(10.0f,15.0f),-1,1,0);
					bb_agaw.g_Gimme(25,t_dx2,t_dy2,1);
					/*For*/
					t_e=0;
					do{
						if(t_e>16) break;
						bb_agaw.g_ThrowParticle(t_dx2,t_dy2,4,bb_agaw.g_Rand(1.0f,3.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(2.0f,3.0f));
						t_e=t_e+1;
					}while(true); 
					bb_agaw.g_obj[t_i]=0;
				}
				///! & New Path
				bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]-1;
				if(bb_agaw.g_obj[t_i+9]<1.0f){
					bb_agaw.g_obj[t_i+9]=0.0f;
				}
				// Decisions are made only at a whole cell once the countdown is over.
				if(bb_agaw.g_obj[t_i+3]==0.0f && bb_agaw.g_obj[t_i+4]==0.0f && bb_agaw.g_obj[t_i+9]<1.0f){
					int t_d=0;
					// Rnd2(0,10) truncated gives 0..9. Below 8 (80%), or below 6 (60%) once the
					// key is taken, the mummy keeps going if that way is open.
					int t_m=(int)(bb_random.g_Rnd2(0.0f,10.0f));
					int t_j=8;
					if(bb_agaw.g_plr[493]==1.0f){
						t_j=6;
					}
					if(t_m<t_j){
						//Up
						if(bb_agaw.g_obj[t_i+5]==0.0f && m_cu==1){
							bb_agaw.g_obj[t_i+4]=-(bb_agaw.g_obj[t_i+7]*t_spd);
							t_d=1;
						}
						//Down
						if(bb_agaw.g_obj[t_i+5]==2.0f && m_cd==1){
							bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+7]*t_spd;
							t_d=1;
						}
						//Left
						if(bb_agaw.g_obj[t_i+5]==3.0f && m_cl==1){
							bb_agaw.g_obj[t_i+3]=-(bb_agaw.g_obj[t_i+7]*t_spd);
							t_d=1;
						}
						//Right
						if(bb_agaw.g_obj[t_i+5]==1.0f && m_cr==1){
							bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+7]*t_spd;
							t_d=1;
						}
					}
					// Blocked or re-rolled, a mummy picks a random direction, then steps toward
					// any neighbour whose tracker value is one lower, moving closer to the player.
					// Later checks win, so left beats down, right and up. Cells at 0, -1 or the
					// target's 1 keep the random choice.
					if(t_d==0){
						bb_agaw.g_obj[t_i+5]=bb_agaw.g_Rand(0.0f,3.0f);
						int t_g=(int)(bb_agaw.g_grid[(int)(((bb_agaw.g_obj[t_i+2]*50.0f+bb_agaw.g_obj[t_i+1])*10.0f+9.0f))]);
						if(t_g>1){
							if(bb_agaw.g_grid[(int)((((bb_agaw.g_obj[t_i+2]-1.0f)*50.0f+bb_agaw.g_obj[t_i+1])*10.0f+9.0f))]==t_g-1){
								bb_agaw.g_obj[t_i+5]=0.0f;
							}
							if(bb_agaw.g_grid[(int)(((bb_agaw.g_obj[t_i+2]*50.0f+(bb_agaw.g_obj[t_i+1]+1.0f))*10.0f+9.0f))]==t_g-1){
								bb_agaw.g_obj[t_i+5]=1.0f;
							}
							if(bb_agaw.g_grid[(int)((((bb_agaw.g_obj[t_i+2]+1.0f)*50.0f+bb_agaw.g_obj[t_i+1])*10.0f+9.0f))]==t_g-1){
								bb_agaw.g_obj[t_i+5]=2.0f;
							}
							if(bb_agaw.g_grid[(int)(((bb_agaw.g_obj[t_i+2]*50.0f+(bb_agaw.g_obj[t_i+1]-1.0f))*10.0f+9.0f))]==t_g-1){
								bb_agaw.g_obj[t_i+5]=3.0f;
							}
						}
					}
				}
				// Speed is slot 7 times 0.1 per frame; at 0.5 a cell takes about 20 frames. Cell
				// coordinates are truncated to whole values at each step.
				if(bb_agaw.g_obj[t_i+3]<0.0f){
					bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+3]-bb_agaw.g_obj[t_i+7]*t_spd;
					if(bb_agaw.g_obj[t_i+3]<=-1.0f){
						bb_agaw.g_obj[t_i+3]=0.0f;
						bb_agaw.g_obj[t_i+4]=0.0f;
						bb_agaw.g_obj[t_i+1]=(int)(bb_agaw.g_obj[t_i+1]-1.0f);
					}
				}
				if(bb_agaw.g_obj[t_i+3]>0.0f){
					bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+3]+bb_agaw.g_obj[t_i+7]*t_spd;
					if(bb_agaw.g_obj[t_i+3]>=1.0f){
						bb_agaw.g_obj[t_i+3]=0.0f;
						bb_agaw.g_obj[t_i+4]=0.0f;
						bb_agaw.g_obj[t_i+1]=(int)(bb_agaw.g_obj[t_i+1]+1.0f);
					}
				}
				if(bb_agaw.g_obj[t_i+4]<0.0f){
					bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+4]-bb_agaw.g_obj[t_i+7]*t_spd;
					if(bb_agaw.g_obj[t_i+4]<=-1.0f){
						bb_agaw.g_obj[t_i+3]=0.0f;
						bb_agaw.g_obj[t_i+4]=0.0f;
						bb_agaw.g_obj[t_i+2]=(int)(bb_agaw.g_obj[t_i+2]-1.0f);
					}
				}
				if(bb_agaw.g_obj[t_i+4]>0.0f){
					bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+4]+bb_agaw.g_obj[t_i+7]*t_spd;
					if(bb_agaw.g_obj[t_i+4]>=1.0f){
						bb_agaw.g_obj[t_i+3]=0.0f;
						bb_agaw.g_obj[t_i+4]=0.0f;
						bb_agaw.g_obj[t_i+2]=(int)(bb_agaw.g_obj[t_i+2]+1.0f);
					}
				}
				// The walk animation runs only once the countdown is over.
				if(bb_agaw.g_obj[t_i+9]<1.0f){
					bb_agaw.g_obj[t_i+6]=(bb_agaw.g_obj[t_i+6]+bb_random.g_Rnd2(0.05f,0.1f))%4.0f;
				}
			}
		}
		// A hit costs one life, gives 90 frames of invulnerability and throws 51 particles.
		if(t_Kill==1 && bb_agaw.g_plr[7]<1.0f && bb_agaw.g_plr[485]==0.0f){
			bb_agaw.g_PlaySFX(5,-1,1,0);
			bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0f;
			bb_agaw.g_plr[7]=90.0f;
			/*For=*/
			t_x=0;
			do{
				if(t_x>50) break;
				bb_agaw.g_ThrowParticle(bb_agaw.g_plr[8],bb_agaw.g_plr[9],bb_agaw.g_Rand(2.0f,4.0f),1,bb_agaw.g_Rand(0.0f,360.0f),bb_agaw.g_Rand(3.0f,7.0f));
				t_x=t_x+1;
			}while(true); 
		}
		///! & Track Map
		p_Tracker((int)(bb_agaw.g_plr[1]),(int)(bb_agaw.g_plr[2]));
		// Lives start at 3 and the game ends below 0, so the fourth hit ends it.
		if(bb_agaw.g_plr[51]<0){
			bb_agaw.g_EndGame(0);
		}
		///! & Show Scores
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	
	/**
	 * Starts a new game: clears state, places the player at (1,1), sets breakable density by
	 * difficulty, builds the first level, sets score 0 and 3 lives, then switches to mode 10.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		///! & Init Player
		bb_agaw.g_plr[1]=1;
		bb_agaw.g_plr[2]=1;
		bb_agaw.g_plr[498]=0;
		// Density starts at (GameType-1)*5 percent: 0, 5 or 10. p_NewLevel uses it before adding
		// GameType*2 for the next level.
		bb_agaw.g_plr[499]=(bb_agaw.g_AGAW_GameType-1)*5;
		///! & New Level
		p_NewLevel();
		bb_agaw.g_plr[50]=0;
		bb_agaw.g_plr[51]=3;
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	
	/**
	 * Runs each update and routes the frame. Once the loader reaches 0, GameMode chooses the
	 * screen, unless an OptCred overlay replaces it.
	 */
	@Override
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		//Reset Drawing Defaults
		bb_agaw.g_ResetDraw();
		///! & Update Global Variables
		bb_agaw.g_UpdateWorld();
		// Because Loader==0 is tested after p_LoadScreen, the frame that ends loading already runs
		// the menu.
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			// Any non-menu mode resets the bar width, so returning to the menu replays the
			// slide-in.
			if(bb_agaw.g_AGAW_GameMode!=0){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			// Modes 1 and 11 run once each: p_GotoMenu calls g_Goto(0,-1) and p_GotoGame calls
			// g_Goto(10,-1).
			if(bb_agaw.g_AGAW_OptCred==0){
				int t_mode=bb_agaw.g_AGAW_GameMode;
				/*Select*/
				do{
					if(t_mode==0){
						p_MainMenu();
					}else{
						if(t_mode==1){
							p_GotoMenu();
						}else{
							if(t_mode==10){
								// At game end the pause is cleared so p_Game keeps running
								// alongside g_GameOver.
								if(bb_agaw.g_AGAW_EndofGame>0){
									bb_agaw.g_AGAW_Paused=0;
								}
								if(bb_agaw.g_AGAW_Paused==0){
									p_Game();
								}
								bb_agaw.g_InGame();
							}else{
								if(t_mode==11){
									p_GotoGame();
								}
							}
						}
					}
					break;
				}while(false);
				//Player Dead
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			///! & Show Options & Credits
			if(bb_agaw.g_AGAW_OptCred==1){
				// Overlays are set from the top menus: 1 options, 2 credits, 3 name entry.
				bb_agaw.g_Options();
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits();
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName();
			}
		}
		//Copy to screen
		bb_agaw.g_Buffer();
		// ForceSend overrides the CanSend gate for one send and is then cleared.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Processes pending async events; HTTP completions arrive through p_OnHttpRequestComplete.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	
	/**
	 * Parses a "{"-separated leaderboard reply into g_AGAW_OnScore and g_AGAW_OnName. A reply
	 * whose first field is not exactly "OnlineScores" only clears g_AGAW_OnlineBoard.
	 */
	public final int p_ManageOnline(String t_ftxt){
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		// Each level has a block of 22 fields starting at index 1 + level*22.
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			int t_n=0;
			int t_b=0;
			// The loop uses g_AGAW_Levels, so it reads as many blocks as the difficulty list had
			// items.
			for(t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(t_n=0;t_n<=4;t_n=t_n+1){
					// Entry n of level b takes its name from field i+1 and score from i+2, with i
					// = b*22 + n*4 + 1. For b=1 and n=2, i is 31, fields 32 and 33 are read, and
					// index (b+1)*20+n = 42 is filled, matching the local board layout.
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					if(t_bit[t_i+2].compareTo("")!=0){
						bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
					}
					// An empty score field stores 0; a non-empty one is trimmed and parsed as an
					// integer.
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	
	/**
	 * Handles each finished HTTP request, storing the reply for the latest GET and handing
	 * leaderboard replies to p_ManageOnline.
	 */
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		//Response received
		if(t_req==m_get_req){
			// Only the latest GET updates WebQueue and WebReceived; replies to earlier requests
			// are ignored here.
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		// Any reply re-enables sending, even from an older request.
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		// 12 is the length of "OnlineScores"; p_ManageOnline then checks the whole first field.
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
