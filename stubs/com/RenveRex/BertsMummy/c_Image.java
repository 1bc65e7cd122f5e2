// Stand-in for the game engine's runtime (a loaded image): its frames cut left to right, then top to bottom.
package com.RenveRex.BertsMummy;

import java.awt.image.BufferedImage;

class c_Image{
	final BufferedImage[] m_frames;
	final int m_fw;
	final int m_fh;

	c_Image(BufferedImage t_img,int t_fw,int t_fh,int t_count){
		m_fw=t_fw;
		m_fh=t_fh;
		m_frames=new BufferedImage[t_count];
		int t_across=t_img.getWidth()/t_fw;
		for(int t_n=0;t_n<t_count;t_n++){
			m_frames[t_n]=t_img.getSubimage(t_n%t_across*t_fw,t_n/t_across*t_fh,t_fw,t_fh);
		}
	}
	public final int p_Width(){
		return m_fw;
	}
	public final int p_Height(){
		return m_fh;
	}
}
