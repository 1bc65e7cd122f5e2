// Stand-in for the game engine's runtime (a stack of strings).
package com.RenveRex.BertsMummy;

import java.util.ArrayList;

class c_StringStack{
	final ArrayList<String> m_data=new ArrayList<>();

	public final c_StringStack m_StringStack_new2(){
		return this;
	}
	public final int p_Push4(String t_s){
		m_data.add(t_s);
		return 0;
	}
	public final String p_Join(String t_sep){
		return String.join(t_sep,m_data);
	}
}
