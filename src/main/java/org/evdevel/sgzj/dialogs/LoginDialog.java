/*
 * Builds a login form of account and password fields with login and back buttons on a background
 * panel, all handled by one click listener that tells the buttons apart by actor name. Login trims
 * both fields and shows a toast when either is empty; otherwise it stores them in the static
 * tempLoginName and temppassword and sends a login JSON object through the game controller. Back
 * just hides the dialog.
 */
package org.evdevel.sgzj.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadMenuAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.EditViewStyleRe;

public class LoginDialog extends BaseDialog{
	/**
	 * Static, so the credentials last submitted stay readable after this dialog is gone and are
	 * shared by every instance.
	 */
	public static String tempLoginName;
	public static String temppassword;
	 /**
		 * 登录按钮
		 */
		private TextImageButton loginButton; 
		/**
		 * 取消按钮
		 */
		private TextImageButton cancelButton; 
	public LoginDialog() {
		super();
		//全局父控件
		Division div = new Division(LoadPubAssets.loginBackground);
		div.setSize(LoadPubAssets.loginBackground.getRegionWidth(), LoadPubAssets.loginBackground.getRotatedPackedHeight());
		
		//用户登录
		Image userLoginImage = new Image(LoadPubAssets.user_loginFont);
		
		//用户登录名
		Division div2 = new Division();
		Image loginFontImage = new Image(LoadPubAssets.loginNameFont);
		EditView.EditViewStyle editViewStyle = EditViewStyleRe.getEditViewStyle(LoadMenuAssets.atlas_menu.findRegion("176"),
				null, 7, 10, 13, 13);
		// Both fields share one style and the game's keyboard interface for text input.
		loginEditView = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
		loginEditView.setWidth(250);
		loginEditView.setHeight(40);
		loginEditView.setHint("请输入用户账号");
		
		div2.add(loginFontImage, true).padRight(10);
		div2.add(loginEditView, true);
		div2.pack();
		
		//密码
		Division div3 = new Division();
		Image passwordFontImage = new Image(LoadPubAssets.loginPwdFont);
		passwordEditView = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
		passwordEditView.setWidth(250);
		passwordEditView.setHeight(40);
		passwordEditView.setHint("请输入用户密码");
		// Password mode masks the typed text with '*'.
		passwordEditView.setPasswordCharacter('*');
		passwordEditView.setPasswordMode(true);
		
		div3.add(passwordFontImage, true).padRight(10);
		div3.add(passwordEditView, true);
		div3.pack();
		
		//按钮
		Division div4 = new Division();
		loginButton = new TextImageButton(LoadPubAssets.loginFont, Assets.skin, "toggle");
		loginButton.setName("login");
		// clickListener is declared further down, but instance field initializers run before the
		// constructor body, so it is already assigned here.
		loginButton.addListener(clickListener);
		div4.add(loginButton, true).padRight(85).expand();
		cancelButton = new TextImageButton(LoadPubAssets.backFont, Assets.skin, "toggle");
		cancelButton.setName("cancel");
		cancelButton.addListener(clickListener);
		div4.add(cancelButton, true).padLeft(85).expand();
		
		//全局控件布局
		div.add(userLoginImage).padTop(-80).row();
		div.add(div2).padTop(30).row();
		div.add(div3).padTop(10).row();
		div.add(div4).padTop(40).padBottom(-60);
		
		add(div);
	}
	
	/*
	 * 登录名输入框
	 */
	private EditView loginEditView;
	
	/*
	 * 密码框
	 */
	private EditView passwordEditView;

	//监听器
		SingleClickListener clickListener = new SingleClickListener() {
			public void onClicked(InputEvent event, float x, float y) {
				// The names set on the buttons pick the branch; any actor not named login, here
				// the cancel button, closes the dialog.
				if (event.getListenerActor().getName().equals("login")) {
					String loginName = loginEditView.getText().trim();
					String pwd = passwordEditView.getText().trim();
					// Fields are trimmed first, so input made only of spaces counts as empty and
					// shows the toast.
					if (!"".equals(loginName) && loginName != null) {
						if("".equals(pwd) || pwd == null){
							BaseGame.getIntance().getListener().showToast("密码不能为空!");
							System.out.println("密码不能为空!");
						}else{
						JSONObject obj = new JSONObject();
						try {
							obj.put("user_loginname", loginName);
							obj.put("user_password", pwd);
							// If either put throws, the credentials are not stored and nothing is
							// sent; the exception is only printed.
							tempLoginName = loginName;
							temppassword = pwd;
							GameManager.getIntance().controller.send("login", obj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						}
					}else{
						BaseGame.getIntance().getListener().showToast("用户名不能为空!");
						System.out.println("用户名不能为空!");
					}
				} else {
					hide();
				}
			}
		};
	
	
}
