// Stand-in for the game engine's runtime (language support the translated code calls).
package com.RenveRex.BertsMummy;

import java.util.regex.Pattern;

class bb_std_lang{
	public static String replace(String t_s,String t_find,String t_with){
		return t_s.replace(t_find,t_with);
	}
	public static int length(String[] t_a){
		return t_a.length;
	}
	public static String[] split(String t_s,String t_sep){
		return t_s.split(Pattern.quote(t_sep),-1);
	}
	public static void error(String t_msg){
		if(t_msg.isEmpty()){
			System.exit(0);
		}
		throw new RuntimeException(t_msg);
	}
}
