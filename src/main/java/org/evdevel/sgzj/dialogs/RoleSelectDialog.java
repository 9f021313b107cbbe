/*
 * Builds a role picker that shows one portrait per entry of LoadPubAssets.roleImages, each with
 * its name image underneath, plus join and back buttons. One click listener is attached to every
 * portrait and to both buttons, and it tells them apart by actor name. "join" sends the chosen
 * profession index to the controller as "select_profession", and "back" hides the dialog. Any
 * other name is parsed as a portrait index and moves the highlight. The selection is kept in
 * lastIndex and in the listener's profession field; both start at 0, which matches the first
 * portrait being shown on open.
 */
package org.evdevel.sgzj.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.RoleSelectGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;

public class RoleSelectDialog extends BaseUIDialog {
	/**
	 * Index of the highlighted portrait, kept so that its highlight can be cleared when another
	 * portrait is picked.
	 */
	private int lastIndex;

	SingleClickListener clickListener = new SingleClickListener() {
		// The chosen role; it starts at 0, so joining without picking sends the first role.
		private Integer profession = 0;

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (event.getListenerActor().getName().equals("join")) {// 加入游戏

				JSONObject obj = new JSONObject();
				try {
					// If put throws, only the stack trace is printed, and the request is still
					// sent with whatever obj holds.
					obj.put("user_profession", profession);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				GameManager.getIntance().controller.send(
						"select_profession", obj);

			} else if (event.getListenerActor().getName().equals("back")) {
				RoleSelectDialog.this.hide();
			} else {
				// The constructor names each portrait by its list index, so the name is also its
				// index into roleImagesList. For example, clicking "2" after the first portrait
				// turns off index 0 and turns on index 2.
				profession = Integer.valueOf(event.getListenerActor().getName());
				// The old portrait is cleared before the new one is set. If the same portrait is
				// clicked again, it still ends up shown.
				roleImagesList.get(lastIndex).setShow(false);
				roleImagesList.get(lastIndex).setFlag(false);
				roleImagesList.get(profession).setShow(true);
				roleImagesList.get(profession).setFlag(true);
				lastIndex = profession;
			}

		}
	};
	private List<RoleSelectGroup> roleImagesList = new ArrayList<RoleSelectGroup>();
	private HorizontalGroup group = new HorizontalGroup();

	public RoleSelectDialog(boolean isInk, TextureRegion titleTexture,
			boolean isshut) {
		super(isInk, titleTexture, isshut);
		group.setWidth(getWidth() - 50);
		group.setMargin(20);
		// Only the first portrait starts highlighted. showFlags has four entries, so roleImages
		// may hold at most four, and roleNameImages needs at least as many as roleImages.
		boolean[] showFlags = new boolean[] { true, false, false, false };
		TextureAtlas.AtlasRegion[] prof = LoadPubAssets.roleNameImages;
		for (int i = 0; i < LoadPubAssets.roleImages.length; i++) {
			RoleSelectGroup roleSelect = new RoleSelectGroup(
					LoadPubAssets.roleImages[i], showFlags[i]);
			roleImagesList.add(roleSelect);
			// The name is the index as a string, which the listener parses back with
			// Integer.valueOf.
			roleSelect.setName(i + "");
			roleSelect.addListener(clickListener);
			VerticalGroup imageVer = new VerticalGroup();
			imageVer.setMargin(0);
			imageVer.addActor(roleSelect);
			Image roleName = new Image(prof[i]);
			imageVer.addActor(roleName);
			group.addActor(imageVer);
		}

		group.setPosition(20, 200);
		addActor(group);

		TextImageButton joinButton = new TextImageButton(
				LoadPubAssets.joinGameFont, Assets.skin);
		joinButton.setName("join");
		joinButton.addListener(clickListener);
		joinButton.setPosition(230, 70);
		TextImageButton backButton = new TextImageButton(
				LoadPubAssets.backFont, Assets.skin);
		backButton.setName("back");
		backButton.addListener(clickListener);
		backButton.setPosition(625, 70);
		addActor(joinButton);
		addActor(backButton);

	}
}
