/*
 * Boss skill with a cooldown. use() grants a cast only once time has reached cd and then restarts
 * the count, tick advances it, and reset makes the skill ready again. createEffect returns an
 * empty list, never null, when no player is in front.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX07;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Data;

/**
 * 地裂天崩
 * 带冷却时间
 *
 */
public class DTX07 extends SkillData{
	public int cd = 15;
	/**
	 * Starts equal to cd, so the first use() succeeds.
	 */
	private float time = cd;
	public DTX07(int lev) {
		code = "TX07";
		this.name = "地裂天崩";
		setLev(lev);
	}

	@Override
	public void setLev(int lev) {
		this.lev = lev;
		shanghai = Data.boss[lev-1][1];
	}
	@Override
	public List<Actor> createEffect(Role src, World world) {
		List<Actor> lists = new ArrayList<Actor>();
		List<Role> roles = world.findRoles(Role.PLAYER);
		if(roles.size() != 0){
			boolean flag = false;
			for(Role r : roles){
				//判断朝向
				if(( src.getScaleX() < 0 && r.getX() > src.getX()) || (src.getScaleX()>0 && r.getX()<src.getX())){
					flag = true;
					break;
				}
			}
			if(flag){
				Role[] des = new Role[roles.size()];
				for(int i=0; i<des.length; i++){
					des[i] = roles.get(i);
				}
				lists.add(new TX07(src ,des, this));
			}
		}
		return lists;
	}

	public boolean use() {
		if(time >= cd){
			time = 0;
			return true;
		}
		return false;
	}

	public void reset() {
		time = cd;
	}

	/**
	 * Adds delta, caps the total at cd and returns progress from 0 to 1. With cd 15, tick(3) right
	 * after a use returns 0.2.
	 */
	public float tick(float delta) {
		time+=delta;
		if(time > cd)
			time = cd;
		return time/cd;
	}
}
