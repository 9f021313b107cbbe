/*
 * The game's home screen lays out the player's name, level, coins, a role portrait, menu buttons
 * and building labels, then fills them from an "updateHome" server reply. build() creates every
 * label and group, and loadData() writes into them, so build() must run before loadData().
 * loadData() also queries equipment stats once, records potion counts on a Hero, and stores the
 * user and hero in Singleton. The online timer works through the static kaishi, shijian and
 * zaixian_shijian, which persist across HomeScreen instances. One ClickListener routes every
 * button by the number in its actor name.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.ShiRiLiBaoDailog;
import org.evdevel.sgzj.dialogs.TeachDialog;
import org.evdevel.sgzj.drawables.HomeBackgroud;
import org.evdevel.sgzj.drawables.HomeMenuBar;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.ImageButton;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.entity.Hero;
import org.evdevel.sgzj.entity.RoleData;
import org.evdevel.sgzj.entity.UserInfo;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

/**
 * 主界面
 */
public class HomeScreen extends GameScreen {
	private HomeMenuBar homeMenuBar;
	private Label nameLabel;
	/**
	 * Static so that other screens can refresh level and coin text through the static setters,
	 * even when no HomeScreen is in front.
	 */
	private static Label lvLabel;
	private static Label tongqianLabel;
	private static Label yuanbaoLabel;
	private HorizontalGroup roleImage;
	private boolean isGetArray = true;
	/**
	 * Static, so after the first successful load it holds the last server reply's user, and
	 * loadData() can fall back on it when a later request fails.
	 */
	public static UserInfo userInfo ;
	static float zhengZhanX,zhengZhanY;
	ArrayList<TextImageButton> textImageButtons;
	/**
	 * Wall-clock start of the online timer, or -1 before it has started; being static, it carries
	 * the start over to new HomeScreen instances.
	 */
	public static long kaishi = -1;
	/**
	 * When false, render() draws nothing; the recharge constructor sets it to false because
	 * loadData() then moves straight on to ShopScreen.
	 */
	boolean show;
	boolean chongzhi ;
	public HomeScreen() {
		chongzhi = false;
		show = true;
	}
	public HomeScreen(boolean ischongzhi) {
			chongzhi = ischongzhi;
			show = !chongzhi;
	}

	@Override
	protected Image setBackgroud() {
		return new HomeBackgroud();
	}
	
	WuLiHor wuli;
	
	
	@Override
	public void show() {
		super.show();
		setTongQian();
		// wuli is created in build(), so this relies on build() having run before show().
		wuli.setWuLi(Tools.getWuLi());
		panduanisjishi();
		System.out.println(kaishi);
		// Resumes the timer from the first recorded start instead of restarting it each time the
		// screen is shown.
		if(kaishi!=-1){
		startTime = kaishi;
		}
	}
	
	@Override
	protected void loadData() {
		System.out.println("loadData");
		try {
			JSONObject object = (JSONObject) GameManager.getIntance().controller.post("updateHome");
			userInfo = (UserInfo) Tools.getObjectByMap(object.getJSONObject("userInfo"), UserInfo.class);
			Singleton.getIntance().setUserInfo(userInfo);
			
			Hero hero = (Hero) Tools.getObjectByMap(object.getJSONObject("hero"), Hero.class);
			int user_level = userInfo.getUser_level();
			String user_nickname = userInfo.getUser_nickname();
			int user_progress = userInfo.getUser_progress();
			int isteach = userInfo.getUser_isteach();
			int user_profession = userInfo.getUser_profession();
			int user_hcoin = userInfo.getUser_hcoin();
			int user_mcoin = userInfo.getUser_mcoin();
			float exp = userInfo.getUser_exp();
			// Progress toward the next level. For example, exp 50 with Tools.exp[level + 1] = 200
			// gives a bar at 0.5.
			float maxExp = Tools.exp[user_level + 1];
			
			homeMenuBar.setPercent(exp / maxExp);
			
			TextureAtlas.AtlasRegion region = null;
			// A profession outside 0..3 leaves region null, so the Image below is built with no
			// region.
			switch (user_profession) {
			case 0:
				region = LoadHomeAssets.atlas_home.findRegion("08");
				break;
			case 1:
				region = LoadHomeAssets.atlas_home.findRegion("10");
				break;
			case 2:
				region = LoadHomeAssets.atlas_home.findRegion("09");
				break;
			case 3:
				region = LoadHomeAssets.atlas_home.findRegion("11");
				break;

			}
			nameLabel.setText(user_nickname);
			lvLabel.setText("lv." + user_level);
			tongqianLabel.setText("铜钱:" + user_mcoin);
			yuanbaoLabel.setText("元宝:" + user_hcoin);
			
			roleImage.addActor(new Image(region));
			
			// isGetArray is cleared at the end of this block, so the equipment query and RoleData
			// build run only on the first loadData() of this instance.
			if(isGetArray ){
				BaseGame.getIntance().showProgress();
				
				// The six equipped codes are quoted into an IN list through sqlText, and map.role
				// restricts rows to the player's profession.
				JSONArray array = GameManager.getIntance().getListener().
						getJson("SELECT map.role,map.code,map.hp,map.mp,map.def,map.att,equip.* from map INNER JOIN equip ON map.code = equip.code where equip.code in ('"
								+ sqlText(hero.cap) + "','" + sqlText(hero.coat) + "','" + sqlText(hero.glove) + "','" + sqlText(hero.peshi) + "','" + sqlText(hero.shoe) + "','" + sqlText(hero.weapon) + "') and map.role = " + userInfo.getUser_profession());
				BaseGame.getIntance().hiddenProgress();
				hero.setEquipArray(array);
				hero.setUser_level(userInfo.getUser_level());
				hero.setUser_profession( userInfo.getUser_profession());
				
				RoleData data = new RoleData();
				data.lev = hero.getUser_level();
				for(int i=0;i<array.length();i++){
					JSONObject obj = array.getJSONObject(i);
					// Rows with type below 5 set weapon attack, and a later such row replaces an
					// earlier one. Other rows add up, so two armor rows with def 10 and 15 give
					// defensefangyuli 25.
					if(obj.getInt("type")<5){
						data.weapongongjili = obj.getInt("att");
					
					}else {
						data.defensefangyuli += obj.getInt("def");
						data.defensehp += obj.getInt("hp");
						data.defensemp += obj.getInt("mp");
					}
				}
				hero.setData(data);
				isGetArray = false;
			}
			
			JSONArray danyao = object.getJSONArray("danyao");
			// Each potion row's "c" count goes to one of four hero fields according to its equip
			// code, and rows with any other code are ignored.
			for(int i=0;i<danyao.length();i++){
				JSONObject jsob = danyao.getJSONObject(i);
				if(jsob.getString("equip").equals("DJ0101")){
					
					hero.setXue1(jsob.getInt("c"));
					
				}else if(jsob.getString("equip").equals("DJ0102")){
					
					hero.setXue2(jsob.getInt("c"));
					
				}else if(jsob.getString("equip").equals("DJ0203")){
					
					hero.setMo1(jsob.getInt("c"));
					
				}else if(jsob.getString("equip").equals("DJ0204")){
					
					hero.setMo2(jsob.getInt("c"));
					
				}
				
			}
			
			Singleton.getIntance().setHero(hero);
			wuli.setWuLi(Tools.getWuLi());
			// In recharge mode the home data is still loaded first, so Singleton holds fresh user
			// and hero objects before ShopScreen opens.
			if(chongzhi){
				GameManager.getIntance().change( new ShopScreen(),false);
			}
		} catch (Exception e) {
			// When userInfo is still set from an earlier load, execution continues below with that
			// older data.
			e.printStackTrace();
			// 第一次加载失败时还没有用户信息，下面的代码都要用到它
			if (userInfo == null)
				return;
		}
		if (userInfo.getUser_isteach() == 0) {
			TeachDialog teach = new TeachDialog(1, false);
			teach.show(gameStage);
		}
		
		List<TextureAtlas.AtlasRegion> roles = new ArrayList<TextureAtlas.AtlasRegion>();
		List<String> roleNames = new ArrayList<String>();
		int profession = userInfo.getUser_profession();
		// Collects the three professions other than the player's own, in index order. For
		// profession 2 that is indices 0, 1 and 3.
		for (int i = 0; i < 4; i++) {
			if (i != profession) {
				roles.add(LoadPubAssets.newRoleImages[i]);
				roleNames.add(LoadPubAssets.roleNames[i]);
			}
		}
		// The three other roles fill lock slots 0, 7 and 9 in that order, so for profession 2 role
		// 0 goes to slot 0, role 1 to slot 7 and role 3 to slot 9.
		LoadPubAssets.lockRoleImages[0] = roles.get(0);
		LoadPubAssets.lockRoleImages[7] = roles.get(1);
		LoadPubAssets.lockRoleImages[9] = roles.get(2);
		LoadPubAssets.lockRoleNames[0] = roleNames.get(0);
		LoadPubAssets.lockRoleNames[7] = roleNames.get(1);
		LoadPubAssets.lockRoleNames[9] = roleNames.get(2);
		
		
		// Keeps the larger of the local accumulated time and the server's leiji_shijian, so the
		// local value never goes backward.
		if(shijian<userInfo.getLeiji_shijian()){
			shijian = userInfo.getLeiji_shijian();
		}
		System.out.println("load"+shijian);
		panduanisjishi();
		System.out.println(kaishi);
		// The timer starts only once across instances, and only while the time limit checked by
		// panduanisjishi has not been reached.
		if(isjishi&&kaishi==-1){
			startTime = System.currentTimeMillis();
			kaishi = startTime;
		}

	}

	@Override
	protected void build() {
		super.build();
		// 等级名字面板
		HorizontalGroup nameAndLVGroup = new HorizontalGroup();
		nameAndLVGroup.setSize(245, 28);
		Label.LabelStyle topstyle = new Label.LabelStyle(Assets.font, (Color.valueOf("ffe5a8")));
		Label.LabelStyle bottomstyle = new Label.LabelStyle(Assets.font, (Color.valueOf("dea73c")));
		// alignment 1 = centered
		nameLabel = new Label("", topstyle);
		nameLabel.setSize(122, 28);
		nameLabel.setAlignment(Align.center);
		lvLabel = new Label("", topstyle);
		lvLabel.setSize(122, 28);
		lvLabel.setAlignment(Align.center);
		nameAndLVGroup.addActor(nameLabel);
		nameAndLVGroup.addActor(lvLabel);

		HorizontalGroup moneyGroup = new HorizontalGroup();
		// moneyGroup gets no size of its own here, and its labels are placed by the group itself.
		nameAndLVGroup.setSize(245, 28);

		// 主界面底部菜单栏
		homeMenuBar = new HomeMenuBar();
		homeMenuBar.setPosition(0, 0);

		yuanbaoLabel = new Label("", bottomstyle);
		yuanbaoLabel.setSize(122, 28);
		yuanbaoLabel.setFontScale(0.7f);
		yuanbaoLabel.setAlignment(Align.center);
		tongqianLabel = new Label("", bottomstyle);
		tongqianLabel.setSize(122, 28);
		tongqianLabel.setFontScale(0.7f);
		tongqianLabel.setAlignment(Align.center);
		moneyGroup.addActor(tongqianLabel);
		moneyGroup.addActor(yuanbaoLabel);

		backStage.addActor(homeMenuBar);

		nameAndLVGroup.setPosition(552, homeMenuBar.getY() + 70);
		moneyGroup.setPosition(552, homeMenuBar.getY() + 33);
		gameStage.addActor(nameAndLVGroup);
		gameStage.addActor(moneyGroup);

		// 底部英雄立绘
		roleImage = new HorizontalGroup();
		// The portrait area takes the size of region "10" and is anchored 5 pixels from the right
		// edge of the stage.
		roleImage.setSize(LoadHomeAssets.atlas_home.findRegion("10").getRegionWidth(), LoadHomeAssets.atlas_home.findRegion("10").getRegionHeight());
		roleImage.setPosition(gameStage.getWidth() - roleImage.getWidth() - 5, 0);
		gameStage.addActor(roleImage);

		// 功能标签条
		HorizontalGroup homeTitleBar = new HorizontalGroup();
		homeTitleBar.setMargin(35);
		homeTitleBar.setSize(445, LoadPubAssets.taskTitleBar_unselected.getRegionHeight());
		for (int i = 0; i < LoadPubAssets.homeTitleBarFont.length; i++) {
			// The last title font is skipped, and each remaining button is named by its index,
			// which the listener maps to cases 0 and up.
			if (i != LoadPubAssets.homeTitleBarFont.length - 1) {
				HorizontalGroup fontImageButton = ImageButton.fontImageButton(LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected, LoadPubAssets.homeTitleBarFont[i], 8);
				fontImageButton.setName(i+"");
				fontImageButton.addListener(clickListener);
				homeTitleBar.addActor(fontImageButton);
			}
		}
		homeTitleBar.setPosition(homeMenuBar.getX() + 40, homeMenuBar.getY() + 30);
		gameStage.addActor(homeTitleBar);

		// 右边的排行榜等
		VerticalGroup rightGroup = new VerticalGroup();
		rightGroup.setMargin(15);
		rightGroup.setSize(LoadHomeAssets.scrollButton[0].getRegionWidth(), LoadHomeAssets.scrollButton[0].getRegionHeight() * 3 + 80);
		for (int j = 0; j < LoadPubAssets.rank_chat_Font.length; j++) {
			// Fonts 0 and 1 are skipped, and the others are named j + 4, so j = 2 becomes 6 and
			// opens HomeMenuScreen.
			if (j != 0 && j != 1) {
				HorizontalGroup fontImageButton = ImageButton.fontImageButton(LoadHomeAssets.scrollButton[0], LoadHomeAssets.scrollButton[1], LoadPubAssets.rank_chat_Font[j], 0);
				fontImageButton.setName((j+4)+"");
				fontImageButton.addListener(clickListener);
				rightGroup.addActor(fontImageButton);
			}
		}

		rightGroup.setPosition(gameStage.getWidth() - rightGroup.getWidth() - 15, gameStage.getHeight() / 2 - rightGroup.getHeight() / 2 + 50);
		gameStage.addActor(rightGroup);

		// 建筑字
		Vector2[] buildCoord = { new Vector2(180, 202), new Vector2(360, 336), new Vector2(420, 190), new Vector2(650, 280) };
		for (int i = 0; i < LoadPubAssets.homeBuildFont.length; i++) {
			// Font 2 is skipped, and the others are named i + 7: 7, 8 and 10. Name 10 is the one
			// whose position is saved for getZhangZhanX/Y.
			if (i != 2) {
				Image image = new Image(LoadPubAssets.homeBuildFont[i]);
				image.setPosition(buildCoord[i].x, buildCoord[i].y);
				image.setName((i+7)+"");
				image.addListener(clickListener);
				gameStage.addActor(image);
				if((i+7)==10){
					zhengZhanX = image.getX();
					zhengZhanY = image.getY();
				}
			}
		}
		
		wuli = new WuLiHor();
		wuli.setPosition(roleImage.getX()-250, roleImage.getY()+100+10);
		
		gameStage.addActor(wuli);
		
		// 功能按钮
		
		textImageButtons = new ArrayList<TextImageButton>();
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(10);
		for (int i = 0; i < 3; i++) {
			// Only i = 2 passes, which creates one button named 13 with skin style "icon3" above
			// jiangliFont[2].
			if (i != 0 && i != 1) {
				VerticalGroup ver = new VerticalGroup();
				Image font = new Image(LoadHomeAssets.jiangliFont[i]);
				TextImageButton button = new TextImageButton(null, Assets.skin, "icon" + (i+1));
				button.setName(i+11+"");
				button.addListener(clickListener);
				textImageButtons.add(button);
				ver.addActor(button);
				ver.addActor(font);
				horizontalGroup.addActor(ver);
			}
		}
		
		horizontalGroup.setPosition(10, gameStage.getHeight() - 155);
		
		gameStage.addActor(horizontalGroup);
		
		

	}
	
	public void setShowJiangli(){
		// only the third reward button is built, so it sits at index 0
		if(userInfo.getYaoqianshu()==0){
			textImageButtons.get(0).setEffect(true);
		}else{
			textImageButtons.get(0).setEffect(false);
		}
	}

	/**
	 * Reads the static userInfo, so it needs a completed load whenever the label exists.
	 */
	public static void setTongQian() {
		if(tongqianLabel!=null)
		tongqianLabel.setText("铜钱:" + userInfo.getUser_mcoin());
	}
	public static void setTongQian(int user_mcoin) {
		if(tongqianLabel!=null)
		tongqianLabel.setText("铜钱:" + user_mcoin);
	}
	public static void setYuanBao(int user_hcoin) {
		if(yuanbaoLabel!=null)
		yuanbaoLabel.setText("元宝:" + user_hcoin);
	}
	
	public static void setLev(int user_level){
		if(lvLabel!=null)
		lvLabel.setText("lv." + user_level);
	}
	public static float getZhangZhanX(){
		
		return zhengZhanX;
	}

	private static String sqlText(Object value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal. For example,
		// a'b becomes a''b.
		return String.valueOf(value).replace("'", "''");
	}
	public static float getZhangZhanY(){
		
		return zhengZhanY;
	}
	
	/**
	 * Adds the stored time to the current session time and compares the sum in milliseconds
	 * against the limit.
	 */
	public static void panduanisjishi(){
		
		// stop timing after 12 hours of online time
		if(shijian+zaixian_shijian>43200000){
			
			isjishi = false;
		
		}else{
			isjishi = true;
		}
		
	}
	
	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
	
			Actor listenerActor = event.getListenerActor();
			// Every registered actor's name is a decimal number set in build(), and that number
			// selects the case below.
			int name = Integer.valueOf(listenerActor.getName());
			switch (name) {
			case 0:			//"背包"
				GameManager.getIntance().push(new BackpackScreen(),false);
				break;
			case 1:	//"任务"
				GameManager.getIntance().push(new TaskScreen(),false);
				break;
			case 2:		//"商城"
				// The shop and war cases use change, while the others use push.
				GameManager.getIntance().change(new ShopScreen(),false);
				break;
			case 3:		//"好友"
				GameManager.getIntance().push(new FriendScreen(),false);
				break;
			case 4:		//"排行"
				GameManager.getIntance().push(new RankScreen(),false);
				break;
			case 5:		//"聊天";
				GameManager.getIntance().push(new ChatRoomScreen(),false);
				break;
			case 6:		//"主菜单";
				GameManager.getIntance().push(new HomeMenuScreen(),false);
				break;
			case 7:	//"强化/进阶"
				GameManager.getIntance().push(new EquipSkillUpScreen(),false);
				break;
			case 8:		//排兵布阵";
				GameManager.getIntance().push(new DianJiangTaiScreen(),false);
				break;
			case 9:		//"聚义堂";
				GameManager.getIntance().push(new YanWuTangScreen(),false);
				break;
			case 10:		//"征战";
				GameManager.getIntance().change(new SelectWarScreen(),false);
				break;
			case 11:		//"在线奖励";
						
				System.out.println("在线时间"+ Tools.getTime(shijian+zaixian_shijian));
				System.out.println("上次在线时间" + userInfo.getLeiji_jiangli());
				// getzaixian turns total online time into the number of rewards earned. A reward
				// is given only when that number exceeds leiji_jiangli, the count already claimed,
				// and at most five are given (claimed counts 0 to 4).
				if(Tools.getzaixian(shijian+zaixian_shijian)>userInfo.getLeiji_jiangli()){
					if(userInfo.getLeiji_jiangli()<5){
						
						JSONObject obj = new JSONObject();
						try {
							int qian = Tools.getzaixianqian(userInfo.getLeiji_jiangli());
							obj.put("qian",qian);
							obj.put("type",2);
							// Posts the coin amount with type 2. Only a reply whose "mess" is 0
							// bumps the claimed count and adds the coins locally, and a failed
							// request changes nothing.
							JSONObject ject = (JSONObject) BaseGame.getIntance().controller.post("lingQu",obj);
							int mess = ject.getInt("mess");
							if(mess ==0){
								
								BaseGame.getIntance().getListener().showToast("恭喜你获得"+qian+"个铜钱!");
								userInfo.setLeiji_jiangli(userInfo.getLeiji_jiangli()+1);
								userInfo.setUser_mcoin(userInfo.getUser_mcoin()+qian);
								setTongQian();
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (TimeroutException e) {
							e.printStackTrace();
						}
					}else{
						BaseGame.getIntance().getListener().showToast("恭喜你已经领到所有的在线奖励礼包了!");
					}
				}else{
					BaseGame.getIntance().getListener().showToast("在线时间:"+ Tools.getTime(shijian+zaixian_shijian)+"无法领取奖励");
				}
				break;
			case 12:
				ShiRiLiBaoDailog shiri = new ShiRiLiBaoDailog();
				shiri.show(gameStage);
				break;
			case 13:
				if(userInfo.getYaoqianshu()==0){
					GameManager.getIntance().push(new YaoQianShu(),false);
				}else{
					BaseGame.getIntance().getListener().showToast("今天已经摇过了哦");
				}
				
				break;
			}
		}
	};
	
	@Override
	public void render(float delta) {
		// Skipping super.render keeps the screen blank while recharge mode is waiting to switch to
		// the shop.
		if(show){
			super.render(delta);
		}
	}
}
