/*
 * Builds the main menu screen: a title and background, a paged first-level menu of text buttons
 * between two arrow buttons, and a hidden second-level column of login and registration buttons.
 * One shared click listener routes every button by its actor name. "back" and "next" page the
 * first-level window, names below 20 are first-level entries, and names from 20 up are
 * second-level entries. Login and registration requests go out through the game controller, and
 * the server's replies come back to the login, regist and select_profession handlers. The
 * isContinueGame and ischongzhi fields carry state from a click to the reply handler that later
 * switches to HomeScreen.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.mina.handler.HRequset;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadMenuAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.AboutDialog;
import org.evdevel.sgzj.dialogs.HelpDialog;
import org.evdevel.sgzj.dialogs.LoginDialog;
import org.evdevel.sgzj.dialogs.RegistDialog;
import org.evdevel.sgzj.dialogs.RoleSelectDialog;
import org.evdevel.sgzj.dialogs.SettingDialog;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.ImageButton;
import org.evdevel.sgzj.drawables.MenuSelectGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.enums.LoadType;

/**
 * 主菜单场景
 */
public class MenuScreen extends GameScreen {
	/**
	 * Set when a login is sent with the device's stored credentials, so the login reply does not
	 * overwrite them with the login dialog's temporary name and password; cleared again when a
	 * login fails.
	 */
	private boolean isContinueGame;

	// 一级菜单
	private List<TextImageButton> levelOneMenuGroups;
	private HorizontalGroup levelOneBackButton; // 上翻按钮
	private HorizontalGroup levelOneNextButton; // 下翻按钮

	private MenuSelectGroup menuSelectGroup; // 一级菜单栏
	/**
	 * First entry of the visible window of four; it never goes below 0 and only increases while
	 * index + 4 is less than the entry count.
	 */
	public int levelOneIndex;// 一级菜单选择的索引

	/**
	 * Second-level column; it is created hidden and hidden again by its return entry.
	 */
	private VerticalGroup group;

	private RegistDialog registDialog;

	/**
	 * Passed to HomeScreen on a successful login; each handled menu entry resets it to false.
	 */
	private boolean ischongzhi;

	@Override
	protected void loadData() {

	}

	@Override
	protected void build() {
		super.build();
		Image title = new Image(
				LoadMenuAssets.atlas_menu_ss.findRegion("icon_lsxx"));

		title.setPosition(560, 350);
		backStage.addActor(title);
		// The list must exist before levelOneMenu fills it. levelTwoMenu runs after levelOneMenu
		// because it positions its column from the first-level group and the next button.
		levelOneMenuGroups = new ArrayList<TextImageButton>();
		// 初始化菜单
		levelOneMenu();// 初始化一级菜单栏
		levelTwoMenu();
	}

	@Override
	protected Image setBackgroud() {
		return new Image(LoadMenuAssets.atlas_menu_ss.findRegion("menu00001"));
	}

	public void levelOneMenu() {
		Image backUpImage = new Image(LoadPubAssets.nextupImage);
		backUpImage.setOrigin(backUpImage.getWidth() / 2,
				backUpImage.getHeight() / 2);
		// The back arrow is the shared arrow image turned -90 degrees about its centre; the next
		// arrow further down uses the same images turned +90.
		backUpImage.setRotation(-90);
		Image backDownImage = new Image(LoadPubAssets.nextdownImage);
		backDownImage.setOrigin(backUpImage.getWidth() / 2,
				backUpImage.getHeight() / 2);
		backDownImage.setRotation(-90);
		levelOneBackButton = ImageButton.make(backUpImage, backDownImage);
		levelOneBackButton.setName("back");
		levelOneBackButton.addListener(clickListener);

		menuSelectGroup = new MenuSelectGroup(155, 262);
		for (int i = 0; i < LoadPubAssets.levelOneMenuFont.length; i++) {
			TextImageButton menu = new TextImageButton(
					LoadPubAssets.levelOneMenuFont[i], Assets.skin);
			// The index becomes the actor name, which the click listener parses back to an integer
			// to pick the action.
			menu.setName("" + i);
			menu.addListener(clickListener);
			levelOneMenuGroups.add(menu);
		}
		menuSelectGroup.addImage(levelOneMenuGroups);
		// The window starts at entry 0, matching the initial value of levelOneIndex.
		menuSelectGroup.setIndex(0);

		Image nextUpImage = new Image(LoadPubAssets.nextupImage);
		nextUpImage.setOrigin(nextUpImage.getWidth() / 2,
				nextUpImage.getHeight() / 2);
		nextUpImage.setRotation(90);
		Image nextDownImage = new Image(LoadPubAssets.nextdownImage);
		nextDownImage.setOrigin(nextDownImage.getWidth() / 2,
				nextDownImage.getHeight() / 2);
		nextDownImage.setRotation(90);
		levelOneNextButton = ImageButton.make(nextUpImage, nextDownImage);
		levelOneNextButton.setName("next");
		levelOneNextButton.addListener(clickListener);

		// Places the group 100 px in from the right edge and 100 px below the stage's vertical
		// centre. The arrows are then centred on it, back 10 px above its top and next 50 px below
		// its bottom.
		menuSelectGroup.setPosition(
				gameStage.getWidth() - menuSelectGroup.getWidth() - 100,
				(gameStage.getHeight() - menuSelectGroup.getHeight()) / 2 - 100);
		levelOneBackButton.setPosition(
				menuSelectGroup.getX()
						+ (menuSelectGroup.getWidth() - levelOneBackButton
								.getWidth()) / 2,
				menuSelectGroup.getY() + menuSelectGroup.getHeight() + 10);
		levelOneNextButton.setPosition(
				menuSelectGroup.getX()
						+ (menuSelectGroup.getWidth() - levelOneBackButton
								.getWidth()) / 2, menuSelectGroup.getY() - 50);

		backStage.addActor(menuSelectGroup);
		backStage.addActor(levelOneBackButton);
		backStage.addActor(levelOneNextButton);

	}

	public void levelTwoMenu() {
		group = new VerticalGroup();
		group.setGravity(VerticalGroup.TOP);
		group.setMargin(20f);
		// The height leaves room for five rows of the first font region's height.
		group.setSize(155f,
				LoadPubAssets.levelTwoMenuFont[0].getRegionHeight() * 5);
		for (int i = 0; i < LoadPubAssets.levelTwoMenuFont.length; i++) {
			TextImageButton button = new TextImageButton(
					LoadPubAssets.levelTwoMenuFont[i], Assets.skin);
			// Names become "20", "21" and so on, so they fall into the listener's branch for names
			// of 20 and up.
			button.setName("2" + i);
			button.addListener(clickListener);
			group.addActor(button);
		}
		// Aligned with the first-level group's left edge, 20 px above the next button's y.
		group.setPosition(menuSelectGroup.getX(), levelOneNextButton.getY()+20f);

		group.setVisible(false);
		backStage.addActor(group);
	}

	/**
	 * Routes clicks by the listener actor's name. The two arrow names are checked first because
	 * Integer.valueOf would throw on them; every other name is parsed as a number.
	 */
	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (event.getListenerActor().getName().equals("back")) {
				if (levelOneIndex > 0) {
					levelOneIndex--;
					menuSelectGroup.setIndex(levelOneIndex);
				}
			} else if (event.getListenerActor().getName().equals("next")) {
				// For example, with six entries the window can start at 0, 1 or 2; at 2, 2 + 4 is
				// not below 6, so the press is ignored.
				if (levelOneIndex + 4 < levelOneMenuGroups.size()) {
					levelOneIndex++;
					menuSelectGroup.setIndex(levelOneIndex);
				}
			} else {
				int name = Integer.valueOf(event.getListenerActor().getName());
				// A first-level entry acts only while it lies inside the current window of four,
				// from levelOneIndex to levelOneIndex + 3.
				if (name <= 10 && name >= levelOneIndex
						&& name <= levelOneIndex + 3) {
					switch (name) {
					case 0://快速登陆
						ischongzhi=false;
						// The desktop build logs in with a fixed account and leaves the switch
						// early, without reading stored credentials or setting isContinueGame.
						if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("user_loginname", "admin");
								obj.put("user_password", "admin");
								GameManager.getIntance().controller.send(
										"login", obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
						// Credentials come from the platform listener. When none are stored, quick
						// registration is requested instead; otherwise the stored name and
						// password, elements 0 and 1, are sent.
						Object info = BaseGame.getIntance().getListener()
								.getInfo();
						if (info == null) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("isquickRegist", true);
								GameManager.getIntance().controller.send(
										"regist", obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							String[] str = (String[]) info;
							JSONObject obj = new JSONObject();
							try {
								obj.put("user_loginname", str[0]);
								obj.put("user_password", str[1]);
								GameManager.getIntance().controller.send(
										"login", obj);
								// Marks this login as using stored credentials so the reply
								// handler keeps them.
								isContinueGame = true;
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						break;
					case 2://帮助
						ischongzhi=false;
						HelpDialog helpDialog = new HelpDialog();
						helpDialog.show(gameStage);
						break;
					case 3://关于
						ischongzhi=false;
						AboutDialog aboutDialog = new AboutDialog();
						aboutDialog.show(gameStage);
						break;
					case 4://设置
						ischongzhi=false;
						SettingDialog settingDialog = new SettingDialog();
						settingDialog.show(gameStage);
						break;
					case 5:
						ischongzhi=false;
						GameManager.getIntance().getListener().exitGame();
						break;
					case 1:
						ischongzhi=false;
						GameManager.getIntance().getListener().moreGame();
						break;
					}
				}else if(name>=20){
					switch (name) {
					case 20://点击快速登陆
						ischongzhi=false;
						if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("user_loginname", "admin");
								obj.put("user_password", "admin");
								GameManager.getIntance().controller.send(
										"login", obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
						Object	info = BaseGame.getIntance().getListener().getInfo();
						if (info == null) {
							BaseGame.getIntance().getListener().showToast("未获取您的用户名或密码，请注册！");
						} else {
							String[] str = (String[]) info;
							JSONObject obj = new JSONObject();
							try {
								obj.put("user_loginname", str[0]);
								obj.put("user_password", str[1]);
								GameManager.getIntance().controller.send("login", obj);
								isContinueGame = true;
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						break;
					case 21://点击登陆
						ischongzhi=false;
						LoginDialog loginDialog = new LoginDialog();
						loginDialog.show(backStage);
						break;
					case 22://点击快速注册;
						ischongzhi=false;
						JSONObject obj = new JSONObject();
						try {
							obj.put("isquickRegist", true);
							GameManager.getIntance().controller.send(
									"regist", obj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 23://注册
						ischongzhi=false;
						registDialog = new RegistDialog();
						registDialog.show(backStage);
						break;
					case 24://返回主菜单
						// Hides the second-level column and shows the first-level group and both
						// arrows again.
						ischongzhi=false;
						group.setVisible(false);
						menuSelectGroup.setVisible(true);
						levelOneBackButton.setVisible(true);
						levelOneNextButton.setVisible(true);
						break;
					}
				}
			}
		}
	};

	/**
	 * Server reply to login. Code 0 switches to HomeScreen with ischongzhi, first saving the login
	 * dialog's last name and password unless stored ones were used. Any other code shows the
	 * server's info text as a toast.
	 */
	@Request("login")
	public void login(@HReq HRequset requset, @SrcParam JSONObject object) {
		try {
			if (object.getInt("code") == 0) {
				if (!isContinueGame) {
					BaseGame.getIntance()
							.getListener()
							.setInfo(LoginDialog.tempLoginName,
									LoginDialog.temppassword);
				}
				GameManager.getIntance().change(new HomeScreen(ischongzhi),
						LoadType.DISS_LOAD, Assets.STATED_HOME, true);
			} else {
				// 自动登录失败后用登录框登录的账号要保存
				isContinueGame = false;
				BaseGame.getIntance().getListener()
						.showToast(object.getString("info"));
				System.out.println(object.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private RoleSelectDialog roleSelecteDialog;

	/**
	 * Server reply to regist. On code 0 the returned login name is stored with a constant password
	 * string and a role selection dialog opens; otherwise the info text is shown.
	 */
	@Request("regist")
	public void regist(@SrcParam JSONObject object) {
		try {
			if (object.getInt("code") == 0) {
				String user_loginname = object.getString("user_loginname");
				BaseGame.getIntance()
						.getListener()
						.setInfo(user_loginname, "QUICK_REGIST_PASSWORD");

				// Kept in a field because the select_profession reply must hide it; that handler
				// depends on this dialog having been created here first.
				roleSelecteDialog = new RoleSelectDialog(true,
						LoadPubAssets.atlas_font.findRegion("50"), true);
				roleSelecteDialog.show(backStage);
			} else {
				BaseGame.getIntance().getListener()
						.showToast(object.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reply to the role choice: closes the dialog opened after registration and enters HomeScreen
	 * through its no-argument constructor.
	 */
	@Request("select_profession")
	public void select_profession(@SrcParam JSONObject object) {
		roleSelecteDialog.hide();
		GameManager.getIntance().change(new HomeScreen(),
				LoadType.DISS_LOAD, Assets.STATED_HOME, true);
	}
}
