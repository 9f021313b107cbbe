/*
 * Monster on the "qiangbing" asset with Data.jingying stats; its attack plays
 * sound_qianghuangpanggongji after the base attack sound.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Mz9 extends Monster {

	public Mz9() {
		super("qiangbing");
		data = Data.jingying;
		rolename = "精英枪兵";
	}
	@Override
	public void sound_att() {
		super.sound_att();
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_qianghuangpanggongji);
	}
	@Override
	public void sound_dead() {
		// There is no super call, so sound_nansi replaces the base death sound.
		GameManager.getIntance().getListener().playSound( LoadPubAssets.sound_nansi);
	}
}
