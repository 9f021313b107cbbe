/*
 * Builds a selectable hero card as nested groups. When isyanwu is set, an optional name and level
 * header comes first. Below it is a content panel holding the hero image and a semi-transparent
 * strip with a number-or-name label, then the given button. A hidden selection frame is added
 * last, and setSelected shows or hides it. The public label and image fields let callers fill in
 * text after construction.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

public class HeroGroup extends VerticalGroup {
	public  Image roleImage;// 角色图片
	public Label nameLabel; // 角色名称
	public Label lvLabel; // 角色等级
	public  Image frameImage; // 选择图片。
	public Label numberOrNamelabel;
	

	/** 锁上的背景. */

	private TextureAtlas.AtlasRegion lockBackGround = LoadPubAssets.dianjiangBackGround[0];
	/** 没锁上的背景 **/

	private TextureAtlas.AtlasRegion unLockBackGround = LoadPubAssets.dianjiangBackGround[1];
	
	
	public Label getNumberOrNamelabel() {
		return numberOrNamelabel;
	}

	public void setNumberOrNamelabel(Label numberOrNamelabel) {
		this.numberOrNamelabel = numberOrNamelabel;
	}

	public Image getRoleImage() {
		return roleImage;
	}

	public void setRoleImage(Image roleImage) {
		this.roleImage = roleImage;
	}

	public Label getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel(Label nameLabel) {
		this.nameLabel = nameLabel;
	}

	public Label getLvLabel() {
		return lvLabel;
	}

	public void setLvLabel(Label lvLabel) {
		this.lvLabel = lvLabel;
	}

	public Image getFrameImage() {
		return frameImage;
	}

	public void setFrameImage(Image frameImage) {
		this.frameImage = frameImage;
	}

	/**
	 * Only changes visibility. The frame image is always created by the constructor, so it is
	 * never null here.
	 */
	void setSelected(boolean isSelected) {
		frameImage.setVisible(isSelected);

	}

	HeroGroup(Image image, boolean isyanwu, Actor imageButton) {

		Label.LabelStyle style = new Label.LabelStyle(Assets.font,
				Color.valueOf("ffaa5f"));
		// The header adds 50 pixels of height, with the name and level labels each 25 tall and
		// centered.
		if (isyanwu) {
			this.setSize(LoadHomeAssets.selectFrame.getRegionWidth(),
					LoadHomeAssets.selectFrame.getRegionHeight() + 50);

			// 名称和等级
			VerticalGroup titleGroup = new VerticalGroup();
			titleGroup.setSize(this.getWidth(), 50);

			this.nameLabel = new Label("", style);
			nameLabel.setSize(this.getWidth(), 25);
			nameLabel.setAlignment(Align.center);

			this.lvLabel = new Label("", style);
			lvLabel.setSize(this.getWidth(), 25);
			lvLabel.setAlignment(Align.center);

			titleGroup.addActor(nameLabel);
			titleGroup.addActor(lvLabel);
			this.addActor(titleGroup);
		} else {
			// Without the header, the card is exactly the size of the selection frame.
			this.setSize(LoadHomeAssets.selectFrame.getRegionWidth(),
					LoadHomeAssets.selectFrame.getRegionHeight());
		}
		VerticalGroup ver = new VerticalGroup();

		VerticalGroup contentGroup = new VerticalGroup();

		contentGroup.setSize(unLockBackGround.getRegionWidth(), unLockBackGround.getRegionHeight());

		contentGroup.setBackground(new TextureRegionDrawable(unLockBackGround));
		// Centers the image horizontally and raises it 40 pixels, the same as the label strip's
		// height.
		image.setPosition(
				(contentGroup.getWidth() - image.getWidth()) / 2, 40);
		contentGroup.addActor(image, true);

		frameImage = new Image(LoadHomeAssets.selectFrame);
		frameImage.setVisible(false);

		// Raises the frame by the same 40 pixels as the image.
		frameImage.setPosition(frameImage.getX(), frameImage.getY()+40);
		NinePatch ninePatch = new NinePatch(Assets.transition);
		// Sets the strip behind the label to 80% opacity.
		ninePatch.getColor().a = 0.8f;

		HorizontalGroup labelGroup = new HorizontalGroup();// 组建个横向
		labelGroup.setSize(this.getWidth(), 40);

		labelGroup.setBackground(new NinePatchDrawable(ninePatch));
		labelGroup.setOffx(14);

		numberOrNamelabel =new Label("", style);
		numberOrNamelabel
				.setSize(this.getWidth() - 30, 40);
		numberOrNamelabel.setAlignment(Align.center);

		labelGroup.addActor(numberOrNamelabel);
		contentGroup.addActor(labelGroup, true);
		ver.addActor(contentGroup);
		// The button comes after the content panel in the vertical group.
		ver.addActor(imageButton);

		this.addActor(ver);
		// Adds the frame last, so it is drawn over the image and labels when shown.
		this.addActor(frameImage, true);

	}

}
