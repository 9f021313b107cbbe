/*
 * Callback pair: one method for a timer running out, one for cancellation.
 */
package com.evdevel.gdx.core.interfaces;

public interface TimerInterface {
	void onTimerout();

	void onCancel();
}
