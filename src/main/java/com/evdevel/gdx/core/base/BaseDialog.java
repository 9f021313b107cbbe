/*
 * Full-screen dialog whose default background is a 60% black overlay, with its contents rebuilt
 * through an overridable build hook.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.evdevel.sgzj.assets.Assets;

public class BaseDialog extends Dialog {
	public BaseDialog(Drawable drawable) {
		// Empty title, Assets.bit font and a blue title colour.
		super("", new Window.WindowStyle(Assets.bit, Color.BLUE, drawable));
		init();
	}
	
	public BaseDialog() {
		this(getBackgroud());
	}

	public void init() {
		setFillParent(true);
		// Clear removes the default children before subclasses add their own in build.
		clear();
		build();
	}

	public void build() {
	}
	public static Drawable getBackgroud(){
		Sprite sprite = new Sprite(Assets.transition);
		// Black at 0.6 alpha, so the content behind the dialog shows through darkened.
		sprite.setColor(new Color(0 / 255f, 0 / 255f, 0 / 255f, 0.6f));
		sprite.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_HEIGHT);
		return new SpriteDrawable(sprite);
	}
}
