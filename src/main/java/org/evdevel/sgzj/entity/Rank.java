/*
 * One leaderboard row: nickname, level, win and loss counts as ints, and a winning-rate string.
 */
package org.evdevel.sgzj.entity;

public class Rank {
	private String winning;
	public String getWinning() {
		return winning;
	}
	public void setWinning(String winning) {
		// Stores the value with " %" appended, so "62" reads back as "62 %".
		this.winning = winning+" %";
	}
	public String user_nickname;
	public int user_level;
	public int user_win;
	public int user_lose;
	
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_level() {
		return user_level;
	}
	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
	public int getUser_win() {
		return user_win;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	
	
}
