/*
 * Base class for per-stage loaders. A subclass constructor fills assetMaping with path-to-type
 * entries, and loadAssets queues them all on the shared AssetManager. getTextures copies the
 * finished assets into the subclass's public static fields by reflection, and loadTextures derives
 * regions from those fields. getTextures calls assetManager.get, so it belongs after the manager
 * has finished the queued paths.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class LoadObjectAssets {
	protected AssetManager assetManager;
	protected Map<String, Class<?>> assetMaping;
	
	
	public LoadObjectAssets(AssetManager assetManager){
		this.assetManager = assetManager;
		assetMaping = new HashMap<String, Class<?>>();
	}
	
	public void loadAssets(){
		for(String key: assetMaping.keySet()){
			assetManager.load(key, assetMaping.get(key));
		}
	}
	
	public void unloadAssets(){
		for(String key: assetMaping.keySet()){
			// Only paths the manager currently holds are unloaded, so a second call, or a call
			// before loading, skips them.
			if(assetManager.isLoaded(key, assetMaping.get(key)))
				assetManager.unload(key);
		}
		
	}
	protected Music setMusic(Music music,boolean loop,float volume){
		music.setLooping(loop);
		music.setVolume(volume);
		return music;
	}
	protected void loadSound(){
		
	}
	
	
	protected abstract void loadTextures();
	
	// Assigns each loaded asset to the public static field named after its file (atlases get an "atlas_" prefix).
	protected void getTextures(){
		for (String key : assetMaping.keySet()) {
			String name = key;
			try {
				// For example, "img/core.pack" becomes "core" and, as an atlas, "atlas_core". Only
				// the second path segment is kept, so "a/b/c.pack" would give "b", which has no
				// dot and fails at the cut below. That failure, like a missing field, ends in the
				// catch.
				if (name.contains("/")){
					name = name.split("/")[1];
				}
				name = name.substring(0, name.lastIndexOf("."));
				if (assetMaping.get(key).equals(TextureAtlas.class))
					name = "atlas_" + name;
				
                if (name.contains("atlas_map")){
                	name = "atlas_map";
                }
				Field field = this.getClass().getField(name);
				if (field != null) {
					field.set(name, assetManager.get(key, assetMaping.get(key)));
					if (assetMaping.get(key).equals(Texture.class))
						((Texture) field.get(name)).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
