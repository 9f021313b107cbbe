/*
 * Pause menu with four buttons: music toggle, sound-effect toggle, and two buttons handled by a
 * listener the caller provides. Showing the dialog sets the pause flags in Singleton and hiding
 * clears them. build must run before setClickListener, because the latter walks the buttons list
 * that build creates. Each toggle saves the last non-zero level in Singleton so turning it back on
 * restores it.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.utils.Singleton;

public class GamePause extends BaseDialog {
	public SingleClickListener clickListener;
	private String[] strArray;
	private List<TextButton> buttons;
	/**
	 * If muted, restores the saved volume, or 1 when none was saved; otherwise saves the current
	 * volume and mutes. E.g. volume 5 is saved and set to 0, and the next click brings back 5.
	 */
	SingleClickListener musicListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (GameManager.getIntance().getVolume() == 0) {
				GameManager.getIntance().setVolume(
						Singleton.getIntance().getLastMusic() == 0 ? 1
								: Singleton.getIntance().getLastMusic());
				buttons.get(0).setText("声音开");
			} else {
				Singleton.getIntance().setLastMusic(
						GameManager.getIntance().getVolume());
				GameManager.getIntance().setVolume(0);
				buttons.get(0).setText("声音关");
			}
		}
	};

	/**
	 * Same scheme as the music toggle, for effect level and button 1.
	 */
	SingleClickListener soundListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (GameManager.getIntance().getEffect() == 0) {
				GameManager.getIntance().setEffect(
						Singleton.getIntance().getLastSound() == 0 ? 1
								: Singleton.getIntance().getLastSound());
				buttons.get(1).setText("音效开");
			} else {
				Singleton.getIntance().setLastSound(
						GameManager.getIntance().getEffect());
				GameManager.getIntance().setEffect(0);
				buttons.get(1).setText("音效关");
			}
		}
	};

	/**
	 * Buttons 0 and 1 get the built-in toggles; the rest get the given listener, which can tell
	 * them apart by the names "2" and "3".
	 */
	public void setClickListener(SingleClickListener clickListener) {
		this.clickListener = clickListener;
		for (int i = 0; i < buttons.size(); i++) {
			TextButton tb = buttons.get(i);
			if (i == 0) {
				tb.addListener(musicListener);
			} else if (i == 1) {
				tb.addListener(soundListener);
			}else
			tb.addListener(clickListener);
		}
	}
	@Override
	public void build() {
		strArray = new String[] { "声音","音效","回到游戏", "退出战斗" };
		buttons = new ArrayList<TextButton>();
		for (int i = 0; i < strArray.length; i++) {
			TextButton button = new TextButton(strArray[i],Assets.skin);
			// Each button is named by its index, which callers can use to identify it.
			button.setName(String.valueOf(i));
			buttons.add(button);
			add(button);
			row().padTop(20);
		}
		// Replaces the first two labels with on/off text that matches the current levels.
		if(GameManager.getIntance().getVolume()==0){
			buttons.get(0).setText("声音关");
		}else{
			buttons.get(0).setText("声音开");
		}
		
		if(GameManager.getIntance().getEffect()==0){
			buttons.get(1).setText("音效关");
		}else{
			buttons.get(1).setText("音效开");
		}


	}
	// 显示时暂停游戏
	@Override
	public Dialog show(Stage stage) {
		Singleton.getIntance().setPause(true);
		Singleton.getIntance().setGamePause(true);
		return super.show(stage);
	}
	// 隐藏时恢复游戏
	@Override
	public void hide() {
		// Flags are cleared only after the dialog has started hiding, mirroring show, which sets
		// them before showing.
		super.hide();
		Singleton.getIntance().setPause(false);
		Singleton.getIntance().setGamePause(false);
	}


}
