/*
 * Settings dialog with two open/shut pairs, one for music volume and one for sound effects. Each
 * pair sits in a TitleBar whose picks come back through changeTitleBarItem. A pick writes 1 or 0
 * to GameManager and deselects the other item of its pair. show() reads the stored volume and
 * effect values and sets the selected items from them before opening, so the switches match the
 * stored values every time the dialog appears.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;

/**
 * 设置界面
 */
public class SettingDialog extends BaseUIDialog implements TitleBar.TitleBarListener {
	
	/**
	 * This constructor only passes its arguments on. The four item fields, which
	 * changeTitleBarItem and show use, are assigned only by the no-argument constructor.
	 */
	public SettingDialog(boolean isInk, TextureRegion titleTexture,
			boolean isshut) {
		super(isInk, titleTexture, isshut);
	}
	private TitleBarItem musicOpen;
	private TitleBarItem musicShut;
	private TitleBarItem soundOpen;
	private TitleBarItem soundShut;
	
	public SettingDialog() {
		super(true, LoadPubAssets.settingFont, true);
		
		Image musicFont = new Image(LoadPubAssets.musicSettingFont);
		musicFont.setRotation(-1f);
		musicFont.setPosition(180, 300);
		Image soundFont = new Image(LoadPubAssets.soundEffectSettingFont);
		soundFont.setRotation(-1f);
		soundFont.setPosition(180, 180);
		
		TitleBar musicbar = new TitleBar(true);
		musicOpen = new TitleBarItem(LoadPubAssets.openFont, 0, Assets.skin.getRegion("51"), Assets.skin.getRegion("52"));
		musicShut = new TitleBarItem(LoadPubAssets.shutFont, 0, Assets.skin.getRegion("51"), Assets.skin.getRegion("52"));
		musicbar.addTitleBarItem(musicOpen, 0,false, 40);
		musicbar.addTitleBarItem(musicShut, 1,false, 40);
		// Centres the bar vertically on its label: y = labelY + (labelHeight − barHeight) / 2. For
		// example, a label at 300 with height 40 and a bar of height 30 gives 305.
		musicbar.setPosition(580, musicFont.getY() + (musicFont.getHeight() - musicbar.getHeight()) / 2);
		musicbar.setTitleBarListener(this);
		
		TitleBar soundBar = new TitleBar(true);
		soundOpen = new TitleBarItem(LoadPubAssets.openFont, 0, Assets.skin.getRegion("51"),Assets.skin.getRegion("52"));
		soundShut = new TitleBarItem(LoadPubAssets.shutFont, 0, Assets.skin.getRegion("51"),Assets.skin.getRegion("52"));
		soundBar.addTitleBarItem(soundOpen, 2,false, 40);
		soundBar.addTitleBarItem(soundShut, 3,false, 40);
		soundBar.setPosition(580, soundFont.getY() + (soundFont.getHeight() - soundBar.getHeight()) / 2);
		soundBar.setTitleBarListener(this);
		
		addActor(soundFont);
		addActor(musicFont);
		addActor(musicbar);
		addActor(soundBar);
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// Integer.valueOf throws NumberFormatException if the actor name is not numeric.
		int name = Integer.valueOf(actor.getName());
		System.out.println(name);
		// The cases cover the numbers 0 to 3, the same numbers passed as the second argument of
		// addTitleBarItem. Each case stores its value and deselects the other item of its pair.
		// Any other name falls to default and changes nothing.
		switch (name) {
		case 0:
			GameManager.getIntance().setVolume(1);
			musicShut.setSelected(false);
			break;
		case 1:
			GameManager.getIntance().setVolume(0);
			musicOpen.setSelected(false);
			break;
		case 2:
			GameManager.getIntance().setEffect(1);
			soundShut.setSelected(false);
			break;
		case 3:
			GameManager.getIntance().setEffect(0);
			soundOpen.setSelected(false);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public Dialog show(Stage stage) {
		float volume = GameManager.getIntance().getVolume();
		float effect = GameManager.getIntance().getEffect();
		System.out.println("volume" + volume + "effect" + effect);
		// The check compares exactly with 1, so any other stored value, such as 0.5, shows as
		// shut. The same holds for the effect value below.
		if (volume == 1) {
			musicOpen.setSelected(true);
			musicShut.setSelected(false);
		}else {
			musicOpen.setSelected(false);
			musicShut.setSelected(true);
		}
		if (effect == 1) {
			soundOpen.setSelected(true);
			soundShut.setSelected(false);
		}else {
			soundOpen.setSelected(false);
			soundShut.setSelected(true);
			
		}
		return super.show(stage);
	}
}
