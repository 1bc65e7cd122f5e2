// Stand-in for the game engine's runtime (a loaded sound): silent, so it holds nothing.
package com.RenveRex.BertsMummy;

class c_Sound{
}
