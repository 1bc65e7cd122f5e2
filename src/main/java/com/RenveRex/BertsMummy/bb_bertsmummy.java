/*
 * g_Main creates a c_MyGame and runs m_MyGame_new on it.
 */
package com.RenveRex.BertsMummy;

class bb_bertsmummy{
	public static int g_Main(){
		(new c_MyGame()).m_MyGame_new();
		return 0;
	}
}
