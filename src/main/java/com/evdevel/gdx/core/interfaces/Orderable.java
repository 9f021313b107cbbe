/*
 * Declares one method that returns a float Y value for ordering objects.
 */
package com.evdevel.gdx.core.interfaces;

public interface Orderable {
	float getOrderY();
}
