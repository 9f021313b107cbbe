/*
 * A libGDX scene2d Table with an optional background, sized explicitly, from a texture region, or
 * left to layout for a nine-patch, plus an add variant that pins a cell to its actor's current
 * size.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Cell;

/**
 * 带背景的表格
 */
public class Division extends Table {

	public Division() {
	}

	public Division(float width, float height) {
		setSize(width, height);
	}

	public Division(TextureRegion region) {
		setBackground(new TextureRegionDrawable(region));
		// The table takes the region's pixel size, e.g. a 200x80 region gives a 200x80 division.
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public Division(NinePatch ninePatch) {
		// A nine-patch stretches, so no size is set here.
		setBackground(new NinePatchDrawable(ninePatch));
	}

	/**
	 * 加入一格，格子大小固定为子项当前的大小
	 */
	@SuppressWarnings("rawtypes")
	public Cell add(Actor actor, boolean fixed) {
		Cell cell = add(actor);
		// With fixed true, an actor that is 64x32 when added gets a 64x32 cell, and later resizing
		// of the actor leaves the cell as it is.
		return fixed ? cell.size(actor.getWidth(), actor.getHeight()) : cell;
	}
}
