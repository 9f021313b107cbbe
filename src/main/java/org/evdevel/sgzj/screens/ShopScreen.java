/*
 * Runs a shop screen. The left panel shows the selected item's details, prices, the player's money
 * and the buy buttons; the right panel is a 20-slot grid with a page turner; the title bar has one
 * tab per product list. build lays out both panels first. loadData then runs four queries and
 * selects tab 0, which goes through changeTitleBarItem, then updateItemList (fills one page of
 * slots), then updateItemInfo (fills the detail panel from slot 0). updateItemInfo stores the
 * selected item's prices and code in fields that the buy-button listener reads when a purchase is
 * confirmed. The tab index, the libao flag and currentJsonArray are shared state set per tab.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.ChongzhiDialog;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.GoodsDiv;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;
import org.evdevel.sgzj.drawables.TurnPage;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.utils.Singleton;

public class ShopScreen extends FrameUIScreen implements  TitleBar.TitleBarListener, TurnPage.TurnPageListener {

	HorizontalGroup buyButtonGroup;
	/**
	 * -1 means the item cannot be bought with this currency. Both start at -1, so the copper and
	 * yuanbao buttons do nothing until updateItemInfo has loaded an item.
	 */
	private int buy_mcoin = -1;//铜钱购买
	private int buy_hcoin = -1;//元宝购买
	public VerticalGroup group;
	
	/**
	 * The lists and label style created here are needed by shopLeft, shopRight and the data
	 * methods, so they must exist before build and loadData run.
	 */
	public ShopScreen() {
		super(false, LoadPubAssets.atlas_font.findRegion("41"), true);
		currentJsonArray = new JSONArray();
		style = new Label.LabelStyle(Assets.font, Color.BLACK);
		goodDivs = new ArrayList<GoodsDiv>();
		items = new ArrayList<TitleBarItem>();
		attributeLabelList = new ArrayList<Label>();
	}
	
	public ShopScreen(boolean isInk, TextureRegion titleTexture,boolean isshut) {
		super(isInk, titleTexture,isshut);
	}
	
	public VerticalGroup shoprightGroup;
	public TurnPage turnpage;
	@Override
	protected void build() {
		super.build();
		// Passing true creates the title bar tabs; with false, only the left panel widgets are
		// rebuilt.
		shopLeft(true);
		shopRight();
	}

	public GoodsDiv itemBox;
	public Label itemNameLabel;
	public Label yuanbaoLabel;
	public Label tongqianLabel;
	public Label itemInfoLabel;
	public Label lvLabel;
	public Label user_tongqianLabel;
	public Label user_yuanbaoLabel;
	public void shopLeft(boolean isCreateBar) {
		if(isCreateBar){
			// Creates one tab per font region. changeTitleBarItem parses the clicked tab actor's
			// name as an integer, and loadData starts from items.get(0).
			for (int i = 0; i < LoadPubAssets.shopTitleBarFont.length; i++) {
				TitleBarItem  shopTitleItem = new TitleBarItem(LoadPubAssets.shopTitleBarFont[i], 5, 
						LoadPubAssets.taskTitleBar_unselected,LoadPubAssets.taskTitleBar_selected);
				bar.addTitleBarItem(shopTitleItem, i);
				items.add(shopTitleItem);
			}
			bar.setTitleBarListener(this);
		}
		
		HorizontalGroup itemBox_NameGroup = new HorizontalGroup();
		itemBox_NameGroup.setSize(400, LoadHomeAssets.itemBox.getRegionHeight());
		
		itemBox = new GoodsDiv(LoadHomeAssets.itemBox);

		VerticalGroup itemNameGroup = new VerticalGroup();
		itemNameGroup.setMargin(15);
		// The name column fills what the item box leaves of the 400-wide row, minus a 10-pixel
		// gap.
		itemNameGroup.setSize(itemBox_NameGroup.getWidth() - itemBox.getWidth() - 10, itemBox.getHeight());
		itemNameLabel = new Label("", style);
		itemNameLabel.setSize(itemNameGroup.getWidth(), itemNameGroup.getHeight() / 1.5f);
		itemNameLabel.setAlignment(Align.center | Align.bottom);
		itemNameLabel.setOrigin(itemNameLabel.getWidth() / 2, itemNameLabel.getHeight() / 1.5f);
		itemNameLabel.setFontScale(1.5f);
		itemNameGroup.addActor(itemNameLabel);
		lvLabel = new Label("", style);
		lvLabel.setSize(itemNameLabel.getWidth(), itemNameGroup.getHeight() / 2);
		lvLabel.setAlignment(Align.center | Align.top);
		itemNameGroup.addActor(lvLabel);
		itemBox_NameGroup.addActor(itemNameGroup);
		itemBox_NameGroup.addActor(itemBox);
		
		HorizontalGroup itemInfoGroup = new HorizontalGroup();
		itemInfoGroup.setGravity(HorizontalGroup.LEFT | HorizontalGroup.TOP);
		itemInfoGroup.setSize(400, 65);
		itemInfoLabel = new Label("", style);
		itemInfoLabel.setSize(380, 65);
		itemInfoLabel.setAlignment(Align.top | Align.left);
		itemInfoLabel.setWrap(true);
		itemInfoGroup.addActor(itemInfoLabel);
		
		HorizontalGroup lv_attackGroup = new HorizontalGroup();
		lv_attackGroup.setSize(400, 40);
		// Exactly three attribute labels are made. changeTitleBarItem and updateItemInfo address
		// them by index 0 to 2, and the armor tab uses all three.
		for (int i = 0; i < 3; i++) {
			HorizontalGroup attackGroup = new HorizontalGroup();
			attackGroup.setGravity(HorizontalGroup.LEFT);
			attackGroup.setSize((lv_attackGroup.getWidth() - 30) / 3, 30);
			Label attackLabel = new Label("", style);
			attributeLabelList.add(attackLabel);
			attackGroup.addActor(attackLabel);

			lv_attackGroup.addActor(attackGroup);

		}


		HorizontalGroup tongqian_yuanbaoGroup = new HorizontalGroup();
		tongqian_yuanbaoGroup.setSize(400, 40);
		HorizontalGroup tongqianGroup = new HorizontalGroup();
		tongqianGroup.setGravity(HorizontalGroup.LEFT);
		tongqianGroup.setSize(tongqian_yuanbaoGroup.getWidth() / 2 - 15, 30);
		// Placeholder text; updateItemInfo overwrites both price labels once an item is selected.
		tongqianLabel = new Label("铜钱:", style);
		tongqianGroup.addActor(tongqianLabel);
		
		HorizontalGroup yuanbaoGroup = new HorizontalGroup();
		yuanbaoGroup.setGravity(HorizontalGroup.LEFT);
		yuanbaoGroup.setSize(tongqian_yuanbaoGroup.getWidth() / 2 - 15, 30);
		yuanbaoLabel = new Label("元宝:", style);
		yuanbaoGroup.addActor(yuanbaoLabel);
		
		tongqian_yuanbaoGroup.addActor(tongqianGroup);
		tongqian_yuanbaoGroup.addActor(yuanbaoGroup);

		buyButtonGroup = new HorizontalGroup();
		buyButtonGroup.setSize(400, Assets.skin.getRegion("106").getRegionHeight() + 5);
		buyButtonGroup.setMargin(30);
		
		// Each button is named by its loop index. The click listener parses that name, so index 0
		// buys with copper, 1 buys with yuanbao and 2 opens recharge, as its cases show.
		for (int i = 0; i < LoadPubAssets.buyButtonFont.length; i++) {
			TextImageButton button =new TextImageButton(LoadPubAssets.buyButtonFont[i],Assets.skin, "toggle");
			button.setName(""+i);
			button.addListener(clickListener);
			buyButtonGroup.addActor(button);
		}
		// Extra button using the right half of the first button's region (x offset and width both
		// half the region width). It is named "3" and starts hidden, and only the gift-pack tab
		// shows it, in place of buttons 0 and 1.
		TextImageButton gm = new TextImageButton(new TextureRegion(LoadPubAssets.buyButtonFont[0],LoadPubAssets.buyButtonFont[0].getRegionWidth()/2,0,LoadPubAssets.buyButtonFont[0].getRegionWidth()/2,LoadPubAssets.buyButtonFont[0].getRegionHeight()),Assets.skin, "toggle");
		gm.setVisible(false);
		gm.setName("3");
		gm.addListener(clickListener);
		
		// Placed at button "0"'s position so that, when visible, it occupies the spot of the
		// hidden copper button.
		gm.setPosition(buyButtonGroup.findActor("0").getX(), buyButtonGroup.findActor("0").getY());
		buyButtonGroup.addActor(gm,true);
		
		
		HorizontalGroup userMoneyGroup = new HorizontalGroup();
		userMoneyGroup.setSize(400, 25);
		HorizontalGroup tongqian_userGroup = new HorizontalGroup();
		tongqian_userGroup.setGravity(HorizontalGroup.LEFT);
		tongqian_userGroup.setSize(userMoneyGroup.getWidth() / 2 - 15, 25);
		// Reads the static HomeScreen.userInfo, which must already be set when the screen is
		// built.
		user_tongqianLabel = new Label("铜钱:"+HomeScreen.userInfo.getUser_mcoin(), style);
		tongqian_userGroup.addActor(user_tongqianLabel);
		
		HorizontalGroup yuanbao_userGroup = new HorizontalGroup();
		yuanbao_userGroup.setGravity(HorizontalGroup.LEFT);
		yuanbao_userGroup.setSize(userMoneyGroup.getWidth() / 2 - 15, 25);
		user_yuanbaoLabel = new Label("元宝:"+HomeScreen.userInfo.getUser_hcoin(), style);
		yuanbao_userGroup.addActor(user_yuanbaoLabel);
		
		userMoneyGroup.addActor(tongqian_userGroup);
		userMoneyGroup.addActor(yuanbao_userGroup);

		group = new VerticalGroup();
		group.setMargin(10);
		// Height is the sum of the three rows plus 30 for margins: 40 + 40 + (button height + 5) +
		// 30.
		group.setSize(lv_attackGroup.getWidth(), lv_attackGroup.getHeight() + tongqian_yuanbaoGroup.getHeight() + buyButtonGroup.getHeight() + 30);
		group.addActor(lv_attackGroup);
		group.addActor(tongqian_yuanbaoGroup);
		group.addActor(buyButtonGroup);

		leftGroup.addActor(itemBox_NameGroup);
		leftGroup.addActor(itemInfoGroup);
		leftGroup.addActor(group);
		leftGroup.addActor(userMoneyGroup);
		
		gameLayout.addActor(leftGroup);

	}

	public List<GoodsDiv> goodDivs;
	public void shopRight() {

		shoprightGroup = new VerticalGroup();
		shoprightGroup.setSize(rightGroup.getWidth(), rightGroup.getHeight());

		// 20 slots in a 460x365 area. A row is closed after every fifth slot (i = 4, 9, 14, 19),
		// giving a 4x5 grid; goodDivs.size() (20) is the page size in updateItemList.
		Division div = new Division(460, 365);
		for (int i = 0; i < 20; i++) {
			GoodsDiv goodDiv = new GoodsDiv(LoadHomeAssets.itemBox);
			
			div.add(goodDiv, true).expand();
			goodDivs.add(goodDiv);
			if (i % 5 == 4) {
				div.row();
			}
		}
		turnpage = new TurnPage(TurnPage.TurnPageStyle.PAGESTYLE);
		turnpage.setTurnPageListener(this);
		// Centres the page turner horizontally, 24 pixels from the bottom; the grid sits above it.
		turnpage.setPosition((rightGroup.getWidth() - turnpage.getWidth()) / 2, 24);

		div.setPosition(7.5f, turnpage.getHeight() + 46.5f);
		shoprightGroup.addActor(div, true);
		shoprightGroup.addActor(turnpage, true);
		
		rightGroup.addActor(shoprightGroup, true);
		
	}

	//==============================================================
	
	ClickListener clickListener = new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Every actor this listener is attached to has a numeric name, so the parse selects
			// the button's action.
			switch (Integer.valueOf(event.getListenerActor().getName())) {
			case 0://铜钱
				// Copper purchase is refused when the selected item has no copper price or when
				// the gift-pack tab is active (libao 0).
				if(buy_mcoin == -1 || libao != -1) return;
				// The balance is checked locally first; the server call happens only after the
				// dialog's confirm button is pressed.
				if(HomeScreen.userInfo.getUser_mcoin() >= buy_mcoin){
					String msg = "是否购买" + itemNameLabel.getText()+ "!您将花费" + buy_mcoin + "个铜钱";
					final MessageDialog mcoinMess = MessageDialog.make("购买", "取消", msg);
					mcoinMess.show(gameStage);
					mcoinMess.setLeftClickListener(new SingleClickListener() {
						
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							// Runs when the dialog is confirmed. It reads buy_mcoin and equipCode
							// at that moment, so it buys whatever item is selected then, and sends
							// it with a blocking controller.post.
							try {
								JSONObject obj = new JSONObject();
								obj.put("buy_mcoin", buy_mcoin);
								obj.put("code", equipCode);
								
								JSONObject info = (JSONObject) BaseGame.getIntance()
										.controller.post("buyitem", obj);
								
								System.out.println(info);
								
								// A response code of 0 means success. The local balance is then
								// reduced by the price and pushed to this screen's label and to
								// HomeScreen, because the server response is not used for the new
								// total.
								if(info.getInt("code") == 0){
									BaseGame.getIntance().getListener().showToast(info.getString("info"));
									HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo.getUser_mcoin()-buy_mcoin);

									user_tongqianLabel.setText("铜钱:"+HomeScreen.userInfo.getUser_mcoin());
									HomeScreen.setTongQian(HomeScreen.userInfo.getUser_mcoin());

									// The four potion codes each add one to the matching counter
									// on the singleton hero; other codes change no hero counters.
									if(equipCode.equals("DJ0101")){//血瓶
										Singleton.getIntance().getHero().setXue1(Singleton.getIntance().getHero().getXue1()+1);
									}
									if(equipCode.equals("DJ0102")){//大血瓶
										Singleton.getIntance().getHero().setXue2(Singleton.getIntance().getHero().getXue2()+1);

									}
									if(equipCode.equals("DJ0203")){//魔瓶
										Singleton.getIntance().getHero().setMo1(Singleton.getIntance().getHero().getMo1()+1);

									}
									if(equipCode.equals("DJ0204")){//大魔瓶
										Singleton.getIntance().getHero().setMo2(Singleton.getIntance().getHero().getMo2()+1);
									}	
									}else{
										BaseGame.getIntance().getListener().showToast(info.getString("info"));
									}
									// Hides the dialog after either response. A timeout or JSON
									// error skips this line and is only printed, so the dialog
									// stays open.
									mcoinMess.hide();
								} catch (TimeroutException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
					});
				}else{
					BaseGame.getIntance().getListener().showToast("铜钱数不足,请使用元宝购买!");
				}

				break;
			case 1://元宝
				// Same gating as copper: an item with no yuanbao price, or the gift-pack tab,
				// makes the click do nothing.
				if(buy_hcoin == -1 || libao != -1) return;
				if(buy_hcoin <= HomeScreen.userInfo.getUser_hcoin()){
					String msg = "是否购买" + itemNameLabel.getText()+ "!您将花费" + buy_hcoin + "个元宝";
					final MessageDialog hcoinMess = MessageDialog.make("购买", "取消", msg);
					hcoinMess.show(gameStage);
					hcoinMess.setLeftClickListener(new SingleClickListener() {
						
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("buy_hcoin", buy_hcoin);
								obj.put("code", equipCode);
	
								JSONObject info = (JSONObject) BaseGame.getIntance()
										.controller.post("buyitem", obj);
								
								if(info.getInt("code") == 0){
									BaseGame.getIntance().getListener().showToast(info.getString("info"));
									// Mirrors the copper path, deducting buy_hcoin locally after a
									// code 0 response.
									HomeScreen.userInfo.setUser_hcoin(HomeScreen.userInfo.getUser_hcoin()-buy_hcoin);
									 
									user_yuanbaoLabel.setText("元宝:"+HomeScreen.userInfo.getUser_hcoin());
									HomeScreen.setYuanBao(HomeScreen.userInfo.getUser_hcoin());
									
									if(equipCode.equals("DJ0101")){//血瓶
										Singleton.getIntance().getHero().setXue1(Singleton.getIntance().getHero().getXue1()+1);
									}
									if(equipCode.equals("DJ0102")){//大血瓶
										Singleton.getIntance().getHero().setXue2(Singleton.getIntance().getHero().getXue2()+1);

									}
									if(equipCode.equals("DJ0203")){//魔瓶
										Singleton.getIntance().getHero().setMo1(Singleton.getIntance().getHero().getMo1()+1);

									}
									if(equipCode.equals("DJ0204")){//大魔瓶
										Singleton.getIntance().getHero().setMo2(Singleton.getIntance().getHero().getMo2()+1);

									}
								}else{
									BaseGame.getIntance().getListener().showToast(info.getString("info"));
								}
								hcoinMess.hide();
							} catch (TimeroutException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					BaseGame.getIntance().getListener().showToast("元宝数不足,请充值后购买!");
				}
				break;
				//充值
			case 2:
				// Recharge opens its dialog whatever item is selected.
				ChongzhiDialog chongzhi = new ChongzhiDialog();
				chongzhi.show(gameStage);
				break;
			// Gift-pack purchase, reachable only through the hidden "3" button. The work starts on
			// a GameManager thread, and the payment call is then posted back to the libGDX render
			// thread.
			case 3:
				GameManager.getIntance().startThread(new  Runnable() {
									
									@Override
									public void run() {
			
										try {
											JSONObject object =new JSONObject();
											
											 // The selected pack's id picks the pay code: 395
											 // gives "004", 396 "005", 397 "006", 398 "007". Any
											 // other id leaves the code empty.
											 int id = currentGood.getEquipment().getInt("id");
											 String code="";
											 if(id==395)
												 code="004";
											 if(id==396)
												 code="005";
											 if(id==397)
												 code="006";
											 if(id==398)
												 code="007";
											 final  String jifeiCode= code;
											
											String goods_id = id+ "";
											object.put("goods_id" ,goods_id);
											System.out.println("goods_id" +goods_id );
											
											
											// Gdx.app.postRunnable runs the pay call on the
											// rendering thread rather than on the worker thread.
											Gdx.app.postRunnable(new Runnable() {
												
												@Override
												public void run() {
													BaseGame.getIntance().getListener().pay(jifeiCode,new BridgeListener.PayBack() {
														
														@Override
														public void payBack() {
															// Only once the payment callback fires is the
															// goods_id sent as "onBuySuccess", using send rather
															// than the blocking post used for coin purchases.
															GameManager.getIntance().controller.send("onBuySuccess", object);
														}
													});
												}
											});
										
									
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
				
				
				
				break;

			default:
				break;
			}
		}
	};

	//======================================== 数据相关 ================================================
	
	public GoodsDiv currentGood;
	/**
	 * Tab items in creation order; index 0 is the tab selected when data loads.
	 */
	public List<TitleBarItem> items;
	public int goodIndex;
	/**
	 * Set by changeTitleBarItem; updateItemInfo switches on it, so a tab must be selected before
	 * any item info is shown.
	 */
	public Integer titleBarIndex;
	public Label.LabelStyle style;
	
	/**
	 * The three attribute labels from shopLeft, addressed by fixed indices.
	 */
	public List<Label> attributeLabelList;
	private JSONArray weaponArray;
	private JSONArray armorArray;
	private JSONArray dalibaoArray;
	private JSONArray itemArray;
	/**
	 * The list backing the current tab; updateItemList pages through it.
	 */
	public JSONArray currentJsonArray;
	private int turnPageSize;
	private int user_profession;
	private int currentTurnpageIndex;
	
	//根据role、type加载数据	
	@Override
	protected void loadData() {
		// Each query result stays in memory so tab switches need no further lookup. Weapons (type
		// up to 4) and armor (type 5 to 9) are filtered by the player's profession; potions (type
		// 10 or 11) are not. All three keep only rows with at least one price other than -1. Gift
		// packs are type 12 with id from 395.
		BaseGame.getIntance().showProgress();
		user_profession = HomeScreen.userInfo.getUser_profession();
		weaponArray = GameManager.getIntance().getListener().getJson("select e.name,e.code,e.desc,e.equip_lev,e.buy_mcoin,e.buy_hcoin,e.img , m.* from equip as e left outer join map as m on e.code = m.code where role="
						+ user_profession +" and type<=4 and (e.buy_mcoin !=-1 or e.buy_hcoin !=-1) order by equip_lev asc");
		armorArray =  GameManager.getIntance().getListener().getJson("select e.name,e.code,e.desc,e.equip_lev,e.buy_mcoin,e.buy_hcoin,e.img , m.* from equip as e left outer join map as m on e.code = m.code where type>4 and type<10 and role ="
						+ user_profession + " and (e.buy_mcoin !=-1 or e.buy_hcoin !=-1) order by equip_lev asc ");
		itemArray =  GameManager.getIntance().getListener().getJson("select name,code,desc,equip_lev,buy_mcoin,buy_hcoin,img ,type,effect from equip as e  where (type=10 or type=11) and (buy_mcoin !=-1 or buy_hcoin !=-1) " );
		dalibaoArray =  GameManager.getIntance().getListener().getJson("select * from equip where type=12 and id>=395" );
		// Showing tab 0 fills the grid and the detail panel before the progress indicator is
		// hidden.
		changeTitleBarItem(items.get(0));	
		BaseGame.getIntance().hiddenProgress();
	}

	
	/**
	 * -1 on normal tabs, 0 on the gift-pack tab. It blocks the coin buy buttons and switches
	 * updateItemInfo to the money price display.
	 */
	int libao = -1;
	
	@Override
	public void changeTitleBarItem(Actor actor) {
		titleBarIndex = Integer.valueOf(actor.getName());
		System.out.println(titleBarIndex);
		for (int i = 0; i < attributeLabelList.size(); i++) {
			attributeLabelList.get(i).setVisible(false);
		}
		itemBox.setVisible(true);
		
		// Each tab switch restarts at page 1 before updateItemList reads the index.
		turnpage.setIndex(1);
		
		switch (titleBarIndex) {
		case 0:
			libao = -1;
			attributeLabelList.get(0).setVisible(true);
			currentJsonArray = weaponArray;
			// Tabs 0 to 2 restore the coin buttons only if the gift-pack button is showing, so
			// repeated switches between normal tabs change nothing.
			if(buyButtonGroup.findActor("3").isVisible()){
				buyButtonGroup.findActor("0").setVisible(true);
				buyButtonGroup.findActor("1").setVisible(true);
				buyButtonGroup.findActor("3").setVisible(false);
	
			}
			break;
		case 1:
			libao = -1;
			currentJsonArray = armorArray;
			for (int i = 0; i < attributeLabelList.size(); i++) {
				attributeLabelList.get(i).setVisible(true);	
			}
			if(buyButtonGroup.findActor("3").isVisible()){
				buyButtonGroup.findActor("0").setVisible(true);
				buyButtonGroup.findActor("1").setVisible(true);
				buyButtonGroup.findActor("3").setVisible(false);
	
			}
			break;
		case 2:
			libao = -1;
			attributeLabelList.get(0).setVisible(true);
			currentJsonArray = itemArray;
			if(buyButtonGroup.findActor("3").isVisible()){
				buyButtonGroup.findActor("0").setVisible(true);
				buyButtonGroup.findActor("1").setVisible(true);
				buyButtonGroup.findActor("3").setVisible(false);
	
			}
			break;
		case 3:
			libao = 0;
			attributeLabelList.get(0).setVisible(true);
			currentJsonArray = dalibaoArray;
			// Tab 3 clears the level and attribute texts itself, because updateItemInfo's
			// attribute switch has no case for it.
			lvLabel.setText("");
			attributeLabelList.get(0).setText("");
			attributeLabelList.get(1).setText("");
			attributeLabelList.get(2).setText("");
			if(!buyButtonGroup.findActor("3").isVisible()){
				buyButtonGroup.findActor("0").setVisible(false);
				buyButtonGroup.findActor("1").setVisible(false);
				buyButtonGroup.findActor("3").setVisible(true);
			}
			break;

		default:
			break;
		}

		updateItemList();
	}

	public void updateItemList() {
		
		for(GoodsDiv div :goodDivs)
			div.clear();
		
		// Ceiling division: 45 items / 20 gives 2, and 45 > 40 raises it to 3 pages. An empty list
		// gives 0 pages.
		turnPageSize = currentJsonArray.size() / goodDivs.size();
		if(currentJsonArray.size() > turnPageSize * goodDivs.size()){
			turnPageSize++;
		}
		turnpage.setTotal(turnPageSize);
		
		currentTurnpageIndex = turnpage.getIndex();

		//加载本页图标
		try {
			// Pages are 1-based; a page before the last fills all 20 slots from offset (index - 1)
			// * 20, so page 2 shows entries 20 to 39.
			if(currentTurnpageIndex < turnPageSize){
				for(int j =0;j<goodDivs.size();j ++ ){
					GoodsDiv div = goodDivs.get(j);
					div.setName(j+"");
					JSONObject obj = currentJsonArray.getJSONObject((currentTurnpageIndex-1) * goodDivs.size() + j);
					div.setEquipment(obj);
					div.addListener(goodsClickListener);
				}
				
			}else{
				// last page: remainder, or a full page when the size divides evenly
				int lastPageCount = currentJsonArray.size()%goodDivs.size();
				if(lastPageCount == 0 && currentJsonArray.size() > 0)
					lastPageCount = goodDivs.size();
				for(int j =0;j<lastPageCount;j ++ ){
					GoodsDiv div = goodDivs.get(j);
					div.setName(j+"");
					JSONObject obj = currentJsonArray.getJSONObject((currentTurnpageIndex-1) * goodDivs.size() + j);
					div.setEquipment(obj);
					div.addListener(goodsClickListener);
				}
			}
			// Slot 0 is selected and shown after every reload, so the detail panel always reflects
			// the first item on the page; an empty list selects nothing.
			if(currentJsonArray.size() > 0){
				currentGood = goodDivs.get(0);
				updateItemInfo(currentGood.getEquipment());
				currentGood.setSelect(true);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void forward() {
		// Reloads with whatever index the page turner holds when this is called.
		updateItemList();
	}

	@Override
	public void backward() {
		updateItemList();
	}

	ClickListener goodsClickListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// The slot's name is its position on the page (0 to 19), as set in updateItemList.
			GoodsDiv gd = (GoodsDiv) event.getListenerActor();
			goodIndex = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(goodIndex);
			if(currentGood != null){
				// Clicking the slot that is already selected does nothing, avoiding a redundant
				// refresh.
				if(currentGood.getName().equals(gd.getName()))
					return;
				currentGood.setSelect(false);
			}
			currentGood = gd;
			currentGood.setSelect(true);
			try {
				System.out.println(currentGood.getEquipment().getString("name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			updateItemInfo(currentGood.getEquipment());
		}
	};

	/**
	 * Code of the item last shown in the detail panel; the purchase requests and the potion checks
	 * use it.
	 */
	private String equipCode;
	public void updateItemInfo(JSONObject equipment) {
		try {
			String itmeName = equipment.getString("name");
			String itemDesc = equipment.getString("desc");
			// The display level is equip_lev + 1, so equip_lev 4 shows "5级"; a stored -1 gives 0,
			// which is shown as 1.
			int lv = equipment.getInt("equip_lev")+1;
			// These prices become the values the buy buttons check and send.
			buy_mcoin = equipment.getInt("buy_mcoin");
			buy_hcoin = equipment.getInt("buy_hcoin");
			equipCode = equipment.getString("code");
			
			user_tongqianLabel.setText("铜钱:" + HomeScreen.userInfo.getUser_mcoin());
			user_yuanbaoLabel.setText("元宝:" + HomeScreen.userInfo.getUser_hcoin());
			
			itemNameLabel.setText(itmeName);
			itemInfoLabel.setText(itemDesc);

			if(libao == -1){
				lvLabel.setText("等级:" + (lv==0?1:lv) + "级");
				// Both prices shown means both labels are used. With only one price, the yuanbao
				// label is hidden and the copper label shows that price, even a yuanbao one. If
				// neither price is set, the labels keep their previous text.
				if(buy_mcoin != -1 && buy_hcoin != -1){
					yuanbaoLabel.setVisible(true);
					tongqianLabel.setText("铜钱:" + buy_mcoin);
					yuanbaoLabel.setText("元宝:" + buy_hcoin);
				}else if(buy_mcoin !=-1){
					yuanbaoLabel.setVisible(false);
					tongqianLabel.setText("铜钱:" + buy_mcoin);
				}else if(buy_hcoin !=-1){
					yuanbaoLabel.setVisible(false);
					tongqianLabel.setText("元宝:" + buy_hcoin);
				}
			}else{
				yuanbaoLabel.setVisible(false);
				// Gift packs show buy_mcoin divided by 100 as a money amount, so 600 displays as
				// "6.0元".
				tongqianLabel.setText("价格:" + (buy_mcoin/100f) + "元");	
			}	
			itemBox.setEquipment(equipment);
			
			// Attribute keys depend on the tab: att for weapons; def, hp and mp for armor (from
			// the joined map columns); for potions, effect labelled by type 10 or 11. A missing
			// key throws, the exception is printed, and the rest of the panel keeps the values
			// already set.
			switch (titleBarIndex) {//属性判断
			case 0:
				int att = equipment.getInt("att");
				attributeLabelList.get(0).setText("攻击:" + att);
				break;
			case 1:
				int hp = equipment.getInt("hp");
				int mp = equipment.getInt("mp");
				int def = equipment.getInt("def");
				attributeLabelList.get(0).setText("防御:" + def);
				attributeLabelList.get(1).setText("增加HP:" + hp);
				attributeLabelList.get(2).setText("增加MP:" + mp);
				break;
			case 2:
				if(equipment.getInt("type") == 10 )//血瓶
					attributeLabelList.get(0).setText("恢复HP:" + equipment.getInt("effect"));
				else if(equipment.getInt("type") == 11 )//魔瓶
					attributeLabelList.get(0).setText("恢复MP:" + equipment.getInt("effect"));
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	public static void updateHcoin() {
	}

	@Override
	public void shutCallback() {
		// Closing the shop always returns to a newly created HomeScreen.
		GameManager.getIntance().change(new HomeScreen(), false);
	}
	
}
