/*
 * Builds a registration form with account, password, repeat-password and nickname fields plus
 * register and back buttons, handled by one click listener that branches on actor name. Register
 * trims every field and runs its checks in a fixed order, showing the toast of the first one that
 * fails. Only when all pass does it store the name and password in static fields and send a regist
 * JSON object through the game controller. Back hides the dialog.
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
import org.evdevel.sgzj.utils.MinGanCi;

public class RegistDialog extends BaseDialog{
	
	/**
	 * Static copies of the last submitted credentials, set just before each regist request and
	 * shared by every instance.
	 */
	public static String tempLoginName;
	public static String temppassword;
	/**
	 * 注册按钮
	 */
	private TextImageButton registButton; 
	/**
	 * 取消按钮
	 */
	private TextImageButton cancelButton; 
	public RegistDialog() {
		super();
		//全局父控件
		Division div = new Division(LoadPubAssets.loginBackground);
		div.setSize(LoadPubAssets.loginBackground.getRegionWidth(), LoadPubAssets.loginBackground.getRotatedPackedHeight());
		
		//用户注册
		Image userLoginImage = new Image(LoadPubAssets.user_registFont);
		
		//用户登录名
		Division div2 = new Division();
		Image loginFontImage = new Image(LoadPubAssets.loginNameFont);
		EditView.EditViewStyle editViewStyle = EditViewStyleRe.getEditViewStyle(LoadMenuAssets.atlas_menu.findRegion("176"),
				null, 7, 10, 13, 13);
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
		passwordEditView.setPasswordCharacter('*');
		// Both password fields mask input with '*' so neither shows the typed text.
		passwordEditView.setPasswordMode(true);
		
		div3.add(passwordFontImage, true).padRight(10);
		div3.add(passwordEditView, true);
		div3.pack();
		
		//重复密码
		Division div4 = new Division();
		Image passwordReFontImage = new Image(LoadPubAssets.loginPwdReFont);
		passwordReEditView = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
		passwordReEditView.setWidth(250);
		passwordReEditView.setHeight(40);
		passwordReEditView.setHint("请输入重复密码");
		passwordReEditView.setPasswordCharacter('*');
		passwordReEditView.setPasswordMode(true);
		
		div4.add(passwordReFontImage, true).padRight(10);
		div4.add(passwordReEditView, true);
		div4.pack();
		
		//昵称
		Division div5 = new Division();
		Image nickNameImage = new Image(LoadPubAssets.nickNameFont);
		nickNameEditView = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
		nickNameEditView.setWidth(250);
		nickNameEditView.setHeight(40);
		nickNameEditView.setHint("请输入昵称");
		
		div5.add(nickNameImage, true).padRight(10);
		div5.add(nickNameEditView, true);
		div5.pack();
		
		//按钮
		Division div6 = new Division();
		registButton = new TextImageButton(LoadPubAssets.registFont, Assets.skin, "toggle");
		registButton.setName("regist");
		// clickListener is declared further down, but instance field initializers run before this
		// constructor body, so it is already assigned.
		registButton.addListener(clickListener);
		div6.add(registButton, true).padRight(85).expand();
		cancelButton = new TextImageButton(LoadPubAssets.backFont, Assets.skin, "toggle");
		cancelButton.setName("cancel");
		cancelButton.addListener(clickListener);
		div6.add(cancelButton, true).padLeft(85).expand();
		
		//全局控件布局
		div.add(userLoginImage).padTop(0).row();
		div.add(div2).padTop(10).row();
		div.add(div3).padTop(10).row();
		div.add(div4).padTop(10).row();
		div.add(div5).padTop(10).row();
		div.add(div6).padTop(10);
		div.pack();
		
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
	
	/*
	 * 重复密码框
	 */
	private EditView passwordReEditView;
	/*
	 * 昵称输入框
	 */
	private EditView nickNameEditView;

	//监听器
	SingleClickListener clickListener = new SingleClickListener() {
		public void onClicked(InputEvent event, float x, float y) {
			// Only the actor named regist submits; the cancel button, or any other name, falls
			// through to hide.
			if (event.getListenerActor().getName().equals("regist")) {
				String loginName = loginEditView.getText().trim();
				String nickName = nickNameEditView.getText().trim();
				String pwd = passwordEditView.getText().trim();
				String pwdRe = passwordReEditView.getText().trim();
				if (!"".equals(loginName) && loginName != null) {
					// Without flags \w matches only ASCII letters, digits and underscore, so
					// user_01 passes while a name with an inner space or a hyphen fails.
					if(!loginName.matches("^\\w+$")){
						BaseGame.getIntance().getListener().showToast("登录名只能为英文、数字或者下划线!");
					}else{
					if (!"".equals(nickName) && nickName != null) {
						// Either one to seven Chinese characters from the common CJK block, or one
						// to eight ASCII letters, digits or underscores; a mix of Chinese
						// characters and letters fails, and so does a nine-letter name, while
						// abc_12 passes.
						if(!nickName.matches("^[\\u4e00-\\u9fa5]{1,7}$|^[\\dA-Za-z_]{1,8}$")){
							BaseGame.getIntance().getListener().showToast("昵称不能超过7个汉字或者8个英文、数字、下划线！");
						}else{
						if("".equals(pwd) || pwd == null){
							BaseGame.getIntance().getListener().showToast("密码不能为空!");
						}else{
							if("".equals(pwdRe) || pwdRe == null){
								BaseGame.getIntance().getListener().showToast("重复密码不能为空!");
							}else{
								// Compared after trimming, so passwords that differ only in
								// leading or trailing spaces count as matching.
								if(!pwdRe.equals(pwd)){
									BaseGame.getIntance().getListener().showToast("两次密码不一致！");
								}else{
									// The sensitive-word check runs last and covers only the login
									// name and nickname, not the password.
									if (MinGanCi.isMinGan(loginName) || MinGanCi.isMinGan(nickName)) {
										GameManager.getIntance().getListener().showToast("您输入的内容包含敏感词");
									} else {
										try {
											JSONObject obj = new JSONObject();
											obj.put("user_loginname", loginName);
											obj.put("user_nickname", nickName);
											obj.put("user_password", pwd);
											// Every request from this form is sent with
											// isquickRegist set to false.
											obj.put("isquickRegist", false);
											// If any put throws, the credentials are not stored
											// and nothing is sent; the exception is only printed.
											tempLoginName = loginName;
											temppassword = pwd;
											GameManager.getIntance().controller.send("regist", obj);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
						}
					}else{
						BaseGame.getIntance().getListener().showToast("昵称不能为空!");
					}
					}
				}else{
					BaseGame.getIntance().getListener().showToast("登录名不能为空!");
				}
			} else {
				hide();
			}
		}
	};
}
