// Stand-in for the game's online score server, which can't be had. It answers /Scores.php on 127.0.0.1: it undoes
// p_GetURL's *!X!* tokens and g_Scramble, keeps each id's best score per game and board in memory, and answers
// OnlineScores with the five best of every board. Run: java -cp target/classes com.RenveRex.BertsMummy.ScoreServer [port] [keyword]
package com.RenveRex.BertsMummy;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer{
	static final String g_Tokens="&A\\B'C`D\"E/F>G#H^I{J}K<L|M%P?Q+R$S,T U";
	final String m_keyword;
	// game -> board -> id -> {id, name, score, paired}
	final Map<String,Map<Integer,Map<String,String[]>>> m_best=new HashMap<>();
	final Map<String,Integer> m_boards=new HashMap<>();

	ScoreServer(String t_keyword){
		m_keyword=t_keyword;
	}

	public static void main(String[] t_args) throws IOException{
		int t_port=t_args.length>0?Integer.parseInt(t_args[0]):8080;
		g_Start(t_port,t_args.length>1?t_args[1]:"SCORE_KEYWORD_PLACEHOLDER");
		System.out.println("Score server on 127.0.0.1:"+t_port);
	}

	static HttpServer g_Start(int t_port,String t_keyword) throws IOException{
		ScoreServer t_server=new ScoreServer(t_keyword);
		HttpServer t_http=HttpServer.create(new InetSocketAddress("127.0.0.1",t_port),0);
		t_http.createContext("/Scores.php",t_ex->{
			byte[] t_body=t_server.p_Answer(t_ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			t_ex.sendResponseHeaders(200,t_body.length);
			t_ex.getResponseBody().write(t_body);
			t_ex.close();
		});
		t_http.start();
		return t_http;
	}

	synchronized String p_Answer(String t_query){
		int t_at=t_query==null?-1:t_query.indexOf("Score=");
		if(t_at<0){
			return "Error{";
		}
		String t_s=t_query.substring(t_at+6);
		for(int t_n=0;t_n<g_Tokens.length();t_n=t_n+2){
			t_s=t_s.replace("*!"+g_Tokens.charAt(t_n+1)+"!*",String.valueOf(g_Tokens.charAt(t_n)));
		}
		String[] t_f=p_Unscramble(t_s).split("\\{",-1);
		if(t_f.length<7){
			return "Error{";
		}
		String t_game=t_f[2];
		int t_boards=(t_f.length-7)/2;
		Map<Integer,Map<String,String[]>> t_game_best=m_best.computeIfAbsent(t_game,t_k->new HashMap<>());
		for(int t_b=0;t_b<t_boards;t_b=t_b+1){
			Map<String,String[]> t_board=t_game_best.computeIfAbsent(t_b,t_k->new HashMap<>());
			String[] t_old=t_board.get(t_f[0]);
			if(t_old==null || Integer.parseInt(t_f[5+t_b*2])>Integer.parseInt(t_old[2])){
				t_board.put(t_f[0],new String[]{t_f[0],t_f[1],t_f[5+t_b*2],t_f[6+t_b*2]});
			}
		}
		m_boards.merge(t_game,t_boards,Math::max);
		System.out.println("Scores of "+t_f[1]+" for game "+t_game+": "+String.join(" ",java.util.Arrays.copyOfRange(t_f,5,5+t_boards*2)));
		StringBuilder t_out=new StringBuilder("OnlineScores{");
		for(int t_b=0;t_b<m_boards.get(t_game);t_b=t_b+1){
			ArrayList<String[]> t_top=new ArrayList<>(t_game_best.getOrDefault(t_b,new HashMap<>()).values());
			t_top.sort((t_x,t_y)->Integer.parseInt(t_y[2])-Integer.parseInt(t_x[2]));
			for(int t_n=0;t_n<5;t_n=t_n+1){
				t_out.append(t_n<t_top.size()?String.join("{",t_top.get(t_n))+"{":"{{{{");
			}
			t_out.append(t_b+1).append('{').append(t_top.size()).append('{');
		}
		return t_out.toString();
	}

	String p_Unscramble(String t_s){
		if(m_keyword.isEmpty()){
			return t_s;
		}
		StringBuilder t_out=new StringBuilder();
		for(int t_i=0;t_i<t_s.length();t_i=t_i+1){
			char t_c=t_s.charAt(t_i);
			int t_k=m_keyword.charAt(t_i%m_keyword.length());
			if(t_c>='A' && t_c<='Z'){
				t_c=(char)('A'+Math.floorMod(t_c-'A'-t_k,26));
			}else if(t_c>='a' && t_c<='z'){
				t_c=(char)('a'+Math.floorMod(t_c-'a'-t_k,26));
			}else if(t_c>='0' && t_c<='9'){
				t_c=(char)('0'+Math.floorMod(t_c-'0'-t_k,10));
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}
}
