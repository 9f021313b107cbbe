/*
 * Shows a world map of five cities and a tax button, in two modes. In normal play, cities open
 * their battle screens; in isTax mode, for a friend's map, cities ignore clicks and the button
 * steals instead of collecting. Each city carries a hidden flag image in qiList. loadData fetches
 * progress from "getProgress", reveals flags for cleared cities, totals qian from the tax table
 * and sets isload. render then counts down to end_time and sets can at zero, which the tax button
 * requires; tax requests run on a worker thread started through BaseGame.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.TeachDialog;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

public class SelectWarScreen extends UIScreen {
	private long end_time;
	private long service_time;
	boolean isSteal;
	private Label time;
	private boolean isTax;
	private int friendid;
	private long start_time;
	boolean can;
	/**
	 * The amount for each city in map order; loadData adds the first guan-1 entries into qian.
	 */
	private int[] tax = { 588, 1188, 1682, 2181, 2772 };
	int qian;
	private int steal_count;
	boolean isload;//loadData 完成后才开始倒计时
	ArrayList<Image> qiList ;
	
	ClickListener listener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {

			// City actors are named by their qiList index in getVer, so the name parses back to
			// that index.
			int index = Integer.valueOf(event.getListenerActor().getName());

			System.out.println(index);
			
			// A visible flag marks a city as opened by progress; only then is it stored as the
			// current map and its GuanQiaScreen opened.
			if(qiList.get(index).isVisible()){
				Singleton.getIntance().setCurMapIndex(index); 
				BaseGame.getIntance().change(new GuanQiaScreen(index), LoadType.DISS_LOAD, Assets.STATED_FIGHT,false); 
			}else{
				BaseGame.getIntance().getListener().showToast("未开启该战役,请通关后再次挑战!");
			}

		}
	};

	public SelectWarScreen(boolean istax) {
		super(false, LoadPubAssets.atlas_font.findRegion("48"), true);
		isTax = istax;
		time = new Label("00:00:00", Assets.skin);
		// Created here because each getVer call in build appends to it.
		qiList = new ArrayList<Image>();
	}

	public SelectWarScreen(boolean istax, int friendid) {
		this(istax);
		this.friendid = friendid;
	}

	public SelectWarScreen() {
		this(false);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if(!can&&isload){
			long now = System.currentTimeMillis();
			// service_time + (now - start_time) estimates the server's current time from the local
			// time elapsed since the fetch; e.g. with end_time 60000 ms past service_time, 20 s
			// later has is 40000.
			long has = end_time-(service_time+now-start_time);
			if (has <= 0l) {
				can = true;
				time.setText("");
			} else {
				time.setText(Tools.getTime(has));
			}
		}
	}

	protected void build() {
		super.build();
		HorizontalGroup bgHor = new HorizontalGroup();
		bgHor.setSize(960, 473);
		bgHor.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_world.findRegion("world")));
		// The getVer calls run in index order 0 to 4, so each city's flag lands at the qiList
		// position equal to its index.
		VerticalGroup youzhou = getVer(0,208);// 幽州
		VerticalGroup baimapo = getVer(1,209);// 白马坡
		VerticalGroup xiapi = getVer(2,212);// 下邳
		VerticalGroup changan = getVer(3,210);// 长安
		VerticalGroup xuchang = getVer(4,211);// 许昌

		baimapo.setPosition(30, 70);
		youzhou.setPosition(210, 200);
		changan.setPosition(500, 280);
		xuchang.setPosition(700, 150);
		xiapi.setPosition(400, 30);

		
		TextImageButton tax  = new TextImageButton(LoadPubAssets.atlas_font.findRegion("217"),Assets.skin);
		tax.setPosition(bgHor.getWidth()-tax.getWidth()-40f, 20f);
		tax.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				BaseGame.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(can){
								if(isTax){
									if(isSteal){
										BaseGame.getIntance().getListener().showToast("已经征过税了!");
									}else{
										//计算钱数
										int obtainMcoin = (int) Math.ceil(qian*0.08);
										JSONObject obj = new JSONObject();
										obj.put("isSteal", true);
										obj.put("friend_id", friendid);
										obj.put("qian", obtainMcoin);
										JSONObject data = (JSONObject) BaseGame.getIntance().controller.post("zhengShui",obj );
										if(data.getInt("info") ==1){
											BaseGame.getIntance().getListener().showToast("成功偷取"+obtainMcoin+"铜钱!");
											isSteal = true;
										}else{
											BaseGame.getIntance().getListener().showToast("偷取失败:偷取次数过多或未通关!");
									}
								}
			
								}else{
									//计算钱数
									int obtainMcoin = (int) Math.ceil(qian*(1-steal_count*0.08));
									JSONObject obj = new JSONObject();
									obj.put("isSteal", false);
									obj.put("qian", obtainMcoin);
									JSONObject data = (JSONObject) BaseGame.getIntance().controller.post("zhengShui",obj );
									if(data.getInt("info") ==1){
										BaseGame.getIntance().getListener().showToast("成功收取"+obtainMcoin+"铜钱!");
										// On success the countdown restarts from now with end_time
										// 21600000 ms ahead, and can is cleared so render resumes
										// counting.
										service_time =System.currentTimeMillis();
										start_time = System.currentTimeMillis();
										end_time= System.currentTimeMillis()+21600000l;
										can = false;
									}else{
										BaseGame.getIntance().getListener().showToast("时间未到或未开通征税!");
									}
								}
							}else{
								BaseGame.getIntance().getListener().showToast("时间未到或未开通征税!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (TimeroutException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		bgHor.addActor(youzhou, true);
		bgHor.addActor(baimapo, true);
		bgHor.addActor(changan, true);
		bgHor.addActor(xuchang, true);
		bgHor.addActor(xiapi, true);
		bgHor.addActor(tax, true);
		
		time.setPosition(10, bgHor.getHeight()-10-time.getHeight());
		bgHor.addActor(time, true);
		
		gameLayout.add(bgHor).padBottom(-60);
		// The teaching dialog appears only on the player's own map, while the user's teach flag is
		// 0.
		if (HomeScreen.userInfo.getUser_isteach()==0&&!isTax) {
			TeachDialog teach = new TeachDialog(3, true);
			teach.show(gameStage);
		}
	}

	public VerticalGroup getVer(int index, int font) {
		VerticalGroup youzhou = new VerticalGroup();
		HorizontalGroup city1 = new HorizontalGroup();
		city1.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("1")));
		city1.setSize(174, 131);
		Image qi = new Image(LoadPubAssets.atlas_public.findRegion("2"));
		qi.setPosition(80, 50);
		
		qi.setVisible(false);
		qiList.add(qi);
		city1.addActor(qi, true);
		city1.setName(index+"");
		if (!isTax) {
			city1.addListener(listener);
		}
		Image city1name = new Image(LoadPubAssets.atlas_font
				.findRegion(font + ""));
		youzhou.addActor(city1);
		youzhou.addActor(city1name);
		return youzhou;
	}

	@Override
	protected void loadData() {
		try {
			String pro="";
			if (isTax) {
				JSONObject obj = new JSONObject();
				obj.put("isTax", isTax);
				obj.put("friend_id", friendid);
				JSONObject info = (JSONObject) BaseGame.getIntance().controller.post("getProgress", obj);
				// Taken once the response arrives, pairing local time with the server's
				// service_time for render's countdown.
				start_time=System.currentTimeMillis();
				isSteal = info.getBoolean("isSteal");
				end_time = info.getLong("end_time");
				service_time = info.getLong("service_time");
				steal_count = info.getInt("steal_count");
				int progress = info.getInt("user_progress");
				pro+=progress;
				
				// Only the first digit of user_progress is used: progress 35 yields guan 3.
				pro = pro.substring(0, 1);
			} else {
				JSONObject info = (JSONObject) BaseGame.getIntance()
						.controller.post("getProgress",
								new JSONObject().put("isTax", isTax));
				service_time = info.getLong("service_time");
				System.out.println(service_time);
				start_time = System.currentTimeMillis();
				end_time = info.getLong("end_time");
				System.out.println(end_time);
				steal_count = info.getInt("steal_count");
				int progress = info.getInt("user_progress");
				System.out.println(progress);
				pro+=progress;
				pro = pro.substring(0, 1);
			}
			int guan = Integer.valueOf(pro);
			int i = 0;
			for (i = 0; i < 5; i++) {
				// With guan 3 only i 0 and 1 pass, so qian is 588 + 1188 = 1776; guan 1 leaves
				// qian at 0.
				if(i<=guan-2){
					qian += tax[i];
				}
			}
			for(i=0;i<qiList.size();i++){
				if(i<guan){
					qiList.get(i).setVisible(true);
				}
			}
			// The first city is opened even when guan is 0.
			qiList.get(0).setVisible(true);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (TimeroutException e) {
			e.printStackTrace();
		}
		// Set even after a caught failure, so render starts counting with whatever times were
		// stored.
		isload = true;
	}
	
	public void shutCallback(){
		// The player's own map returns to a new HomeScreen; the friend's tax map pops back to the
		// previous screen.
		if (!isTax) {
			GameManager.getIntance().change(new HomeScreen(), false);
		} else {
			GameManager.getIntance().pop(false);
		}
	}
}
