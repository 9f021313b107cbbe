/*
 * Turns each Email item into one list row: a nine-patch framed 800x51 box with the sender's
 * nickname and message on the left and the date on the right. getView builds a fresh outer group,
 * framed row and two boxes on every call and reassigns both fields, so they point at the most
 * recently built row.
 */
package org.evdevel.sgzj.adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.Email;

/**
 * 消息的适配器
 * 
 */
public class EmailAdapter extends Adapter<Email>  {

	private HorizontalGroup itemHor; // item外边框
	private NinePatchDrawable unSelectedBackground; // 容器未选择背景

	@Override
	public Actor getView(int position) {
		HorizontalGroup group = new HorizontalGroup();

		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.BLACK);
		Email email = items.get(position);

		// The four 22s are the left, right, top and bottom borders: those edges keep their size
		// while the middle stretches to fill 800x51.
		unSelectedBackground = new NinePatchDrawable(new NinePatch(
				LoadPubAssets.taskAdapter_unselected, 22, 22, 22, 22));

		itemHor = new HorizontalGroup();
		itemHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		itemHor.setBackground(unSelectedBackground);
		itemHor.setSize(800f, 51f);

		HorizontalGroup emailContent = new HorizontalGroup();
		emailContent.setSize(600f, 51f);
		emailContent.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		Label friendname = new Label(" " + email.getUser_nickname() + "说:"+email.getMessage(), style);
		emailContent.addActor(friendname);

		HorizontalGroup emailTime = new HorizontalGroup();
		emailTime.setSize(180f, 51f);
		// Only the first ten characters of the time string are shown; a string shorter than ten
		// characters throws StringIndexOutOfBoundsException.
		Label friendlevel = new Label(email.getTime().substring(0, 10) + "  ",
				style);
		emailTime.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT);
		emailTime.addActor(friendlevel);

		itemHor.addActor(emailContent);
		itemHor.addActor(emailTime);
		group.addActor(itemHor);
		group.addChildGroup(itemHor);

		return group;
	}

}
