/*
 * Draws a progress bar as three layers over a background: a trailing bar, then the main bar drawn
 * on top. The main bar jumps straight to its target width, while the trail slides toward it step
 * by step on each draw call. When the value drops, the gap between them shows what was lost.
 * setPercent snaps both bars, and processTo starts the slide.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HP extends Actor {
	private TextureRegion trailRegion;
	private TextureRegion barRegion;
	private TextureRegion backgroundRegion;
	
	/**
	 * Holds a percentage, where 100 means the full trail region width.
	 */
	private float percent = 100;
	/**
	 * This is the target width in pixels that the main bar is drawn at.
	 */
	private float towidth;
	/**
	 * This is the current width of the trail. It moves toward towidth during draw.
	 */
	private float nowwidth;
	/**
	 * This is the number of pixels the trail moves on each draw call, set by processTo.
	 */
	private float add;
	
	private float offx, offy;
	public HP(TextureRegion bg,TextureRegion trailRegion,TextureRegion barRegion){
		this.trailRegion = trailRegion;
		this.barRegion =barRegion;
		this.backgroundRegion = bg;
		setSize(backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight());
		
		// Centers the bars inside the background. For example, a background 120 wide with a trail
		// 100 wide gives offx 10.
		offx = (bg.getRegionWidth() - trailRegion.getRegionWidth())/2;
		offy = (bg.getRegionHeight() - trailRegion.getRegionHeight())/2;
	}
	
	public void setBackgroundRegion(TextureRegion backgroundRegion){
		this.backgroundRegion = backgroundRegion;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!isVisible()) return;
		batch.setColor(getColor());
		
		if(backgroundRegion != null){
			batch.draw(backgroundRegion, getX(), getY(), 0, 0, backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
		
		float w = nowwidth;
		// Crops the source texture to the current width, so the bar is cut off rather than
		// stretched.
		batch.draw(trailRegion.getTexture(),getX()+offx, getY()+offy, 0, 0, w, trailRegion.getRegionHeight(),getScaleX(),getScaleY(), getRotation(),trailRegion.getRegionX(),trailRegion.getRegionY(),Math.round(w), trailRegion.getRegionHeight(), false, false);
		
		w = towidth;
		batch.draw(barRegion.getTexture(),getX()+offx, getY()+offy, 0, 0, w, barRegion.getRegionHeight(),getScaleX(),getScaleY(), getRotation(),barRegion.getRegionX(),barRegion.getRegionY(),(int)w, barRegion.getRegionHeight(), false, false);
		
		// Moves the trail by at most add toward the target without going past it. Because this
		// runs in draw, the speed depends on the frame rate.
		if(towidth != nowwidth){
			if(towidth > nowwidth){
				nowwidth += Math.min(add,towidth- nowwidth);
			}else{
				nowwidth -= Math.min(add,nowwidth- towidth);
			}
		}
		if(nowwidth < 0)
			nowwidth = 0;
	}
	
	public void setPercent(float percent){
		// Clamps to 0–100, then sets both widths, so the bar jumps with no animation.
		if(percent < 0)
			percent = 0;
		else if(percent > 100)
			percent = 100;
		this.percent = percent;
		towidth = trailRegion.getRegionWidth()* percent / 100f;
		nowwidth = towidth;
	}
	
	/**
	 * 到达某点
	 * @param percent
	 */
	public void processTo(float percent) {
		// Negative values are clamped to 0.
		if(percent <= 0){
			percent = 0;
		}
		this.percent = percent;
		towidth = trailRegion.getRegionWidth()* percent / 100f;
		// Sets the step to one twentieth of the gap, so the trail arrives in 20 draws. For
		// example, with a trail 100 wide going from 100% to 60%, towidth becomes 60 and add
		// becomes 2.
		add = Math.abs((towidth - nowwidth)/20f);
	}

	public float getPercent(){
		return percent;
	}
}
