/*
 * Loads the native library megjb when the application process starts.
 */
package org.evdevel.sgzj;

import android.app.Application;

public class GameApp extends Application {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
