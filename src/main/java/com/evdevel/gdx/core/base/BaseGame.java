/*
 * Runs the game shell. It owns the current screen, a stack of suspended screens, a foreground
 * stage drawn over every screen, and the shared asset loader. Every screen switch goes through
 * handlerChange, which cuts input, unregisters the old screen from the network controller and
 * fades the view out. It then asks handler to load or unload assets for the requested stage, and
 * the loading listener's loadDone swaps the screen, picks music, re-registers with the controller
 * and fades back in. setListener must be called before create, and initFirstScreen runs only after
 * the public asset stage has finished loading.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.FPS;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.transition.BaseTransition;
import com.evdevel.gdx.core.transition.FadeTransition;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.util.Stack;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.dialogs.LoadingDialog;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.Loading;
import org.evdevel.sgzj.enums.ChangeType;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.network.ClientNetService;
import org.evdevel.sgzj.utils.Singleton;

/**
 * 游戏入口，统管各个屏幕
 */
public abstract class BaseGame implements ApplicationListener,ClientListener {
	/**
	 * Foreground stage that render draws after the current screen, so the transition image and the
	 * Loading actor appear above screen content.
	 */
	public Stage prospectsStage;
	private BaseTransition fadeTransition;
	protected SpriteBatch batch;
	// 公用素材集
	protected BaseAssets assets;
	
	public LoadingDialog loadingDialog;
	private Loading loading;
	
	
	private FPS fps;
	protected Music curMusic;
	public boolean isMusicChange, isEffectChange;
	private float volume = 1f;
	private float effect = 1f;
	/**
	 * Passed to fadeTransition.show so that input handling for the incoming screen is set up again
	 * through setInputProcessor.
	 */
	Runnable setTouchRunnable = new Runnable() {
		@Override
		public void run() {
			setInputProcessor();
		}
	};
	/**
	 * Screen that is rendered and receives resize, pause and resume; it stays null until the first
	 * switch completes.
	 */
	protected BaseScreen baseScreen;

	/**
	 * Holds screens suspended by PUSH; POP disposes the current screen and restores the top entry,
	 * so a POP on an empty stack throws EmptyStackException.
	 */
	protected Stack<BaseScreen> baseScreenStack;
	private BridgeListener bridgeListener;

	/**
	 * Set by every constructor call, so getIntance returns the game that was constructed most
	 * recently.
	 */
	private static BaseGame intance;
	
	
	public ClientNetService controller;
	
	

	/**
	 * Leaves isLoadingShow true, so the first switch finishes through loading.assetsEnd instead of
	 * calling loadDone directly.
	 */
	public BaseGame(KeyBoardInterface keyBoardInterface) {
		// 初始化缓存屏幕的堆栈
		this.keyBoardInterface = keyBoardInterface;
		baseScreenStack = new Stack<BaseScreen>();
		intance = this;
		isLoadingShow = true;
	}

	/**
	 * Builds the shared loading resources and the foreground stage, then loads the public asset
	 * stage; no screen exists until initFirstScreen runs from that load's finish callback.
	 */
	@Override
	public void create() {// 初始化
		// 初始化公用资源集
		assets = new Assets();
		// 初始化加载资源集
		Assets.loadingBackgroud = new TextureAtlas(
				Gdx.files.internal("img/menu_ss.pack"));
		Assets.loadingProgress = new TextureAtlas(
				Gdx.files.internal("img/load.pack"));
		Assets.bit = new BitmapFont(Gdx.files.internal("load.fnt"),false);
		Assets.bit.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fadeTransition = new FadeTransition( 0.5f);
		// 创建前景舞台
		prospectsStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT,false);
		// 加载过渡图片
		Assets.transition = new Texture(Gdx.files.internal("transition.png"));
		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		// Hidden full-size image whose name lets getTransitionImage find it again.
		Image image = new Image(Assets.transition);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		image.setName("transition");
		image.setVisible(false);
		prospectsStage.addActor(image);
		// 初始化环形进度条
		loadingDialog = new LoadingDialog();
		fps = new FPS();
		batch = new SpriteBatch();
		
		// bridgeListener has no null check here, so create throws a NullPointerException unless
		// setListener was called first.
		bridgeListener.initDatabase();
		
		loading = new Loading();
		loading.setVisible(false);
		prospectsStage.addActor(loading);
		handler(LoadType.NODISS_LOAD, Assets.STATED_PUB, new BaseAssets.LoadEventListener() {  
			@Override
			public void loadFinish() {
				initFirstScreen();				
			}
		});
	}
	
	public abstract void initFirstScreen();

	/** 重新加载画面 **/
	@Override
	public void resize(int width, int height) {
		if (baseScreen != null) {
			baseScreen.resize(width, height);
		}
	}

	/** 游戏结束 **/
	@Override
	public void dispose() {
		if (baseScreen != null) {
			baseScreen.dispose();
		}
		if (assets != null) {
			assets.unloadAssets();
		}
		// Releases the batch, the stage and the textures and font created in create, so it assumes
		// create has run.
		batch.dispose();
		prospectsStage.dispose();
		Assets.transition.dispose();
		Assets.wait.dispose();
		Assets.bit.dispose();
	}

	/** 游戏暂停 **/
	@Override
	public void pause() {
		if (baseScreen != null) {
			baseScreen.pause();
		}
		bridgeListener.showPause();
		// Saves the current music and effect levels in Singleton as the last values, then sets
		// both to zero; resume only clears the pause flag.
		if (BaseGame.getIntance() != null) {
			Singleton.getIntance().setLastMusic(BaseGame.getIntance().getVolume());
			Singleton.getIntance().setLastSound(BaseGame.getIntance().getEffect());
			BaseGame.getIntance().setVolume(0f);
			BaseGame.getIntance().setEffect(0f);
		}
		Singleton.getIntance().setPause(true);
	}

	/** 恢复游戏 **/
	@Override
	public void resume() {
		if (baseScreen != null) {
			baseScreen.resume();	
		}
		Singleton.getIntance().setPause(false);
	}

	/** 定时重绘画面 **/
	@Override
	public void render() {
		// 首先清空界面
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (baseScreen != null) {
			baseScreen.render(Gdx.graphics.getDeltaTime());
		}
		// The stage is drawn after the screen so that it overlays it, and it is acted after
		// drawing, so actor changes appear on the next frame.
		prospectsStage.draw();
		prospectsStage.act(Gdx.graphics.getDeltaTime());
		if (assets != null) {
			assets.loading();
		}
	}
	/**
	 * 统一控制画面跳转
	 * 
	 * @param baseScreen
	 *            界面
	 * @param type
	 *            切换类型
	 * @param ischange
	 *            是否为切换音乐
	 */
	public void handlerChange(final BaseScreen baseScreen, final LoadType type,
			final int stated ,final ChangeType changeType, final boolean ischange) {
		// Input stays off for the whole switch; loadDone hands it back through setInputProcessor
		// or setTouchRunnable once the new screen is in place.
		setInputDisable();
		// CHANGE and POP dispose the outgoing screen in loadDone, once it is no longer drawn.
		switch (changeType) {
		case PUSH:
			// 如果当前显示的界面不为空时界面隐藏
			if (this.baseScreen != null) {
				this.baseScreen.hide();
			}
			break;
		default:
			break;
		}
		// The outgoing screen is unregistered before the fade, and loadDone registers whichever
		// screen is current at the end.
		controller.unregist(this.baseScreen);
		// 动画开始
		fadeTransition.hidden(new Runnable() {
			@Override
			public void run() {
				// The listener is installed before handler runs because NOLOAD types call
				// loadFinish at once, and loadFinish reads the listener back from loading.
				loading.setLoadingListener(new Loading.LoadingListener() {
					@Override
					public void loadDone() {
						switch (changeType) {
						case CHANGE:
							// 如果当前显示的界面不为空时释放对其的调用
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.dispose();
							}
							// CHANGE replaces the screen without touching the stack, so the
							// screens stacked below it stay in place.
							BaseGame.this.baseScreen = baseScreen;
							// 切换音乐,根据开关情况，是否播放音乐
							setMusic(baseScreen, ischange);

							if (BaseGame.this.baseScreen != null) {
								// 创建屏幕
								BaseGame.this.baseScreen.create();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
							}
							// 设置过度结束动画
							setInputProcessor();
							fadeTransition.show(setTouchRunnable);
							break;
						// PUSH stacks the current screen, which may be null, and fades back in
						// only when the new screen is not null; the old screen was already hidden
						// before the fade.
						case PUSH:
							// 将当前屏幕压入堆栈并赋值
							BaseGame.this.baseScreenStack
									.push(BaseGame.this.baseScreen);
							BaseGame.this.baseScreen = baseScreen;
							// 切换音乐,根据开关情况，是否播放音乐
							setMusic(baseScreen, ischange);
							if (BaseGame.this.baseScreen != null) {
								// 创建屏幕
								BaseGame.this.baseScreen.create();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								// 设置过度结束动画
								fadeTransition.show(setTouchRunnable);
							}
							break;
						// POP disposes the current screen and wakes the previous one with show
						// rather than create, because PUSH only hid it.
						case POP:
							// 如果当前显示的界面不为空时释放对其的调用
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.dispose();
							}
							// 出栈
							BaseGame.this.baseScreen = BaseGame.this.baseScreenStack
									.pop();
							// 切换音乐,根据开关情况，是否播放音乐
							setMusic(BaseGame.this.baseScreen, ischange);
							if (BaseGame.this.baseScreen != null) {
								// 调用屏幕的show方法
								BaseGame.this.baseScreen.show();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								// 设置过度结束动画
								fadeTransition.show(setTouchRunnable);
							}
							break;
						default:
							break;
						}
						controller.regist(BaseGame.this.baseScreen);
						// The flag is cleared after the first switch that used the Loading actor,
						// so later NODISS_NOLOAD switches call loadDone directly from loadFinish.
						if (isLoadingShow) {
							loading.setVisible(false);
							isLoadingShow = false;
						}
					}
				});
				handler(type, stated, new BaseAssets.LoadEventListener() {
					@Override
					public void loadFinish() {
						// Example: push(screen, false) uses NODISS_NOLOAD, so loadFinish fires
						// inside handler, and with isLoadingShow false the PUSH branch runs within
						// the same call.
						if (isLoadingShow) {
							loading.assetsEnd();
						} else {
							if (loading.getLoadingListener() != null) {
								loading.getLoadingListener().loadDone();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 切换屏幕（切换）
	 * 
	 * @param baseScreen
	 *            界面
	 * @param type
	 *            切换类型
	 * @param ischange
	 *            是否为切换音乐
	 */
	public void change(final BaseScreen baseScreen, LoadType type, int stated , final boolean ischange) {
		handlerChange(baseScreen, type, stated, ChangeType.CHANGE, ischange);
	}
	public void change(final BaseScreen baseScreen, final boolean ischange) {
		// With NODISS_NOLOAD, handler calls loadFinish without reading stated, so -1 is never
		// used.
		change(baseScreen, LoadType.NODISS_NOLOAD, -1, ischange);
	}
	/**
	 * 切换屏幕（入栈）
	 * 
	 * @param baseScreen
	 *            界面
	 * @param type
	 *            切换类型
	 * @param ischange
	 *            是否为切换音乐
	 */
	public void push(final BaseScreen baseScreen, final LoadType type, int stated  ,final boolean ischange) {
		handlerChange(baseScreen, type, stated, ChangeType.PUSH, ischange);
	}
	public void push(final BaseScreen baseScreen, final boolean ischange) {
		 // Keeps the current assets and skips loading, as the change overload does.
		 push(baseScreen, LoadType.NODISS_NOLOAD, -1, ischange);
	}
	/**
	 * 切换屏幕（出栈）
	 * 
	 * @param type
	 *            切换类型
	 * @param ischange
	 *            是否为切换音乐
	 */
	public void pop(final LoadType type,int stated, final boolean ischange) {
		// POP takes the next screen from the stack, so no screen is passed here.
		handlerChange(null, type, stated, ChangeType.POP, ischange);
	}
	public void pop(final boolean ischange) {
		 pop(LoadType.NODISS_NOLOAD, -1, ischange);
	}

	public abstract void setMusic(BaseScreen baseScreen, boolean ischange);

	/**
	 * 获得当前加载的screen界面
	 * 
	 * @return BaseScreen
	 */
	public BaseScreen getBaseScreen() {
		return baseScreen;
	}

	public Actor getTransitionImage() {
		return prospectsStage.getRoot().findActor("transition");
	}

	/**
	 * 开启线程
	 * 
	 * @param runnable
	 *            线程接口
	 * */
	public void startThread(Runnable runnable) {
		// A null runnable is ignored, and each call starts a new thread.
		if (runnable != null) {
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

	/** 设置输入事件 */
	public void setInputProcessor() {
		// getInputMultiplexer returns nothing, so any processor setup happens inside the screen's
		// own implementation.
		if (baseScreen != null) {
			baseScreen.getInputMultiplexer();
		}
	}

	/** 设置输入事件为不能用 */
	public void setInputDisable() {
		// The processor is cleared only when a screen exists.
		if (baseScreen != null) {
			Gdx.input.setInputProcessor(null);
		}
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if(curMusic != null)
			curMusic.setVolume(volume);
	}
	
	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
		// Reads LoadPubAssets.soundPool without a null check, so the pool must exist before this
		// is called.
		LoadPubAssets.soundPool.setVolume(effect);
	}

	/** 设置桥接监听器 */
	public void setListener(BridgeListener bridgeListener) {
		this.bridgeListener = bridgeListener;
	}

	/***
	 * 返回桥接监听器
	 * 
	 * @return bridgeListener 桥接器
	 */
	public BridgeListener getListener() {
		return bridgeListener;
	}

	/** 返回游戏唯一的一个引用 */
	public static BaseGame getIntance() {
		return intance;
	}
	
	public KeyBoardInterface keyBoardInterface;

	/**
	 * True while the Loading actor takes part in the current switch; the constructor and every
	 * load type except NODISS_NOLOAD set it, and loadDone clears it.
	 */
	private boolean	isLoadingShow;

	/** 载入不同阶段的资源 */
	public void handler(final LoadType type,final int stated, BaseAssets.LoadEventListener listener) {
		// DISS types unload the current assets first, LOAD types pass listener on to
		// assets.setStated, and NOLOAD types call listener.loadFinish at once.
		switch (type) {
		case DISS_LOAD:
			isLoadingShow = true;
			// loading.v becomes 100 for STATED_FIGHT and 500 for any other stage.
			if(stated == Assets.STATED_FIGHT)
				loading.v = 100;
			else
				loading.v = 500;
			loading.setVisible(true);
			assets.unloadAssets();
			assets.setStated(stated, listener);
			break;
		case DISS_NOLOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.unloadAssets();
			// The listener fires after the assets are unloaded but before assets.setState is
			// called.
			listener.loadFinish();
			assets.setState();
			break;
		case NODISS_LOAD:
			isLoadingShow = true;
			if(stated == Assets.STATED_FIGHT)
				loading.v = 100;
			else
				loading.v = 500;
			// The menu stage loads without showing the Loading actor, although isLoadingShow is
			// still set.
			if(stated != Assets.STATED_MENU){
				loading.setVisible(true);
			}
			assets.setStated(stated, listener);
			break;
		case NODISS_NOLOAD:
			listener.loadFinish();
			break;
		default:
			break;
	}
	}
	public void showProgress() {
		if (loadingDialog != null) {
			// Needs a current screen, because the dialog is shown on its game stage without a null
			// check.
			loadingDialog.show(baseScreen.getGameStage());
		}
	}

	public void showProgress(long timerout) {
		// Passes no timer callback.
		showProgress(timerout, null);
	}

	public void showProgress(long timerout, TimerInterface timer) {
		if (loadingDialog != null) {
			loadingDialog.show(baseScreen.getGameStage(), timerout, timer);
		}
	}

	public void cancelProgress() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	public void hiddenProgress() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}
	@Override
	public void showConnect() {
		// Connecting runs on its own thread so the render thread does not block. The failure
		// dialog is built and shown on the render thread.
		startThread(new Runnable() {
			public void run() {
				// When connect returns false, a failure dialog is posted: its left button calls
				// showConnect again on a new thread, and its right button exits the application.
				if(!controller.connect("")){
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							MessageDialog dialog = MessageDialog.make("重新连接", "退出游戏", "连接服务器失败请重试!");
							dialog.setLeftClickListener(new SingleClickListener() {					
								@Override
								public void onClicked(InputEvent event, float x, float y) {	
									showConnect();
								}
							});
							dialog.show(BaseGame.this.getBaseScreen().getGameStage());
							System.out.println("链接失败");
							dialog.setRightClickListener(new SingleClickListener() {					
								@Override
								public void onClicked(InputEvent event, float x, float y) {					
									Gdx.app.exit();
								}
							});
						}
					});
				}
			}
		});
	
	}
	@Override
	public void onConnectFail() {
		System.out.println("onConnectFail");
		// Reports the failure only as a toast through GameManager's listener; no dialog is raised.
		GameManager.getIntance().getListener().showToast("网络无链接，请确定网络是否连通！");
	}
	@Override
	public void showClose() {
		MessageDialog mess = MessageDialog.make("确定", "", "网络断开，请重新登录!");
		// The dialog needs a current screen, and its left button returns to the first screen
		// through GameManager.
		mess.show(getIntance().getBaseScreen().getGameStage());
		mess.setLeftClickListener(new SingleClickListener() {					
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				GameManager.getIntance().initFirstScreen();
			}
		});
	}

	
}
