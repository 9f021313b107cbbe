/*
 * Simulates a session over two caller-supplied string lists. write appends to the send list and
 * wakes one waiter on it, while nextMessage blocks on the receive list until a message arrives or
 * closed is set. close and removeAllAttribute clear both lists and notify each one, so a thread
 * waiting in nextMessage wakes and checks its loop again.
 */
package com.evdevel.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IoSession {
	private Map<Object, Object> datas = new HashMap<Object, Object>();
	private final Object lock = new Object();
	private boolean closed = false;
	private List<String> msgsToRecv;
	private List<String> msgsToSend;

	public IoSession(List<String> send,List<String> recv) {
		this.msgsToRecv = recv;
		this.msgsToSend = send;
	}

	public Object getAttribute(Object key) {
		return datas.get(key);
	}

	public void setAttribute(Object key, Object data) {
		datas.put(key, data);
	}

	public long getId() {
		return 0L;
	}
	
	public synchronized void write(String msg){
		synchronized (msgsToSend) {
			msgsToSend.add(msg);
			msgsToSend.notify();
		}
	}
	
	/**
	 * Returns the oldest message at index 0, or null once closed is set. An interrupt during wait
	 * is swallowed, and the loop simply checks again.
	 */
	public String nextMessage() {
		while (!closed)
			synchronized (msgsToRecv) {
				if (msgsToRecv.isEmpty()) {
					try {
						msgsToRecv.wait();
					} catch (InterruptedException e) {
					}
				}else{
					return msgsToRecv.remove(0);
				}
			}
		return null;
	}
	
	public boolean isClosing(){
		return false;
	}
	public void close(){
		closed = true;
		synchronized (msgsToSend) {
			msgsToSend.clear();
			msgsToSend.notify();
		}
		synchronized (msgsToRecv) {
			msgsToRecv.clear();
			msgsToRecv.notify();
		}
	}
	public void removeAllAttribute(){
		datas.clear();
		synchronized (msgsToSend) {
			msgsToSend.clear();
			msgsToSend.notify();
		}
		synchronized (msgsToRecv) {
			msgsToRecv.clear();
			msgsToRecv.notify();
		}
	}
}
