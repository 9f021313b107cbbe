/*
 * Draws a background inside a Group: either a nine-patch or a texture region. An optional style
 * can add a nine-patch border around it. When a style is given, the group grows by the style
 * offsets, so the content keeps its requested size and the border frames it. Children are drawn
 * after both layers.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 背景图像，不要完全拉伸
 */
public class DivisionDrawable extends Group{
	/**
	 * Holds the content layer. It stays null when only the (width, height, style) constructor is
	 * used, and then nothing but the border is drawn.
	 */
	private Drawable drawable;
	/**
	 * Holds the border layer. It is only created when a style is given.
	 */
	private Drawable ninePatchDrawable;
	private DivisionDrawableStyle style;
	
	public DivisionDrawable(float width,float height,DivisionDrawableStyle style){
		this.style = style;
		if(style != null){
			ninePatchDrawable = new NinePatchDrawable(style.border);
			// Adds the offsets to the size. For example, a width of 100 with offx 20 gives a group
			// 120 wide, and the content is later drawn at x+10 with width 100.
			setSize(style.offx+width,style.offy+height);
		}else{
			setSize(width,height);
		}
	}
	public DivisionDrawable(NinePatch ninePatch,float width,float height){
		this(ninePatch, width, height, null);
	}
	public DivisionDrawable(NinePatch ninePatch,float width,float height,DivisionDrawableStyle style){
		this(width,height,style);
		drawable = new NinePatchDrawable(ninePatch);
	}
	
	public DivisionDrawable(TextureRegion region){
		this(region, null);
	}
	public DivisionDrawable(TextureRegion region,DivisionDrawableStyle style){
		// Takes the group size from the region's pixel size.
		this(region.getRegionWidth(),region.getRegionHeight(),style);
		drawable = new TextureRegionDrawable(region);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// With a style set, the content is drawn inset by half the offsets inside the border.
		if(drawable != null){
			if(style == null){
				drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
			}else{
				drawable.draw(batch, getX()+style.offx/2, getY()+style.offy/2, getWidth()-style.offx, getHeight()-style.offy);
			}
		}
		
		// The border is drawn after the content, so it overlays the content's edges.
		if(ninePatchDrawable != null)
			ninePatchDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
		// Child actors are drawn last, on top of both layers.
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Holds a border nine-patch plus the total horizontal and vertical space it takes up around
	 * the content.
	 */
	public static class DivisionDrawableStyle{
		public NinePatch border;
		public float offx;
		public float offy;
		
		public DivisionDrawableStyle(NinePatch border,float offx,float offy){
			this.border = border;
			this.offx = offx;
			this.offy = offy;
		}
	}
}
