/*
 * Queues sound files in a libGDX AssetManager and, after loading, keeps the loaded Sound objects
 * by name so they can be played at a shared volume. Call load first, then let the asset manager
 * finish loading, then call build to fetch each queued name. A name whose asset cannot be fetched
 * is logged and skipped. play passes the name to the game's listener, while playEx plays the
 * stored Sound directly.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频池
 */
public class SoundPool {
	private Map<String, Sound> soundMap;
	private List<String> soundNames;
	private float volume;
	private AssetManager assetManager;
	public SoundPool(AssetManager assetManager) {
		volume = 1;
		soundMap = new HashMap<String, Sound>();
		soundNames = new ArrayList<String>();
		this.assetManager=assetManager;
	}

	public void load(String... soundNames) {
		for (String soundName : soundNames) {
			try {
				// Queued names are remembered, so a name passed again, in the same call or a later
				// one, is queued only once.
				if(!this.soundNames.contains(soundName)){
					this.assetManager.load(soundName, Sound.class);
					this.soundNames.add(soundName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void build(){
		for (String soundName : soundNames) {
			try {
				soundMap.put(soundName, this.assetManager.get(soundName,Sound.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void play(String soundName) {
		BaseGame.getIntance().getListener().playSound(soundName);
	}
	
	public Sound playEx(String soundName){
		Sound sound = soundMap.get(soundName);
		// For a name that was never built, this plays nothing and returns null.
		if (sound != null)
			sound.play(volume);
		return sound;
	}

	/**
	 * 设置播放音量
	 * 
	 * @param v
	 *            大于0.0小于1.0
	 */
	public void setVolume(float v) {
		// Out-of-range values are clamped: 1.5 becomes 1 and -0.2 becomes 0.
		if (v < 0)
			v = 0;
		else if (v > 1)
			v = 1;
		volume = v;
	}

	/**
	 * Names stay in the list, so load will not queue them again after unloading; the built sounds
	 * are dropped, so playEx plays none of them.
	 */
	public void unload(){
		soundMap.clear();
		for (String soundName : soundNames) {
			try {
				// Unload failures are swallowed, so the remaining names are still unloaded.
				this.assetManager.unload(soundName);
			} catch (Exception e) {
			}
		}
	}
	
	public float getVolume() {
		return volume;
	}
}
