/*
 * Builds a carousel screen: a SelectBossGroup holding ten image slots, flanked by back and next
 * arrow buttons, with an empty bottomGroup strip beneath it. When isYanwu is true, each slot pairs
 * an empty Image with a toggle-style TextImageButton; otherwise it pairs an atlas image with a
 * SelectedButton. Both arrows share clickListener, which moves the static index by one, clamps it
 * and passes it to group.setIndex. isYanwu is read inside build, so setYanwu must be called before
 * build runs.
 */
package org.evdevel.sgzj.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.UIScreen;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.ImageButton;
import org.evdevel.sgzj.drawables.SelectBossGroup;
import org.evdevel.sgzj.drawables.SelectedButton;
import org.evdevel.sgzj.drawables.VerticalGroup;

/**
 * 一般类型的屏幕基类
 */
public class PanGroupBaseScreen extends UIScreen {

	public VerticalGroup bottomGroup;
	
	/**
	 * Static, so the carousel position is shared by every instance and carries over to a newly
	 * created screen; setIndex can preset it.
	 */
	public static int index;
	
	public SelectBossGroup group;
	public boolean isYanwu;
	
	public ClickListener clickListener = new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// The branch is chosen by actor name, which must match the names given to the arrows
			// in build.
			if(event.getListenerActor().getName().equals("back")){
				index --;
				if(index<0)index = 0;
				group.setIndex(index);
			}else if(event.getListenerActor().getName().equals("next")){
				index++;
				// The upper clamp keeps three slots in view at the end: with ten images the
				// largest index is 7, so pressing next at 7 computes 8 and resets it to 7.
				if(index>images.size()-3)index = images.size()-3;
				group.setIndex(index);
			}
		}
	};
	
	/**
	 * Filled in build with exactly ten entries, kept index-aligned with whichever of
	 * textImageButtons or selectButtons matches isYanwu.
	 */
	public List<Image> images = new ArrayList<Image>();
	public List<Actor> textImageButtons = new ArrayList<Actor>();
	public List<Actor> selectButtons = new ArrayList<Actor>();
	public List<TextureAtlas.AtlasRegion> fontRegions = new ArrayList<TextureAtlas.AtlasRegion>();
	public Label.LabelStyle style = new Label.LabelStyle(Assets.font,Color.valueOf("ffaa5f"));
	public List<TextImageButton> buttons = new ArrayList<TextImageButton>();
	
	public PanGroupBaseScreen(boolean isInk, TextureRegion titleTexture, boolean isshut) {
		super(isInk, titleTexture, isshut);
	}
	
	@Override
	protected void build() {
		super.build();
		
		TextureRegion leftUpRegion=new TextureRegion(LoadPubAssets.nextupImage);
		TextureRegion leftDownRegion=new TextureRegion(LoadPubAssets.nextdownImage);
		TextureRegion rightUpRegion=new TextureRegion(LoadPubAssets.nextupImage);
		TextureRegion rightDownRegion=new TextureRegion(LoadPubAssets.nextdownImage);
		// The right-arrow regions are horizontal mirrors of the same textures, so one pair of
		// images serves both directions.
		rightUpRegion.flip(true, false);
		rightDownRegion.flip(true, false);
		
		group = new SelectBossGroup(isYanwu);
		group.setPosition((gameLayout.getWidth()-group.getWidth())/2,80);
		
		if(isYanwu){//演武界面
			for (int i = 0; i < 10; i++) {
				Image image = new Image();
				TextImageButton imageButton = new TextImageButton(LoadPubAssets.atlas_font.findRegion("60"), Assets.skin, "toggle");
				textImageButtons.add(imageButton);
				images.add(image);
			}
		}else{
			for(int i = 0;i<10;i++){
				Image image = new Image(LoadPubAssets.atlas_ui.findRegion("79"));
				SelectedButton selectButton = new SelectedButton(true);
				selectButtons.add(selectButton);
				images.add(image);
			}
		}
		
		HorizontalGroup forward = ImageButton.make(new Image(rightUpRegion), new Image(rightDownRegion));
		HorizontalGroup backward = ImageButton.make(new Image(leftUpRegion), new Image(leftDownRegion));
		// The arrows are placed relative to the group's final position, so this must follow
		// group.setPosition.
		backward.setPosition(group.getX()-30, group.getY()+170);
		forward.setPosition(group.getX()+group.getWidth()-20, group.getY()+170);
		
		backward.setName("back");
		forward.setName("next");
		
		backward.addListener(clickListener);
		forward.addListener(clickListener);
		
		if(isYanwu){
			// Only the list filled in the matching branch above is passed; the other list stays
			// empty.
			group.addMapImage(images, textImageButtons);
		}else{
			group.addMapImage(images, selectButtons);
		}

		bottomGroup = new VerticalGroup();
		bottomGroup.setSize(765f, 70f);
		bottomGroup.setPosition((gameLayout.getWidth()-bottomGroup.getWidth())/2, 15f);
		
		gameLayout.addActor(group);
		gameLayout.addActor(backward);
		gameLayout.addActor(forward);
		gameLayout.addActor(bottomGroup);
	}
	
	@Override
	protected void loadData() {
	
	}
	public static int getIndex() {
		return index;
	}

	public static void setIndex(int index) {
		PanGroupBaseScreen.index = index;
	}

	public void setYanwu(boolean isYanwu){
		this.isYanwu = isYanwu;
	}

}
