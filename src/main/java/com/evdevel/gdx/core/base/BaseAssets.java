/*
 * Base for staged asset loading. A call to setStated or setLoadEventListener starts a load.
 * Per-frame calls to loading then poll the manager until it finishes, build the textures and
 * sounds, and notify the listener once.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public abstract class BaseAssets {
	/**
	 * 是否在加载
	 */
	protected boolean isLoading;
	/**
	 * 加载对象
	 */
	protected AssetManager assetManager;
	public int stated = -1, oldstated = -1;

	

	/**
	 * 加载事件
	 */
	public interface LoadEventListener {
		void loadFinish();
	}

	protected LoadEventListener listener;

	protected BaseAssets() {
		assetManager = new AssetManager();
		// True here means idle, so loading does nothing until a load is started.
		isLoading = true;
	}

	/**
	 * 逐帧加载资源
	 */
	public void loading() {
		// Resetting isLoading to true after build makes completion fire only once per load.
		if (!isLoading && assetManager.update()) {
			build();
			isLoading = true;
			if (listener != null)
				listener.loadFinish();
		}

	}

	protected void build() {
		getTextures();
		loadTextures();
		loadSound();
	}

	/**
	 * 获取Textures
	 */
	protected abstract void getTextures();

	public abstract void loadAssets();

	public abstract void unloadAssets();

	protected abstract void loadSound();

	protected abstract void loadTextures();

	protected Music setMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		return music;
	}

	public void setStated(int stated, LoadEventListener listener) {
		// Keeps the previous state so setState can restore it.
		oldstated = this.stated;
		this.stated = stated;
		isLoading = false;
		loadAssets();
		// The listener is stored after loadAssets, but it is only called from loading.
		this.listener = listener;
	}
	public void setState(){
		stated = oldstated;
		oldstated = -1;
	}
	public void setLoadEventListener(LoadEventListener listener) {
		isLoading = false;
		loadAssets();
		this.listener = listener;
	}

}
