/*
 * Android activity for a libGDX game: after the framework's onCreate runs, it passes the saved
 * state and itself, as the edit interface, to the subclass's initGame.
 */
package com.evdevel.libgdx.android.Activitys;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.libgdx.android.interfaces.EditInterface;

/**
 * 游戏Activity：创建时把自己作为输入接口交给initGame，由子类设置窗口并启动游戏
 */
public abstract class GameActivity extends AndroidApplication implements EditInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGame(savedInstanceState, this);
	}

	public abstract void initGame(Bundle savedInstanceState, EditInterface editInterface);
}
