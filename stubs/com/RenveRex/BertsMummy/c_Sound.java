// Stand-in for the game engine's runtime (a loaded sound): silent, it keeps its path.
package com.RenveRex.BertsMummy;

class c_Sound{
	final String m_path;

	c_Sound(String t_path){
		m_path=t_path;
	}
}
