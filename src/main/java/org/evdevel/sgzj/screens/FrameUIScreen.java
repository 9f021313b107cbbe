/*
 * Base screen that lays out two nine-patch panels side by side with a title bar above them,
 * exposed as public fields for subclasses to fill. Its `loadData` does nothing.
 */
package org.evdevel.sgzj.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.UIScreen;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.VerticalGroup;

public class FrameUIScreen extends UIScreen {
	public VerticalGroup leftGroup;
	public VerticalGroup rightGroup;
	public TitleBar bar;
	public FrameUIScreen(boolean isInk, TextureRegion titleTexture,
			boolean isshut) {
		super(isInk, titleTexture, isshut);
	}

	@Override
	protected void build() {
		super.build();
		
		// The 30 px borders stay unscaled, so the corners keep their shape when the patch is
		// stretched to 450×418.
		NinePatch ninePath = new NinePatch(LoadPubAssets.taskBackground,30,30,30,30);
		leftGroup = new VerticalGroup();
		leftGroup.setSize(450,418);
		leftGroup.setMargin(10);
		leftGroup.setBackground(new NinePatchDrawable(ninePath));
		leftGroup.setPosition(15, 10);
		gameLayout.addActor(leftGroup);
		
		NinePatch rightninePath = new NinePatch(LoadPubAssets.taskBackground,30,30,30,30);
		rightGroup = new VerticalGroup();
		rightGroup.setMargin(10);
		rightGroup.setSize(475,418);
		rightGroup.setBackground(new NinePatchDrawable(rightninePath));
		// Right panel x = 15 + 450 + 10 = 475, with the same y so the panels' bottoms line up.
		rightGroup.setPosition(leftGroup.getX()+leftGroup.getWidth()+10, leftGroup.getY());
		gameLayout.addActor(rightGroup);
		bar  = new TitleBar(true);
		// Bar at x = 15 + 220 = 235 and y = 10 + 418 + 25.5 = 453.5, just above the left panel.
		bar.setPosition(leftGroup.getX()+220,leftGroup.getY()+leftGroup.getHeight()+25.5f);
		gameLayout.addActor(bar);
		
	}

	@Override
	protected void loadData() {

	}

}
