/*
 * Shows the player's backpack: six equipment slots with the character's stats on the left, and a
 * tabbed item grid (weapons, armor, props, skills) on the right. loadData asks for the bag, getBag
 * fills three JSON item lists from local lookups by item code, and setBox and setLeftVer rebuild
 * the grid and slots from those lists whenever they change. Clicking a cell selects it and opens
 * the floating detail box, the equip and discard buttons edit the lists, and equipping sets the
 * ischage flag. When the screen closes with that flag set, shutCallback posts the net bag and slot
 * changes in one request and closes only if it succeeds.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.FloatingBox;
import org.evdevel.sgzj.drawables.GoodsDiv;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;
import org.evdevel.sgzj.drawables.TurnPage;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.hero.Hero0;
import org.evdevel.sgzj.hero.Hero1;
import org.evdevel.sgzj.hero.Hero2;
import org.evdevel.sgzj.hero.Hero3;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

public class BackpackScreen extends FrameUIScreen implements TitleBar.TitleBarListener, TurnPage.TurnPageListener {

	/**
	 * Detail popup for the selected cell; added to the stage in build and hidden by any
	 * primary-pointer press on the stage.
	 */
	private FloatingBox fbox;
	public static String[] skillInfo = new String[] { "冰壶秋月:群攻技能,速度迅疾,刀光乍现,宛如秋月.",
			"斩龙诀:群攻技能,以手起刀落之势攻击敌人,力量巨大.", "流风回雪:髣髴兮若轻云之蔽月,飘飖兮若流风之回雪,动作曼妙,全屏伤害.",
			"十面埋伏:如同十面八方广布伏兵,令人防不胜防,可造成全屏伤害." };
	/**
	 * The cell currently highlighted, in either the bag grid or the equipment slots; abandon and
	 * zhuangbei act on its JSON.
	 */
	private GoodsDiv currGoodsDiv = null;

	/**
	 * At most one of these two indices is not -1 after a click: clicking a slot clears
	 * currBagIndex and clicking a bag cell clears currEquipIndex, and -1 means nothing selected on
	 * that side.
	 */
	private int currEquipIndex = -1;
	private int currBagIndex = -1;

	public static TextureAtlas.AtlasRegion[] skillImage = LoadPubAssets.skillImage;
	public static TextureAtlas.AtlasRegion[] skillFont = LoadPubAssets.skillFont;
	Image skillName;
	GoodsDiv skillGoodsDiv;

	Label skilljianjie;
	Label skillUpLev;
	Label skillAtt;
	Label skillMp;
	Label userLife;
	Label userAttack;
	Label userDefend;
	Label userMp;

	/**
	 * Despite the Div names, the weapon, armor, props and skill lists hold item JSON objects,
	 * while equipDivList and bagDivList hold the cells built from them and are cleared and
	 * refilled on each rebuild.
	 */
	private ArrayList<JSONObject> weaponsDivList = new ArrayList<JSONObject>();
	private ArrayList<GoodsDiv> equipDivList = new ArrayList<GoodsDiv>();
	private ArrayList<GoodsDiv> bagDivList = new ArrayList<GoodsDiv>();
	private ArrayList<JSONObject> armorDivList = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> propsDivList = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> skillDivList = new ArrayList<JSONObject>();

	/**
	 * Always six entries once setLeftScreen has run, in slot order 0 weapon (types 1-4), 1 coat
	 * (6), 2 peshi (8), 3 cap (5), 4 glove (9), 5 shoe (7); an empty slot holds null.
	 */
	private ArrayList<JSONObject> equipJsonList = new ArrayList<JSONObject>();

	/*** 区分当前选中类型 */
	private int itemIndex;

	/**
	 * Indexed by the user's profession to pick the name image shown under the portrait.
	 */
	private TextureAtlas.AtlasRegion[] prof = LoadPubAssets.roleNameImages;

	/**
	 * Each cell's name is its index in the list setBox was given, so it maps the click back to
	 * currBagIndex; only cells with an item get this listener.
	 */
	ClickListener bagclickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			int boxIndex = Integer.valueOf(event.getListenerActor().getName());
			currBagIndex = boxIndex;
			currEquipIndex = -1;
			for (int i = 0; i < bagDivList.size(); i++) {
				if (i == boxIndex) {
					bagDivList.get(i).setSelect(true);
					currGoodsDiv = bagDivList.get(i);
					// The high z-index keeps the popup drawn above the grid it overlaps.
					fbox.setZIndex(99);
					fbox.show(currGoodsDiv.getEquipment());
					// In the cell's local space this puts the popup's right edge on the cell's
					// left edge and aligns their tops; localToStageCoordinates then converts it,
					// because fbox is a stage child and not a child of the cell.
					Vector2 position = new Vector2(-fbox.getWidth(),
							currGoodsDiv.getHeight() - fbox.getHeight());
					currGoodsDiv.localToStageCoordinates(position);
					fbox.setPosition(position.x, position.y);
				} else {
					bagDivList.get(i).setSelect(false);
				}
			}
			// Deselects any highlighted equipment slot so only one cell in the screen looks
			// selected.
			for (GoodsDiv group : equipDivList) {
				if (group.isSelect)
					group.setSelect(false);
			}

		}
	};

	/**
	 * Slot cells are named 0 to 5 by setLeftVer; only filled slots get this listener, so the loop
	 * can assume six cells exist.
	 */
	ClickListener equipListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			int boxIndex = Integer.valueOf(event.getListenerActor().getName());
			currEquipIndex = boxIndex;
			currBagIndex = -1;

			for (int i = 0; i < 6; i++) {
				if (i == boxIndex) {
					equipDivList.get(i).setSelect(true);
					currGoodsDiv = equipDivList.get(i);
					fbox.setZIndex(99);
					fbox.show(equipDivList.get(i).getEquipment());
					// Same placement as for bag cells but mirrored: the popup's left edge sits on
					// the slot's right edge, tops aligned.
					Vector2 position = new Vector2(equipDivList.get(i)
							.getWidth(), equipDivList.get(i).getHeight()
							- fbox.getHeight());
					equipDivList.get(i).localToStageCoordinates(position);
					fbox.setPosition(position.x, position.y);
				} else {
					equipDivList.get(i).setSelect(false);
				}
			}
			for (GoodsDiv group : bagDivList) {
				if (group.isSelect)
					group.setSelect(false);
			}
		}
	};

	/**
	 * Shared by the abandon and zhuangbei buttons that setBox creates; it branches on the button's
	 * name.
	 */
	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			String actorName = event.getListenerActor().getName();
			if (actorName.equals("abandon")) {
				System.out.println("currEquipIndex" + currEquipIndex);
				// Discarding is only offered for a selected bag item, never for an equipped slot.
				if (currGoodsDiv != null && currGoodsDiv.isSelect
						&& currEquipIndex == -1 && currBagIndex != -1) {
					final JSONObject obj = currGoodsDiv.getEquipment();
					MessageDialog mess;
					try {
						mess = MessageDialog.make("确定", "取消", "是否丢弃道具"
								+ obj.getString("name"));
						mess.show(gameStage);
						mess.setLeftClickListener(new SingleClickListener() {

							@Override
							public void onClicked(InputEvent event, float x,
									float y) {
								try {
									// The server confirms with info == 1; only then is the item
									// removed from the list of the current tab (itemIndex 0
									// weapons, 1 armor, 2 props) and the grid rebuilt from it.
									JSONObject mess = (JSONObject) BaseGame
											.getIntance()
											.controller
											.post("deleteBagEquip",
													new JSONObject().put(
															"bagId",
															obj.getInt("bagId")));
									if (mess.getInt("info") == 1) {
										if (itemIndex == 0) {
											weaponsDivList.remove(currBagIndex);
											rightGroup.clear();
											rightGroup
													.addActor(setBox(weaponsDivList));
										} else if (itemIndex == 1) {
											armorDivList.remove(currBagIndex);
											rightGroup.clear();
											rightGroup
													.addActor(setBox(armorDivList));
										} else if (itemIndex == 2) {
											propsDivList.remove(currBagIndex);
											rightGroup.clear();
											rightGroup
													.addActor(setBox(propsDivList));
										}
										currGoodsDiv.setSelect(false);
									} else {
										BaseGame.getIntance().getListener()
												.showToast("丢弃失败!");
									}
								} catch (TimeroutException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									// This branch edits the same list as the success branch,
									// guarded against an empty list or no selection.
									if (itemIndex == 0 && weaponsDivList.size() != 0 && currBagIndex != -1) {
										weaponsDivList.remove(currBagIndex);
										rightGroup.clear();
										rightGroup
												.addActor(setBox(weaponsDivList));
									} else if (itemIndex == 1 && armorDivList.size() != 0 && currBagIndex != -1) {
										armorDivList.remove(currBagIndex);
										rightGroup.clear();
										rightGroup
												.addActor(setBox(armorDivList));
									} else if (itemIndex == 2 && propsDivList.size() != 0 && currBagIndex != -1) {
										propsDivList.remove(currBagIndex);
										rightGroup.clear();
										rightGroup
												.addActor(setBox(propsDivList));
									}
									currGoodsDiv.setSelect(false);
								}
								// mess here is the dialog from the enclosing scope; the JSONObject
								// of the same name is local to the try block.
								mess.hide();
							}
						});
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			if (actorName.equals("zhuangbei")) {
				System.out.println("zhuangbei");
				// Equipping needs a selected bag item on the weapon or armor tab; props (itemIndex
				// 2) cannot be equipped.
				if (currGoodsDiv != null && currEquipIndex == -1
						&& itemIndex != 2 && currGoodsDiv.isSelect) {
					// Marks the session dirty so shutCallback sends the slot and bag changes when
					// the screen closes.
					ischage = true;
					JSONObject obj = currGoodsDiv.getEquipment();
					try {
						obj.put("isEquip", 1);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						JSONObject equipObj = null;
						int type = obj.getInt("type");
						// The item's type picks its slot, and whatever was there is returned in
						// equipObj. Example: a type 6 item replaces index 1 (coat); a type 3 item
						// replaces index 0 (weapon).
						if (type > 0 && type < 5) {
							equipObj = equipJsonList.get(0);
							equipJsonList.set(0, obj);
						} else if (type == 6) {
							equipObj = equipJsonList.get(1);
							equipJsonList.set(1, obj);
						} else if (type == 8) {
							equipObj = equipJsonList.get(2);
							equipJsonList.set(2, obj);
						} else if (type == 5) {
							equipObj = equipJsonList.get(3);
							equipJsonList.set(3, obj);
						} else if (type == 9) {
							equipObj = equipJsonList.get(4);
							equipJsonList.set(4, obj);
						} else if (type == 7) {
							equipObj = equipJsonList.get(5);
							equipJsonList.set(5, obj);
						}
						// 装备栏原来为空时没有换下的装备
						if (equipObj != null)
							equipObj.put("isEquip", 0);

						leftGroup.clear();
						// setLeftVer rebuilds all six slot cells and the stat labels from the
						// updated list.
						leftGroup.addActor(setLeftVer(equipJsonList));

						// Bonuses are summed over the filled slots, skipping any value of -1,
						// which the props query uses for a missing stat. Example: attack bonuses
						// 30 and -1 give att = 30.
						int att = 0, mp = 0, hp = 0, def = 0;
						for (JSONObject equip : equipJsonList) {
							if (equip == null)
								continue;
							if (equip.getInt("att") != -1)
								att += equip.getInt("att");
							if (equip.getInt("def") != -1)
								def += equip.getInt("def");
							if (equip.getInt("hp") != -1)
								hp += equip.getInt("hp");
							if (equip.getInt("mp") != -1)
								mp += equip.getInt("mp");
						}


						// shengMing, gongJi, nuQi and fangYu are the level base values updateInfo
						// stored, so each label shows base plus equipment bonus.
						userLife.setText("生命:" + (shengMing + hp));
						userAttack.setText("攻击:" + (gongJi + att));
						userMp.setText("怒气:" + (nuQi + mp));
						userDefend.setText("防御:" + (fangYu + def));
		               
						// The hero's bonus fields are overwritten with the new sums before the
						// power value wuli shows is read again through Tools.getWuLi.
						Singleton.getIntance().getHero().getData().weapongongjili = att;
						Singleton.getIntance().getHero().getData().defensehp = hp;
						Singleton.getIntance().getHero().getData().defensemp = mp;
						Singleton.getIntance().getHero().getData().defensefangyuli = def;
						
						wuli.setWuLi(Tools.getWuLi());

						// The equipped item leaves the bag list and any displaced item is appended
						// to the end of the same list, then the grid is redrawn.
						if (itemIndex == 0 && currBagIndex != -1) {
							weaponsDivList.remove(currBagIndex);
							if (equipObj != null)
								weaponsDivList.add(equipObj);
							rightGroup.clear();
							rightGroup
							.addActor(setBox(weaponsDivList));
						}
						if (itemIndex == 1 && currBagIndex != -1) {
							armorDivList.remove(currBagIndex);
							if (equipObj != null)
								armorDivList.add(equipObj);
							rightGroup.clear();
							rightGroup
							.addActor(setBox(armorDivList));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

	/**
	 * Every screen part is built in build, and the bag contents arrive later through getBag.
	 */
	public BackpackScreen() {
		super(false, LoadPubAssets.atlas_font.findRegion("39"), true);
	}

	@Override
	protected void loadData() {
		BaseGame.getIntance().showProgress();
		BaseGame.getIntance().controller.send("getBag", new JSONObject());
	}

	@Override
	protected void build() {
		super.build();
		fbox = new FloatingBox(gameLayout.getWidth() / 2 - 20, gameLayout.getHeight() / 2 + 50);
		gameStage.addActor(fbox);
		// A stage-level press of the first pointer hides the popup. ClickListener.clicked runs on
		// release, so tapping a cell hides the box on press and opens it again on release.
		gameStage.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					if (fbox.isVisible())
						fbox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		// The left side must be built before setRightScreen, since equipJsonList is filled there
		// and later read by the equip logic.
		setLeftScreen();
		setRightScreen();
		wuli = new WuLiHor();
		wuli.setWuLi(Tools.getWuLi());
		wuli.setPosition(50, 450);
		gameStage.addActor(wuli);
	}

	/**
	 * Adds the four tab items with indices 0 to 3, which changeTitleBarItem reads back as actor
	 * names, and shows the still-empty weapons grid until getBag fills it.
	 */
	private void setRightScreen() {
		TitleBarItem weapons = new TitleBarItem(
				LoadPubAssets.atlas_font.findRegion("18"), 5,
				LoadPubAssets.taskTitleBar_unselected,
				LoadPubAssets.taskTitleBar_selected);
		TitleBarItem armor = new TitleBarItem(
				LoadPubAssets.atlas_font.findRegion("19"), 5,
				LoadPubAssets.taskTitleBar_unselected,
				LoadPubAssets.taskTitleBar_selected);
		TitleBarItem daoju = new TitleBarItem(
				LoadPubAssets.atlas_font.findRegion("21"), 5,
				LoadPubAssets.taskTitleBar_unselected,
				LoadPubAssets.taskTitleBar_selected);
		TitleBarItem skills = new TitleBarItem(
				LoadPubAssets.atlas_font.findRegion("20"), 5,
				LoadPubAssets.taskTitleBar_unselected,
				LoadPubAssets.taskTitleBar_selected);
		bar.addTitleBarItem(weapons, 0);
		bar.addTitleBarItem(armor, 1);
		bar.addTitleBarItem(daoju, 2);
		bar.addTitleBarItem(skills, 3);
		bar.setTitleBarListener(this);
		/**
		 * 简单的头部导航, 就是排版布局,设置位置 ,加入舞台
		 */
		bar.setPosition(720, 455 - 2);
		gameLayout.addActor(bar);
		rightGroup.addActor(setBox(weaponsDivList));
		gameLayout.addActor(rightGroup);
	}
     
	/**
	 * Set only by equipping; when false, closing the screen sends nothing.
	 */
	boolean ischage = false;
	/**
	 * Sorts the hero's equipped items into six slot variables by type, marking each as equipped;
	 * if two items share a slot, the later one in the array wins. The add order below defines the
	 * slot indices used everywhere else.
	 */
	private void setLeftScreen() {
		JSONArray array = Singleton.getIntance().getHero().getEquipArray();
		JSONObject weaponarray = null;
		JSONObject coatarray = null;
		JSONObject glovearray = null;
		JSONObject shoearray = null;
		JSONObject caparray = null;
		JSONObject peshiarray = null;
		for(int i=0 ;i<array.length();i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				obj.put("isEquip", 1);
				int type = obj.getInt("type");
				switch (type) {
				case 1:
				case 2:
				case 3:
				case 4:
					weaponarray = obj; 
					break;
				case 5:
					caparray = obj;
					break;
				case 6:
					coatarray = obj;
					break;
				case 7:
					shoearray = obj;
					break;
				case 8:
					peshiarray = obj;
					break;
				case 9:
					glovearray = obj;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		equipJsonList.add(weaponarray);
		System.out.println(weaponarray);
		equipJsonList.add(coatarray);
		equipJsonList.add(peshiarray);
		equipJsonList.add(caparray);
		equipJsonList.add(glovearray);
		equipJsonList.add(shoearray);
		leftGroup.clear();
		leftGroup.addActor(setLeftVer(equipJsonList));
		gameLayout.addActor(leftGroup);
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		int index = Integer.valueOf(actor.getName());
		switch (index) {
		case 0:
			itemIndex = 0;
			currBagIndex = -1;
			currEquipIndex = -1;
			leftGroup.clear();
			leftGroup.addActor(setLeftVer(equipJsonList));
			rightGroup.clear();
			rightGroup.addActor(setBox(weaponsDivList));
			break;
		case 1:
			itemIndex = 1;
			currBagIndex = -1;
			currEquipIndex = -1;
			rightGroup.clear();
			rightGroup.addActor(setBox(armorDivList));
			leftGroup.clear();
			leftGroup.addActor(setLeftVer(equipJsonList));
			break;
		case 2:
			itemIndex = 2;
			currBagIndex = -1;
			currEquipIndex = -1;
			rightGroup.clear();
			rightGroup.addActor(setBox(propsDivList));
			leftGroup.clear();
			leftGroup.addActor(setLeftVer(equipJsonList));
			break;
		case 3:
			itemIndex = 3;
			leftGroup.clear();
			// createLeftSkill must run before setSkillInfo because it creates the labels and
			// images that setSkillInfo updates.
			VerticalGroup skillVer = createLeftSkill();
			skillVer.setPosition(20 , 35);

			leftGroup.addActor(skillVer, true);
			setSkillInfo(0);
			rightGroup.clear();
			rightGroup.addActor(createSkills());
			break;
		}
	}

	/**
	 * Rebuilds the left pane from the six-entry slot list: slots 0-2 go in the left column and 3-5
	 * in the right, around the portrait. It replaces equipDivList, so references to the old slot
	 * cells are dropped.
	 */
	public VerticalGroup setLeftVer(ArrayList<JSONObject> equipJsonList) {
		equipDivList.clear();
		VerticalGroup leftVer = new VerticalGroup();

		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setMargin(15);

		VerticalGroup leftTopVer = new VerticalGroup();

		VerticalGroup rightTopVer = new VerticalGroup();

		VerticalGroup middleGroup = new VerticalGroup();
		middleGroup.setHeight(280);
		middleGroup.setWidth(209);

		Image userhead = new Image(LoadPubAssets.newRoleImages[HomeScreen.userInfo
				.getUser_profession()]);
		middleGroup.addActor(userhead, true);

		NinePatch bgPatch = new NinePatch(Assets.transition);
		bgPatch.getColor().a = 0.7f;
		NinePatchDrawable bgDrawable = new NinePatchDrawable(bgPatch);
		HorizontalGroup middleBottom = new HorizontalGroup();
		middleBottom.setBackground(bgDrawable);
		middleBottom.setWidth(middleGroup.getWidth());
		middleBottom.setHeight(40);
		Image middleName = new Image(prof[HomeScreen.userInfo
				.getUser_profession()]);
		middleBottom.addActor(middleName);
		NinePatchDrawable frameDrawable = new NinePatchDrawable(
				new NinePatch(LoadPubAssets.atlas_ui.findRegion("76")));
		middleGroup.setBackground(frameDrawable);
		middleGroup.addActor(middleBottom, true);

		middleBottom.setPosition(0, 0);
		for (int i = 0; i < 6; i++) {
			GoodsDiv group = new GoodsDiv(LoadHomeAssets.itemBox);
			// Empty slots still get a cell and a name, but no click listener, so they cannot be
			// selected.
			group.setEquipment(equipJsonList.get(i));
			group.setName("" + i);
			if(equipJsonList.get(i)!=null)
				group.addListener(equipListener);
			equipDivList.add(group);
		}

		leftTopVer.addActor(equipDivList.get(0));
		leftTopVer.addActor(equipDivList.get(1));
		leftTopVer.addActor(equipDivList.get(2));

		rightTopVer.addActor(equipDivList.get(3));
		rightTopVer.addActor(equipDivList.get(4));
		rightTopVer.addActor(equipDivList.get(5));

		topHor.addActor(leftTopVer);

		topHor.addActor(middleGroup);

		topHor.addActor(rightTopVer);

		leftVer.addActor(topHor);
		leftVer.addActor(updateInfo(HomeScreen.userInfo.user_profession));
		return leftVer;
	}

	int shengMing,gongJi,nuQi,fangYu;
	WuLiHor wuli;
	/**
	 * Builds the two stat columns for the given profession (0-3) from that hero's level table, at
	 * row user_level - 1 (level 1 reads row 0). Columns are 0 life, 1 rage, 2 attack and 3
	 * defense. For any other role nothing is added and the group is returned empty.
	 */
	public HorizontalGroup updateInfo(int role) {
		int[][] data = null;
		switch (role) {
		case 0:
			data = Hero0.data;
			break;
		case 1:
			data = Hero1.data;
			break;
		case 2:
			data = Hero2.data;
			break;
		case 3:
			data = Hero3.data;
			break;
		}
		HorizontalGroup bottomHor = new HorizontalGroup();

		VerticalGroup bottomLeftVer = new VerticalGroup();
		bottomLeftVer.setWidth(200);
		bottomLeftVer.setMargin(2);
		bottomLeftVer.setGravity(VerticalGroup.CENTER | VerticalGroup.LEFT);
		if (data != null) {
			Label userName = new Label("昵称:" + HomeScreen.userInfo.getUser_nickname(), Assets.skin, "toggle");
			// The base values are kept in fields so the equip handler can recompute the labels
			// without reading the table again.
			shengMing = data[HomeScreen.userInfo.user_level - 1][0];
			userLife = new Label("生命:" + (Singleton.getIntance().getHero().getData().defensehp+data[HomeScreen.userInfo.user_level - 1][0]), Assets.skin, "toggle");
			gongJi = data[HomeScreen.userInfo.user_level - 1][2];
			userAttack = new Label("攻击:" + ((Singleton.getIntance().getHero().getData().weapongongjili+data[HomeScreen.userInfo.user_level - 1][2])), Assets.skin, "toggle");
			Label userGold = new Label("铜钱:" + HomeScreen.userInfo.getUser_mcoin(), Assets.skin, "toggle");
			
			bottomLeftVer.addActor(userName);
			bottomLeftVer.addActor(userLife);
			bottomLeftVer.addActor(userAttack);
			bottomLeftVer.addActor(userGold);

			VerticalGroup bottomRightVer = new VerticalGroup();
			bottomRightVer.setWidth(200);
			bottomRightVer.setMargin(2);
			bottomRightVer.setGravity(VerticalGroup.CENTER | VerticalGroup.LEFT);
			Label userJingjie = new Label("境界:" + HomeScreen.userInfo.getUser_level(),Assets.skin, "toggle");
			nuQi = data[HomeScreen.userInfo.user_level - 1][1];
			userMp = new Label("怒气:" + (Singleton.getIntance().getHero().getData().defensemp + data[HomeScreen.userInfo.user_level - 1][1] ), Assets.skin, "toggle");
			fangYu = data[HomeScreen.userInfo.user_level - 1][3];
			userDefend = new Label("防御:" + (Singleton.getIntance().getHero().getData().defensefangyuli + data[HomeScreen.userInfo.user_level - 1][3]), Assets.skin, "toggle");
			Label userYuanbao = new Label("元宝:" + HomeScreen.userInfo.getUser_hcoin(),Assets.skin, "toggle");
			bottomRightVer.addActor(userJingjie);
			bottomRightVer.addActor(userMp);
			bottomRightVer.addActor(userDefend);
			bottomRightVer.addActor(userYuanbao);
			bottomHor.addActor(bottomLeftVer);
			bottomHor.addActor(bottomRightVer);
		}
		return bottomHor;
	}

	/**
	 * Lays out the given items in rows of five inside a scroll pane, with at least three rows,
	 * then adds the equip and discard buttons below. Example: 7 items need 2 rows and are padded
	 * to 3, giving 15 cells where cells 7-14 have no item, name or listener; 17 items give 4 rows.
	 * columnNum holds that row count.
	 */
	private VerticalGroup setBox(ArrayList<JSONObject> weaponsDivList) {
		VerticalGroup right = new VerticalGroup();
		right.setMargin(20);
		bagDivList.clear();
		VerticalGroup v = new VerticalGroup();
		v.setMargin(10);
		int remainder = weaponsDivList.size()%5;
		int rowCount;
		if (remainder == 0) {
			rowCount = weaponsDivList.size()/5;
		} else {
			rowCount = weaponsDivList.size()/5 +1;
		}
		int columnNum;
		if (rowCount<3) {
			columnNum = 3;
		} else {
			columnNum = rowCount;
		}
		for (int i = 0; i < columnNum; i++) {
			HorizontalGroup h = new HorizontalGroup();
			h.setMargin(2);
			for (int j = 0; j < 5; j++) {
				GoodsDiv group = new GoodsDiv(LoadHomeAssets.itemBox);
				if (i * 5 + j < weaponsDivList.size()) {
					group.setEquipment(weaponsDivList.get(i * 5 + j));
					group.setName("" + (i * 5 + j));
					group.addListener(bagclickListener);
					// Rebuilding always preselects the first item and sets currBagIndex to 0, so
					// the buttons act on it without a click.
					if(i * 5 + j==0){
						group.setSelect(true);
						currGoodsDiv = group;
						currBagIndex = 0;
					}
				}
				h.addActor(group);
				bagDivList.add(group);
			}
			v.addActor(h);
		}
		ScrollPane scrollPane = new ScrollPane(v);
		scrollPane.setSize(458, 300);
		new VerticalGroup();

		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(15);

		HorizontalGroup gaveupHor = new HorizontalGroup();
		gaveupHor.setMargin(78);
		TextImageButton abandon = new TextImageButton(LoadPubAssets.atlas_font
				.findRegion("61"), Assets.skin, "toggle");
		abandon.setName("abandon");
		abandon.addListener(clickListener);

		TextImageButton zhuangbei = new TextImageButton(LoadPubAssets.atlas_font
				.findRegion("220"), Assets.skin, "toggle");
		zhuangbei.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_font.findRegion("60")));
		zhuangbei.setName("zhuangbei");
		zhuangbei.addListener(clickListener);

		gaveupHor.addActor(zhuangbei);
		gaveupHor.addActor(abandon);
		ver.addActor(gaveupHor);

		right.addActor(scrollPane);
		right.addActor(ver);
		return right;
	}

	@Override
	public void forward() {

	}

	@Override
	public void backward() {

	}

	/**
	 * On close after an equip change, sends one updatebag request. bag.add lists codes of weapon
	 * and armor list items without a bagId, meaning items moved from a slot into the bag. bag.del
	 * lists bagIds of slot items that still carry one, meaning items taken from the bag. hero
	 * lists each slot's code.
	 */
	@Override
	public void shutCallback() {
		if(ischage){
			JSONObject mess = new JSONObject();
			JSONObject hero = new JSONObject();
			JSONObject bag = new JSONObject();
			JSONArray add = new JSONArray();
			JSONArray del = new JSONArray();
			for (JSONObject obj :weaponsDivList ) {
				try {
					// getInt throws when bagId is absent, and that exception is what marks an item
					// as new to the bag.
					obj.getInt("bagId");
				} catch (JSONException e) {
					try {
						add.add(obj.getString("code"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			for (JSONObject obj :armorDivList ) {
				try {
					obj.getInt("bagId");
				} catch (JSONException e) {
					try {
						add.add(obj.getString("code"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			for (JSONObject obj :equipJsonList ) {
				if (obj == null)
					continue;
				try {
					int a = obj.getInt("bagId");
					del.add(a);
				} catch (JSONException e) {
				}
			}
			try {
				hero.put("weapon", slotCode(0));
				hero.put("coat", slotCode(1));
				hero.put("peshi", slotCode(2));
				hero.put("cap", slotCode(3));
				hero.put("glove", slotCode(4));
				hero.put("shoe", slotCode(5));
				bag.put("del", del);
				bag.put("add", add);
				mess.put("bag", bag);
				mess.put("hero", hero);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				JSONObject info = (JSONObject)BaseGame.getIntance().controller.post("updatebag", mess);
				// Only a confirmed update closes the screen and stores the slots on the hero; on
				// failure or timeout a toast asks the player to close again later, and the screen
				// stays open.
				if(info.getInt("info")==1){
					super.shutCallback();
					JSONArray array = new JSONArray();
					for (int i = 0;i<equipJsonList.size();i++) {
						array.add(equipJsonList.get(i));
					}
					Singleton.getIntance().getHero().setEquipArray(array);

					// Same bonus summation as the equip handler, skipping -1 values, so the hero's
					// stored bonuses match the saved slots.
					int att=0,mp=0,hp=0,def=0;
					for (JSONObject object : equipJsonList) {
						if (object == null)
							continue;
						// 服务器已从背包删除，再次关闭时不再发送
						object.remove("bagId");
						if(object.getInt("att")!=-1)
							att += object.getInt("att");
						if(object.getInt("def")!=-1)
							def += object.getInt("def");
						if(object.getInt("hp")!=-1)
							hp += object.getInt("hp");
						if(object.getInt("mp")!=-1)
							mp += object.getInt("mp");
					}
					Singleton.getIntance().getHero().getData().defensehp = hp;
					Singleton.getIntance().getHero().getData().weapongongjili = att;
					Singleton.getIntance().getHero().getData().defensefangyuli = def;
					Singleton.getIntance().getHero().getData().defensemp = mp;

				}
					else
				BaseGame.getIntance().getListener().showToast("请求失败,请稍后关闭窗口!");
			} catch (TimeroutException e) {
				BaseGame.getIntance().getListener().showToast("请求超时,请稍后关闭窗口!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			super.shutCallback();
		}
	}

	/** 装备栏的装备代码，空栏为"" */
	private String slotCode(int slot) throws JSONException {
		JSONObject equip = equipJsonList.get(slot);
		return equip == null ? "" : equip.getString("code");
	}

	@Request("getBag")
	public void getBag(@SrcParam JSONArray dataArray) {
		for (int i = 0; i < dataArray.size(); i++) {
			try {
				JSONObject data = dataArray
						.getJSONObject(i);
				// escape quotes so the code stays inside the SQL string literal
				String code = data.getString("equip").replace("'", "''");

				JSONArray weaponsEquip = BaseGame
						.getIntance()
						.getListener()
						.getJson(
								"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.code = '"
										+ code
										+ "' and equip.type<=4 and map.code='"
										+ code
										+ "' and map.role= "
										+ HomeScreen.userInfo
												.getUser_profession());
				JSONArray armorEquip = BaseGame
						.getIntance()
						.getListener()
						.getJson(
								"select equip.*,map.att,map.def,map.hp,map.mp from equip,map where equip.code = '"
										+ code
										+ "' and map.code='"
										+ code
										+ "' and (equip.type >4 and equip.type<10)");
				JSONArray propsEquip = BaseGame
						.getIntance()
						.getListener()
						.getJson(
								"select equip.*,ifnull(map.att,-1) att,ifnull(map.def,-1) def,ifnull(map.hp,-1) hp,ifnull(map.mp,-1) mp from equip LEFT JOIN map on equip.code=map.code where equip.code = '"
										+ code
										+ "' and equip.type >=10 and (equip.buy_mcoin !=-1 or equip.buy_hcoin !=-1)");
				// Each match is tagged with the bag row id, which deleteBagEquip and shutCallback
				// need, and marked unequipped. A row whose code matches none of the queries is
				// skipped.
				if (weaponsEquip.size() != 0) {
					JSONObject obj = weaponsEquip
							.getJSONObject(0);
					obj.put("bagId", data.getInt("id"));
					obj.put("isEquip", 0);
					weaponsDivList.add(obj);
				}

				if (armorEquip.size() != 0) {
					JSONObject obj = armorEquip
							.getJSONObject(0);
					obj.put("bagId", data.getInt("id"));
					obj.put("isEquip", 0);
					armorDivList.add(obj);
				}
				if (propsEquip.size() != 0) {
					JSONObject obj = propsEquip.getJSONObject(0);
					obj.put("bagId", data.getInt("id"));
					obj.put("isEquip", 0);
					propsDivList.add(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the weapons tab is redrawn, matching the tab that is selected first.
		rightGroup.clear();
		rightGroup.addActor(setBox(weaponsDivList));
		BaseGame.getIntance().hiddenProgress();
	}

	/**
	 * Builds the skill detail pane and keeps its image and labels in fields, showing skill 0's
	 * picture and the text after the first ':' in its entry. setSkillInfo fills the attack, cost
	 * and level values.
	 */
	public VerticalGroup createLeftSkill() {
		Label.LabelStyle style = new Label.LabelStyle(Assets.font,
				Color.BLACK);
		VerticalGroup skillInfoVer = new VerticalGroup();
		skillInfoVer.setMargin(60);
		skillInfoVer.setSize(400, 390);
		skillInfoVer.setGravity(VerticalGroup.CENTER | VerticalGroup.LEFT);
		HorizontalGroup hor = new HorizontalGroup();
		hor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT);
		hor.setWidth(380);
		
		skillName = new Image(skillFont[0]);
		skillName.setWidth(300);
		skillName.setHeight(80);
		skillGoodsDiv = new GoodsDiv(skillImage[0]);
		hor.addActor(skillName);
		hor.addActor(skillGoodsDiv);

		String skillMess = skillInfo[0];

		skilljianjie = new Label("技能简介:"
				+ skillMess.substring(skillMess.indexOf(':') + 1, skillMess
						.length()), style);
		skilljianjie.setWidth(390);
		skilljianjie.setWrap(true);
		skillUpLev = new Label("升级级别:", style);
		skillUpLev.setWidth(390);
		skillUpLev.setWrap(true);
		HorizontalGroup attHor = new HorizontalGroup();
		attHor.setMargin(80);
		skillAtt = new Label("攻击力:", style);
		skillMp = new Label("消耗魔力:", style);
		attHor.addActor(skillAtt);
		attHor.addActor(skillMp);
		skillInfoVer.addActor(hor);
		skillInfoVer.addActor(skilljianjie);
		skillInfoVer.addActor(attHor);
		skillInfoVer.addActor(skillUpLev);
		return skillInfoVer;
	}

	/**
	 * Shows skill index (0-3). Each skill owns five consecutive LoadPubAssets.skillInfo entries
	 * starting at index*5: a learned skill at level L uses entry index*5 + L - 1, and an unlearned
	 * one uses index*5. Example: index 1 at level 2 reads entry 6.
	 */
	public void setSkillInfo(int index) {
		String skillMess = skillInfo[index];

		skillName.setDrawable(new TextureRegionDrawable(skillFont[index]));
		skillGoodsDiv.setBackground(new TextureRegionDrawable(skillImage[index]));
		skilljianjie.setText("技能简介:"
				+ skillMess.substring(skillMess.indexOf(':') + 1, skillMess
						.length()));
		int next = index*5+Singleton.getIntance().getHero().getJi(index+1);
		System.out.println(next);
		String skillText ;
		if(Singleton.getIntance().getHero().getJi(index+1)!=0){
			skillText= LoadPubAssets.skillInfo[next-1];
		}else{
			skillText = LoadPubAssets.skillInfo[next];
		}
		System.out.println(skillText);
		// The entry is split on commas: for six fields f1..f6, f2 is the level, f3 the cost, f4
		// the attack and f6 the upgrade value, while f1 and f5 are dropped. The last cut keeps the
		// text between the cost and the final comma.
		skillText = skillText.substring(skillText.indexOf(',') + 1, skillText
				.length());
		System.out.println(skillText);
		String jibie = skillText.substring(0, skillText.indexOf(','));
		int jibieInt = Integer.valueOf(jibie);
		String shengji = skillText.substring(skillText.lastIndexOf(',') + 1,
				skillText.length());
		skillText = skillText.substring(skillText.indexOf(',') + 1, skillText
				.lastIndexOf(','));
		String mp;
		mp = skillText.substring(0,skillText.indexOf(','));
		skillText = skillText.substring(skillText.indexOf(',') + 1, skillText
				.lastIndexOf(','));
		System.out.println(skillText);
		String attText = skillText;
		skillAtt.setText("攻击力:" + attText);
		skillMp.setText("消耗魔力:" + mp);
		System.out.println(skillText);
		// An upgrade value of "0" means the top level. Otherwise a learned skill shows the level
		// needed to upgrade (5 when the entry's level is 1, else that level plus 5), and an
		// unlearned one shows the level needed to learn it.
		if (!shengji.equals("0")) {
			if(Singleton.getIntance().getHero().getJi(index+1)!=0){
				skillUpLev.setText("升级级别:" + (jibieInt == 1 ? 5 : jibieInt + 5));
			}else{
				skillUpLev.setText("学习级别:" + jibie);
			}
		} else {
			skillUpLev.setText("已是最高级别!");
		}

	}

	/**
	 * Skill icons are named 0-3 by createSkills, and that name selects the entry setSkillInfo
	 * shows.
	 */
	ClickListener skillClickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			int index = Integer.valueOf(event.getListenerActor().getName());
			setSkillInfo(index);
		}
	};

	/**
	 * One row per skill for the four skills, each labelled with the text before ':' in its
	 * skillInfo entry and the hero's current level for it.
	 */
	public VerticalGroup createSkills() {
		VerticalGroup skillVer = new VerticalGroup();
		for (int i = 0; i < 4; i++) {
			SkillUpGroup skill = new SkillUpGroup(Singleton.getIntance().getHero()
					.getJi(i+1), skillInfo[i].substring(0, skillInfo[i].indexOf(':')),i);
			skill.goodDiv.setName("" + i);
			skill.goodDiv.addListener(skillClickListener);
			skillVer.addActor(skill);
		}
		return skillVer;
	}

	/**
	 * One skill row: icon, name and a level label that shows a not-learned text for level 0. Its
	 * width follows rightGroup, so that group must already be sized when rows are built.
	 */
	class SkillUpGroup extends HorizontalGroup {
		public GoodsDiv goodDiv;
		public Label skillNameLabel;
		public Label skillLvLabel;
		public SkillUpGroup(int lev, String name,int index) {
			Label.LabelStyle style = new Label.LabelStyle(Assets.font,
					Color.BLACK);
			setMargin(35);
			setSize(rightGroup.getWidth() - 10, LoadHomeAssets.itemBox
					.getRegionHeight() + 5);

			goodDiv = new GoodsDiv(skillImage[index]);
			addActor(goodDiv);

			HorizontalGroup skillNameGroup = new HorizontalGroup();
			skillNameGroup.setGravity(HorizontalGroup.LEFT);
			skillNameGroup.setSize(140, getHeight());
			skillNameLabel = new Label("" + name, style);
			skillNameLabel.setAlignment(Align.center);
			skillNameLabel.setSize(140, getHeight());
			skillNameGroup.addActor(skillNameLabel);
			addActor(skillNameGroup);

			HorizontalGroup skillLvGroup = new HorizontalGroup();
			skillLvGroup.setSize(60, getHeight());
			skillLvLabel = new Label((lev == 0?"未学习":"级别:" + lev), style);
			skillLvLabel.setSize(60, getHeight());
			skillLvGroup.addActor(skillLvLabel);
			addActor(skillLvGroup);
		}
	}
}
