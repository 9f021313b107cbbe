/*
 * Ranged attacker that plays FIGHT on a cooldown at a target kept by id in mubiao. normal() reuses
 * that role if found, else picks the PLAYER role with the smallest dis() and stores its id, then
 * plays FIGHT once getDelay() ms have passed since lastfight. fight() goes straight back to
 * NORMAL.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;

public class FarMonster extends Monster {

	public FarMonster(String name) {
		super(name);
	}
	@Override
	protected void init() {
		super.init();
		this.fight=Fight.Far;
	}
	@Override
	protected void normal() {
		Role role = world.findRole(mubiao);
		if (role == null) {
			List<Role> roles = getWorld().findRoles(PLAYER);
			// Start value 10000 means a player that far or farther is never chosen; with no
			// players role stays null and nothing fires.
			float min = 10000;
			for (Role r : roles) {
				float dis = dis(r);
				if (dis < min) {
					min = dis;
					role = r;
				}
			}
			if (role != null) {
				this.setMubiao(role.getId());
			}
		}
		if (role != null) {
			// 判断cd时间
			long now = System.currentTimeMillis();
			if (now - lastfight >= getDelay()) {
				this.lastfight = now;
				this.playAction(FIGHT);
			}
		}
	}
	@Override
	protected void walk(float delta) {
		super.updateWalk(delta);
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
	@Override
	protected void fight() {
		this.playAction(NORMAL);
	}
	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_bossshifa);
	}
	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nanzhusi);
	}

}
