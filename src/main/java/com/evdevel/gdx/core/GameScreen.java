/*
 * Base screen holding two stages: a background stage drawn first and a game stage drawn over it.
 * Create builds both stages, then runs the subclass loadData on a worker thread. Render also
 * advances an online-time counter kept in static fields, which every screen shares.
 * getInputMultiplexer routes input to the manager's prospects stage, then the game stage, then the
 * background stage.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseScreen;

public abstract class GameScreen implements BaseScreen {

	/**
	 * 资源加载
	 */
	protected abstract void loadData();
	
	protected Stage backStage;
	protected Stage gameStage;

	protected SpriteBatch batch;
	/**
	 * Static, so the counters carry across screen instances; values are milliseconds.
	 */
	public static long shijian = 0,zaixian_shijian = 0L;
	public static boolean isjishi = false;
	public static long startTime = -1L;
	@Override
	public void create() {
		batch = new SpriteBatch();
		build();
		System.out.println("这次在线时间:" + zaixian_shijian);
		System.out.println("上次在线时间" + shijian );
		GameManager.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
		
	}
	private String tag;
	/**
	 * 初始化
	 */
	protected void build() {
		Image backgroud = setBackgroud();

		// The third Stage argument is keepAspectRatio: false for the background, true for the game
		// stage.
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);

		if (backgroud != null){
			backStage.addActor(backgroud);
		}
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
	}

	/**
	 * 添加背景
	 * 
	 * @return
	 */
	protected Image setBackgroud() {
		return null;
	}

	public Stage getBackStage() {
		return backStage;
	}

	@Override
	public void render(float delta) {
		// The background is drawn first so the game stage paints over it.
		backStage.act(delta);
		backStage.draw();
		gameStage.act(delta);
		gameStage.draw();
		if(isjishi){
			long currTime = System.currentTimeMillis();
			zaixian_shijian = currTime - startTime;
			// Timing stops after 12 hours (43,200,000 ms) in total: with shijian 40,000,000 and
			// 4,000,000 elapsed, the sum exceeds the limit and shijian becomes 44,000,000.
			if(shijian + zaixian_shijian > 1000*60*60*12){
				isjishi = false;
				shijian += zaixian_shijian;
				zaixian_shijian = 0;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		System.out.println("show");
		System.out.println("这次在线时间:" + zaixian_shijian);
		System.out.println("上次在线时间" + shijian );
		
	}

	@Override
	public void hide() {
		System.out.println("hide");
		
	}


	@Override
	public void pause() {
		System.out.println("pause");
	}

	@Override
	public void resume() {
		System.out.println("resume");
		
	}
	@Override
	public void dispose() {
		System.out.println("dispose");
		batch.dispose();
		backStage.dispose();
		gameStage.dispose();
	}
	@Override
	public Stage getGameStage() {
		return gameStage;
	}

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}


	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public void getInputMultiplexer() {
		// Processors are tried in the order added, so the prospects stage gets events before the
		// game and background stages.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(GameManager.getIntance().prospectsStage);
		inputMultiplexer.addProcessor(gameStage);
		inputMultiplexer.addProcessor(backStage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		System.out.println(this+"-----------------------------------");
	}
}
