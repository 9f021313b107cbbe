/*
 * Shows a menu with three tiles: help, settings and return to the main menu. `getVer` builds each
 * tile and names its clickable background with the tile's index. One shared listener switches on
 * that index. The third option opens a confirm dialog; its left button reports the accumulated
 * time as "offline", resets the session timers and switches to `MenuScreen`.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.dialogs.HelpDialog;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.dialogs.SettingDialog;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.enums.LoadType;

/**
 * 菜单界面：帮助、设置、退回主菜单
 */
public class HomeMenuScreen extends UIScreen {
	
	public HomeMenuScreen() {
		super(true, LoadPubAssets.atlas_font.findRegion("42"), true);
	}
	@Override
	protected void build() {
		super.build();
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(30);
		HorizontalGroup hor = new HorizontalGroup();
		// Help and settings sit in one row 200 px apart, with the return tile on a row below.
		hor.setMargin(200);
		
		hor.addActor(getVer(LoadPubAssets.atlas_font.findRegion("44"),0));
		hor.addActor(getVer(LoadPubAssets.atlas_font.findRegion("43"),1));
		ver.addActor(hor);
		ver.addActor(getVer(LoadPubAssets.atlas_font.findRegion("215"),2));
		gameLayout.add(ver);
	}
	@Override
	protected void loadData() {
	}
	
	public VerticalGroup getVer(TextureAtlas.AtlasRegion region,int index){
		VerticalGroup helpVer = new VerticalGroup();
		HorizontalGroup help = new HorizontalGroup();
		help.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("1")));
		help.setSize(174, 131);
		Image qi1 = new Image(LoadPubAssets.atlas_public.findRegion("2"));
		qi1.setPosition(80, 50);
		help.addActor(qi1,true);
		
		Image helpFont= new Image(region);
		helpVer.addActor(help);
		helpVer.addActor(helpFont);
		// The name and listener go on the inner background group, so `getListenerActor` returns
		// the actor whose name holds the index.
		help.setName(index+"");
		help.addListener(listener);
		return helpVer;
	}
	
	
		
SingleClickListener listener = new SingleClickListener(){

		@Override                                                                                        
		public void onClicked(InputEvent event, float x, float y) {
		
			int index = Integer.valueOf(event.getListenerActor().getName());
			switch (index) {
			case 0:
			HelpDialog help = new HelpDialog();
			help.show(gameStage);
				break;
			case 1:
			SettingDialog set = new SettingDialog();
			set.show(gameStage);
				break;
			case 2:
				// Only the left ("确定") button gets a listener here.
				MessageDialog mess = MessageDialog.make("确定","取消", "是否退回主菜单?");
				mess.show(gameStage);
				mess.setLeftClickListener(new SingleClickListener() {

					@Override
					public void onClicked(InputEvent event, float x, float y) {
						
						try {
							// Sends the sum of `shijian` and `zaixian_shijian` before the lines
							// below zero them; resetting them first would send 0.
							BaseGame.getIntance().controller.send("offline",new JSONObject().put("leiji_shijian", GameScreen.shijian+GameScreen.zaixian_shijian),false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Clears the static session state so a later session starts its timers
						// from zero.
						HomeScreen.kaishi = -1;
						GameScreen.isjishi = false;
						GameScreen.shijian = 0;
						GameScreen.zaixian_shijian = 0;
						GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD,Assets.STATED_MENU,true);
						mess.hide();
					}
				});
				break;
			default:
				break;
			}
		}
	};
}
