/*
 * Covers the whole screen with the shared dialog background and a centred pause image, and any
 * click on the dialog hides it.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class PauseDialog extends BaseDialog {

	public PauseDialog() {
		super(getBackgroud());
		initImage();
	}
	private void initImage() {
		setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_HEIGHT);
		Image image = new Image(LoadPubAssets.atlas_core.findRegion("145"));
		// Centres by halving the leftover space: a 200-wide image on an 800-wide screen sits at x
		// 300.
		image.setPosition((BaseConstant.SCREEN_WIDTH-image.getWidth())/2, (BaseConstant.SCREEN_HEIGHT-image.getHeight())/2);
		addActor(image);
		addListener(listener);
	}
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};
}
