/*
 * Home-screen backdrop: an atlas image with a Rolling layer that is advanced on each act and drawn
 * on each draw before the image, so the image paints over it.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.sgzj.assets.LoadHomeAssets;

public class HomeBackgroud extends Image{
	
	private Rolling rolling;
	public HomeBackgroud() {
		super(LoadHomeAssets.atlas_home.findRegion("179"));
		// Both Rolling regions come from the same atlas entry, and the numeric arguments are
		// passed as given.
		rolling = new Rolling(LoadHomeAssets.atlas_city.findRegion("178"), LoadHomeAssets.atlas_city.findRegion("178"), 20, 960);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(rolling!=null)
			rolling.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(rolling!=null)
			rolling.act(delta);
	}
}
