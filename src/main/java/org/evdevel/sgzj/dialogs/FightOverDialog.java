/*
 * Shows the battle result over the whole screen. A win swaps in the win image and lists copper and
 * experience side by side, followed by up to three optional lines, each shown only when its text
 * is not null. A loss keeps the lost image and places an extra image at a fixed spot near the
 * bottom.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;

/**
 * 结束战斗
 * 
 */
public class FightOverDialog extends BaseDialog {

	private TeachListener teachListener;

	public TeachListener getTeachListener() {
		return teachListener;
	}

	public void setTeachListener(TeachListener teachListener) {
		this.teachListener = teachListener;
	}

	public FightOverDialog(boolean isSuccess, String isLev, String tongQian,
			String jingYan, String zhuXian,String chengHao) {
		super(getBackgroud());
	
		initResult(isSuccess, isLev, tongQian, jingYan, zhuXian,chengHao);
	}
	
	private void initResult(boolean isSuccess, String isLev, String tongQian, String jingYan, String zhuXian,String chengHao) {
		// The size is set first because the failure branch centres its image using getWidth.
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);

		// Starts with the lost region; both branches then set the final drawable.
		Image isSuccessImage = new Image(LoadPubAssets.atlas_core.findRegion("lost"));
		add(isSuccessImage).row().padTop(10);

		// Copper and experience share one row, so each optional line spans two columns to sit
		// under both.
		if (isSuccess) {
			isSuccessImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_core.findRegion("win")));
			Division hor = new Division();
			hor.add(new Label(tongQian,Assets.skin)).padRight(10);
			hor.add(new Label(jingYan,Assets.skin)).padLeft(10).row().padTop(10);
			
			if (isLev != null ) {
				Label islev = new Label(isLev,Assets.skin);
				hor.add(islev).colspan(2).row().padTop(10);
			}

			if (zhuXian != null ) {
				Label zhuxian = new Label(zhuXian,Assets.skin);
				hor.add(zhuxian).colspan(2).row().padTop(10);
			}
			
			if (chengHao != null ) {
				Label chenghao = new Label(chengHao,Assets.skin);
				hor.add(chenghao).colspan(2).row().padTop(10);
			}
			
			add(hor);
		} else {
			isSuccessImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_core.findRegion("lost")));
			Image shibai = new Image(LoadPubAssets.atlas_add.findRegion("237"));
			// Placed by absolute position, not as a table cell, centred horizontally 50 units up.
			shibai.setPosition((getWidth() - shibai.getWidth()) / 2, 50);
			addActor(shibai);
		}
	}
	

	/**
	 * Callback with a single end method, stored through the setter above.
	 */
	public interface TeachListener{
		void end();
	}

}
