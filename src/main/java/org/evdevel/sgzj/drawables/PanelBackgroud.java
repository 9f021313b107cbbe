/*
 * Builds a panel backdrop as a stack of child actors, later ones drawing over earlier ones: a base
 * image, an optional ink image, an optional title bar and, in the four-argument constructor, a
 * nine-patch border sized to the panel with an optional close button. In both constructors the
 * panel's size comes from the base image, and the other pieces are positioned from it.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;

public class PanelBackgroud extends Group {
	private Image backgroud;

	private boolean isInk;
	private Image ink;

	/**
	 * isshut adds a close button whose clicks go to clickListener when that is not null; a null
	 * titleTexture skips the title bar.
	 */
	public PanelBackgroud(boolean isInk, TextureRegion titleTexture, boolean isshut, ClickListener clickListener) {
		this.backgroud = new Image(LoadPubAssets.atlas_ui.findRegion("155"));
		this.setSize(backgroud.getWidth(), backgroud.getHeight());
		this.addActor(backgroud);
		

		this.isInk = isInk;

		if (isInk)
			ink = new Image(LoadPubAssets.atlas_public.findRegion("86"));
		if (isInk) {
			// The ink image sits at (2, 40) from the panel's bottom-left, over the base image.
			ink.setPosition(2, 40);
			this.addActor(ink);
		}
		if (titleTexture != null) {
			TextureRegion titleBox = LoadPubAssets.atlas_public.findRegion("156");// 标题框
			// Keeping 26 pixels on each side unstretched lets the title frame widen without
			// distorting its corners.
			NinePatch nineTitle = new NinePatch(titleBox, 26, 26, 26, 26);
			DivisionDrawable titlebackgroud = new DivisionDrawable(nineTitle, getWidth() - 10, 60);
			// The title bar is 10 narrower than the panel, centred, with its top 3 below the
			// panel's top.
			titlebackgroud.setPosition((getWidth() - titlebackgroud.getWidth()) / 2, getHeight() - titlebackgroud.getHeight() - 3);

			Division title = new Division(LoadPubAssets.atlas_public.findRegion("157"));// 标题小框
			title.setPosition((titlebackgroud.getWidth() - title.getWidth()) / 2,
					(titlebackgroud.getHeight() - title.getHeight()) / 2);
			titlebackgroud.addActor(title);
			// The title image goes into the Division with 3 of padding below it.
			title.add(new Image(titleTexture)).padBottom(3);// 标题图片

			this.addActor(titlebackgroud);
		}

		// nine patch 拉伸方法
		TextureRegion figure = LoadPubAssets.atlas_public.findRegion("158");
		// The 59-pixel edges stay fixed while the middle stretches to the panel size.
		NinePatch border = new NinePatch(figure, 59, 59, 59, 59);
		DivisionDrawable.DivisionDrawableStyle style = new DivisionDrawable.DivisionDrawableStyle(border, 0, 0);
		DivisionDrawable box = new DivisionDrawable(this.getWidth(), this.getHeight(), style);
		// Added after the title bar, so the border draws over it.
		this.addActor(box);

		if (isshut) {
			// Fully qualified because this package's own ImageButton class would otherwise be
			// picked.
			com.badlogic.gdx.scenes.scene2d.ui.ImageButton shut = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(new TextureRegionDrawable(LoadPubAssets.atlas_ui.findRegion("30")),
					new TextureRegionDrawable(LoadPubAssets.atlas_ui.findRegion("29")));
			if(clickListener!=null)
				shut.addListener(clickListener);
			// Placed at the border's top-right corner, inset 4 from the right and 6 from the top.
			shut.setPosition(box.getWidth() - shut.getWidth() - 4, box.getHeight() - shut.getHeight() - 6);
			box.addActor(shut);
		}
			
	}

	/**
	 * Lighter variant with no border or close button.
	 */
	public PanelBackgroud(boolean isInk, TextureRegion titleTexture) {
		this.backgroud = new Image(LoadPubAssets.atlas_ui.findRegion("155"));
		this.setSize(backgroud.getWidth(), backgroud.getHeight());

		this.isInk = isInk;
		if (isInk)
			ink = new Image(LoadPubAssets.atlas_public.findRegion("86"));

		// ink is created above but added after the base image, so it still draws on top.
		this.addActor(backgroud);
		if (isInk) {
			ink.setPosition(2, 40);
			this.addActor(ink);
		}

		if (titleTexture != null) {
			TextureRegion titleBox = LoadPubAssets.atlas_public.findRegion("156");// 标题框
			NinePatch nineTitle = new NinePatch(titleBox, 26, 26, 26, 26);
			DivisionDrawable titlebackgroud = new DivisionDrawable(nineTitle, getWidth() - 10, 60);
			titlebackgroud.setPosition((getWidth() - titlebackgroud.getWidth()) / 2, getHeight() - titlebackgroud.getHeight() - 3);
			this.addActor(titlebackgroud);

			Division title = new Division(LoadPubAssets.atlas_public.findRegion("157"));// 标题小框
			title.setPosition((titlebackgroud.getWidth() - title.getWidth()) / 2,
					(titlebackgroud.getHeight() - title.getHeight()) / 2);
			titlebackgroud.addActor(title);
			title.add(new Image(titleTexture)).padBottom(3);// 标题图片
		}

	}

}
