// Stand-in for the game engine's host program: a 1280x720 window that starts the game, runs it from one
// javax.swing.Timer at the update rate, shows each rendered frame and feeds keys, typed characters and the mouse to bb_input.
package com.RenveRex.BertsMummy;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BBGame{
	public static void main(String[] t_args) throws Exception{
		SwingUtilities.invokeAndWait(BBGame::g_Open);
	}

	static int g_Code(int t_code){
		return t_code==KeyEvent.VK_ENTER?13:t_code;
	}

	static void g_Open(){
		JFrame t_frame=new JFrame("BertsMummy");
		JPanel t_panel=new JPanel(){
			@Override
			protected void paintComponent(Graphics t_g){
				t_g.drawImage(bb_graphics.g_Screen,0,0,getWidth(),getHeight(),null);
			}
		};
		t_panel.setPreferredSize(new Dimension(1280,720));
		t_frame.add(t_panel);
		t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		t_frame.pack();
		t_frame.setVisible(true);
		t_frame.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent t_e){
				if(g_Code(t_e.getKeyCode())<256){
					bb_input.g_keys[g_Code(t_e.getKeyCode())]=1;
				}
			}
			@Override
			public void keyReleased(KeyEvent t_e){
				if(g_Code(t_e.getKeyCode())<256){
					bb_input.g_keys[g_Code(t_e.getKeyCode())]=0;
				}
			}
			@Override
			public void keyTyped(KeyEvent t_e){
				bb_input.g_PutChar(t_e.getKeyChar()=='\n'?13:t_e.getKeyChar());
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent t_e){
				bb_input.g_mousedown=1;
				mouseMoved(t_e);
			}
			@Override
			public void mouseReleased(MouseEvent t_e){
				bb_input.g_mousedown=0;
			}
			@Override
			public void mouseDragged(MouseEvent t_e){
				mouseMoved(t_e);
			}
			@Override
			public void mouseMoved(MouseEvent t_e){
				bb_input.g_mousex=t_e.getX()*1280/Math.max(1,t_panel.getWidth());
				bb_input.g_mousey=t_e.getY()*720/Math.max(1,t_panel.getHeight());
			}
		};
		t_panel.addMouseListener(t_mouse);
		t_panel.addMouseMotionListener(t_mouse);
		t_frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowDeiconified(WindowEvent t_e){
				bb_app.g__app.p_OnResume();
			}
		});
		bb_bertsmummy.g_Main();
		bb_app.g__app.p_OnCreate();
		new Timer(1000/bb_app.g_UpdateRate,t_e->{
			bb_app.g__app.p_OnUpdate();
			bb_app.g__app.p_OnRender();
			t_panel.repaint();
		}).start();
	}
}
