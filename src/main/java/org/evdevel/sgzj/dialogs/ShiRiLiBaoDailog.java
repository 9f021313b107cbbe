/*
 * Ten-day login reward dialog. It shows a background image, a grid of 2 rows by 5 cells labelled
 * day 1 to day 10, a close button and a claim button, and both buttons share one listener. A claim
 * is attempted only while HomeScreen.userInfo reports that today's reward is not yet taken. The
 * amount comes from Tools.getshiri for the next consecutive day and is posted to the controller as
 * "lingQu". When the reply's mess is 0, the local user info is updated and a toast shows the coins
 * gained. Otherwise the user is told the reward was already claimed.
 */
package org.evdevel.sgzj.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.screens.HomeScreen;
import org.evdevel.sgzj.utils.Tools;

public class ShiRiLiBaoDailog extends BaseDialog{
	ClickListener listener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
             if(event.getListenerActor().getName().equals("close")){
            	 hide();
             }else {
            	 // 0 means not yet claimed today. After a successful claim it is set to 1, so
            	 // later clicks only show the "already claimed" toast and make no server call.
            	 if(HomeScreen.userInfo.getIslianxu_denglu()==0){
            		 int lianxuDay = HomeScreen.userInfo.getLianxu_denglu();
            		 // The reward is for the day after the current streak; for example, a streak
            		 // of 3 asks for day 4's amount.
            		 int qian = Tools.getshiri(lianxuDay+1);
            		 JSONObject obj = new JSONObject();
            		 try {
						obj.put("qian", qian);
						obj.put("type", 1);
						// The request carries the amount and type 1, and the reply is cast to
						// JSONObject.
						JSONObject result = (JSONObject) BaseGame.getIntance().controller.post("lingQu", obj);
						// Only mess 0 counts as success. Any other value leaves local state
						// unchanged and shows no message.
						if(result.getInt("mess")==0){
							HomeScreen.userInfo.setIslianxu_denglu(1);
							BaseGame.getIntance().getListener().showToast("恭喜你获取"+qian+"铜钱!");
							// The local coin total is raised by the same qian sent in the request.
							HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo.getUser_mcoin()+qian);
							HomeScreen.setTongQian();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
                	 
            	 }else {
            		 BaseGame.getIntance().getListener().showToast("今天已领取奖励了!");
            	}
            	 
             }
		}
	};
	Division gameLayout = new Division();
	public ShiRiLiBaoDailog() {
		Image bg = new Image(LoadHomeAssets.atlas_xin.findRegion("265"));
		// The dialog and its layout both take the background image's size.
		setSize(bg.getWidth(), bg.getHeight());
		gameLayout.setSize(bg.getWidth(), bg.getHeight());
		gameLayout.add(bg);
		add(gameLayout);
		
		VerticalGroup ver = new VerticalGroup();
		for(int i=0;i<2;i++){
			HorizontalGroup hor = new HorizontalGroup();
			for(int j=0;j<5;j++){
				VerticalGroup geVer = new VerticalGroup();
				Image ge = new Image(LoadHomeAssets.atlas_xin.findRegion("dv61"));
				// The day number is i*5 + j + 1, so row 0 shows days 1–5 and row 1 shows days
				// 6–10. For example, i=1 and j=2 gives day 8.
				Label label = new Label("第"+(i*5+j+1)+"天", Assets.skin);
				label.setColor(Color.RED);
				geVer.addActor(ge);
				geVer.addActor(label);
				hor.addActor(geVer);
			}
			ver.addActor(hor);
		}
		
		ver.setPosition(360, 70);
		gameLayout.addActor(ver);
		
		Button close = new Button(new TextureRegionDrawable(LoadHomeAssets.atlas_xin.findRegion("266")),new TextureRegionDrawable(LoadHomeAssets.atlas_xin.findRegion("267")));
		close.setName("close");
		close.addListener(listener);
		close.setPosition(838, 322);
		gameLayout.addActor(close);
		
		TextImageButton lingqu = new TextImageButton(LoadHomeAssets.atlas_xin.findRegion("264"), Assets.skin, "toggle");
		// Any name other than "close" reaches the claim branch, so this name only needs to differ
		// from "close".
		lingqu.setName("lingqu");
		lingqu.addListener(listener);
		// The button is centred horizontally and then shifted 150 to the right.
		lingqu.setPosition((gameLayout.getWidth() - lingqu.getWidth())/2+150, 10);
		gameLayout.addActor(lingqu);
		
		
	}
	
}
