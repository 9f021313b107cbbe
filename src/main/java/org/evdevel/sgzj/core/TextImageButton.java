/*
 * A button that draws a border region centred on itself and, when its style has a ray region,
 * holds a child image of that ray spinning around its centre. The preferred size is the larger of
 * the button's and the ray's, and the constructor applies that size before centring the ray. draw
 * paints the border over or under the button depending on z. setEffect shows or hides the ray.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 射线按钮
 * 
 */
public class TextImageButton extends Button {
	protected TextImageButtonStyle style;
	protected TextureRegion border;// 边框
	protected Image light; // 选中后的效果组件照(射线什么的)
	/**
	 * Starts true to match the ray image, which is visible when created.
	 */
	private boolean effect = true;
	protected int z;//控制按钮与边框的绘制顺序：>=0时边框在上面，<0时边框在下面，默认为0
	
	public void setBorder(TextureRegion border) {
		this.border = border;
	}

	public TextImageButton(TextureRegion border, TextImageButtonStyle style) {
		super(style);
		this.style = style;
		// The size is set before the ray is placed, so centring uses it. With a button preferring
		// 80x40 and a 120x120 ray, the size becomes 120x120 and the ray sits at (0,0).
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		this.border = border;
		if (style.ray != null) {
			light = new Image(style.ray);
			// The origin at the centre makes the rotation spin the ray in place.
			light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
			light.setPosition((getWidth() - light.getWidth()) / 2,(getHeight() - light.getHeight()) / 2);
			// One full turn every 1.5 seconds, repeated with no end.
			RepeatAction forever = Actions.forever(Actions.rotateBy(360.0f,1.5f));
			light.addAction(forever);
			this.add(light);
		}
	}
	
	public TextImageButton(TextureRegion border, Skin skin) {
		// The style is looked up under the skin's default name.
		this(border,skin.get(TextImageButtonStyle.class));
		setSkin(skin);
	}
	
	public TextImageButton(TextureRegion border, Skin skin,String styleName) {
		this(border,skin.get(styleName, TextImageButtonStyle.class));
		setSkin(skin);
	}

	public void setEffect(boolean effect) {
		if(light!=null)
		if (this.effect != effect) {
			this.effect = effect;
			light.setVisible(effect);
		}
	}

	public Image getLight() {
		return light;
	}

	@Override
	public float getPrefWidth() {
		// Because the ray widens the preferred size, the ray always fits inside the button after
		// the constructor sizes it.
		float prefWidth = super.getPrefWidth();
		if (style.ray != null) {
			prefWidth = Math.max(prefWidth, style.ray.getRegionWidth());
		}
		return prefWidth;
	}

	@Override
	public float getPrefHeight() {
		float prefHeight = super.getPrefHeight();
		if (style.ray != null) {
			prefHeight = Math.max(prefHeight, style.ray.getRegionHeight());
		}
		return prefHeight;
	}
	
	public void setIconZIndex(int z){
		this.z = z;
	}
	
	/** The style for a {@link TextImageButton}. */
	public static class TextImageButtonStyle extends ButtonStyle {
		/** Optional */
		public TextureRegion ray;

		public TextImageButtonStyle() {
			super();
		}

		public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked) {
			super(up, down, checked);
		}

		public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked,TextureRegion ray) {
			this(up, down, checked);
			this.ray = ray;
		}

		public TextImageButtonStyle(TextImageButtonStyle style) {
			super(style);
			this.ray = style.ray;
		}
	}
	
	@Override
	public void setStyle (ButtonStyle style) {
		// Rejecting other style types keeps this.style a TextImageButtonStyle, which getPrefWidth
		// and getPrefHeight read for the ray.
		if (!(style instanceof TextImageButtonStyle)) throw new IllegalArgumentException("style must be a TextButtonStyle.");
		super.setStyle(style);
		this.style = (TextImageButtonStyle)style;
		
	}
	
	public void setTextureRegion(TextureRegion texture){
		// Only the border changes; the ray, actions and listeners stay.
		this.border = texture;
		// The border does not enter getPrefWidth or getPrefHeight, so this only reapplies the
		// preferred size.
		this.setWidth(getPrefWidth());
		this.setHeight(getPrefHeight());
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// With z at 0 or above, the button is drawn first and the border lands on top.
		if(z>=0)
			super.draw(batch, parentAlpha);
		// The border is drawn in the button's colour with its alpha times the parent alpha.
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (border != null) {
			// The border is centred at its region size, with scale 1 and no rotation. For a 100x60
			// button at (10,10), an 80x80 border is drawn at (20,0).
			batch.draw(border, getX() + (getWidth() - border.getRegionWidth()) / 2,
					getY() + (getHeight() - border.getRegionHeight()) / 2, getOriginX(),getOriginY(), 
					border.getRegionWidth(), border.getRegionHeight(), 1, 1,0f);
		}
		
		if(z<0)
			super.draw(batch, parentAlpha);
		
	}
}
