/*
 * Builds an EditView style from atlas regions. The background is a nine-patch cut with the given
 * margins, and a second region can be used for the focused state. The shared transition image,
 * tinted white, fills the two cursor-related slots, and the skin font is used in white.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.sgzj.assets.Assets;

public class EditViewStyleRe extends EditView.EditViewStyle {
	public static EditView.EditViewStyle editViewStyle;

	public static EditView.EditViewStyle getEditViewStyle(TextureAtlas.AtlasRegion region, TextureAtlas.AtlasRegion focusRegion, int left,
			int right, int top, int bottom) {
		// The left, right, top and bottom values are the nine-patch split margins, in pixels, for
		// the unfocused background.
		NinePatch np = new NinePatch(region, left, right, top, bottom);
		NinePatch tranNp = new NinePatch(Assets.transition);
		// Sets the tint to white so the cursor graphic is drawn in its own colors.
		tranNp.getColor().set(Color.WHITE);
		NinePatchDrawable cursor = new NinePatchDrawable(tranNp);
		EditView.EditViewStyle style;
		// Without a focus region, the focused and unfocused backgrounds are two drawables over the
		// same nine-patch, so focus shows no change.
		if (focusRegion == null)
			style=new EditView.EditViewStyle(Assets.font, Color.WHITE, cursor, cursor, new NinePatchDrawable(np),
					new NinePatchDrawable(np));
		else
			style= new EditView.EditViewStyle(Assets.font, Color.WHITE, cursor, cursor, new NinePatchDrawable(np),
					new NinePatchDrawable(new NinePatch(focusRegion, left, right, top, bottom)));
		// Widens the cursor drawable's left area to 30 pixels, which sets its minimum width.
		style.cursor.setLeftWidth(30);
		return style;
	}
}
