/*
 * An image that, once it has a target actor, follows that actor each frame. act moves it to the
 * target's position plus an offset that is fixed when the target is set, and then runs its own
 * actions. Its draw-order value from getOrderY is a constant.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.gdx.core.interfaces.Orderable;

/**
 * 选中框
 *
 */
public class ImageSelector extends Image implements Orderable {

	private Actor target;
	private float offx,offy;
	
	public ImageSelector() {
	}

	public ImageSelector(NinePatch patch) {
		super(patch);
	}

	public ImageSelector(TextureRegion region) {
		super(region);
	}
	public ImageSelector(Texture texture) {
		super(texture);
	}
	public ImageSelector(Drawable drawable) {
		super(drawable);
	}

	public ImageSelector(Skin skin, String drawableName) {
		super(skin, drawableName);
		
	}

	public ImageSelector(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public ImageSelector(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	@Override
	public void act(float delta) {
		// With no target, the position is left as it is and only the actions run.
		if(target!=null){
			setX(target.getX()+offx);
			setY(target.getY()+offy);
		}
		super.act(delta);
	}
	
	public void setTarget(Actor target) {
		this.target = target;
		if(target!=null){
			// The offset centres the image on the target's bottom-left corner, raised by 5 units.
			// A 40x30 image gets offx -20 and offy -10. The offset uses the size at the time of
			// the call, so a later resize does not move it.
			offx = -this.getWidth()/2;
			offy = -this.getHeight()/2+5;
		}
	}
	public Actor getTarget() {
		return target;
	}

	@Override
	public float getOrderY() {
		return 536+4;
	}
}
