/*
 * Monster on the "daobing" asset with Data.jingying stats; its attack plays sound_binggongji after
 * the base attack sound.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Mz7 extends Monster {

	public Mz7() {
		super("daobing");
		data = Data.jingying;
		rolename = "精英刀兵";
	}
	@Override
	public void sound_att() {
		super.sound_att();
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_binggongji);
	}
	@Override
	public void sound_dead() {
		// This replaces the superclass death sound with sound_nansi, since super is not called.
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_nansi);
	}
}
