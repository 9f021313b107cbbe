/*
 * Drives a three-tab upgrade screen. Tabs 0 and 1 list weapons and armour in a paged grid of 20
 * cells and strengthen the selected piece; tab 2 lists four skills and learns or raises them.
 * loadData opens tab 0 and asks the controller for "getBag". getBag merges the hero's worn gear
 * with bag entries found through local SQL queries, splits them into the weapon and armour lists,
 * and setRightScreen draws the first page. Picking a cell sets currentGood and boxIndex, and
 * updateItemInfo fills the left panel with current and next-level values. Strengthening sends
 * "strengthenEquip" and its handler swaps in the next-level row; skill upgrades post "upSkill" and
 * read the answer inside the dialog click.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.GoodsDiv;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;
import org.evdevel.sgzj.drawables.TurnPage;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

/**
 * As TitleBarListener it receives tab changes through changeTitleBarItem. As TurnPageListener it
 * receives the pager's forward and backward calls, which redraw the grid from the list that
 * titleBarIndex picks.
 */
public class EquipSkillUpScreen extends FrameUIScreen implements TitleBar.TitleBarListener,TurnPage.TurnPageListener{

	/**
	 * Middle block of the left panel, built in buildItemPanel. shopLeft hides it and lays the
	 * attribute rows and the cost/strengthen row over its area. AttributeUPGroup takes its width
	 * from it, so it must exist before those rows are made.
	 */
	public VerticalGroup group;
	/**
	 * Named "qianghua" so the shared clickListener can tell it from the numbered buy buttons.
	 * updateItemInfo shows it only while the selected item is below its top level.
	 */
	private TextImageButton strengthenButton;
	/**
	 * Shared by both panels: updateItemInfo writes the equipment strengthen cost into it, while
	 * createLeftSkill moves it into the skill panel and setSkillInfo writes the skill cost there.
	 */
	private Label needMoneyLabel;
	public JSONArray currentJsonArray;

	
	
	/**
	 * Filled by updateItemInfo from the selected item's name, desc and equip_lev.
	 */
	public Label itemNameLabel,lvLabel,itemInfoLabel;//item信息
	/**
	 * The user_ labels show the player's coins read from HomeScreen.userInfo. They are rewritten
	 * after a successful strengthen or skill upgrade, and createLeftSkill re-parents them into the
	 * skill panel.
	 */
	public Label tongqianLabel,yuanbaoLabel,user_tongqianLabel,user_yuanbaoLabel;//铜钱元宝
	/**
	 * Large icon in the left panel header; it is given the same equipment object as the selected
	 * grid cell.
	 */
	public GoodsDiv itemBox;
	public Label.LabelStyle style;
	/**
	 * The 20 placeholder cells made by buildGoodsGrid.
	 */
	public List<GoodsDiv> goodDivs;
	/**
	 * Tab items in order 0 to 2; loadData opens the first.
	 */
	public List<TitleBarItem> items;
	/**
	 * Grid panel, shown for tabs 0 and 1 and hidden for the skill tab.
	 */
	public VerticalGroup shoprightGroup;
	/**
	 * Current tab: 0 weapons, 1 armour, 2 skills. It is set at the start of changeTitleBarItem,
	 * before setRightScreen calls updateItemInfo, which switches on it.
	 */
	public Integer titleBarIndex;
	/**
	 * Grid cell whose equipment the strengthen button and strengthenEquip act on. setRightScreen
	 * sets it to the first cell of each page drawn from a non-empty list.
	 */
	public GoodsDiv currentGood;
	public int goodIndex;
	private VerticalGroup newGroup;
	/**
	 * Three labels in the left panel's middle row. buildItemPanel clears and refills the list each
	 * time the panel is rebuilt, so indexes 0 to 2 point at the labels on screen.
	 */
	public List<Label> attributeLabelList;//左边属性label
	
	/**
	 * One row per skill, in creation order, so a list index equals the skill index used by the
	 * listeners and setSkillInfo.
	 */
	List<SkillUpGroup> skillUpGroups;
	/**
	 * Attribute comparison rows. Weapons use only the first row (attack); armour uses three
	 * (defence, HP, MP). shopLeft appends three more on each call, but only entries 0 to 2 are
	 * read.
	 */
	List<AttributeUPGroup> attributeUPGroups;
	
	/**
	 * skill1 to skill4 are aliases for skillUpGroups entries 0 to 3, used by refreshSkill.
	 */
	private SkillUpGroup skill1;
	private SkillUpGroup skill2;
	private SkillUpGroup skill3;
	private SkillUpGroup skill4;
	private VerticalGroup skillRightGroup;
	/**
	 * Filled by getBag. weaponsDivList holds type values below 5 (bag entries are queried with
	 * type at most 4), and armorDivList the rest. Entries carry isEquip 1 for worn gear, or
	 * isEquip 0 plus bagId for bag items.
	 */
	private ArrayList<JSONObject> weaponsDivList;
	private ArrayList<JSONObject> armorDivList;
	/**
	 * Cells of the page on screen that hold an item. A cell's name is its position in this list,
	 * which boxclickListener uses to find it.
	 */
	private ArrayList<GoodsDiv> boxGoodsDiv;
	/**
	 * Pager with a 1-based page index. buildGoodsGrid replaces the instance made in the
	 * constructor, and setRightScreen adds the current one to each page it builds.
	 */
	private TurnPage turnpage;
	/**
	 * Selected cell within the current page, -1 until a page is drawn. strengthenEquip turns it
	 * into a list position as (page-1)*20+boxIndex.
	 */
	private int boxIndex=-1;
	/**
	 * Required user level and coin cost for the selected skill; both are set by setSkillInfo and
	 * checked by skillUpListener.
	 */
	int skillUpLevel;
	int skillUpneedMenoy;
	
	/**
	 * Creates the lists and the pager here so build, loadData and the request handlers can fill
	 * them. The title uses region "36" of the font atlas.
	 */
	public EquipSkillUpScreen() {
		super(false, LoadPubAssets.atlas_font.findRegion("36"), true);
		currentJsonArray = new JSONArray();
		style = new Label.LabelStyle(Assets.font,Color.BLACK);
		goodDivs = new ArrayList<GoodsDiv>();
		items = new ArrayList<TitleBarItem>();
		attributeLabelList = new ArrayList<Label>();
		skillUpGroups = new ArrayList<SkillUpGroup>();
		attributeUPGroups = new ArrayList<AttributeUPGroup>();
		weaponsDivList = new ArrayList<JSONObject>();
		armorDivList = new ArrayList<JSONObject>();
		boxGoodsDiv = new ArrayList<GoodsDiv>();
		turnpage = new TurnPage(TurnPage.TurnPageStyle.PAGESTYLE);
		turnpage.setTurnPageListener(this);
	}

	/**
	 * Passes fixed values to the parent. Its parameters are not read, and none of the lists or the
	 * pager are created here.
	 */
	public EquipSkillUpScreen(boolean isInk, TextureRegion titleTexture,
			boolean isshut) {
		super(false, LoadPubAssets.wubeiyingFont, true);
	}

	/**
	 * Builds the tabs, then the left panel, then the right panels; skillGroup reads the hero from
	 * Singleton. The WuLiHor widget shows Tools.getWuLi() and is refreshed after each upgrade that
	 * changes the hero.
	 */
	@Override
	protected void build() {
		super.build();
		
		setBar();
		
		shopLeft();
		
		shopRight();
		wuli = new WuLiHor();
		wuli.setWuLi(Tools.getWuLi());
		wuli.setPosition(600, 450);
		gameStage.addActor(wuli);
	}

	/**
	 * Places the tab bar just above leftGroup and adds three items built from the tab font
	 * regions. changeTitleBarItem parses the clicked item's name as the tab index.
	 */
	public void setBar() {
		bar.setTitleBarListener(this);
		bar.setPosition(leftGroup.getX()+170,leftGroup.getY()+leftGroup.getHeight()+25.5f);
		items.clear();
		for(int i = 0 ;i < 3;i++){
			TitleBarItem shopTitleItem = new TitleBarItem(LoadPubAssets.wubeiTitleBarFont[i],5,LoadPubAssets.taskTitleBar_unselected,LoadPubAssets.taskTitleBar_selected);
			bar.addTitleBarItem(shopTitleItem,i);
			items.add(shopTitleItem);
		}
		gameLayout.addActor(bar);
	}

	/**
	 * Rebuilds the equipment side of the left panel. buildItemPanel makes group and fills
	 * leftGroup; group is then hidden and newGroup, which holds the attribute rows, takes its
	 * place 15 units lower. The cost label is created before the AttributeUPGroup loop because
	 * each row sizes itself from needMoneyLabel's height.
	 */
	public void shopLeft() {
		buildItemPanel();
		group.setVisible(false);
		newGroup = new VerticalGroup();
		newGroup.setMargin(30);
		newGroup.setSize(leftGroup.getWidth()-30, 180);
		newGroup.setPosition(group.getX(), group.getY()-15);
		
		//左下角
		strengthenButton = new TextImageButton(LoadPubAssets.strengthenFont,
				Assets.skin, "toggle");
		strengthenButton.setName("qianghua");
		strengthenButton.addListener(clickListener);
		strengthenButton.setVisible(false);
		
		needMoneyLabel = new Label("", style);
		HorizontalGroup needMoneyAndButtonGroup = new HorizontalGroup();
		needMoneyAndButtonGroup.setSize(newGroup.getWidth()-45, needMoneyLabel.getHeight());
		// The label takes the row width minus the button, which leaves the button at the right
		// end.
		needMoneyLabel.setWidth(needMoneyAndButtonGroup.getWidth()-strengthenButton.getWidth());
		needMoneyAndButtonGroup.addActor(needMoneyLabel);
		needMoneyAndButtonGroup.addActor(strengthenButton);
		// The row sits near the top edge of the hidden group.
		needMoneyAndButtonGroup.setPosition(group.getX() + 30, group.getY() + group.getHeight() - 25);
		for(int i = 0;i< 3;i++){
			AttributeUPGroup attributeGroup = new AttributeUPGroup();
			attributeUPGroups.add(attributeGroup);
		}
		gameLayout.addActor(newGroup);
		gameLayout.addActor(needMoneyAndButtonGroup);
	}

	/**
	 * Builds the equipment grid panel and the four skill rows; both are added to rightGroup.
	 */
	public void shopRight() {
		buildGoodsGrid();
		skillGroup();
	}

	
	/**
	 * Opening tab 0 first sets titleBarIndex and draws an empty grid. The "getBag" reply then
	 * fills the lists, redraws page 1 and hides the progress indicator started here.
	 */
	@Override
	protected void loadData() {
		changeTitleBarItem(items.get(0));
		BaseGame.getIntance().showProgress();
		BaseGame.getIntance().controller.send("getBag", 1);
	}

	/**
	 * Switches panels for the chosen tab. Tabs 0 and 1 clear and rebuild the left panel through
	 * shopLeft, so every label and button there is new. They then redraw the grid with isSetTotal
	 * true, which resets the pager to page 1 of that list and selects its first item. Tab 2 fills
	 * the skill rows, builds the skill panel and shows skill 0.
	 */
	@Override
	public void changeTitleBarItem(Actor actor) {
		titleBarIndex = Integer.valueOf(actor.getName());
		switch (titleBarIndex) {
		case 0:
			leftGroup.clear();
			attributeUPGroups.get(0).setVisible(true);
			attributeUPGroups.get(1).setVisible(false);
			attributeUPGroups.get(2).setVisible(false);
			shopLeft();
			shoprightGroup.setVisible(true);
			skillRightGroup.setVisible(false);
			rightGroup.clear();
			// titleBarIndex already holds 0 here, so the updateItemInfo call made while selecting
			// the first cell takes the weapon branch.
			rightGroup.addActor(setRightScreen(weaponsDivList, true), true);
			titleBarIndex = 0;
			break;
		case 1 :
			
			leftGroup.clear();
			attributeUPGroups.get(0).setVisible(true);
			attributeUPGroups.get(1).setVisible(true);
			attributeUPGroups.get(2).setVisible(true);
			shopLeft();
			shoprightGroup.setVisible(true);
			skillRightGroup.setVisible(false);
			rightGroup.clear();
			rightGroup.addActor(setRightScreen(armorDivList, true), true);
			titleBarIndex = 1;
			break;
		case 2:
			leftGroup.clear();
			shoprightGroup.setVisible(false);
			skillRightGroup.setVisible(true);
			attributeUPGroups.get(0).setVisible(false);
			attributeUPGroups.get(1).setVisible(false);
			attributeUPGroups.get(2).setVisible(false);
			refreshSkill();
			// createLeftSkill must run before setSkillInfo, since it creates the skillName,
			// skillGoodsDiv and label fields that setSkillInfo writes.
			VerticalGroup skillVer = createLeftSkill();
			leftGroup.addActor(skillVer);
			rightGroup.clear();
			rightGroup.addActor(skillRightGroup);
			titleBarIndex= 2;
			// Shows skill 0's data. indexSkill is not reset here; it starts at 0 and otherwise
			// keeps the last row clicked.
			setSkillInfo(0,false);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Writes each row's level text from the hero. Skill 1 always shows its number plus 级; the
	 * other three show 未学习 when their level is 0. The display names are fixed strings.
	 */
	private void refreshSkill() {
		shoprightGroup.setVisible(false);
		skillRightGroup.setVisible(true);
		strengthenButton.setVisible(false);
		skill1.skillLvLabel.setText(Singleton.getIntance().getHero().getJi1() + "级");
		skill1.skillNameLabel.setText("冰壶秋月");
		skill2.skillLvLabel.setText(Singleton.getIntance().getHero().getJi2() == 0?"未学习":Singleton.getIntance().getHero().getJi2() + "级");
		skill2.skillNameLabel.setText("斩龙诀");
		skill3.skillLvLabel.setText(Singleton.getIntance().getHero().getJi3() == 0?"未学习":Singleton.getIntance().getHero().getJi3()+ "级");
		skill3.skillNameLabel.setText("流风回雪");
		skill4.skillLvLabel.setText(Singleton.getIntance().getHero().getJi4() == 0?"未学习":Singleton.getIntance().getHero().getJi4() + "级");
		skill4.skillNameLabel.setText("十面埋伏");
	}

	/**
	 * Creates the four skill rows, each named by its index so skillClickListener can read it back.
	 * A row whose skill level is 0 gets atlas region "221" on its button instead of "56";
	 * skillUpListener sets "56" back after a successful learn. getJi takes a 1-based skill number,
	 * hence i+1.
	 */
	private void skillGroup() {
		skillRightGroup = new VerticalGroup();
		skillRightGroup.setSize(rightGroup.getWidth(),rightGroup.getHeight());
		for(int i = 0;i< 4;i++){
			SkillUpGroup  skillUpGroup = new SkillUpGroup(i);
			skillUpGroups.add(skillUpGroup);
			skillUpGroup.setName(i + "");
			skillUpGroup.addListener(skillClickListener);
			if(Singleton.getIntance().getHero().getJi(i+1)==0){
				skillUpGroup.skillUpButton.setTextureRegion(LoadPubAssets.atlas_font.findRegion("221"));
			}
			skillRightGroup.addActor(skillUpGroup);
		}
		skill1 = skillUpGroups.get(0);
		skill2 = skillUpGroups.get(1);
		skill3 = skillUpGroups.get(2);
		skill4 = skillUpGroups.get(3);
		skillRightGroup.setVisible(false);
		rightGroup.addActor(skillRightGroup,true);
	}

	/**
	 * One skill row: icon from LoadPubAssets.skillImage, name label, level label and the upgrade
	 * button. The button's name is the skill index, which skillUpListener parses.
	 */
	class SkillUpGroup extends HorizontalGroup{
		public GoodsDiv goodDiv;
		public Label skillNameLabel;
		public Label skillLvLabel;
		public TextImageButton skillUpButton;
		public SkillUpGroup(int index) {
			setMargin(15);
			setSize(rightGroup.getWidth()-10,LoadHomeAssets.itemBox.getRegionHeight()+5);
			goodDiv = new GoodsDiv(LoadPubAssets.skillImage[index]);
			addActor(goodDiv);
			HorizontalGroup skillNameGroup = new HorizontalGroup();
			skillNameGroup.setGravity(HorizontalGroup.LEFT);
			skillNameGroup.setSize(140, getHeight());
			skillNameLabel = new Label("", style);
			skillNameLabel.setAlignment(Align.center);
			skillNameLabel.setSize(140, getHeight());
			skillNameGroup.addActor(skillNameLabel);
			addActor(skillNameGroup);
			
			HorizontalGroup skillLvGroup = new HorizontalGroup();
			skillLvGroup.setGravity(HorizontalGroup.CENTER);
			skillLvGroup.setSize(60, getHeight());
			skillLvLabel = new Label("", style);
			skillLvLabel.setSize(60, getHeight());
			skillLvGroup.addActor(skillLvLabel);
			addActor(skillLvGroup);
			skillUpButton = new TextImageButton(LoadPubAssets.atlas_font.findRegion("56"), Assets.skin,"toggle");
			skillUpButton.setName(index+"");
			skillUpButton.addListener(skillUpListener);
			addActor(skillUpButton);
		}
	}
	
	/**
	 * Learns or upgrades a skill. It acts only when the pressed button belongs to the row last
	 * picked through skillClickListener, because skillUpneedMenoy and skillUpLevel were computed
	 * by setSkillInfo for that row.
	 */
	ClickListener skillUpListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			final int index = Integer.valueOf(event.getListenerActor().getName());
			if (indexSkill == index) {
				
				// Level 5 is the ceiling; at 5 only the toast is shown.
				if(Singleton.getIntance().getHero().getJi(index+1)<5){
					// Both the coin cost and the required user level come from the last
					// setSkillInfo call.
					if(HomeScreen.userInfo.getUser_mcoin()>=skillUpneedMenoy&&HomeScreen.userInfo.getUser_level()>=skillUpLevel){
						System.out.println(HomeScreen.userInfo.getUser_level()+ "daf" + skillUpLevel);
						// The balance after paying is worked out now and sent with the request.
						// For example, 1200 coins and a cost of 500 send mcoin 700.
						final int mcoin  = HomeScreen.userInfo.getUser_mcoin() -skillUpneedMenoy;
						System.out.println("skill"+index);
						int i = index*5+Singleton.getIntance().getHero().getJi(index+1);
						String  shengji = null;
						// The dialog names the skill by the part of BackpackScreen.skillInfo
						// before the first ':', and its verb differs for an unlearned skill (level
						// 0).
						if(Singleton.getIntance().getHero().getJi(index+1)!=0){
							shengji = "是否升级" + BackpackScreen.skillInfo[index].substring(0,BackpackScreen.skillInfo[index].indexOf(':'))+"?";
						}else{
							shengji = "是否学习" + BackpackScreen.skillInfo[index].substring(0,BackpackScreen.skillInfo[index].indexOf(':'))+"?";
						}
						final MessageDialog mess = MessageDialog.make("确定","取消",shengji);
						mess.show(gameStage);
						mess.setLeftClickListener(new SingleClickListener() {
							
							@Override
							public void onClicked(InputEvent event, float x, float y) {
								try {
									JSONObject obj = new JSONObject();
									obj.put("index",index+1);
									obj.put("mcoin", mcoin);
									// post returns the reply here, inside the click, and takes a
									// 1-based skill number. A reply whose info equals 1 means
									// success.
									JSONObject object =  (JSONObject) BaseGame.getIntance().controller.post("upSkill", obj);
									if(object.getInt("info")==1){
										// On success the local balance is reduced by the same cost
										// and the coin labels are refreshed. setJi is then called
										// with the 1-based skill number, and the row and panel are
										// redrawn from getJi.
										HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo.getUser_mcoin()-skillUpneedMenoy);
										HomeScreen.setTongQian(HomeScreen.userInfo.getUser_mcoin());
										user_tongqianLabel.setText("铜钱:"+HomeScreen.userInfo.getUser_mcoin());
										System.out.println(index+1);
										Singleton.getIntance().getHero().setJi(index+1);
										skillUpGroups.get(index).skillLvLabel.setText(Singleton.getIntance().getHero().getJi(index+1)+"级");
										skillUpGroups.get(index).skillUpButton.setTextureRegion(LoadPubAssets.atlas_font.findRegion("56"));
										setSkillInfo(index,false);
										BaseGame.getIntance().getListener().showToast("升级成功");
										wuli.setWuLi(Tools.getWuLi());
									}else{
										BaseGame.getIntance().getListener().showToast("升级失败");
									}
									
									
								} catch (TimeroutException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The dialog is closed whatever the outcome, including after a
								// timeout or a JSON error.
								mess.hide();
							}
						});
					}else{
						BaseGame.getIntance().getListener().showToast("剩余铜钱不足或等级不足");
					}
				}else{
					BaseGame.getIntance().getListener().showToast("已是最高级别!");
				}
				
			}
		}
	};
	
	
	/**
	 * Skill index last chosen through a row click; it starts at 0.
	 */
	private int indexSkill;
	/**
	 * Row click: shows that skill's current-level data and records it as the skill skillUpListener
	 * may act on.
	 */
	ClickListener skillClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			int index = Integer.valueOf(event.getListenerActor().getName());
			setSkillInfo(index,false);
			indexSkill = index;
		}
	};
	
	/**
	 * Shared by the strengthen button and the numbered buy buttons. Only "qianghua" does work;
	 * other names are parsed and printed.
	 */
	ClickListener clickListener =new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(event.getListenerActor().getName().equals("qianghua")){
				try {
					// Checks the balance against the item's lev_up_mcoin before offering the
					// dialog.
					if(HomeScreen.userInfo.getUser_mcoin()>=currentGood.getEquipment().getInt("lev_up_mcoin")){
						final JSONObject obj = new JSONObject();
						String code = getNextCode(currentGood.getEquipment());
						// The request carries the balance after paying, the next item code, and a
						// way to find the item: worn gear by its type slot, bag items by bagId.
						obj.put("upMcoin", HomeScreen.userInfo.getUser_mcoin()-currentGood.getEquipment().getInt("lev_up_mcoin"));
						obj.put("code", code);
						obj.put("isEquip", currentGood.getEquipment().getInt("isEquip"));
						System.out.println("是否"+currentGood.getEquipment().getInt("isEquip"));
						if(currentGood.getEquipment().getInt("isEquip")==1){
							obj.put("type", currentGood.getEquipment().getInt("type"));
						}else{
							obj.put("id",currentGood.getEquipment().getInt("bagId"));
						}
						final MessageDialog mess = MessageDialog.make("确定", "取消", "是否强化该装备!");
						mess.show(gameStage);
						mess.setLeftClickListener(new SingleClickListener() {
							
							@Override
							public void onClicked(InputEvent event, float x, float y) {
								// The reply arrives in strengthenEquip, which hides this progress
								// indicator.
								BaseGame.getIntance().showProgress();
								BaseGame.getIntance().controller.send("strengthenEquip", obj);
								mess.hide();
							}
						});
					}else{
						BaseGame.getIntance().getListener().showToast("铜钱不足,无法升级!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				int name = Integer.valueOf(event.getListenerActor().getName());
				System.out.println(name);
			}
		}
	};
	
	
	/**
	 * One comparison row: current value, next-level value, an arrow image at x 280, and the gain
	 * to its right. The gain label must hold a plain integer, since strengthenEquip parses it.
	 */
	class AttributeUPGroup extends HorizontalGroup{
		HorizontalGroup curAttributeGroup;
		Label curAttributeLabel;
		HorizontalGroup nextAttributeGroup;
		Label nextAttributeLabel;
		Image upImage;
		private Label upAttributeLabel;
		public AttributeUPGroup() {
			// Reads the screen's group field. The local named group further down shadows it only
			// from its declaration on.
			setSize(group.getWidth()-40,needMoneyLabel.getHeight()+10);
			setMargin(35);
			curAttributeGroup = new HorizontalGroup();
			curAttributeGroup.setGravity(HorizontalGroup.LEFT);
			curAttributeGroup.setSize(120, getHeight());
			curAttributeLabel = new Label("", style);
			curAttributeGroup.addActor(curAttributeLabel);
			nextAttributeGroup = new HorizontalGroup();
			nextAttributeGroup.setSize(getWidth()-150, getHeight());
			nextAttributeGroup.setGravity(HorizontalGroup.LEFT);
			nextAttributeLabel = new Label("", style);
			nextAttributeLabel.setWidth(140);
			nextAttributeGroup.addActor(nextAttributeLabel);
			upImage = new Image(LoadHomeAssets.atlas_home.findRegion("33"));
			upImage.setPosition(280, -15);
			HorizontalGroup group = new HorizontalGroup();
			group.setGravity(VerticalGroup.LEFT);
			group.setSize(100, getHeight());
			// The gain box starts 10 units right of the arrow image.
			group.setPosition(upImage.getX()+upImage.getWidth()+10, 0);
			upAttributeLabel = new Label("",style);
			group.addActor(upAttributeLabel);
			
			addActor(curAttributeGroup);
			addActor(nextAttributeGroup);
			addActor(group,true);
			addActor(upImage,true);
		}
	}
	
	/**
	 * Grid cell click. The cell's name is its index in boxGoodsDiv and within the page. It records
	 * boxIndex, selects only that cell, makes it currentGood and refreshes the left panel from its
	 * equipment.
	 */
	ClickListener boxclickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			final int index = Integer.valueOf(event.getListenerActor().getName());
			boxIndex = index;
			for(int i = 0;i< boxGoodsDiv.size();i++){
				if(i==index){
					boxGoodsDiv.get(i).setSelect(true);
				}else{
					if(boxGoodsDiv.get(i).isSelect){
						boxGoodsDiv.get(i).setSelect(false);
					}
				}
			}
			
			// Only the clicked cell is still selected after the first loop, so this picks it.
			for(GoodsDiv group : boxGoodsDiv){
				if(group.isSelect){
					currentGood= group;
				}
			}
			updateItemInfo(boxGoodsDiv.get(index).getEquipment());
		}
	};
	
	/**
	 * Shows Tools.getWuLi(); it is refreshed after skill upgrades and after strengthening worn
	 * gear.
	 */
	WuLiHor wuli;
	/**
	 * Pager callback. Pages are 1-based with 20 items each, so page p starts at (p-1)*20. For a
	 * list of 30 on page 2, 2*20+20=60 exceeds 30 and the slice is 20..30. A slice can hold more
	 * than 20 entries, but setRightScreen fills only 20 cells. isSetTotal false keeps the pager's
	 * total and index, though the page's first item is still selected.
	 */
	@Override
	public void backward() {
		System.out.println("backward");
		System.out.println(turnpage.getIndex()+ "turnpage.getTotal()" + turnpage.getTotal());
		if(turnpage.getIndex()-1< turnpage.getTotal()){
			rightGroup.clear();
			if(titleBarIndex==0){
				if(((turnpage.getIndex()*20)+20)>weaponsDivList.size()){
					rightGroup.addActor(setRightScreen(weaponsDivList.subList((turnpage.getIndex()-1)*20, weaponsDivList.size()), false),true);
				}else{
					rightGroup.addActor(setRightScreen(weaponsDivList.subList((turnpage.getIndex()-1)*20, (turnpage.getIndex()*20)+19), false),true);
				}
			}else if(titleBarIndex==1){
				if(((turnpage.getIndex()*20)+20)>armorDivList.size()){
					rightGroup.addActor(setRightScreen(armorDivList.subList((turnpage.getIndex()-1)*20, armorDivList.size()), false),true);
				}else{
					rightGroup.addActor(setRightScreen(armorDivList.subList((turnpage.getIndex()-1)*20, (turnpage.getIndex()*20)+19), false),true);
				}
			}
		}
	}

	/**
	 * Pager callback: draws the 20 entries starting at (page-1)*20 of the current tab's list,
	 * skipping page 0. For page 3 the slice is 40..60.
	 */
	@Override
	public void forward() {
		System.out.println("forward");
		System.out.println(turnpage.getIndex());
		if(turnpage.getIndex()!=0){
			if(titleBarIndex==0){
				rightGroup.clear();
				rightGroup.addActor(setRightScreen(weaponsDivList.subList((turnpage.getIndex()-1)*20, ((turnpage.getIndex()-1)*20)+20), false),true);
			}else if(titleBarIndex==1){
				rightGroup.clear();
				rightGroup.addActor(setRightScreen(armorDivList.subList((turnpage.getIndex()-1)*20, ((turnpage.getIndex()-1)*20)+20), false),true);
			}
		}
	}
	/**
	 * Builds one page; the parameter shadows the weaponsDivList field and is used for armour too.
	 * pageTotal is the ceiling of size/20: 45 items give 45/20+1 = 3, 40 give 2, an empty list 0.
	 * Cell i*5+j in the 4-by-5 grid shows entry i*5+j, and cells past the end get no name or
	 * listener. The first cell, when present, becomes currentGood and boxIndex returns to 0.
	 */
	public VerticalGroup setRightScreen(List<JSONObject> weaponsDivList,boolean isSetTotal){
		// boxGoodsDiv holds only the cells of the page being built.
		boxGoodsDiv.clear();
		VerticalGroup right = new VerticalGroup();
		right.setMargin(20);
		
		VerticalGroup v = new VerticalGroup();
		v.setMargin(2);
		// 20 items per page
		int pageTotal,remainder;
		remainder = weaponsDivList.size()%20;
		if(remainder==0){
			pageTotal= weaponsDivList.size()/20;
		}else{
			pageTotal = weaponsDivList.size()/20+1;
		}
		for (int i = 0; i < 4; i++) {
			HorizontalGroup h = new HorizontalGroup();
			h.setMargin(2);
			for (int j = 0; j < 5; j++) {
				GoodsDiv group = new GoodsDiv(LoadHomeAssets.itemBox);
				if(i*5+j<weaponsDivList.size()){
					group.setEquipment(weaponsDivList.get(i*5+j));
					if(i*5+j==0){
						group.setSelect(true);
						currentGood = group;
						updateItemInfo(group.getEquipment());
						boxIndex = 0;
					}
					group.setName(""+(i*5+j));
					group.addListener(boxclickListener);
					boxGoodsDiv.add(group);
				}
				h.addActor(group);
			}
			v.addActor(h);
		} 
		// Only a fresh list sets the total and returns the pager to page 1; paging calls pass
		// false.
		if(isSetTotal){
			turnpage.setTotal(pageTotal);
			turnpage.setIndex(1);
		}
		right.addActor(v);
		right.addActor(turnpage);
		// Centred horizontally in rightGroup, 23 units from the bottom.
		right.setPosition((rightGroup.getWidth()-right.getWidth())/2, 23);
		return right;
	}
	
	/**
	 * Fills the left panel for one item and prepares the comparison rows for the current tab. The
	 * displayed level is equip_lev+1. Next-level values come from a local query for the equip row
	 * with id+1, joined to the map row with getNextCode's code and the player's profession. The
	 * gain shown is next minus current, so defence 40 to 55 shows 15. Callers pass currentGood's
	 * equipment, which the armour branch also reads directly.
	 */
	public void updateItemInfo(JSONObject equipment ){
		try {
			String itmeName = equipment.getString("name");//名字
			String itemDesc = equipment.getString("desc");//信息
			int lv = equipment.getInt("equip_lev")+1;//等级
			itemNameLabel.setText(itmeName);
			itemInfoLabel.setText(itemDesc);
			lvLabel.setText("等级:"+lv+"级");
			JSONArray nextEquipLev = null;
			int nextAtt = -1;
			int nextDef = -1;
			int nextHp = -1;
			int nextMp = -1;
			itemBox.setEquipment(equipment);
			switch (titleBarIndex) {
			case 0:
				//取数据
				if(lv==9){
					needMoneyLabel.setText("已是最高等级");
					strengthenButton.setVisible(false);
				}else{
					strengthenButton.setVisible(true);
					needMoneyLabel.setText("升级需要: "+equipment.getString("lev_up_mcoin")+"铜钱");
					nextEquipLev = BaseGame.getIntance().getListener().getJson(
							"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.id = " + (equipment.getInt("id")+1)
							+ " and map.code='"+getNextCode(equipment) + "' and map.role= " + HomeScreen.userInfo.getUser_profession());
					// Only the first returned row is read.
					nextAtt = nextEquipLev.getJSONObject(0).getInt("att");
				}
				int att = equipment.getInt("att");
				
				// With no next level the row shows only the current value and hides the arrow.
				if(nextEquipLev==null){
					attributeUPGroups.get(0).curAttributeLabel.setText("攻击:"+att);
					attributeUPGroups.get(0).nextAttributeLabel.setText("");
					attributeUPGroups.get(0).upAttributeLabel.setText("");
					attributeUPGroups.get(0).upImage.setVisible(false);
				}else{
					attributeUPGroups.get(0).curAttributeLabel.setText("攻击:"+att);
					attributeUPGroups.get(0).nextAttributeLabel.setText("攻击:"+nextAtt);
					attributeUPGroups.get(0).upAttributeLabel.setText(nextAtt-att+"");
					attributeUPGroups.get(0).upImage.setVisible(true);
				}
				// Weapons use a single row, so newGroup is refilled with just the first.
				attributeUPGroups.get(1).setVisible(false);
				attributeUPGroups.get(2).setVisible(false);
				newGroup.clear();
				newGroup.addActor(attributeUPGroups.get(0));
				break;
						
				
			case 1:
				// Armour stops at displayed level 6.
				if(lv==6){
					needMoneyLabel.setText("已是最高等级");
					strengthenButton.setVisible(false);
				}else{
					strengthenButton.setVisible(true);
					needMoneyLabel.setText("升级需要: "+equipment.getString("lev_up_mcoin")+"铜钱");
					nextEquipLev = BaseGame.getIntance().getListener().getJson(
							"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.id = " + (currentGood.getEquipment().getInt("id")+1) 
							+ " and map.code='"+getNextCode(equipment) + "' and map.role= " + HomeScreen.userInfo.getUser_profession());
				
					nextDef = nextEquipLev.getJSONObject(0).getInt("def");
					nextHp = nextEquipLev.getJSONObject(0).getInt("hp");
					nextMp = nextEquipLev.getJSONObject(0).getInt("mp");
				}
					int hp = equipment.getInt("hp");
					int mp = equipment.getInt("mp");
					int def = equipment.getInt("def");
					
					if(nextEquipLev==null){
						attributeUPGroups.get(0).curAttributeLabel.setText("防御:"+def);
						attributeUPGroups.get(1).curAttributeLabel.setText("增加HP:"+hp);
						attributeUPGroups.get(2).curAttributeLabel.setText("增加MP:"+mp);
						attributeUPGroups.get(0).nextAttributeLabel.setText("");
						attributeUPGroups.get(0).upAttributeLabel.setText("");
						attributeUPGroups.get(0).upImage.setVisible(false);
						attributeUPGroups.get(1).nextAttributeLabel.setText("");
						attributeUPGroups.get(1).upAttributeLabel.setText("");
						attributeUPGroups.get(1).upImage.setVisible(false);
						attributeUPGroups.get(2).nextAttributeLabel.setText("");
						attributeUPGroups.get(2).upAttributeLabel.setText("");
						attributeUPGroups.get(2).upImage.setVisible(false);
					}else{
						attributeUPGroups.get(0).curAttributeLabel.setText("防御:"+def);
						attributeUPGroups.get(0).nextAttributeLabel.setText("防御:"+nextDef);
						attributeUPGroups.get(0).upAttributeLabel.setText(nextDef-def+"");
						attributeUPGroups.get(0).upImage.setVisible(true);
						attributeUPGroups.get(1).curAttributeLabel.setText("增加HP:"+hp);
						attributeUPGroups.get(1).nextAttributeLabel.setText("增加HP:"+nextHp);
						attributeUPGroups.get(1).upAttributeLabel.setText(nextHp-hp+"");
						attributeUPGroups.get(1).upImage.setVisible(true);
						attributeUPGroups.get(2).curAttributeLabel.setText("增加MP:"+mp);
						attributeUPGroups.get(2).nextAttributeLabel.setText("增加MP:"+nextMp);
						attributeUPGroups.get(2).upAttributeLabel.setText(nextMp-mp+"");
						attributeUPGroups.get(2).upImage.setVisible(true);
					}
					// The middle-row labels also show the armour values; the weapon branch leaves
					// them unchanged.
					attributeLabelList.get(0).setText("防御:"+def);//更新防御
					attributeLabelList.get(1).setText("增加HP:"+hp);//更新血量
					attributeLabelList.get(2).setText("增加MP:"+mp);//更新魔法
					
					attributeUPGroups.get(0).setVisible(true);
					attributeUPGroups.get(1).setVisible(true);
					attributeUPGroups.get(2).setVisible(true);
					newGroup.clear();
					newGroup.addActor(attributeUPGroups.get(0));
					newGroup.addActor(attributeUPGroups.get(1));
					newGroup.addActor(attributeUPGroups.get(2));
				break;
			case 2:
				// Type 10 and 11 items put their effect value into the first middle-row label, as
				// HP or MP recovery.
				if(equipment.getInt("type")==10){
					attributeLabelList.get(0).setText("恢复HP:"+equipment.getInt("effect"));//更新血量
				}else if(equipment.getInt("type")==11){
					attributeLabelList.get(0).setText("恢复MP:"+equipment.getInt("effect"));//更新魔法
				}
				
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the next level's code by reading the last three characters as a number and adding
	 * one: "ab105" gives prefix "ab" and 105+1, so "ab106". If the item has no code, the JSON
	 * error is printed and null is returned. A non-numeric suffix throws NumberFormatException to
	 * the caller.
	 */
	public String getNextCode(JSONObject currentGood){
		String code = null;
		try {
			code = currentGood.getString("code");
			System.out.println(code);
			System.out.println(code.substring(code.length()-1,code.length()));
			int lastNum = Integer.valueOf(code.substring(code.length()-3, code.length()));
			System.out.println(lastNum+"");
			code = code.substring(0, code.length()-3)+(lastNum+1);
			System.out.println(code);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return code;
	}

	/**
	 * Builds the left panel for the skill tab and stores the image and labels that setSkillInfo
	 * rewrites. It re-parents needMoneyLabel and the two user coin labels from the equipment
	 * panel. The description is the text of BackpackScreen.skillInfo[0] after its first ':'.
	 */
	public VerticalGroup createLeftSkill() {
		Label.LabelStyle style = new Label.LabelStyle(Assets.font,Color.BLACK);
		VerticalGroup skillInfoVer = new VerticalGroup();
		skillInfoVer.setMargin(40);
		skillInfoVer.setSize(400, 390);
		skillInfoVer.setGravity(VerticalGroup.CENTER | VerticalGroup.LEFT);
		HorizontalGroup hor = new HorizontalGroup();
		hor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT);
		hor.setWidth(380);
		skillName = new Image(BackpackScreen.skillFont[0]);
		skillName.setWidth(300);
		skillName.setHeight(80);
		skillGoodsDiv = new GoodsDiv(BackpackScreen.skillImage[0]);
		hor.addActor(skillName);
		hor.addActor(skillGoodsDiv);//右上角
		
		String skillMess = BackpackScreen.skillInfo[0]; 

		skilljianjie = new Label("技能简介" + ":" + skillMess.substring(skillMess.indexOf(':')+1,skillMess.length()),style);
		skilljianjie.setWidth(390);
		skilljianjie.setWrap(true);
		skillUpLev = new Label("升级级别:",style);
		skillUpLev.setWidth(390);
		skillUpLev.setWrap(true);
		HorizontalGroup att = new HorizontalGroup();
		att.setMargin(80);
		 skillAtt = new Label("攻击力:",style);
		 skillMp = new Label("消耗魔力:",style);
		att.addActor(skillAtt);
		att.addActor(skillMp);
		needMoneyLabel.setText("升级需要:");
		HorizontalGroup qian = new HorizontalGroup();
		qian.setMargin(80);
		qian.addActor(user_tongqianLabel);
		qian.addActor(user_yuanbaoLabel);
		
		skillInfoVer.addActor(hor);
		skillInfoVer.addActor(skilljianjie);
		skillInfoVer.addActor(needMoneyLabel);
		skillInfoVer.addActor(att);
		skillInfoVer.addActor(skillUpLev);
		skillInfoVer.addActor(qian);
		return skillInfoVer;
	}
	Image skillName;
	
	GoodsDiv skillGoodsDiv;
	Label skilljianjie ;
	 Label skillUpLev ;
	 Label skillAtt ;
	 Label skillMp ;
	/**
	 * Shows a skill's data and sets skillUpneedMenoy and skillUpLevel for skillUpListener.
	 * LoadPubAssets.skillInfo has five entries per skill, at index*5 + level. Entries are comma
	 * separated and read from both ends: the last field is the upgrade cost. Dropping the first
	 * and last fields leaves learn level first and learn cost last; dropping those leaves MP first
	 * and attack last. "x,3,20,y,150,500,800" gives cost 800, learn level 3, learn cost 500, MP
	 * 20, attack 150.
	 */
	public void setSkillInfo(int index,boolean isshowNext) {
		String skillMess = BackpackScreen.skillInfo[index]; 
		skillName.setDrawable(new TextureRegionDrawable(BackpackScreen.skillFont[index]));
		skillGoodsDiv.setBackground(new TextureRegionDrawable(BackpackScreen.skillImage[index]));
		skilljianjie.setText("技能简介" + ":" + skillMess.substring(skillMess.indexOf(':')+1,skillMess.length()));
		// For the skill at index 1 at level 3, next is 1*5+3 = 8.
		int next = index*5+Singleton.getIntance().getHero().getJi(index+1);
		if(Singleton.getIntance().getHero().getJi(index+1)!=0){
			System.out.println(next);
			String str;
			// A learned skill reads the entry for its current level, next-1 (7 in that example),
			// unless isshowNext asks for the following one.
			if(isshowNext){
				str = LoadPubAssets.skillInfo[next];
			}else{
				str = LoadPubAssets.skillInfo[next-1];
			}
			String needMoney = str.substring(str.lastIndexOf(',')+1,str.length());
			 str = str.substring(str.indexOf(',')+1,str.lastIndexOf(','));
			 System.out.println("quchuliangbian"+str);
			String xuexiLev = str.substring(0,str.indexOf(','));
			String xuexiMenoy = str.substring(str.lastIndexOf(',')+1,str.length());
			 str = str.substring(str.indexOf(',')+1,str.lastIndexOf(','));
			 System.out.println("liangciquchu"+str);
			String mp = str.substring(0,str.indexOf(','));
			String att = str.substring(str.lastIndexOf(',')+1,str.length());
			System.out.println("att"+att);
			needMoneyLabel.setText("升级需要:"+ needMoney+"铜钱");
			skillUpneedMenoy = Integer.valueOf(needMoney);
			skillAtt.setText("攻击力:"+ att);
			skillMp.setText("消耗魔力:"+ mp);
			// Required user level for the upgrade is 5 when the learn level is 1, otherwise the
			// learn level plus 5; for example, 3 gives 8.
			skillUpLevel = Integer.valueOf(xuexiLev)==1?5:Integer.valueOf(xuexiLev)+5;
			System.out.println(skillUpLevel);
			// An upgrade cost of "0" marks the last level.
			if(!needMoney.equals("0")){
				skillUpLev.setText("升级级别:"+ (Integer.valueOf(xuexiLev)==1?5:Integer.valueOf(xuexiLev)+5));
			}else{
				skillUpLev.setText("已是最高级别!");
			}
		}else{
			// An unlearned skill (level 0) reads entry index*5 and shows the learn cost and learn
			// level instead.
			String str = LoadPubAssets.skillInfo[next];
			String needMoney = str.substring(str.lastIndexOf(',')+1,str.length());
			 str = str.substring(str.indexOf(',')+1,str.lastIndexOf(','));
			 System.out.println("quchuliangbian"+str);
			String xuexiLev = str.substring(0,str.indexOf(','));
			String xuexiMenoy = str.substring(str.lastIndexOf(',')+1,str.length());
			 str = str.substring(str.indexOf(',')+1,str.lastIndexOf(','));
			 System.out.println("liangciquchu"+str);
			String mp = str.substring(0,str.indexOf(','));
			String att = str.substring(str.lastIndexOf(',')+1,str.length());
			System.out.println("att"+att);
			needMoneyLabel.setText("学习需要:"+ xuexiMenoy + "铜钱");
			skillUpneedMenoy = Integer.valueOf(xuexiMenoy);
			skillUpLevel = Integer.valueOf(xuexiLev);
			skillAtt.setText("攻击力:"+ att);
			skillMp.setText("消耗魔力:"+ mp);
			skillUpLev.setText("学习级别:"+xuexiLev);
		}
	}
	
	/**
	 * Reply handler for "getBag". The hero's worn equipment is marked isEquip 1 and split by type
	 * below 5. Each bag row's "equip" code is looked up twice: as a weapon (type up to 4, joined
	 * on the player's profession) and as armour (type 5 to 9). Each hit gets the bag row's id as
	 * bagId and isEquip 0. The lists are only appended to here. The first weapon page is then
	 * drawn and the progress indicator hidden.
	 */
	@Request("getBag")
	public void getBag(@SrcParam JSONArray dataArray) {
		JSONArray array =  Singleton.getIntance().getHero().getEquipArray();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj;
			try {
				obj = array.getJSONObject(i);
				obj.put("isEquip", 1);
				if (obj.getInt("type")<5) {
					weaponsDivList.add(obj);
				} else {
					armorDivList.add(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < dataArray.size(); i++) {
			try {
				JSONObject data = dataArray.getJSONObject(i);
				String code = data.getString("equip");
				JSONArray weaponsEquip = BaseGame
						.getIntance()
						.getListener()
						.getJson(
								"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.code = '"
										+ code + "' and equip.type<=4 and map.code='" + code + "' and map.role= " + HomeScreen.userInfo.getUser_profession());
				JSONArray armorEquip = BaseGame
						.getIntance()
						.getListener()
						.getJson(
								"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.code = '"
										+ code + "' and map.code='"+ code + "' and (equip.type >4 and equip.type<10)");

				if (weaponsEquip.size() != 0) {
					JSONObject obj = weaponsEquip.getJSONObject(0);
					obj.put("bagId", data.getInt("id"));
					obj.put("isEquip", 0);
					weaponsDivList.add(obj);
				}
				if(armorEquip.size()!=0){
					JSONObject obj = armorEquip.getJSONObject(0);
					obj.put("bagId", data.getInt("id"));
					obj.put("isEquip", 0);
					armorDivList.add(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		rightGroup.clear();
		// Shows weapons, the tab loadData opened.
		rightGroup.addActor(setRightScreen(weaponsDivList,true),true);
		
		BaseGame.getIntance().hiddenProgress();
	}
	
	/**
	 * Reply handler for "strengthenEquip"; info 1 means success. It queries the next-level row the
	 * same way updateItemInfo does and copies the isEquip flag and bagId onto it. It then charges
	 * the old item's lev_up_mcoin and puts the new row into the cell and into the list.
	 */
	@Request("strengthenEquip")
	public void strengthenEquip(@Param("info") int info){
		if(info==1){
			try {
				JSONArray nextJaon = BaseGame.getIntance().getListener().getJson("select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.id = " 
							+ (currentGood.getEquipment().getInt("id")+1)+ " and map.code='" +  getNextCode(currentGood.getEquipment())  + "' and map.role= " + HomeScreen.userInfo.getUser_profession());
				JSONObject obj = nextJaon.getJSONObject(0);
				obj.put("isEquip", currentGood.getEquipment().getInt("isEquip"));
				if(currentGood.getEquipment().getInt("isEquip")==0){
					obj.put("bagId", currentGood.getEquipment().getInt("bagId"));
				}
				// Charged before setEquipment below, so lev_up_mcoin is still the old item's
				// price.
				HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo.getUser_mcoin() - currentGood.getEquipment().getInt("lev_up_mcoin"));
				user_tongqianLabel.setText("铜钱:" +HomeScreen.userInfo.getUser_mcoin() );
				HomeScreen.setTongQian(HomeScreen.userInfo.getUser_mcoin());
				currentGood.setEquipment(obj);
				// boxIndex counts within the page, 20 items a page
				if(titleBarIndex==0){
					// For example, page 2, cell 3 writes list entry (2-1)*20+3 = 23.
					weaponsDivList.set((turnpage.getIndex()-1)*20 + boxIndex, obj);
				}else if(titleBarIndex==1){
					armorDivList.set((turnpage.getIndex()-1)*20 + boxIndex, obj);
				}
				// Worn gear also replaces the hero's equip entry of the same type and adds the
				// gains shown in the comparison rows to the hero's stats. This must happen before
				// updateItemInfo at the end, which rewrites those gain labels for the following
				// level.
				if(obj.getInt("isEquip")==1){
					JSONArray array = Singleton.getIntance().getHero().getEquipArray();
					for(int i = 0;i< array.size();i++){
						JSONObject data = array.getJSONObject(i);
						JSONObject nextData = nextJaon.getJSONObject(0);
						if( data.getInt("type")==nextData.getInt("type")){
							array.set(i, nextData);
						}
					}
					Singleton.getIntance().getHero().setEquipArray(array);
					// Weapons add the first row's gain to attack; armour adds the defence, HP and
					// MP gains from rows 0 to 2.
					if(obj.getInt("type")<5){
						Singleton.getIntance().getHero().getData().weapongongjili = Singleton.getIntance().getHero().getData().weapongongjili
									+Integer.valueOf((attributeUPGroups.get(0).upAttributeLabel.getText().toString()));
					}else{
						Singleton.getIntance().getHero().getData().defensefangyuli = Singleton.getIntance().getHero().getData().defensefangyuli
								+Integer.valueOf((attributeUPGroups.get(0).upAttributeLabel.getText().toString()));
						Singleton.getIntance().getHero().getData().defensehp = Singleton.getIntance().getHero().getData().defensehp
								+Integer.valueOf((attributeUPGroups.get(1).upAttributeLabel.getText().toString()));
						Singleton.getIntance().getHero().getData().defensemp = Singleton.getIntance().getHero().getData().defensemp
								+Integer.valueOf((attributeUPGroups.get(2).upAttributeLabel.getText().toString()));
					}
					wuli.setWuLi(Tools.getWuLi());
				}
				updateItemInfo(currentGood.getEquipment());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BaseGame.getIntance().getListener().showToast("强化成功!");
		}else{
			BaseGame.getIntance().getListener().showToast("强化失败!");
		}
		// Hides the indicator shown when the request was sent, on both outcomes.
		BaseGame.getIntance().hiddenProgress();
	}

	/**
	 * Builds the equipment-tab left panel top to bottom: icon with name and level, a wrapping
	 * description, then the middle group of attribute labels, coin captions and buy buttons, then
	 * the money row. It finally adds leftGroup to the layout. All labels are new objects on each
	 * call, so fields such as itemNameLabel point at the latest panel.
	 */
	public void buildItemPanel(){
		HorizontalGroup itemBox_NameGroup = new HorizontalGroup();
		itemBox_NameGroup.setSize(400, LoadHomeAssets.itemBox.getRegionHeight());
		
		itemBox = new GoodsDiv(LoadHomeAssets.itemBox);
		
		VerticalGroup itemNameGroup =new VerticalGroup();
		itemNameGroup.setMargin(15);
		// The name column fills the header width left of the icon, less 10.
		itemNameGroup.setSize(itemBox_NameGroup.getWidth()-itemBox.getWidth()-10, itemBox.getHeight());
		
		itemNameLabel = new Label("", style);
		itemNameLabel.setSize(itemNameGroup.getWidth(), itemNameGroup.getHeight()/1.5f);
		itemNameLabel.setAlignment(Align.center | Align.bottom);
		itemNameLabel.setOrigin(itemNameLabel.getWidth()/2, itemNameLabel.getHeight()/1.5f);
		itemNameLabel.setFontScale(1.5f);
		itemNameGroup.addActor(itemNameLabel);
		
		lvLabel = new Label("", style);
		lvLabel.setSize(itemNameLabel.getWidth(),itemNameGroup.getHeight()/2);
		lvLabel.setAlignment(Align.center | Align.top);
		itemNameGroup.addActor(lvLabel);
		
		itemBox_NameGroup.addActor(itemNameGroup);
		itemBox_NameGroup.addActor(itemBox);
		
		HorizontalGroup itemInfoGroup = new HorizontalGroup();
		itemInfoGroup.setGravity(HorizontalGroup.LEFT | HorizontalGroup.TOP);
		itemInfoGroup.setSize(400,65);
		itemInfoLabel = new Label("", style);
		itemInfoLabel.setSize(380,65);
		itemInfoLabel.setAlignment(Align.top | Align.left);
		itemInfoLabel.setWrap(true);
		itemInfoGroup.addActor(itemInfoLabel);
		
		HorizontalGroup lv_attackGroup = new HorizontalGroup();
		lv_attackGroup.setSize(400,40);
		attributeLabelList.clear();// 重建左边面板时只保留新的label
		for(int i = 0;i< 3;i++){//lv_HPGroup攻击,HP,Mp
			HorizontalGroup attackGroup = new HorizontalGroup();
			attackGroup.setGravity(HorizontalGroup.LEFT);
			attackGroup.setSize((lv_attackGroup.getWidth()-30)/3,30);
			Label attackLabel = new Label("", style);
			attributeLabelList.add(attackLabel);
			attackGroup.addActor(attackLabel);
			lv_attackGroup.addActor(attackGroup);
		}
		
		HorizontalGroup tongqian_yuanbaoGroup = new HorizontalGroup();
		tongqian_yuanbaoGroup.setSize(400,40);
		
		HorizontalGroup tongqianGroup = new HorizontalGroup();
		tongqianGroup.setGravity(HorizontalGroup.LEFT);
		tongqianGroup.setSize(tongqian_yuanbaoGroup.getWidth()/2-15, 30);
		tongqianLabel = new Label("铜钱:",style);
		tongqianGroup.addActor(tongqianLabel);
		
		HorizontalGroup yuanbaoGroup = new HorizontalGroup();
		yuanbaoGroup.setGravity(HorizontalGroup.LEFT);
		yuanbaoGroup.setSize(tongqian_yuanbaoGroup.getWidth()/2-15, 30);
		yuanbaoLabel = new Label("元宝:",style);
		yuanbaoGroup.addActor(yuanbaoLabel);
		
		tongqian_yuanbaoGroup.addActor(tongqianGroup);
		tongqian_yuanbaoGroup.addActor(yuanbaoGroup);
		
		HorizontalGroup buyButtonGroup = new HorizontalGroup();
		// Row height follows skin region "106" plus 5.
		buyButtonGroup.setSize(400, Assets.skin.getRegion("106").getRegionHeight()+5);
		buyButtonGroup.setMargin(30);
		// One button per buyButtonFont entry, named by index and wired to clickListener, which
		// only prints those names.
		for(int i = 0;i< LoadPubAssets.buyButtonFont.length;i++){
			TextImageButton button = new TextImageButton(LoadPubAssets.buyButtonFont[i],Assets.skin,"toggle");
			button.setName(i + "");
			button.addListener(clickListener);
			buyButtonGroup.addActor(button);
		}
		
		HorizontalGroup userMoneyGroup = new HorizontalGroup();
		userMoneyGroup.setSize(400,25);
		HorizontalGroup tongqian_userGroup = new HorizontalGroup();
		tongqian_userGroup.setGravity(HorizontalGroup.LEFT);
		tongqian_userGroup.setSize(userMoneyGroup.getWidth()/2-15, 25);
		// Balances are read once here; the upgrade handlers write later changes.
		user_tongqianLabel = new Label("铜钱:"+HomeScreen.userInfo.getUser_mcoin(),style);
		tongqian_userGroup.addActor(user_tongqianLabel);
		
		HorizontalGroup yuanbao_userGroup = new HorizontalGroup();
		yuanbao_userGroup.setGravity(HorizontalGroup.LEFT);
		yuanbao_userGroup.setSize(userMoneyGroup.getWidth()/2-15, 25);
		user_yuanbaoLabel = new Label("元宝:"+HomeScreen.userInfo.getUser_hcoin(),style);
		yuanbao_userGroup.addActor(user_yuanbaoLabel);
		
		userMoneyGroup.addActor(tongqian_userGroup);
		userMoneyGroup.addActor(yuanbao_userGroup);
		
		group = new VerticalGroup();
		group.setMargin(10);
		// Height is the three rows plus 30: 40 + 40 + the button row + 30.
		group.setSize(lv_attackGroup.getWidth(),lv_attackGroup.getHeight()+tongqian_yuanbaoGroup.getHeight()+buyButtonGroup.getHeight() + 30);
		group.addActor(lv_attackGroup);
		group.addActor(tongqian_yuanbaoGroup);
		group.addActor(buyButtonGroup);
		
		leftGroup.addActor(itemBox_NameGroup);
		leftGroup.addActor(itemInfoGroup);
		leftGroup.addActor(group);
		leftGroup.addActor(userMoneyGroup);
		
		
		gameLayout.addActor(leftGroup);
	}
	
	/**
	 * Builds the grid panel: 20 placeholder cells in a 460 by 365 Division, with the pager centred
	 * below. It replaces the turnpage made in the constructor, so the listener is set again on the
	 * new one.
	 */
	public void buildGoodsGrid() {
		shoprightGroup = new VerticalGroup();
		shoprightGroup.setSize(rightGroup.getWidth(),rightGroup.getHeight());
		Division div = new Division(460, 365);
		for (int i = 0; i < 20; i++) {
			GoodsDiv goodDiv = new GoodsDiv(LoadHomeAssets.itemBox);
			div.add(goodDiv, true).expand();
			goodDivs.add(goodDiv);
			// i = 4, 9, 14 and 19 each end a row, giving four rows of five.
			if (i % 5 == 4) {
				div.row();
			}
		}
		turnpage = new TurnPage(TurnPage.TurnPageStyle.PAGESTYLE);
		turnpage.setTurnPageListener(this);
		turnpage.setPosition((rightGroup.getWidth()-turnpage.getWidth())/2, 24);
		div.setPosition(7.5f, turnpage.getHeight()+46.5f);
		shoprightGroup.addActor(div, true);
		shoprightGroup.addActor(turnpage,true);
		rightGroup.addActor(shoprightGroup, true);
	}

}
