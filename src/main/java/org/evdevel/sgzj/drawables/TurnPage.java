/*
 * A pager widget: two arrow buttons around a centre label that shows a 1-based page index. The
 * style picks the layout and the label text. PAGESTYLE shows "index/total", ADDSTYLE shows a
 * two-digit index, and VERTICAL shows the plain index with the arrows stacked above and below.
 * Each arrow click keeps index within 1..total, refreshes the label and then calls the matching
 * TurnPageListener method. setIndex and setTotal refresh the label but check no bounds and fire no
 * listener.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;

/**
 * 翻页组件
 *
 */

public class TurnPage extends Table {
	public enum TurnPageStyle{
		PAGESTYLE,ADDSTYLE,VERTICAL
	}
	
	private Label.LabelStyle	labelStyle	=	new Label.LabelStyle(Assets.font, Color.BLACK);
	private TurnPageStyle style;
	private int index;
	private int total;
	private Label	middleLabel;

	/**
	 * init must run before refreshLabel because it creates middleLabel. index and total are then
	 * set to 1, so a PAGESTYLE label first reads "1/1".
	 */
	public TurnPage(TurnPageStyle turnPageStyle) {
		style	 = turnPageStyle;
		init();
		index = 1;
		total = 1;
		refreshLabel();
	}
	private void init(){
		TextureRegion nextupRegion = new TextureRegion(LoadPubAssets.nextupImage);
		TextureRegion nextdownRegion = new TextureRegion(LoadPubAssets.nextdownImage);
		// The backward button uses the arrow images mirrored left to right, while the forward
		// button uses them mirrored top to bottom.
		nextupRegion.flip(true, false);
		nextdownRegion.flip(true, false);
		TextureRegion upRegion = new TextureRegion(LoadPubAssets.nextupImage);
		TextureRegion downRegion = new TextureRegion(LoadPubAssets.nextdownImage);
		upRegion.flip(false, true);
		downRegion.flip(false, true);
		final ImageButton backward = new ImageButton(new TextureRegionDrawable(nextupRegion),new TextureRegionDrawable(nextdownRegion));
		final ImageButton forward = new ImageButton(new TextureRegionDrawable(upRegion),new TextureRegionDrawable(downRegion));
		Division left = new Division();
		Division right = new Division();
		forward.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The forward button steps the index down. At 1 the click does nothing and the
				// listener is not called.
				if (index > 1) {
					index--;
					refreshLabel();
					if (turnPageListener != null)
						turnPageListener.forward();
				}
			}
		});
		backward.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The backward button steps the index up and stops at total, so with total 1 it
				// never moves.
				if (index < total) {
					index++;
					refreshLabel();
					if (turnPageListener != null)
						turnPageListener.backward();
				}
			}
		});
		
		HorizontalGroup middle = new HorizontalGroup();
		middle.setSize(200, nextupRegion.getRegionHeight());
		switch(style){
		case PAGESTYLE:
			middleLabel = new Label("0/0", labelStyle);break;
		case ADDSTYLE:
			middleLabel = new Label("0",labelStyle);break;
		case VERTICAL:
			middleLabel = new Label("0",labelStyle);break;
		}
		middleLabel.setFontScale(1.5f);
		middle.addActor(middleLabel);
		// In the vertical layout, forward sits above the label and backward below, each in its own
		// row. Otherwise they sit to the left and right, each padded 20 units from the label.
		if (style == TurnPageStyle.VERTICAL) {
			//由上一,下一变为上一,下一向上下
			left.add(forward, true).padBottom(20);
			right.add(backward,true).padTop(20);
			this.add(left).row();
			this.add(middle).row();
			this.add(right).row();
		}else{
			left.add(forward, true).padRight(20);
			right.add(backward,true).padLeft(20);
			this.add(left);
			this.add(middle);
			this.add(right);
		}
	}
	
	public void refreshLabel(){
		switch(style){
		case PAGESTYLE:middleLabel.setText(index+"/"+total);middleLabel.setFontScale(1.5f);break;
		case ADDSTYLE:middleLabel.setText(changeNumber(index));middleLabel.setFontScale(1.5f);break;
		case VERTICAL:middleLabel.setText(index+"");middleLabel.setFontScale(1.5f);break;
		}
	}
	
	private TurnPageListener turnPageListener;
	public void setTurnPageListener(TurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		refreshLabel();
	}

	public void setTotal(int total) {
		this.total = total;
		refreshLabel();
	}
	public int getTotal() {
		return total;
	}

	public	interface	TurnPageListener	{
		void	forward();
		void	backward();
	}
	
	/**
	 * Builds four drawables from two regions and returns them as leftup, leftdown, rightup,
	 * rightdown. rightup mirrors region[0] and leftdown mirrors region[1], with their rotation
	 * origin set to the centre. VERTICAL rotates all four by 270 degrees. region must hold at
	 * least two entries.
	 */
	public SpriteDrawable[] getSpriteDrawable(TextureRegion region[]) {
		Sprite	leftup = new	Sprite(region[0]);
		Sprite	rightup = new	Sprite(region[0]);
		rightup.setOrigin(rightup.getWidth()/2, rightup.getHeight()/2);
		rightup.flip(true,false);
		Sprite	leftdown = new	Sprite(region[1]);
		leftdown.setOrigin(leftdown.getWidth()/2, leftdown.getHeight()/2);
		leftdown.flip(true,false);
		Sprite  rightdown	=	new Sprite(region[1]);
		if(style == TurnPageStyle.VERTICAL){
			leftup.setRotation(270);
			rightup.setRotation(270);
			leftdown.setRotation(270);
			rightdown.setRotation(270);
		}
		return new SpriteDrawable[]{new SpriteDrawable(leftup),new SpriteDrawable(leftdown),new SpriteDrawable(rightup),new SpriteDrawable(rightdown)};
		
	}
	
	/**
	 * Pads to two digits by prefixing "0" and keeping the last two characters: 5 gives "05", 12
	 * gives "12" and 123 gives "23".
	 */
	public String changeNumber(int maxNo){
		int len=String.valueOf(maxNo).length();
		return ("0"+String.valueOf(maxNo)).substring(len-1,len+1);
	}
}
