/*
 * A Label used for damage text that sorts at Y 0 for depth ordering. Its actions stop advancing
 * while the shared singleton reports a pause.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.interfaces.Orderable;

import org.evdevel.sgzj.utils.Singleton;

/**
 * 掉血
 *
 */
public class DropBlood  extends Label implements Orderable{
	
	public DropBlood(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
	
	@Override
	public float getOrderY() {
		// A fixed order value, so this sorts as though it sits at the bottom of the scene.
		return 0;
	}

	@Override
	public void act(float delta) {
		// Actions such as movement or fading freeze during a pause and pick up again from where
		// they stopped.
		if(!Singleton.getIntance().isPause())
			super.act(delta);
	}
}
