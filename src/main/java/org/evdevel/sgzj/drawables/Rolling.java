/*
 * Scrolls two background regions leftward side by side to form an endless horizontal loop. Each
 * act moves both offsets by v times the frame time. Once a piece has moved a full width off the
 * left, it is placed right after the other piece.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 滚动背景
 *
 */
public class Rolling extends Actor {

	/**贴图宽度*/
	private float width;
	/**步进速度*/
	private float  v;
	/**前片偏移*/
	private float foffx ;
	/**后片偏移*/
	private float soffx ;
	private TextureAtlas.AtlasRegion fregion;
	private TextureAtlas.AtlasRegion sregion;
	public Rolling(TextureAtlas.AtlasRegion fregion,TextureAtlas.AtlasRegion sregion, float v,float width) {
		this.width = width;
		this.v = v;
		foffx = 0;
		// The second piece starts one width to the right of the first.
		soffx = this.width;
		this.fregion = fregion;
		this.sregion = sregion;
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(fregion,foffx+fregion.offsetX,fregion.offsetY,fregion.getRegionWidth(),fregion.getRegionHeight() );
		batch.draw(sregion,soffx+sregion.offsetX,sregion.offsetY,sregion.getRegionWidth(),sregion.getRegionHeight() );
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The distance moved is speed times Gdx's frame time, for example 60 × 0.016 = 0.96 px.
		delta = v * Gdx.graphics.getDeltaTime();
		foffx-=delta;
		soffx-=delta;
		if(foffx<=-width){
			// Re-placed with a 1 px overlap; with width 800 and soffx 0, foffx becomes 799.
			foffx = soffx+ width-1f;
		}
		if(soffx<=-width)	{
			soffx = foffx + width-1f;		
		}
	}

}
