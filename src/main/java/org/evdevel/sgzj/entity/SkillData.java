/*
 * Base skill record that subclasses fill in. setLev maps a level to damage and mp through getData,
 * and createEffect returns null unless overridden.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

public class SkillData {

	public String code;// 特效编号, 如 TX01

	public String name;// 技能的名称

	public int shanghai;// 攻击力

	public int mp; // 所需要的蓝

	public String icon;

	public String des;// 技能的描述

	public int lev; // 技能的等级

	public List<Actor> createEffect(Role src, World world) {
		return null;
	}

	protected int[] getData(int index) {
		return new int[2];
	}

	/**
	 * Row lev-1 gives {shanghai, mp}; for example, DTX02 at level 3 reads {39, 222}.
	 */
	public void setLev(int lev) {
		this.lev = lev;
		int[] data = getData(lev - 1);
		this.shanghai = data[0];
		this.mp = data[1];
	}

}
