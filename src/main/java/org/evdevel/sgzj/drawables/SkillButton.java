/*
 * Draws a skill icon, an optional count badge, and a dark mask when the skill is unusable. While
 * unusable, hit returns null, so the button gets no touches and the badge and count are hidden.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadFightingAssets;

/**
 * 技能按钮
 */
public class SkillButton extends Group {
	private BitmapFont font;
	private TextureRegion back;
	/**数量背景*/
	private TextureRegion numback;
	/**遮罩前片*/
	private TextureRegion front;
	private boolean use;
	private int num;
	public SkillButton (TextureRegion region) 
	{
		back = region;
		front = LoadFightingAssets.atlas_core.findRegion("152");
		use = true;
		setSize(back.getRegionWidth(),back.getRegionHeight());
	}
	/**
	 * The count text is drawn only when built with this constructor, because only it sets font and
	 * numback.
	 */
	public SkillButton (TextureRegion region,TextureRegion numback,int num) 
	{
		this(region);
		this.numback = numback;
		this.font = Assets.font;
		this.num = num;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(back, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// The badge sits 60 px right of the icon's left edge.
		if(numback!=null && use)
		batch.draw(numback, getX()+60, getY(), getOriginX(), getOriginY(), numback.getRegionWidth(), numback.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		if(font!=null && use){
			// The shared Assets.font is scaled down for the count and reset to 1 afterward so
			// other text is unaffected.
			font.setScale(0.8f);
			font.drawMultiLine(
					batch,
					String.valueOf(num), 
					getX()+60+(numback.getRegionWidth()-font.getBounds(String.valueOf(num)).width)/2, 
					getY() + (numback.getRegionHeight() + (font.getLineHeight()+(font.getDescent()*2) ))/2);
			font.setScale(1f);
		}
		if(!use){
			batch.draw(front, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null makes a disabled button ignore input entirely.
		return use?super.hit(x, y, touchable):null;
	}
	
	public void setUse(boolean use){
		this.use = use;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
