/*
 * Routes asset work for the game's stages. The constructor registers one loader per STATED_* key,
 * and all of them share the inherited asset manager. Each lifecycle override looks up the loader
 * for the inherited stated value and forwards the call to it. A stated value with no registered
 * loader makes every call a no-op, so a new stage needs both a constant and a put in the
 * constructor.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

public class Assets extends BaseAssets {
	public final static int STATED_PUB = 0;
	public final static int STATED_MENU = 1;
	public final static int STATED_FIGHT = 2;
	public final static int STATED_HOME = 3;
	
	public static Texture transition,wait;
	public static TextureAtlas loadingBackgroud,loadingProgress;
	
	public static Skin skin;
	public static BitmapFont bit,font;	
	
	/**
	 * Keyed by the STATED_* constants; filled once in the constructor and not changed afterwards.
	 */
	private Map<Integer, LoadObjectAssets> statedAssets ;
	
	
	public Assets() {
		statedAssets = new HashMap<Integer, LoadObjectAssets>();
		statedAssets.put(STATED_PUB, new LoadPubAssets(assetManager));
		statedAssets.put(STATED_MENU, new LoadMenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT, new LoadFightingAssets(assetManager));
		statedAssets.put(STATED_HOME, new LoadHomeAssets(assetManager));
 	}

	@Override
	public void loadAssets(){
		if(statedAssets.get(stated) != null){
			statedAssets.get(stated).loadAssets();
		}
	}
	
	@Override
	public void unloadAssets(){
		if(statedAssets.get(stated) != null)
			statedAssets.get(stated).unloadAssets();
	}
	
	@Override
	protected void getTextures() {
		if(statedAssets.get(stated) != null){
			statedAssets.get(stated).getTextures();
		}
	}

	@Override
	protected void loadTextures() {
		if(statedAssets.get(stated) != null){
			statedAssets.get(stated).loadTextures();
		}
	}

	@Override
	protected void loadSound() {
		if(statedAssets.get(stated) != null){
			statedAssets.get(stated).loadSound();
		}
	}

}
