/*
 * Plain data holder for one chat message, with a sender name, its text and a time value, exposed
 * as public fields with matching getters and setters.
 */
package org.evdevel.sgzj.entity;

/**
 * 一条聊天记录
 */
public class ChatRoom {
	public String name;
	public String content;
	public long time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
