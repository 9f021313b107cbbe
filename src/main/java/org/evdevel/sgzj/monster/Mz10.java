/*
 * Monster on the jingying stats; an attack plays Monster's attack sound then sound_binggongji, and
 * death plays sound_nvsi instead of Monster's death sound.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Mz10 extends Monster {

	public Mz10() {
		super("nvsishi");
		data = Data.jingying;
		rolename = "精英女死士";
	}
	
	@Override
	public void sound_att() {
		super.sound_att();
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_binggongji);
	}
	
	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nvsi);
	}

}
