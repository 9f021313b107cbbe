/*
 * Lets the player write a short message to another user and send it through the game controller.
 * One shared click listener handles both buttons, telling them apart by the actor names set in the
 * constructor. Confirm sends only when the text is not blank, shows a progress indicator first and
 * then closes; cancel just closes.
 */
package org.evdevel.sgzj.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.EditViewStyleRe;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;

/**
 * 写邮件dialog
 * 
 */
public class EmailDialog extends BaseDialog {
	EditView emailEditView;
	/**
	 * Dispatches by the listener actor's name, so the button names "confirm" and "cancel" set
	 * below must match these strings.
	 */
	SingleClickListener clickListener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			String actorName = event.getListenerActor().getName();
			if (actorName.equals("confirm")) {
				// Blank is checked on the trimmed text, but the untrimmed text is what gets sent.
				if (!emailEditView.getText().trim().equals("")) {
					BaseGame.getIntance().showProgress();
					try {
						JSONObject obj = new JSONObject();
						obj.put("user_id_to", user_id_to);
						obj.put("message", emailEditView.getText());
						BaseGame.getIntance().controller
								.send("sendmail", obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog closes even when building the JSON fails, since hide follows the
					// try block.
					hide();
				} else {
					// On blank input a message dialog is shown on the same stage and this dialog
					// stays open.
					MessageDialog.make("确定", "", "好友名字不能为空!").show(getStage());
				}

			}

			if (actorName.equals("cancel")) {
				hide();
			}

		}
	};
	/**
	 * Set in the constructor; the listener reads it only at click time, so it is always set by
	 * then.
	 */
	private int user_id_to;

	public EmailDialog(int user_id_to) {
		this.user_id_to = user_id_to;
		VerticalGroup emailBgVer = new VerticalGroup();
		emailBgVer.setSize(480, 320);
		emailBgVer.setMargin(30f);
		add(emailBgVer);
		emailBgVer.setBackground(new TextureRegionDrawable(
				LoadPubAssets.loginBackground));

		EditView.EditViewStyle editViewStyle = EditViewStyleRe.getEditViewStyle(
				LoadHomeAssets.atlas_home.findRegion("174"), null, 15, 15, 20,
				20);
		emailEditView = new EditView("", editViewStyle,
				BaseGame.getIntance().keyBoardInterface);
		emailEditView.setSize(400, 100);
		// The 25-character limit matches the hint text shown to the user.
		emailEditView.setMaxLength(25);
		emailEditView.setHint("请输入内容，不超过25个字");
		emailBgVer.addActor(emailEditView);

		HorizontalGroup anniuHor = new HorizontalGroup();
		anniuHor.setMargin(200f);
		TextImageButton confirm = new TextImageButton(LoadPubAssets.atlas_font
				.findRegion("54"),Assets.skin,"toggle");
		confirm.setName("confirm");
		confirm.addListener(clickListener);
		TextImageButton cancel = new TextImageButton(LoadPubAssets.atlas_font
				.findRegion("55"),Assets.skin,"toggle");
		cancel.setName("cancel");
		cancel.addListener(clickListener);
		anniuHor.addActor(confirm);
		anniuHor.addActor(cancel);
		emailBgVer.addActor(anniuHor);
	}


}
