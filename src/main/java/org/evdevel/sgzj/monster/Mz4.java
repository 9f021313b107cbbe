/*
 * Monster on the "nvsishi" asset with Data.putong stats, supplying its own attack and death
 * sounds.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Mz4 extends Monster {

	public Mz4() {
		super("nvsishi");
		data = Data.putong;
		rolename = "女死士";
	}
	@Override
	public void sound_att() {
		super.sound_att();
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_binggongji);
	}
	@Override
	public void sound_dead() {
		// Unlike sound_att, this skips the superclass call, so only sound_nvsi plays on death.
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_nvsi);
	}

}
