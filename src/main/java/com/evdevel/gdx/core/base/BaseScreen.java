/*
 * Contract every screen meets so the game shell can create, show, hide, render, resize, pause and
 * dispose it.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface BaseScreen {

	/** 界面渲染 **/
	 void render(float delta);

	/** 重新绘制整个界面 **/
	void resize(int width, int height);

	/** 屏幕结束释放资源 **/
	 void dispose();

	/** 设置不同的界面监听器 **/
	void create();

	/** 获取前景舞台 **/
	Stage getGameStage();

	/** 获取背景舞台 **/
	Stage getBackStage();

	/** 唤醒暂停后重新绘画 **/
	void resume();

	/** 游戏暂停 */
	void pause();

	/**
	 * POP calls this on the screen restored from the stack, instead of create.
	 */
	void show();

	/**
	 * PUSH calls this on the outgoing screen before stacking it.
	 */
	void hide();
	
	void setTag(String str);
	
	String getTag();
	
	/** 获取统一检测按键处理机制 **/
	public void getInputMultiplexer();
}
