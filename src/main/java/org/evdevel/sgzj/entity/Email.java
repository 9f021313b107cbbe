/*
 * Plain holder for one message record: ids, sender and receiver fields, text, time and the related
 * user's nickname, each reached through a getter and a setter.
 */
package org.evdevel.sgzj.entity;

public class Email {
	private int id;
	private String email_send, email_receive;
	private String message, time;
	private int user_id;
	private String user_nickname;
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_id() {
		return user_id;
	}
	/**
	 * The argument is stored as user_id and read back by getUser_id.
	 */
	public void setUser_id(int email_user_id_from) {
		this.user_id = email_user_id_from;
	}
	public int getId() {
		return id;
	}
	public void setId(int email_id) {
		this.id = email_id;
	}
	public String getEmail_send() {
		return email_send;
	}
	public void setEmail_send(String email_send) {
		this.email_send = email_send;
	}
	public String getEmail_receive() {
		return email_receive;
	}
	public void setEmail_receive(String email_receive) {
		this.email_receive = email_receive;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * Writes the message field that getMessage returns; the class has no setMessage.
	 */
	public void setEmail_content(String email_content) {
		this.message = email_content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String email_time) {
		this.time = email_time;
	}
}
