/*
 * Base class for these monsters: a subclass sets data to a stats table, setLev copies HP, attack
 * and defence from row lev - 1 and sets maxhp to that HP, and create() builds a monster by class
 * name.
 */
package org.evdevel.sgzj.monster;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Enemy;

public class Monster extends Enemy {
	protected int[][] data;

	public Monster(String name) {
		super(name);
	}

	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		// lev counts from 1; 0 or a level past the table's last row throws
		// ArrayIndexOutOfBoundsException.
		hp =data[lev - 1][0];
		gongjili =data[lev - 1][1];
		fangyuli =data[lev - 1][2];
		maxhp=hp;
	}


	public static Monster create(String code) {
		Monster monster;
		try {
			// Code "z3" loads Mz3 and "boss1" loads Mboss1; any failure prints the stack trace and
			// returns null.
			Class<?> cls = Class.forName("org.evdevel.sgzj.monster.M" + code);
			monster = (Monster) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			monster = null;
		}
		return monster;
	}

	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_bossgongji);
	}

	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nanzhusi);
	}

	@Override
	public void sound_spell() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_bossshifa);
	}
	
}
