/*
 * An image that can show a "huo" ArcticAction effect behind it. show follows whether the last draw
 * got a parentAlpha of exactly 1, and the effect is drawn and advanced only while both show and
 * flag are true; setFlag starts a grow-in when it turns on while shown.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.sgzj.assets.LoadMenuAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

public class RoleSelectGroup extends Image {
	boolean show;
	Drawable drawable;
	boolean flag;
	ArcticAction huo;

	public RoleSelectGroup(TextureAtlas.AtlasRegion region, boolean flag) {
		this.drawable = new TextureRegionDrawable(region);
		this.flag = flag;
		this.setSize(region.getRegionWidth(), region.getRegionHeight());
		huo = new ArcticAction(LoadPubAssets.pathMap.get("huo"), LoadMenuAssets.atlas_menu.findRegion("huo"));
		huo.drawScale = 1;
		huo.setOrigin(huo.getWidth() / 2, 0);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The effect is drawn before the image so it sits behind it, and it uses show as set by
		// the previous frame.
		if (show && flag) {
			huo.setPosition(getX()+getWidth()/2, getY()+getHeight()/2);
			huo.draw(batch, parentAlpha);

		}
			
		// Any fade below full opacity turns show off, hiding the effect until alpha is 1 again.
		if (!show && parentAlpha == 1)
			show = true;
		if (show && parentAlpha != 1)
			show = false;
		drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		if (show && flag)
			huo.act(delta);
		super.act(delta);
	}

	public boolean isShow() {
		return show;
	}
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
		if (show && flag) {
			huo.setScale(0.4f);
			// Grows from 0.4 to 1.5 over half a second.
			huo.addAction(Actions.scaleTo(1.5f, 1.5f, 0.5f));
		}
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
