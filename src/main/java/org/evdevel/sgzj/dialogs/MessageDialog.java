/*
 * Builds a full-screen modal notice with a message and up to two buttons, created only through the
 * static make factories. The text variant builds a label and text buttons whose default listeners
 * just hide the dialog. The image variant builds image buttons with no listeners, so callers
 * attach them with setLeftClickListener and setRightClickListener. show and hide keep the isShow
 * flag in step with visibility.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;

/**
 * 系统信息提示类
 */
public class MessageDialog extends BaseDialog {
	private Label content;
	/**
	 * True between show and hide; setShow can change it without showing or hiding anything.
	 */
	private boolean isShow;

	Button leftButton = null;
	Button rightButton = null;
    
	private MessageDialog() {
		super(BaseDialog.getBackgroud());
		setFillParent(true);
	}

	private MessageDialog(String left, String right, String msg) {
		this();
		init(left, right, msg);
	}
	
	private MessageDialog(TextureAtlas.AtlasRegion left, TextureAtlas.AtlasRegion right, TextureAtlas.AtlasRegion msg) {
		this();
		init(left, right, msg);
	}

	public static MessageDialog make(String left, String right, String msg) {
		return new MessageDialog(left, right, msg);

	}
	
	/**
	 * AtlasRegion is a TextureRegion, so this call resolves to the image init rather than the text
	 * one.
	 */
	public static MessageDialog make(TextureAtlas.AtlasRegion left, TextureAtlas.AtlasRegion right, TextureAtlas.AtlasRegion msg) {
		return new MessageDialog(left, right, msg);
	}

	SingleClickListener leftclickListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};
	SingleClickListener rightclickListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};
	/**
	 * 构建MessageDialog 左右按钮绑定监听事件关闭对话框
	 * @param left
	 *            左按钮名字
	 * @param right
	 *            右按钮名字
	 * @param msg
	 *            信息文本
	 */
	public void init(String left, String right, String msg) {
		Division layout = new Division(LoadPubAssets.loginBackground);
		add(layout);
		
		content = new Label(msg, Assets.skin);
		content.setFontScale(1.03f);
		content.setColor(Color.BLACK);
		content.setAlignment(Align.center);
		Division boDivision = new Division();

		// A null or empty name leaves that button null, and the button row below then holds only
		// the other one.
		if (null != left && !left.equals("")) {
			leftButton = new TextButton(left, Assets.skin, "toggle");
			leftButton.setName("leftButton");
		}
		if (null != right && !right.equals("")) {
			rightButton = new TextButton(right, Assets.skin, "toggle");
			rightButton.setName("rightButton");
		}

		// With both buttons present they sit side by side, 30 of padding on each inner edge giving
		// a gap of 60.
		if(leftButton == null){
			boDivision.add(rightButton);
		}else if(rightButton == null){
			boDivision.add(leftButton);
		}else{
			boDivision.add(leftButton).padRight(30f);
			boDivision.add(rightButton).padLeft(30f);
		}
		
		layout.add(content).padTop(40f);	
		// row() returns the defaults for the new row, giving the button row a height of 140.
		layout.row().height(140);
		layout.add(boDivision).padBottom(-35);
		
		// Listeners go only on buttons that exist, matching the null checks above.
		if(null!=leftButton)
		leftButton.addListener(leftclickListener);
		if(null!=rightButton)
		rightButton.addListener(rightclickListener);
		
	}
	/**
	 * 构建图片按钮的MessageDialog，不绑定监听事件
	 * 
	 * @param left
	 *            左按钮
	 * @param right
	 *            右按钮
	 * @param msg
	 *            信息图片
	 */
	public void init(TextureRegion left, TextureRegion right, TextureRegion msg) {
		Division background = new Division(LoadPubAssets.loginBackground);
		add(background);
		Image image = new Image(msg);
		Division boDivision = new Division();

		if (null!= left) {
			leftButton = new TextImageButton(left, Assets.skin, "toggle");
			leftButton.setName("leftButton");
		}
		if (null!= right) {
			rightButton = new TextImageButton(right, Assets.skin, "toggle");
			rightButton.setName("rightButton");
		}

		// Unlike the text init, both buttons are added regardless and get no listener here.
		boDivision.add(leftButton).padRight(30f);
		boDivision.add(rightButton).padLeft(30f);

		background.add(image).row().padTop(30f);
		background.row().height(150);
		background.add(boDivision).padBottom(-60);
	}
	/**
	 * Removes the default hide listener before adding click, so the new listener replaces it
	 * rather than running alongside it; the left button must already have been created by init.
	 */
	public void setLeftClickListener(SingleClickListener click) {
		leftButton.removeListener(leftclickListener);
		leftButton.addListener(click);
	}
	/**
	 * Same swap for the right button, which likewise must exist.
	 */
	public void setRightClickListener(SingleClickListener click) {
		rightButton.removeListener(rightclickListener);
		rightButton.addListener(click);
	}
	@Override
	public Dialog show(Stage ui) {
		isShow = true;
		return super.show(ui);
	}
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

}
