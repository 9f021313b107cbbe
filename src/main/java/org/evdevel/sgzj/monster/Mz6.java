/*
 * Monster on the "shouzi" asset with Data.putong stats; its attack plays sound_binggongji after
 * the base attack sound.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Mz6 extends Monster {

	public Mz6() {
		super("shouzi");
		data = Data.putong;
		rolename = "瘦黄巾贼";
	}
	@Override
	public void sound_att() {
		super.sound_att();
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_binggongji);
	}
	@Override
	public void sound_dead() {
		// The superclass death sound is not called, so only sound_nansi plays.
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_nansi);
	}

}
