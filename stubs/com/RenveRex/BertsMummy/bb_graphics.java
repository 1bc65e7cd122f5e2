// Stand-in for the game engine's runtime (graphics module): a plain Java2D renderer into the 1280x720 image the window shows.
// Additive blending draws as alpha, images are not tinted, and text uses one Java font.
package com.RenveRex.BertsMummy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayDeque;
import javax.imageio.ImageIO;

class bb_graphics{
	static final BufferedImage g_Screen=new BufferedImage(1280,720,BufferedImage.TYPE_INT_RGB);
	static final Graphics2D g_G=g_Screen.createGraphics();
	static final ArrayDeque<AffineTransform> g_Matrix=new ArrayDeque<>();
	static float g_Alpha=1;

	static{
		g_G.setFont(new Font(Font.SANS_SERIF,Font.BOLD,28));
		g_G.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public static int g_Cls(float t_r,float t_g,float t_b){
		AffineTransform t_m=g_G.getTransform();
		g_G.setTransform(new AffineTransform());
		g_G.setComposite(AlphaComposite.Src);
		g_G.setColor(new Color((int)t_r,(int)t_g,(int)t_b));
		g_G.fillRect(0,0,1280,720);
		g_G.setTransform(t_m);
		g_SetAlpha(g_Alpha);
		return 0;
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_G.setColor(new Color(Math.max(0,Math.min(255,(int)t_r)),Math.max(0,Math.min(255,(int)t_g)),Math.max(0,Math.min(255,(int)t_b))));
		return 0;
	}
	public static int g_SetAlpha(float t_a){
		g_Alpha=Math.max(0,Math.min(1,t_a));
		g_G.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,g_Alpha));
		return 0;
	}
	public static int g_SetBlend(int t_mode){
		return 0;
	}
	public static int g_PushMatrix(){
		g_Matrix.push(g_G.getTransform());
		return 0;
	}
	public static int g_PopMatrix(){
		g_G.setTransform(g_Matrix.pop());
		return 0;
	}
	public static int g_Translate(float t_x,float t_y){
		g_G.translate(t_x,t_y);
		return 0;
	}
	public static int g_Rotate(float t_deg){
		g_G.rotate(Math.toRadians(-t_deg));
		return 0;
	}
	public static int g_Scale(float t_x,float t_y){
		g_G.scale(t_x,t_y);
		return 0;
	}
	public static int g_DrawImage(c_Image t_img,float t_x,float t_y,int t_frame){
		BufferedImage t_f=t_img.m_frames[t_frame];
		g_G.drawImage(t_f,Math.round(t_x-t_img.m_fw/2.0f),Math.round(t_y-t_img.m_fh/2.0f),null);
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_G.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	public static int g_DrawPoly(float[] t_xy){
		Polygon t_p=new Polygon();
		for(int t_n=0;t_n+1<t_xy.length;t_n+=2){
			t_p.addPoint(Math.round(t_xy[t_n]),Math.round(t_xy[t_n+1]));
		}
		g_G.fill(t_p);
		return 0;
	}
	public static int g_SetFont(c_Image t_font){
		// The font image is ignored, so all text uses the one Java font set above, while the
		// engine draws text with the given font.
		return 0;
	}
	public static int g_DrawText(String t_text,float t_x,float t_y,float t_ax,float t_ay){
		g_G.drawString(t_text,t_x-t_ax*g_TextWidth(t_text),t_y-t_ay*g_TextHeight()+g_G.getFontMetrics().getAscent());
		return 0;
	}
	public static float g_TextWidth(String t_text){
		return g_G.getFontMetrics().stringWidth(t_text);
	}
	public static float g_TextHeight(){
		return g_G.getFontMetrics().getHeight();
	}
	public static c_Image g_LoadImage(String t_path,int t_fw,int t_fh,int t_frames){
		try(InputStream t_in=bb_graphics.class.getResourceAsStream("/data/"+t_path)){
			if(t_in==null){
				// A missing file throws here, while the engine's LoadImage returns null.
				throw new RuntimeException("Missing image data/"+t_path);
			}
			return new c_Image(ImageIO.read(t_in),t_fw,t_fh,t_frames);
		}catch(java.io.IOException t_e){
			throw new RuntimeException(t_e);
		}
	}
}
