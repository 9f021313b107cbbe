/*
 * Builds friend-list rows whose layout depends on the flag given to the constructor: the search
 * layout shows a nickname, level and add-friend button, and every other flag shows a nickname with
 * level and a plunder button. Each row is built from scratch per getView call, and the itemHor and
 * unSelectedBackground fields are overwritten each time, holding the last row built. Buttons
 * capture the row's UserInfo, so a click acts on that row's user: plunder pushes a SelectWarScreen
 * for the friend's user_id, and add-friend sends an "addfriend" request through the game
 * controller.
 */
package org.evdevel.sgzj.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.Hero;
import org.evdevel.sgzj.entity.UserInfo;
import org.evdevel.sgzj.screens.SelectWarScreen;

/**
 * 好友列表的--- 调配器
 * 
 */
public class FriendAdapter extends Adapter<Hero> {
	private HorizontalGroup itemHor; // item外边框
	private NinePatchDrawable unSelectedBackground; // 容器未选择背景

	/**
	 * Mode values for the constructor's flag; only search changes the row layout in getView.
	 */
	public final static int haoyou = 1;
	public final static int search = 2;
	public final static int recommend = 3;
	public final static int email = 4;
	
	private int flag;

	public FriendAdapter(int flag) {
		this.flag = flag;
	}

	@Override
	public Actor getView(int position) {
		// Only search has its own row; haoyou, recommend, email and any unknown flag use sethaoyou.
		return flag == search? setSearch(position): sethaoyou(position);
	}
	
	private HorizontalGroup sethaoyou(int position) {
		HorizontalGroup group = new HorizontalGroup();
		
		// The outer group is 390 wide while the framed row inside it is 360, leaving 30 beside the
		// frame.
		group.setSize(390f, 51f);
		
		final UserInfo friend = items.get(position);
		unSelectedBackground = new NinePatchDrawable(new NinePatch(
				LoadPubAssets.taskAdapter_unselected,22,22,22, 22)); // 容器未选择背景

		itemHor = new HorizontalGroup();
		itemHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		itemHor.setBackground(unSelectedBackground);
		itemHor.setSize(360f, 51f);

		HorizontalGroup friendnameHor = new HorizontalGroup();
		friendnameHor.setMargin(20);
		friendnameHor.setSize(255f, 51f);
		friendnameHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		Label friendname = new Label("  "+friend.getUser_nickname(), Assets.skin);
		friendnameHor.addActor(friendname);
		
		HorizontalGroup friendlevelHor = new HorizontalGroup();
		friendlevelHor.setSize(100f, 51f);
		friendlevelHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT);
		Label friendlevel = new Label("Lv: "+friend.getUser_level()+"  ", Assets.skin);
		TextButton qiangduo = new TextButton("掠夺", Assets.skin);
		qiangduo.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// friend is final, so this listener keeps the row's own user; the screen is opened
				// with true and that user's id.
				GameManager.getIntance().push(new SelectWarScreen(true, friend.user_id), false);
			}
		});
		qiangduo.setWidth(50);
		
		friendlevelHor.addActor(qiangduo);
		// The level label is added to the left name box after the nickname, so the right-aligned
		// 100-wide box holds only the plunder button.
		friendnameHor.addActor(friendlevel);
		
		

		itemHor.addActor(friendnameHor);
		itemHor.addActor(friendlevelHor);
		group.addActor(itemHor);
		group.addChildGroup(itemHor);

		return group;
	}

	private HorizontalGroup setSearch(int position) {
		HorizontalGroup group = new HorizontalGroup();
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);

		
		final UserInfo friend = items.get(position);
		unSelectedBackground = new NinePatchDrawable(new NinePatch(
				LoadHomeAssets.atlas_home.findRegion("175"),15, 15, 20, 20)); // 容器未选择背景

		itemHor = new HorizontalGroup();
		itemHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		itemHor.setBackground(unSelectedBackground);
		itemHor.setSize(390f, 51f);
		
		HorizontalGroup friendnameHor = new HorizontalGroup();
		// The 165-wide name box and the 115-wide level box leave the rest of the 390-wide row for
		// the add-friend button.
		friendnameHor.setSize(165, 51f);
		friendnameHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		Label friendname = new Label("  "+friend.getUser_nickname(), style);
		friendnameHor.addActor(friendname);
		
		HorizontalGroup friendlevelHor = new HorizontalGroup();
		friendlevelHor.setSize(115f, 51f);
		friendlevelHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		Label friendlevel = new Label("Lv:"+friend.getUser_level()+"  ", style);
		friendlevelHor.addActor(friendlevel);

		TextImageButton addFriend = new TextImageButton(LoadPubAssets.atlas_font.findRegion("70"), Assets.skin, "toggle");
		addFriend.setName("addFriend");
		addFriend.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				JSONObject json;
				try {
					// The progress indicator is shown before the request is built; if building the
					// JSON throws, the stack trace is printed and nothing is sent.
					BaseGame.getIntance().getListener().showProgress();
					// The request payload is a JSON object carrying the user's id under the data
					// key.
					json = new JSONObject().put("data", friend.getUser_id());
					BaseGame.getIntance().controller.send("addfriend", json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		System.out.println(addFriend.getWidth());
		
		itemHor.addActor(friendnameHor);
		itemHor.addActor(friendlevelHor);
		itemHor.addActor(addFriend);
		group.addActor(itemHor);
		group.addChildGroup(itemHor);

		return group;
	}
}
