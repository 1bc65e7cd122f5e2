/*
 * Collects each update's drawing calls as sprites in g_Sprites, each stamped with the current
 * colour, alpha, size, rotation and blend. g_Buffer then snapshots them into g_Shown for
 * g_RenderWorld, which draws them and then the particle and pop-up pools that g_UpdateWorld
 * advances. Input goes through g_PlayKey, which merges bound keys with mouse steering. The menu
 * screens share latches in g_kdis: g_LockKeys sets them after an action, and each screen clears
 * them once its controls are released, so one press acts once. Game flow works on the shared
 * g_plr, g_obj and g_grid arrays and the g_AGAW_ mode fields, while g_Save and g_Load keep
 * settings, boards, name and user ID as four text lines.
 */
package com.RenveRex.BertsMummy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The AGAW framework module that c_MyGame calls: the sprite queue of one frame, controls, effects, game flow,
 * the options, credits, name and score screens, and the player's saved data.
 */
class bb_agaw{
	/**
	 * Player record; the code here uses [50] as the score, [51] as lives and [52] as the count of
	 * unpaused updates.
	 */
	public static float[] g_plr=new float[500];
	/**
	 * Object records; g_FreeObj treats a record whose first float is 0 as free.
	 */
	public static float[] g_obj=new float[1010];
	public static float[] g_grid=new float[25000];
	/**
	 * Input latches: an entry of 1 blocks its action until cleared; [0] guards the menu screens,
	 * [9] buttons and [20] the Escape toggle.
	 */
	public static int[] g_kdis=new int[30];
	/**
	 * Cursor of each menu by index; [47] holds the options screen's slide offset, [48] its cursor
	 * and [49] the pause menu's cursor.
	 */
	public static int[] g_AGAW_MenuPos=new int[50];
	/**
	 * Score boards in blocks of 20, one per board, starting at g_AGAW_LastPlay*20; the scoreboard
	 * shows entries 0 to 4 of a block as scores and 10 to 14 as times counted in updates.
	 */
	public static int[] g_AGAW_Score=new int[100];
	/**
	 * Settings saved with the scores; [1] set to 1 mutes sound effects and [2] set to 1 mutes
	 * music.
	 */
	public static int[] g_AGAW_Set=new int[101];
	/**
	 * Online board, indexed the same way as g_AGAW_Score.
	 */
	public static int[] g_AGAW_OnScore=new int[100];
	public static String[] g_AGAW_OnName=new String[100];
	/**
	 * Multipliers that g_DrawImg applies: [0] to alpha, [4] and [5] to width and height;
	 * g_ResetDraw sets them to 1.
	 */
	public static float[] g_AGAW_DrawStyle=new float[10];
	public static int[] g_Joy_Disable=new int[10];
	public static int g_AGAW_AllowName=0;
	public static int g_AGAW_CanSend=1;
	/**
	 * 0 during play; once g_EndGame sets it to 1, g_GameOver counts updates in it.
	 */
	public static int g_AGAW_EndofGame=0;
	public static int g_AGAW_ForceSend=0;
	public static int g_AGAW_GameMode=0;
	public static int g_AGAW_GameNum=0;
	public static int g_AGAW_GameType=0;
	public static int g_AGAW_GameVersion=0;
	public static int g_AGAW_LastPlay=0;
	/**
	 * Row marked with "> " on the scoreboard; -1 marks no row.
	 */
	public static int g_AGAW_LastRank=-1;
	public static int g_AGAW_Levels=0;
	public static int g_AGAW_Loader=0;
	public static int g_AGAW_OnlineBoard=0;
	public static int g_AGAW_OptCred=0;
	public static int g_AGAW_Orientation=0;
	public static int g_AGAW_Paused=0;
	public static int g_AGAW_WebQueue=0;
	public static String g_AGAW_WebReceived="";
	public static int g_HasQuit=0;
	/**
	 * Number of sprites queued; g_Queue writes at this index and g_Buffer copies that many.
	 */
	public static int g_Sprtup=0;
	/**
	 * Device size, read again on each g_ResetDraw.
	 */
	public static int g_jscrw=0;
	public static int g_jscrh=0;
	/**
	 * Mouse button state, sampled once per g_UpdateWorld.
	 */
	public static int g_mdAll=0;
	/**
	 * Offset added to the pointer's distance from the centre in g_PlayKey's mouse steering.
	 */
	public static float g_aimx=0;
	public static float g_aimy=0;
	public static float g_scrx=0;
	public static float g_scry=0;
	// Settings and player data
	public static int g_AGAW_OUYA=0;
	public static int g_AGAW_MouseAnalogue=0;
	public static int g_AGAW_MixControls=0;
	public static int g_AGAW_ControlMethod=0;
	public static String g_AGAW_Keyword="";
	/**
	 * 13 characters long, the same as the longest name g_EnterName accepts; compared by value to
	 * tell whether a name has been typed.
	 */
	public static final String g_DefaultName="Enter Name   ";
	public static String g_AGAW_Name=g_DefaultName;
	public static String g_AGAW_UserID="";
	public static ArrayList<String[]> g_CreditList=new ArrayList<>();
	// Draw state, loaded media and effects
	public static float g_colr=255;
	public static float g_colg=255;
	public static float g_colb=255;
	public static float g_alpha=1;
	public static float g_sizex=1;
	public static float g_sizey=1;
	public static float g_rot=0;
	public static int g_blend=1;
	public static float[] g_clscol=new float[3];
	public static c_Image[] g_Img=new c_Image[100];
	public static c_Sound[] g_Sfx=new c_Sound[100];
	/**
	 * Next channel for g_PlaySFX's round-robin, kept in 0 to 7.
	 */
	public static int g_Channel=0;
	public static ArrayList<c_Sprite> g_Sprites=new ArrayList<>();
	/**
	 * Snapshot drawn by g_RenderWorld, so queueing the next frame does not disturb the frame being
	 * drawn.
	 */
	public static ArrayList<c_Sprite> g_Shown=new ArrayList<>();
	// 500 particles of 7 floats (life, x, y, step x, step y, kind, frame) and 50 pop-ups of 4 (life, x, y, points)
	public static float[] g_Part=new float[3500];
	/**
	 * Next particle slot; the pool is a ring, so the 501st particle reuses the oldest slot.
	 */
	public static int g_PartNext=0;
	public static float[] g_Pop=new float[200];
	public static int g_PopNext=0;
	// The key codes of each control: 0 Up, 3 Left, 5 Right, 8 Down, 10 select, 11 and 12 back, 13 next level, 20 Escape
	public static final int[][] g_Bind={{38},{},{},{37},{},{39},{},{},{40},{},{32,13},{8},{88},{78},{},{},{},{},{},{},{27}};

	static{
		// Without this the entries would be null, and string concatenation on the scoreboard would
		// print "null" for empty online rows.
		Arrays.fill(g_AGAW_OnName,"");
	}

	/**
	 * One queued drawing call with the draw state of its moment. Kinds: 0 image, 1 rectangle, 2 triangle, 3 text.
	 */
	static class c_Sprite{
		int m_kind=0;
		/**
		 * Queue arguments by kind: for an image x, y; for a rectangle x, y, w, h; for a triangle
		 * three x, y pairs; for text x, y and half of each anchor.
		 */
		float[] m_p=null;
		int m_slot=0;
		int m_frame=0;
		String m_text="";
		float m_r=255;
		float m_g=255;
		float m_b=255;
		float m_a=1;
		float m_sx=1;
		float m_sy=1;
		float m_rot=0;
		int m_blend=1;
	}

	///! & Drawing
	public static c_Sprite g_Queue(int t_kind,float... t_p){
		c_Sprite t_s=new c_Sprite();
		t_s.m_kind=t_kind;
		t_s.m_p=t_p;
		t_s.m_r=g_colr;
		t_s.m_g=g_colg;
		t_s.m_b=g_colb;
		t_s.m_a=g_alpha;
		t_s.m_sx=g_sizex;
		t_s.m_sy=g_sizey;
		t_s.m_rot=g_rot;
		t_s.m_blend=g_blend;
		if(g_Sprtup<g_Sprites.size()){
			g_Sprites.set(g_Sprtup,t_s);
		}else{
			g_Sprites.add(t_s);
		}
		g_Sprtup=g_Sprtup+1;
		return t_s;
	}
	/**
	 * Restores the default colour, size, rotation, blend and image multipliers, then reads the
	 * device size again; g_AGAW_Orientation becomes 1 only when the height exceeds the width.
	 */
	public static int g_ResetDraw(){
		g_SetCol(255,255,255,1);
		g_SetSize(1,1);
		g_rot=0;
		g_blend=1;
		g_AGAW_DrawStyle[0]=1;
		g_AGAW_DrawStyle[4]=1;
		g_AGAW_DrawStyle[5]=1;
		g_jscrw=bb_app.g_DeviceWidth();
		g_jscrh=bb_app.g_DeviceHeight();
		g_AGAW_Orientation=g_jscrh>g_jscrw?1:0;
		return 0;
	}
	/**
	 * An alpha of -100 changes only the colour and leaves the current alpha as it is.
	 */
	public static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_colr=t_r;
		g_colg=t_g;
		g_colb=t_b;
		if(t_a!=-100){
			g_alpha=t_a;
		}
		return 0;
	}
	public static int g_Alpha(float t_a){
		g_alpha=t_a;
		return 0;
	}
	public static int g_Blend(int t_b){
		// Any mode other than 3 falls back to 1.
		g_blend=t_b==3?3:1;
		return 0;
	}
	public static int g_SetRot(float t_deg){
		g_rot=t_deg;
		return 0;
	}
	public static int g_SetSize(float t_sx,float t_sy){
		g_sizex=t_sx;
		// Passing -37171 as the height makes it equal the width, which is how g_Draw_Scoreboard
		// sets a uniform 0.5 scale.
		g_sizey=t_sy==-37171?t_sx:t_sy;
		return 0;
	}
	public static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a){
		g_clscol[0]=t_r;
		g_clscol[1]=t_g;
		g_clscol[2]=t_b;
		return 0;
	}
	/**
	 * Size and alpha are multiplied by g_AGAW_DrawStyle when the sprite is queued, not when it is
	 * drawn, so later style changes do not affect it.
	 */
	public static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame){
		c_Sprite t_s=g_Queue(0,t_x,t_y);
		t_s.m_slot=t_slot;
		t_s.m_frame=t_frame;
		t_s.m_sx=g_sizex*g_AGAW_DrawStyle[4];
		t_s.m_sy=g_sizey*g_AGAW_DrawStyle[5];
		t_s.m_a=g_alpha*g_AGAW_DrawStyle[0];
		return 0;
	}
	public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_a,float t_b){
		g_Queue(1,t_x,t_y,t_w,t_h);
		return 0;
	}
	public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		g_Queue(2,t_x1,t_y1,t_x2,t_y2,t_x3,t_y3);
		return 0;
	}
	/**
	 * Queues half of each anchor, which g_RenderWorld passes as the alignment, so an anchor of 1
	 * centres the text. Returns the text's right edge at the current width: x 100, anchor 1 and
	 * width 40 give 100-20+40=120, and g_Choose subtracts x from this to get the half width.
	 */
	public static int g_Text(float t_x,float t_y,String t_text,float t_ax,float t_ay,float t_c,float t_d){
		g_Queue(3,t_x,t_y,t_ax/2,t_ay/2).m_text=t_text;
		float t_w=bb_graphics.g_TextWidth(t_text)*g_sizex;
		return (int)(t_x-t_ax*t_w/2+t_w);
	}
	public static int g_Buffer(){
		// Copies only the first g_Sprtup entries, so sprites left in later slots by a longer
		// earlier frame are not drawn.
		g_Shown=new ArrayList<>(g_Sprites.subList(0,g_Sprtup));
		return 0;
	}
	public static int g_RenderWorld(){
		bb_graphics.g_Cls(g_clscol[0],g_clscol[1],g_clscol[2]);
		for(c_Sprite t_s:g_Shown){
			bb_graphics.g_SetColor(t_s.m_r,t_s.m_g,t_s.m_b);
			bb_graphics.g_SetAlpha(t_s.m_a);
			bb_graphics.g_SetBlend(t_s.m_blend);
			if(t_s.m_kind==1){
				bb_graphics.g_DrawRect(t_s.m_p[0],t_s.m_p[1],t_s.m_p[2],t_s.m_p[3]);
			}
			if(t_s.m_kind==2){
				bb_graphics.g_DrawPoly(t_s.m_p);
			}
			// Images and text are drawn at the origin after a translate, so their scale applies
			// about x, y; only images take the rotation.
			if(t_s.m_kind==0 || t_s.m_kind==3){
				bb_graphics.g_PushMatrix();
				bb_graphics.g_Translate(t_s.m_p[0],t_s.m_p[1]);
				if(t_s.m_kind==0){
					bb_graphics.g_Rotate(t_s.m_rot);
				}
				bb_graphics.g_Scale(t_s.m_sx,t_s.m_sy);
				if(t_s.m_kind==0){
					bb_graphics.g_DrawImage(g_Img[t_s.m_slot],0,0,t_s.m_frame);
				}else{
					bb_graphics.g_DrawText(t_s.m_text,0,0,t_s.m_p[2],t_s.m_p[3]);
				}
				bb_graphics.g_PopMatrix();
			}
		}
		bb_graphics.g_SetColor(255,255,255);
		bb_graphics.g_SetBlend(1);
		// Particles and pop-ups come from the live pools, not from the snapshot, and always draw
		// above the sprites. Their alpha falls with remaining life, which starts at 40 for a
		// particle and 60 for a pop-up.
		for(int t_i=0;t_i<g_Part.length;t_i=t_i+7){
			if(g_Part[t_i]>0){
				bb_graphics.g_SetAlpha(g_Part[t_i]/40.0f);
				// The particle's kind picks image slot 70 plus kind.
				bb_graphics.g_DrawImage(g_Img[70+(int)g_Part[t_i+5]],g_Part[t_i+1],g_Part[t_i+2],(int)g_Part[t_i+6]);
			}
		}
		for(int t_i=0;t_i<g_Pop.length;t_i=t_i+4){
			if(g_Pop[t_i]>0){
				bb_graphics.g_SetAlpha(g_Pop[t_i]/60.0f);
				bb_graphics.g_DrawText("+"+(int)g_Pop[t_i+3],g_Pop[t_i+1],g_Pop[t_i+2],0.5f,0.5f);
			}
		}
		bb_graphics.g_SetAlpha(1);
		return 0;
	}

	///! & Loading and sound
	public static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames){
		g_Img[t_slot]=bb_graphics.g_LoadImage(t_name+".png",t_fw,t_fh,t_frames);
		return 0;
	}
	public static int g_LoadFont(int t_slot,String t_name){
		// A font is a 96-frame strip of 32 by 32 cells, loaded like any image and then made
		// current.
		g_LoadImg(t_slot,t_name,32,32,96);
		bb_graphics.g_SetFont(g_Img[t_slot]);
		return 0;
	}
	public static int g_LoadSFX(int t_n,int t_v){
		g_Sfx[t_n]=bb_audio.g_LoadSound("sfx"+t_n+".wav");
		return 0;
	}
	public static int g_PlaySFX(int t_n,int t_ch,float t_vol,float t_pan){
		if(g_AGAW_Set[1]!=1){
			// -1 takes the next channel in turn: with g_Channel at 7 the sound plays on 7 and the
			// next one on 0.
			if(t_ch==-1){
				t_ch=g_Channel;
				g_Channel=(g_Channel+1)%8;
			}
			bb_audio.g_PlaySound(g_Sfx[t_n],t_ch);
		}
		return 0;
	}
	public static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]!=1){
			bb_audio.g_PlayMusic(t_name+".wav",t_loop);
		}
		return 0;
	}
	public static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}

	///! & Input
	public static int g_UpdateWorld(){
		// Each update moves every live particle one step and ages it by one, lowers every live
		// pop-up's y by one and ages it; a slot at life 0 stays idle until it is reused.
		g_mdAll=bb_input.g_MouseDown();
		for(int t_i=0;t_i<g_Part.length;t_i=t_i+7){
			if(g_Part[t_i]>0){
				g_Part[t_i+1]=g_Part[t_i+1]+g_Part[t_i+3];
				g_Part[t_i+2]=g_Part[t_i+2]+g_Part[t_i+4];
				g_Part[t_i]=g_Part[t_i]-1;
			}
		}
		for(int t_i=0;t_i<g_Pop.length;t_i=t_i+4){
			if(g_Pop[t_i]>0){
				g_Pop[t_i+2]=g_Pop[t_i+2]-1;
				g_Pop[t_i]=g_Pop[t_i]-1;
			}
		}
		return 0;
	}
	public static float g_PlayKey(int t_n,int t_p){
		// Any held key bound to the control counts; a control past the end of g_Bind can only be
		// pressed by the mouse steering below.
		if(t_n<g_Bind.length){
			for(int t_code:g_Bind[t_n]){
				if(bb_input.g_KeyDown(t_code)==1){
					return 1;
				}
			}
		}
		// In play, a held mouse button presses the direction of the pointer's larger offset from the centre
		if(g_AGAW_MouseAnalogue==1 && g_AGAW_MixControls==1 && g_AGAW_ControlMethod==1 && g_AGAW_GameMode==10 && g_AGAW_Paused==0 && bb_input.g_MouseDown()==1){
			float t_dx=bb_input.g_MouseX()-g_jscrw/2+g_aimx;
			float t_dy=bb_input.g_MouseY()-g_jscrh/2+g_aimy;
			int t_d=-1;
			// The larger offset wins, ties go horizontal, and offsets of 32 or less press nothing:
			// dx -50 with dy 20 gives 3, Left, and dx 40 with dy 40 gives 5, Right.
			if(Math.abs(t_dx)>=Math.abs(t_dy) && Math.abs(t_dx)>32){
				t_d=t_dx<0?3:5;
			}
			if(Math.abs(t_dy)>Math.abs(t_dx) && Math.abs(t_dy)>32){
				t_d=t_dy<0?0:8;
			}
			if(t_d==t_n){
				return 1;
			}
		}
		return 0;
	}
	public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		float t_mx=bb_input.g_MouseX();
		float t_my=bb_input.g_MouseY();
		// Counts only while the button is held; the box includes its left and top edges but not
		// its right and bottom.
		return (bb_input.g_MouseDown()==1 && t_mx>=t_x && t_mx<t_x+t_w && t_my>=t_y && t_my<t_y+t_h)?1:0;
	}
	public static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		// When g_AGAW_OUYA is 1, buttons are neither drawn nor clickable.
		if(g_AGAW_OUYA==1){
			return 0;
		}
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		float t_w=g_Img[t_slot].p_Width()*g_sizex;
		float t_h=g_Img[t_slot].p_Height()*g_sizey;
		// The box is centred on x, y at the image's scaled size; the g_kdis[9] latch makes a held
		// click fire once until the latch is cleared.
		if(g_MouseIn(t_x-t_w/2,t_y-t_h/2,t_w,t_h)==1 && g_kdis[9]==0){
			g_kdis[9]=1;
			return 1;
		}
		return 0;
	}
	public static int g_LockKeys(){
		// Setting every latch makes the screens ignore input until each one sees its controls
		// released.
		Arrays.fill(g_kdis,1);
		return 0;
	}
	public static int g_GuessControlMethod(){
		// A button already held at the moment of the call chooses mouse control.
		g_AGAW_ControlMethod=bb_input.g_MouseDown()==1?1:0;
		return 0;
	}

	///! & Effects
	public static int g_ThrowParticle(float t_x,float t_y,int t_kind,int t_frame,float t_angle,float t_speed){
		// Ring pool of 500 in which each throw overwrites the slot after the last one. The angle
		// is in degrees: 0 moves toward larger x and 90 toward larger y.
		int t_i=g_PartNext*7;
		g_PartNext=(g_PartNext+1)%500;
		g_Part[t_i]=40;
		g_Part[t_i+1]=t_x;
		g_Part[t_i+2]=t_y;
		g_Part[t_i+3]=(float)Math.cos(Math.toRadians(t_angle))*t_speed;
		g_Part[t_i+4]=(float)Math.sin(Math.toRadians(t_angle))*t_speed;
		g_Part[t_i+5]=t_kind;
		g_Part[t_i+6]=t_frame;
		return 0;
	}
	public static int g_Gimme(int t_points,float t_x,float t_y,int t_show){
		// The points always count; a t_show of 1 also adds a pop-up, and x and y both at -3717
		// place it at the screen centre.
		g_plr[50]=g_plr[50]+t_points;
		if(t_show==1){
			int t_i=g_PopNext*4;
			g_PopNext=(g_PopNext+1)%50;
			g_Pop[t_i]=60;
			g_Pop[t_i+1]=t_x==-3717 && t_y==-3717?g_jscrw/2:t_x;
			g_Pop[t_i+2]=t_x==-3717 && t_y==-3717?g_jscrh/2:t_y;
			g_Pop[t_i+3]=t_points;
		}
		return 0;
	}

	///! & Game flow
	public static int g_FlushGame(int t_p,int t_o,int t_g){
		// Particles and pop-ups are cleared whatever the flags say.
		if(t_p==1){
			Arrays.fill(g_plr,0);
		}
		if(t_o==1){
			Arrays.fill(g_obj,0);
		}
		if(t_g==1){
			Arrays.fill(g_grid,0);
		}
		Arrays.fill(g_Part,0);
		Arrays.fill(g_Pop,0);
		return 0;
	}
	public static int g_FreeObj(int t_count,int t_size){
		// Records are t_size floats apart and free when their first float is 0: with size 10 and
		// the first two records in use, this returns 20. Returns -1 when all t_count records are
		// in use.
		for(int t_n=0;t_n<t_count;t_n=t_n+1){
			if(g_obj[t_n*t_size]==0){
				return t_n*t_size;
			}
		}
		return -1;
	}
	public static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		// -1 keeps the current game type; every jump also unpauses.
		if(t_type!=-1){
			g_AGAW_GameType=t_type;
		}
		g_AGAW_Paused=0;
		return 0;
	}
	public static int g_EndGame(int t_n){
		// Only the first call starts the count, so later calls during the ending do not restart
		// it.
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	public static int g_GameOver(){
		g_AGAW_EndofGame=g_AGAW_EndofGame+1;
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-32,"Game Over",1,1,0,0);
		g_Text(g_jscrw/2,g_jscrh/2+32,"Score "+(int)g_plr[50],1,1,0,0);
		// Leaves by itself after 180 updates, and ignores select and clicks for the first 60
		// updates.
		if(g_AGAW_EndofGame>180 || (g_AGAW_EndofGame>60 && (g_PlayKey(10,-2)!=0 || g_mdAll==1))){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	public static int g_InGame(){
		// Escape toggles pause only on a fresh press: the latch clears while the key is up, and no
		// toggle happens once the game is ending.
		if(g_PlayKey(20,-2)==0){
			g_kdis[20]=0;
		}
		if(g_PlayKey(20,-2)!=0 && g_kdis[20]==0 && g_AGAW_EndofGame==0){
			g_kdis[20]=1;
			g_AGAW_Paused=1-g_AGAW_Paused;
			// Each toggle puts the pause cursor back on Resume.
			g_AGAW_MenuPos[49]=0;
		}
		if(g_AGAW_Paused==0){
			if(g_AGAW_EndofGame==0){
				// Play time counts only while unpaused and before the ending starts.
				g_plr[52]=g_plr[52]+1;
			}
			return 0;
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/4,"Paused",1,1,0,0);
		int t_c=g_Choose(new String[]{"Resume","Quit"},49,0);
		if(t_c==0){
			g_AGAW_Paused=0;
		}
		if(t_c==1){
			g_Goto(1,-1);
		}
		return 0;
	}
	public static int g_ShowScores(int t_score,int t_lives,int t_c,int t_d,int t_e,int t_f){
		g_ResetDraw();
		if(t_score==1){
			g_Text(16,16,"Score "+(int)g_plr[50],0,0,0,0);
		}
		if(t_lives==1){
			// Lives are shown as at least 0.
			g_Text(g_jscrw-176,16,"Lives "+Math.max(0,(int)g_plr[51]),0,0,0,0);
		}
		return 0;
	}

	///! & Screens
	/**
	 * Queues the entries centred down the screen, shifted t_dx to the right, with g_AGAW_MenuPos[t_pos] marked "> ".
	 * Returns the entry taken with control 10 or a click, else -1. Acts while g_kdis[0] is 0 and re-arms it once the
	 * mouse and the controls the screens read are up.
	 */
	public static int g_Choose(String[] t_item,int t_pos,float t_dx){
		int t_got=-1;
		float t_x=g_jscrw/2+t_dx;
		for(int t_n=0;t_n<t_item.length;t_n=t_n+1){
			// Entries are 56 pixels apart, going down from the screen centre; each entry's hit box
			// is 48 pixels tall and as wide as its text.
			float t_y=g_jscrh/2+t_n*56;
			float t_w=g_Text(t_x,t_y,(g_AGAW_MenuPos[t_pos]==t_n?"> ":"")+t_item[t_n],1,1,0,0)-t_x;
			if(g_MouseIn(t_x-t_w,t_y-24,t_w*2,48)==1){
				t_got=t_n;
			}
		}
		// Select takes the entry under the cursor, overriding a click in the same update.
		if(g_PlayKey(10,-2)!=0){
			t_got=g_AGAW_MenuPos[t_pos];
		}
		if(g_kdis[0]==0 && t_got==-1 && (g_PlayKey(0,-2)!=0 || g_PlayKey(8,-2)!=0)){
			// Adding the length before the modulo keeps the wrap positive: cursor 0 of 3 moving up
			// gives (0+3-1)%3=2.
			g_AGAW_MenuPos[t_pos]=(g_AGAW_MenuPos[t_pos]+t_item.length+(g_PlayKey(0,-2)!=0?-1:1))%t_item.length;
			g_LockKeys();
			g_PlaySFX(98,-1,1,0);
		}
		// While the latch is set, picks are dropped, including a click that just happened.
		if(g_kdis[0]!=0){
			t_got=-1;
		}
		if(t_got>-1){
			g_AGAW_MenuPos[t_pos]=t_got;
			g_LockKeys();
			g_PlaySFX(99,-1,1,0);
		}
		// The latch reopens only when the mouse and every control the screens read are up.
		if(g_mdAll==0 && g_PlayKey(0,-2)==0 && g_PlayKey(8,-2)==0 && g_PlayKey(10,-2)==0 && g_PlayKey(11,-2)==0 && g_PlayKey(12,-2)==0 && g_PlayKey(20,-2)==0){
			g_kdis[0]=0;
		}
		return t_got;
	}
	public static int g_Back(){
		// Does not lock by itself; callers call g_LockKeys when they act on it.
		return (g_kdis[0]==0 && (g_PlayKey(11,-2)!=0 || g_PlayKey(12,-2)!=0 || g_PlayKey(20,-2)!=0))?1:0;
	}
	public static int g_Options(){
		g_ResetDraw();
		// The slide offset shrinks by 16 each update down to 0, shifting the menu in from the
		// right: 64 reaches 0 in four updates.
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-16);
		int t_c=g_Choose(new String[]{"Sound: "+(g_AGAW_Set[1]==1?"Off":"On"),"Music: "+(g_AGAW_Set[2]==1?"Off":"On"),"Back"},48,g_AGAW_MenuPos[47]);
		if(t_c==0){
			g_AGAW_Set[1]=1-g_AGAW_Set[1];
		}
		if(t_c==1){
			g_AGAW_Set[2]=1-g_AGAW_Set[2];
			if(g_AGAW_Set[2]==1){
				g_StopTune();
			}
		}
		if(t_c==2 || g_Back()==1){
			g_LockKeys();
			g_AGAW_OptCred=0;
			// Settings are saved when the screen is left, not on each toggle.
			g_Save();
		}
		return 0;
	}
	public static int g_DefaultCredits(){
		g_CreditList.clear();
		g_AddCredit("AGAW framework","RenveRex","","","");
		return 0;
	}
	public static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e){
		g_CreditList.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		return 0;
	}
	public static int g_Credits(){
		g_ResetDraw();
		float t_y=96;
		for(String[] t_entry:g_CreditList){
			for(String t_line:t_entry){
				if(!t_line.isEmpty()){
					g_Text(g_jscrw/2,t_y,t_line,1,1,0,0);
					t_y=t_y+40;
				}
			}
			// An entry whose lines are all empty leaves a 40-pixel gap, and other entries leave
			// 16: a two-line entry starting at 96 puts its lines at 96 and 136 and the next entry
			// at 192.
			t_y=t_y+(String.join("",t_entry).isEmpty()?40:16);
		}
		if(g_kdis[0]==0 && (g_PlayKey(10,-2)!=0 || g_mdAll==1 || g_Back()==1)){
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		if(g_mdAll==0 && g_PlayKey(10,-2)==0 && g_PlayKey(11,-2)==0 && g_PlayKey(12,-2)==0 && g_PlayKey(20,-2)==0){
			g_kdis[0]=0;
		}
		return 0;
	}
	public static int g_EnterName(){
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-48,"Enter your name",1,1,0,0);
		g_Text(g_jscrw/2,g_jscrh/2+16,g_AGAW_Name+"_",1,1,0,0);
		// Reads every character queued this update; while the latch is set, they are read and
		// thrown away.
		for(int t_c=bb_input.g_GetChar();t_c!=0;t_c=bb_input.g_GetChar()){
			if(g_kdis[0]!=0){
				continue;
			}
			boolean t_ok=(t_c>='A' && t_c<='Z') || (t_c>='a' && t_c<='z') || (t_c>='0' && t_c<='9') || t_c==' ';
			// The first letter or backspace replaces the default name instead of adding to it.
			if((t_ok || t_c==8) && g_AGAW_Name.equals(g_DefaultName)){
				g_AGAW_Name="";
			}
			if(t_ok && g_AGAW_Name.length()<13){
				g_AGAW_Name=g_AGAW_Name+(char)t_c;
			}
			if(t_c==8 && !g_AGAW_Name.isEmpty()){
				g_AGAW_Name=g_Left(g_AGAW_Name,g_AGAW_Name.length()-1);
			}
			// Enter or Escape finishes; an empty name goes back to the default, and the save and
			// g_AGAW_ForceSend happen in either case.
			if(t_c==13 || t_c==27){
				if(g_AGAW_Name.isEmpty()){
					g_AGAW_Name=g_DefaultName;
				}
				g_Save();
				g_AGAW_ForceSend=1;
				g_LockKeys();
				g_AGAW_OptCred=0;
			}
		}
		if(g_mdAll==0 && g_PlayKey(10,-2)==0 && g_PlayKey(11,-2)==0 && g_PlayKey(20,-2)==0){
			g_kdis[0]=0;
		}
		return 0;
	}
	public static int g_Draw_Scoreboard(float t_x,float t_y,int t_a,int t_b){
		// x is the board's right edge: the 256-pixel image and its lines lie to the left of it
		t_x=t_x-128;
		g_DrawImg(82,t_x,t_y,0);
		// Each board is a block of 20 in g_AGAW_Score; times are stored in updates and shown
		// divided by 60 as seconds.
		int t_board=g_AGAW_LastPlay*20;
		// The size stays at 0.5 after this call, and the caller must reset it.
		g_SetSize(0.5f,-37171);
		for(int t_n=0;t_n<=4;t_n=t_n+1){
			g_Text(t_x-112,t_y-100+t_n*20,(t_n==g_AGAW_LastRank?"> ":"")+g_AGAW_Score[t_board+t_n]+"  "+g_AGAW_Score[t_board+t_n+10]/60+"s",0,1,0,0);
			if(g_AGAW_OnlineBoard==1){
				g_Text(t_x-112,t_y+12+t_n*20,g_AGAW_OnName[t_board+t_n]+"  "+g_AGAW_OnScore[t_board+t_n],0,1,0,0);
			}
		}
		return 0;
	}

	///! & Player data
	public static String g_MyName(){
		return g_AGAW_Name;
	}
	public static String g_MyUserID(){
		if(g_AGAW_UserID.isEmpty()){
			// An eight-digit ID from 10000000 to 99999999, made once and saved at once so later
			// loads keep it.
			g_AGAW_UserID=String.valueOf(10000000+new Random().nextInt(90000000));
			g_Save();
		}
		return g_AGAW_UserID;
	}
	public static int g_Save(){
		// Writes four lines: the settings, then the scores, each value followed by a comma, then
		// the name, then the user ID.
		StringBuilder t_s=new StringBuilder();
		for(int t_v:g_AGAW_Set){
			t_s.append(t_v).append(',');
		}
		t_s.append('\n');
		for(int t_v:g_AGAW_Score){
			t_s.append(t_v).append(',');
		}
		bb_app.g_SaveState(t_s+"\n"+g_AGAW_Name+"\n"+g_AGAW_UserID);
		return 0;
	}
	public static int g_Load(){
		// Everything is reset first, so a state that is not exactly four lines leaves the
		// defaults; only as many fields as each array holds are read.
		String[] t_line=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		Arrays.fill(g_AGAW_Set,0);
		Arrays.fill(g_AGAW_Score,0);
		g_AGAW_Name=g_DefaultName;
		g_AGAW_UserID="";
		if(t_line.length==4){
			String[] t_set=bb_std_lang.split(t_line[0],",");
			String[] t_score=bb_std_lang.split(t_line[1],",");
			for(int t_n=0;t_n<g_AGAW_Set.length;t_n=t_n+1){
				g_AGAW_Set[t_n]=Integer.parseInt(t_set[t_n]);
			}
			for(int t_n=0;t_n<g_AGAW_Score.length;t_n=t_n+1){
				g_AGAW_Score[t_n]=Integer.parseInt(t_score[t_n]);
			}
			g_AGAW_Name=t_line[2];
			g_AGAW_UserID=t_line[3];
		}
		// Makes and saves a user ID when the state had none.
		g_MyUserID();
		return 0;
	}
	public static int g_SetKeyword(String t_s){
		g_AGAW_Keyword=t_s;
		return 0;
	}
	/**
	 * At position i, with k the code of the keyword's character i mod its length, letters move k places forward
	 * within A-Z or a-z and digits within 0-9; all else stays.
	 */
	public static String g_Scramble(String t_s){
		if(g_AGAW_Keyword.isEmpty()){
			return t_s;
		}
		StringBuilder t_out=new StringBuilder();
		for(int t_i=0;t_i<t_s.length();t_i=t_i+1){
			char t_c=t_s.charAt(t_i);
			// A keyword character with code 66 turns Y into M, since (24+66)%26=12, and 7 into 3,
			// since (7+66)%10=3.
			int t_k=g_AGAW_Keyword.charAt(t_i%g_AGAW_Keyword.length());
			if(t_c>='A' && t_c<='Z'){
				t_c=(char)('A'+(t_c-'A'+t_k)%26);
			}else if(t_c>='a' && t_c<='z'){
				t_c=(char)('a'+(t_c-'a'+t_k)%26);
			}else if(t_c>='0' && t_c<='9'){
				t_c=(char)('0'+(t_c-'0'+t_k)%10);
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}

	///! & Settings
	public static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	public static int g_AllowName(int t_n){
		g_AGAW_AllowName=t_n;
		return 0;
	}
	public static int g_ShowQuitButton(int t_n){
		g_HasQuit=t_n;
		return 0;
	}
	public static int g_SetOUYA(int t_n){
		g_AGAW_OUYA=t_n;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int t_n){
		g_AGAW_MouseAnalogue=t_n;
		return 0;
	}
	public static int g_MixControls(int t_n){
		g_AGAW_MixControls=t_n;
		return 0;
	}
	public static int g_SetSet(int t_i,int t_v){
		g_AGAW_Set[t_i]=t_v;
		return 0;
	}

	///! & Helpers
	public static String g_Left(String t_s,int t_n){
		// A count at or past the length returns the whole string.
		return t_n<t_s.length()?t_s.substring(0,t_n):t_s;
	}
	public static String g_Right(String t_s,int t_n){
		return t_n<t_s.length()?t_s.substring(t_s.length()-t_n):t_s;
	}
	public static String g_rstr(String t_s,int t_n,String t_t){
		return t_s+t_t.repeat(t_n);
	}
	public static int g_Rand(float t_lo,float t_hi){
		return (int)Math.floor(bb_random.g_Rnd2(t_lo,t_hi+1));
	}
	public static int g_SeedRnd(int t_n){
		bb_random.g_Seed=t_n;
		return 0;
	}
}
