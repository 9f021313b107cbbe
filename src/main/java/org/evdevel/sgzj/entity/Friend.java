/*
 * Holds one listed player's profile as display-ready strings, plus a numeric id and a friend flag.
 * Several setters decorate their input, so some getters return formatted text rather than the raw
 * value that was set.
 */
package org.evdevel.sgzj.entity;

public class Friend {
	private String user_nickname;
	/**
	 * Starts as "Lv." because setUser_level appends to it.
	 */
	private String user_level="Lv.";
	private String user_win;
	private String user_pk;
	private String user_rank;
	/**
	 * Defaults to "0" until a profession is set.
	 */
	private String user_profession="0";
	private int user_id;
	private String user_attack,user_defense;
	private int isFriend;
	private String user_lose;
	public String getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(String user_lose) {
		this.user_lose = user_lose;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	public String getUser_profession() {
		return user_profession;
	}
	public void setUser_profession(String user_profession) {
		this.user_profession = user_profession;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		// Prefixes two spaces, so "abc" is stored as "  abc".
		this.user_nickname = "  "+user_nickname;
	}
	public String getUser_level() {
		return user_level;
	}
	public void setUser_level(String user_level) {
		// Appends instead of replacing, so calls pile up: setUser_level("5") gives "Lv.5", and a
		// further setUser_level("6") gives "Lv.56".
		this.user_level += user_level;
	}
	public String getUser_win() {
		return user_win;
	}
	public void setUser_win(String user_win) {
		// Adds " %", so "60" is stored as "60 %" and null becomes "null %".
		this.user_win = user_win+" %";
	}
	public String getUser_pk() {
		return user_pk;
	}
	public void setUser_pk(String user_pk) {
		this.user_pk = user_pk;
	}
	public String getUser_rank() {
		return user_rank;
	}
	public void setUser_rank(String user_rank) {
		this.user_rank = user_rank;
	}
	public String getUser_attack() {
		return user_attack;
	}
	public void setUser_attack(String user_attack) {
		this.user_attack = user_attack;
	}
	public String getUser_defense() {
		return user_defense;
	}
	public void setUser_defense(String user_defense) {
		this.user_defense = user_defense;
	}
}
