/*
 * Shows a short fixed text in a scroll pane inside the inked, closable panel that BaseUIDialog
 * builds, under the about title region.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;

/**
 * 关于dialog
 * 
 */
public class AboutDialog extends BaseUIDialog {

	public AboutDialog(boolean isInk, TextureRegion titleTexture, boolean isshut) {
		super(isInk, titleTexture, isshut);
	}
	public AboutDialog() {
		super(true,LoadPubAssets.aboutFont,true);
		String text = "问鼎三国";
		Label label = new Label(text,Assets.skin);
		label.setSize(700,800);
		label.setWrap(true);
		// The label is 800 tall and the pane only 400, so the text scrolls; panelBackgroud already
		// exists here because the super constructor creates it.
		ScrollPane scrollPane = new ScrollPane(label);
		scrollPane.setSize(740, 400);
		scrollPane.setPosition(100, 50);
		panelBackgroud.addActor(scrollPane);
	}



}
