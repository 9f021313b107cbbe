package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONArray;

/**
 * Calls the game code makes into the hosting platform for storage, payment, sound, progress
 * display and app navigation.
 */
public interface BridgeListener {
	/**
	 * toast
	 * @param str
	 */
	void showToast(String str);
	/**
	 * 存储
	 * @param key
	 * @param value
	 */
	void setInfo(String key,String value);
	
	/**
	 * 存储
	 * @param object
	 */
	void setInfo(String object);
	/**
	 * 取值
	 */
	Object getInfo();
	
	JSONArray getJson(String value);
	/**
	 * 支付
	 */
	void pay(String productId, PayBack payBack);
	
	/**
	 * Callback given to pay; payBack is invoked by the platform implementation.
	 */
	public static interface PayBack{
		void payBack();
	}
	/**
	 * 是否播放音乐
	 * 
	 * @return
	 */
	boolean isMusicEnabled();

	void playSound(String name);
	/**
	 * 初始化数据库
	 */
	void initDatabase();
	/**
	 * 显示进度条
	 */
	void showProgress();
	/**
	 * 隐藏进度条
	 */
	void hiddenProgress();
	
	/**
	 * 更多游戏
	 */
	void moreGame();
	/**
	 * 退出
	 */
	void exitGame();
	/**
	 * 暂停界面
	 */
	void showPause();
}
