/*
 * Listener with three no-argument callbacks for connection events.
 */
package com.evdevel.mina.client.inerfaces;

public interface ClientListener {
	void showConnect();

	void onConnectFail();

	void showClose();
}
