/*
 * Static factories that build press-feedback buttons from images: each returns a HorizontalGroup
 * sized to the up image and holding the up and down images, and a ClickListener swaps which one is
 * visible between touch-down and touch-up. make also enlarges the pressed image, while
 * fontImageButton overlays a centred label image.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ImageButton extends Group {

	/**
	 * Both images must already have their final size: the group takes the up image's size, and the
	 * down image's origin is set from its current size.
	 */
	public static HorizontalGroup make(final Image upImage, final Image downImage) {
		HorizontalGroup buttonGroup = new HorizontalGroup();
		buttonGroup.setSize(upImage.getWidth(), upImage.getHeight());
		buttonGroup.addActor(upImage);
		buttonGroup.addActor(downImage, true);

		downImage.setVisible(false);
		// A centred origin makes the 1.2 scale on press grow the image evenly around its middle.
		downImage.setOrigin(downImage.getWidth() / 2, downImage.getHeight() / 2);
		buttonGroup.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				downImage.setVisible(true);
				upImage.setVisible(false);
				downImage.setScale(1.2f);
				// Returning the ClickListener result keeps its press tracking working, so touchUp
				// is still delivered and clicks still register.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				downImage.setVisible(false);
				upImage.setVisible(true);
				// Scale is reset so the next press starts from normal size.
				downImage.setScale(1.0f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		return buttonGroup;
	}

	public static HorizontalGroup fontImageButton(TextureAtlas.AtlasRegion upregion, TextureAtlas.AtlasRegion downregion, TextureAtlas.AtlasRegion fontRegion,float marginTop) {
		final Image upImage = new Image(upregion);
		final Image downImage = new Image(downregion);
		Image fontImage = new Image(fontRegion);

		HorizontalGroup buttonGroup = new HorizontalGroup();
		buttonGroup.setSize(upImage.getWidth(), upImage.getHeight());
		buttonGroup.addActor(upImage);
		buttonGroup.addActor(downImage, true);
		// Centres the label image in the group, then lowers it by marginTop; for a 200x80 group, a
		// 100x40 label and marginTop 5 it lands at (50, 15).
		fontImage.setPosition((buttonGroup.getWidth() - fontImage.getWidth()) / 2, (buttonGroup.getHeight() - fontImage.getHeight()) / 2 - marginTop);
		// Added last so the label draws over both the up and down images.
		buttonGroup.addActor(fontImage, true);

		downImage.setVisible(false);
		buttonGroup.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				downImage.setVisible(true);
				upImage.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				downImage.setVisible(false);
				upImage.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		return buttonGroup;
	}
}
