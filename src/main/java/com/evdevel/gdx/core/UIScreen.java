/*
 * Panel-style screen over a home background. It centers a panel, a layout the size of the base
 * resolution, and a nine-patch frame on the game stage. It can add a close button that calls
 * shutCallback. The panel is made in the constructor, so build, which runs later from create, can
 * read its size.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.drawables.DivisionDrawable;
import org.evdevel.sgzj.drawables.HomeBackgroud;
import org.evdevel.sgzj.drawables.PanelBackgroud;

public abstract class UIScreen extends GameScreen{
	PanelBackgroud panelBackgroud;
	protected Division gameLayout;
	boolean isshut;
	@Override
	protected Image setBackgroud() {
		return new HomeBackgroud();
	}
	public UIScreen(boolean isInk,TextureRegion titleTexture,boolean isshut){
		this.isshut = isshut;
		panelBackgroud = new PanelBackgroud(isInk, titleTexture);
	}
	@Override
	protected void build() {
		super.build();
		// Centers the panel: offset is half the gap between the stage size and the panel size on
		// each axis.
		panelBackgroud.setPosition((gameStage.getWidth() - panelBackgroud.getWidth())/2, (gameStage.getHeight() - panelBackgroud.getHeight())/2);
		gameStage.addActor(panelBackgroud);
		gameLayout = new Division();
		gameLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		gameLayout.setPosition((gameStage.getWidth() - gameLayout.getWidth())/2, (gameStage.getHeight() - gameLayout.getHeight())/2);
		gameStage.addActor(gameLayout);

		TextureRegion figure = LoadPubAssets.atlas_public.findRegion("158");
		// Corners of 59 px stay fixed while the middle stretches to the panel size.
		NinePatch border = new NinePatch(figure, 59, 59, 59, 59);
		DivisionDrawable.DivisionDrawableStyle style = new DivisionDrawable.DivisionDrawableStyle(border, 0, 0);

		DivisionDrawable box = new DivisionDrawable(panelBackgroud.getWidth(), panelBackgroud.getHeight(), style);
		box.setPosition(panelBackgroud.getX(), panelBackgroud.getY());
		// The frame ignores touches, so clicks reach the actors beneath it.
		box.setTouchable(Touchable.disabled);
		gameStage.addActor(box);

		if(isshut){
			ImageButton shut = new ImageButton(new TextureRegionDrawable(LoadPubAssets.atlas_ui.findRegion("30")), new TextureRegionDrawable(LoadPubAssets.atlas_ui.findRegion("29")));
			shut.addListener(new SingleClickListener() {

				@Override
				public void onClicked(InputEvent event, float x, float y) {
					shutCallback();
				}
			});
			// Puts the button in the frame's top-right corner, inset 4 px from the right and 6 px
			// from the top.
			shut.setPosition(box.getX()+box.getWidth() - shut.getWidth()-4, box.getY()+box.getHeight() - shut.getHeight()-6);
			gameStage.addActor(shut);
		}
	}

	/**
	 * Pops the current screen by default; subclasses can override it to close differently.
	 */
	public void shutCallback() {
		GameManager.getIntance().pop(false);
	}
}
