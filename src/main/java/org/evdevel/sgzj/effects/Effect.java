/*
 * Builds an ArcticAction from the animation data and texture regions that are registered under one
 * effect name.
 */
package org.evdevel.sgzj.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

/**
 * 特效对象
 * 
 */
public class Effect extends ArcticAction {
	
	public Effect(String name) {
		// Both maps are looked up with the same name key.
		this(LoadPubAssets.pathMap.get(name),LoadFightingAssets.regionMaps.get(name));
		// Only this constructor turns off touch input.
		setTouchable(Touchable.disabled);
	}
	public Effect(Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
	}
	
	
}
