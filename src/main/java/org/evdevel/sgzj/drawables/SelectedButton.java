/*
 * Three stacked buttons share one spot and only one is visible at a time: unlock when locked,
 * otherwise either the daizhan or the yichuzhan button. Clicks are told apart by actor name, and
 * the daizhan and yichuzhan buttons swap with each other. isyichuzhan records which of the two is
 * showing, and the set methods let callers force either state.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.TextImageButton;

public class SelectedButton extends Group {
	private TextImageButton jiesuoButton;
	private TextImageButton daizhanButton;
	private TextImageButton yichuzhanButton;
	private boolean isLock;
	private boolean isCanUnlock;

	private boolean isyichuzhan = false;

	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			System.out.println(event.getListenerActor().getName());
			// On an unlock click this class only logs when unlocking is not allowed; it never
			// clears the lock itself.
			if (event.getListenerActor().getName().equals("jiesuo")) {
				if (!isCanUnlock) {
					System.out.println("暂时无法解锁");
				}
			} else if (event.getListenerActor().getName().equals("daizhan")) {
				// Clicking daizhan switches to the yichuzhan state, and clicking yichuzhan
				// switches back.
				jiesuoButton.setVisible(false);
				daizhanButton.setVisible(false);
				yichuzhanButton.setVisible(true);
				isyichuzhan = true;
			} else if (event.getListenerActor().getName().equals("yichuzhan")) {
				jiesuoButton.setVisible(false);
				daizhanButton.setVisible(true);
				yichuzhanButton.setVisible(false);
				isyichuzhan = false;
			}
		}

	};

	public SelectedButton(boolean isLock) {
		// Sized to skin region "51"; the buttons are added at the origin on top of each other.
		setSize(Assets.skin.getRegion("51").getRegionWidth(), Assets.skin.getRegion("51").getRegionHeight());
		jiesuoButton = new TextImageButton(LoadPubAssets.unlockFont, Assets.skin, "toggle");
		daizhanButton = new TextImageButton(LoadPubAssets.daizhanFont, Assets.skin, "toggle");
		yichuzhanButton = new TextImageButton(LoadPubAssets.yichuzhanFont, Assets.skin, "toggle");
		jiesuoButton.setName("jiesuo");
		daizhanButton.setName("daizhan");
		yichuzhanButton.setName("yichuzhan");
		jiesuoButton.addListener(clickListener);
		daizhanButton.addListener(clickListener);
		yichuzhanButton.addListener(clickListener);
		addActor(jiesuoButton);
		addActor(daizhanButton);
		addActor(yichuzhanButton);
		// Sets the initial visibility from the lock flag.
		setIsLock(isLock);
	}

	public boolean isLock() {
		return isLock;
	}

	/**
	 * Unlocking always shows the daizhan button, but isyichuzhan keeps its previous value.
	 */
	public void setIsLock(boolean isLock) {
		this.isLock = isLock;
		if (isLock) {
			jiesuoButton.setVisible(true);
			daizhanButton.setVisible(false);
			yichuzhanButton.setVisible(false);
		} else {
			jiesuoButton.setVisible(false);
			daizhanButton.setVisible(true);
			yichuzhanButton.setVisible(false);
		}
	}

	public void setDaiZhan() {
		jiesuoButton.setVisible(false);
		daizhanButton.setVisible(true);
		yichuzhanButton.setVisible(false);
		isyichuzhan = false;
	}

	public void setYiChuZhan() {
		jiesuoButton.setVisible(false);
		daizhanButton.setVisible(false);
		yichuzhanButton.setVisible(true);
		isyichuzhan = true;
	}

	public boolean isCanUnlock() {
		return isCanUnlock;
	}

	public boolean isIsyichuzhan() {
		return isyichuzhan;
	}

	public void setCanUnlock(boolean isCanUnlock) {
		this.isCanUnlock = isCanUnlock;
	}
}
