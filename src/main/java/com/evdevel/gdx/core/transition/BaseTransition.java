/*
 * Two-step contract, hidden and show, each given a Runnable by the caller.
 */
package com.evdevel.gdx.core.transition;

public interface BaseTransition {
	void hidden(Runnable run);

	void show(Runnable run);
}
