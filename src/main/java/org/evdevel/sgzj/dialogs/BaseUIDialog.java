/*
 * Base for dialogs that wrap their content in a PanelBackgroud: the constructor builds the panel
 * and adds it to the dialog, and subclasses then add their actors to panelBackgroud.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.drawables.PanelBackgroud;

public abstract class BaseUIDialog extends BaseDialog {
	PanelBackgroud panelBackgroud;
	public BaseUIDialog(boolean isInk, TextureRegion titleTexture, boolean isshut) {
		super();
		// Only when isshut is true does the panel get a close listener, which calls shutCallback
		// so subclasses can override closing; otherwise null is passed.
		panelBackgroud = new PanelBackgroud(isInk,titleTexture,isshut,isshut?
				new SingleClickListener() {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						shutCallback();
					}
				} : null);
		add(panelBackgroud);
	}
	
	public void shutCallback(){
		hide();
	}
}
