package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX01;
import org.evdevel.sgzj.gameactors.Role;

//冰壶秋月
public class DTX01 extends SkillData{

	/**
	 * Row n-1 holds level n as {shanghai, mp}; setLev reads datas[lev-1], so only levels 1 to 5
	 * are valid.
	 */
	public final static int[][] datas = new int[][]{
			{7,68},
			{9,73},
			{12,79},
			{16,91},
			{22,115}
	};
	public DTX01(int lev){
		this.code = "TX01";
		this.name = "冰壶秋月";
		this.icon = "148";
		this.des = "蓝色刀光呈月牙形。";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public List<Actor> createEffect(Role src, final World world) {
		// findRoles(Role.ENEMY) gives the targets for this side; every one is passed, so the effect runs
		// even with an empty list.
		final List<Role> roles = world.findRoles(Role.ENEMY);
		final Role[] des = new Role[roles.size()];
		for(int i=0; i<des.length; i++){
			des[i] = roles.get(i);
		}

		// Always returns a one-element list, never null.
		List<Actor> lists = new ArrayList<Actor>();
		lists.add( new TX01(src, this, des));
		return lists;
	}
}
