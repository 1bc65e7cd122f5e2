/*
 * Checks the online score exchange against a local ScoreServer that the game reaches through the
 * standard HTTP proxy properties. It covers sending a finished game under the typed name, filling
 * the online board from the reply, escaping in the URL, holding back sends, and clearing the board
 * on a reply it cannot read.
 */
package com.RenveRex.BertsMummy;

import static com.RenveRex.BertsMummy.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnlineTest{
	@TempDir
	Path dir;

	@Test
	void aFinishedGameGoesUpUnderTheNameAndTheReplyFillsTheOnlineBoard() throws Exception{
		HttpServer t_server=ScoreServer.g_Start(0,"SCORE_KEYWORD_PLACEHOLDER");
		// Pointing the proxy at the local server sends the game's plain HTTP requests there
		// without changing its URLs; the finally block undoes this for other tests.
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(t_server.getAddress().getPort()));
		try{
			start(dir.resolve("state"));
			press(DOWN,ENTER);
			type("Bert Mum\r");
			pumpUntil(()->bb_agaw.g_AGAW_CanSend==1);
			press(UP);
			level(2);
			bb_agaw.g_plr[50]=200;
			press(ESCAPE,DOWN,ENTER);
			// Quitting a game sends the score, and g_AGAW_CanSend stays 0 until the reply arrives.
			assertEquals(0,bb_agaw.g_AGAW_CanSend);
			pumpUntil(()->bb_agaw.g_AGAW_CanSend==1);
			assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
			assertEquals("Bert Mum",bb_agaw.g_AGAW_OnName[40]);
			assertEquals(200,bb_agaw.g_AGAW_OnScore[40]);
			assertEquals("",bb_agaw.g_AGAW_OnName[41]);
		}finally{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			t_server.stop(0);
		}
	}

	@Test
	void theUrlEscapesTheListedCharacters(){
		start(dir.resolve("state"));
		game.p_GetURL("http://highscores.example/Scores.php?Score=","a&\\'`\"/>#^{}<|%?+$, b",1);
		assertEquals("http://highscores.example/Scores.php?Score=a*!A!**!B!**!C!**!D!**!E!**!F!**!G!**!H!**!I!**!J!**!K!**!L!**!M!**!P!**!Q!**!R!**!S!**!T!**!U!*b",game.m_get_req.m_url);
	}

	@Test
	void theDefaultNameOrAClearedGrantSendsNothingUntilAResume() throws Exception{
		start(dir.resolve("state"));
		game.p_SendScores(0);
		assertNull(game.m_get_req);
		bb_agaw.g_AGAW_Name="Bert";
		bb_agaw.g_AGAW_CanSend=0;
		game.p_SendScores(0);
		assertNull(game.m_get_req);
		// A resume restores the permission to send that was cleared above.
		game.p_OnResume();
		game.p_SendScores(0);
		assertNotNull(game.m_get_req);
		assertEquals(0,bb_agaw.g_AGAW_CanSend);
		pumpUntil(()->bb_agaw.g_AGAW_CanSend==1);
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
	}

	@Test
	void aReplyThatIsNotOnlineScoresClearsTheOnlineBoard(){
		start(dir.resolve("state"));
		bb_agaw.g_AGAW_OnlineBoard=1;
		bb_agaw.g_AGAW_CanSend=0;
		game.p_ManageOnline("Error{");
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
	}
}
