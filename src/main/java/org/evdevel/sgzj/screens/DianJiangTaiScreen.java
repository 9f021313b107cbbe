/*
 * Shows a role-selection panel of ten slots on top of `PanGroupBaseScreen`. `build` labels the
 * slots, shows greyed locked images and attaches one listener to each select button, identified by
 * its index in its name. `loadData` shows a progress indicator and requests "getLockRole". The
 * reply unlocks the first `user_unlock_role` slots and marks the user's current role as deployed.
 * On close, `shutCallback` posts the index of each deployed slot, or -1 when none is deployed,
 * before calling the base close.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.SelectedButton;

public class DianJiangTaiScreen extends PanGroupBaseScreen {

	public DianJiangTaiScreen() {
		super(true, LoadPubAssets.dianjiangFont, true);
	}

	@Override
	protected void build() {
		
		setYanwu(false);
		super.build();
		for (int i = 0; i < group.groups.size(); i++) {
			group.groups.get(i).numberOrNamelabel.setText(name[i]);
		}
		for (int i = 0; i < 10; i++) {
			images.get(i).setDrawable(new TextureRegionDrawable(LoadPubAssets.lockRoleImages[i]));
			images.get(i).setColor(Color.GRAY);
		}

		int[] is = new int[] { 130, 430, 720 };
		for (int i = 0; i < 10; i++) {
			SelectedButton selectButton = (SelectedButton) selectButtons.get(i);
			// The index is stored as the name and parsed back in the click listener.
			selectButton.setName(i + "");
			selectButton.addListener(clickListener);
		} 
		
		
	}

	ClickListener clickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			int index = Integer.valueOf(event.getListenerActor().getName());
			SelectedButton selectButton = (SelectedButton) selectButtons.get(index);
			// When the clicked slot is deployed, every other unlocked slot goes back to waiting;
			// locked slots are left alone.
			if (selectButton.isIsyichuzhan()) {
				for (int i = 0; i < 10; i++) {
					if (i != index) {
						if (!((SelectedButton) selectButtons.get(i)).isLock()) {
							((SelectedButton) selectButtons.get(i)).setDaiZhan();
						}
					}
				}
			}
			// A locked slot unlocks only if `canUnlock` is still true; `getLockRole` sets it false
			// for slots at or above the unlock count.
			if (((SelectedButton) selectButtons.get(index)).isLock()) {
				if (((SelectedButton) selectButtons.get(index)).isCanUnlock()) {
					images.get(index).setDrawable(new TextureRegionDrawable(LoadPubAssets.lockRoleImages[index]));
					((SelectedButton) selectButtons.get(index)).setIsLock(false);
					// Refreshes the coin display from the user's current coin value.
					HomeScreen.setTongQian(HomeScreen.userInfo.getUser_mcoin());
				}else {
					BaseGame.getIntance().getListener().showToast("没有战胜此BOSS,无法解锁!");
				}
			}
		}
	};
	private String[] name = LoadPubAssets.lockRoleNames;
	
	@Override
	protected void loadData() {
		BaseGame.getIntance().showProgress();
		BaseGame.getIntance().controller.send("getLockRole");
	}
	
	@Request("getLockRole")
	public void getLockRole(@SrcParam JSONArray dataArray){
		System.out.println(dataArray);
		// This is a count: slots with an index below it are unlocked. For example, 3 unlocks slots
		// 0, 1 and 2.
		int user_unlock_role = HomeScreen.userInfo.getUser_unlock_role();
		// All ten slots are read from the server.
		for (int i = 0; i < 10; i++) {
			SelectedButton selectButton = (SelectedButton) selectButtons.get(i);
			System.out.println(user_unlock_role);
			if(i<user_unlock_role){
				selectButton.setIsLock(false);
				selectButton.setDaiZhan();
				// Keys are 1-based, so slot 0 reads "lock_role1".
				String str = "lock_role"+(i+1);
				System.out.println(str);
				try {
					// Only the first object in the array is read. Both branches turn the image
					// white, but only a value of 1 can mark the slot as deployed, and only when
					// its index equals the user's role.
					if (dataArray.getJSONObject(0).getInt(str) == 1) {
						images.get(i).setColor(Color.WHITE);
						if (i == HomeScreen.userInfo.getUser_role()) {
							selectButton.setYiChuZhan();
						}
					} else {
						images.get(i).setColor(Color.WHITE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				selectButton.setCanUnlock(false);
			}
		}
		
		// Hides the progress indicator shown in `loadData` once all ten slots are handled.
		BaseGame.getIntance().hiddenProgress();
	}
	@Override
	public void shutCallback() {
		boolean isRole = true;
		// Each deployed slot posts its own index. If several are deployed, several posts go out
		// and the last one sets `user_role`.
		for (int i = 0; i < 10; i++) {
			SelectedButton selectButton = (SelectedButton) selectButtons.get(i);
			if (selectButton.isIsyichuzhan()) {
				isRole = false;
				HomeScreen.userInfo.setUser_role(i);
				try {
					BaseGame.getIntance().controller.post("updateUserRole", new JSONObject().put("user_role", i));
				} catch (JSONException e) {
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		}
		System.out.println(isRole);
		// With no deployed slot, -1 is posted and stored as the role.
		if (isRole) {
			try {
				BaseGame.getIntance().controller.post("updateUserRole", new JSONObject().put("user_role", -1));
				HomeScreen.userInfo.setUser_role(-1);
			} catch (JSONException e) {
			} catch (TimeroutException e) {
				e.printStackTrace();
			}
		}
		super.shutCallback();
	}
	
}
