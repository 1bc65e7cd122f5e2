// Stand-in for the game engine's runtime (random module): a linear congruential generator, so one seed gives one sequence.
package com.RenveRex.BertsMummy;

class bb_random{
	static int g_Seed=1234;

	public static float g_Rnd2(float t_lo,float t_hi){
		g_Seed=g_Seed*1664525+1013904223;
		return t_lo+(t_hi-t_lo)*((g_Seed>>>8)/16777216.0f);
	}
}
