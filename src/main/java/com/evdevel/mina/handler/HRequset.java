/*
 * Wraps one session for replying to a client. Every response overload funnels into send. send
 * writes a JSON object with the url as "do", the payload as "param" and, once setId has been
 * called, the request id. Attributes are stored on the session itself.
 */
package com.evdevel.mina.handler;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.net.IoSession;

public class HRequset {
	public static final int TYPE_SEND = 0, TYPE_POST = 1;
	private IoSession session;
	private String id;

	public HRequset(IoSession session) {
		super();
		this.session = session;
	}

	public void close() {
		session.close();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void response(String url, String data) {

		send(url, data);
	}

	private void send(String url, Object object) {
		JSONObject tosend = new JSONObject();
		try {
			tosend.put("do", url);
			// Echoing the id lets a client's post match this reply; without it, the client
			// dispatches the message as a push.
			if (id != null) {
				tosend.put("id", id);
			}
			tosend.put("param", object);
			// Errors while building or writing are printed and not rethrown, so the caller gets no
			// signal that a reply failed.
			session.write(tosend.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void response(String url, Number data) {

		send(url, data);
	}

	public void response(String url, JSONObject data) {

		send(url, data);
	}

	public void response(String url, JSONArray array) {

		send(url, array);
	}

	public void response(String url, boolean data) {

		send(url, data);
	}

	public IoSession getSession() {
		return session;
	}

	public void setAttribute(Object key, Object value) {
		session.setAttribute(key, value);
	}

	public Object getAttribute(Object key) {
		return session.getAttribute(key);
	}
}
