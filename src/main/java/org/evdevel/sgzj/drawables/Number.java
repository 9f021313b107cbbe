/*
 * Draws a digit string with atlas images: setText turns each character into a region, and draw
 * lays them left to right from the actor's position.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.LoadHomeAssets;

public class Number extends Actor{
	
	List<TextureRegion>regions ;
	public Number(String text) {
		regions = new ArrayList<TextureRegion>();
		setText(text);
	}
	
	/**
	 * Characters other than 0 to 9 are skipped, so "1,200" draws as four digits; each call
	 * replaces the previous regions.
	 */
	public void setText(String text){
		regions.clear();
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch (c) {
			case '0':
				regions.add(LoadHomeAssets.atlas_number.findRegion("238"));
				break;
			case '1':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("239"));
				break;
			case '2':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("240"));
				break;
			case '3':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("241"));
				break;
			case '4':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("242"));
				break;
			case '5':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("243"));
				break;
			case '6':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("244"));
				break;
			case '7':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("245"));
				break;
			case '8':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("246"));
				break;
			case '9':
				regions
						.add(LoadHomeAssets.atlas_number.findRegion("247"));
				break;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Each image is offset by its own width times its index, which spaces them evenly when all
		// digit images share a width; "305" puts the digits at x, x+w and x+2w, all 17 pixels
		// below the actor's y.
		int length = regions.size();
		for (int i = 0; i < length; i++) {
			TextureRegion region = regions.get(i);
			batch.draw(region, region.getRegionWidth() * i
					+ getX(),
					getY() - 17, getOriginX(), getOriginY(),
					region.getRegionWidth(), region.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}
}
