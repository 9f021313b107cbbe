/*
 * Checked exception with no state of its own beyond its serialization version.
 */
package com.evdevel.Exception;

public class TimeroutException extends Exception {
	private static final long serialVersionUID = 1L;
}
