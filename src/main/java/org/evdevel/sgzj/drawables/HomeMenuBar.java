/*
 * Draws a horizontal bar: a fixed background region, then a fill region on top whose drawn width
 * is scaled by percent, so callers show progress through setPercent.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.sgzj.assets.LoadHomeAssets;

public class HomeMenuBar extends Group{
	
	/**
	 * Fraction of the fill width drawn; 1 shows it full, and the value is used without clamping.
	 */
	private float percent = 1;
	private TextureRegion backgroud,prospects;

	public HomeMenuBar() {
		backgroud = LoadHomeAssets.atlas_home.findRegion("163");
		prospects = LoadHomeAssets.atlas_home.findRegion("164");
		setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(backgroud, getX(), getY(), getOriginX(), getOriginY(), backgroud.getRegionWidth(), backgroud.getRegionHeight(),
				getScaleX(), getScaleY(), getRotation());
		// The fill is inset 8 by 6.8 from the bar's corner; with a 200-pixel fill and percent 0.5
		// the whole fill image is squeezed into 100 pixels, anchored at its left.
		batch.draw(prospects, 8 + getX(), 6.8f + getY(), getOriginX(), getOriginY(), prospects.getRegionWidth() * percent,
				prospects.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
