/*
 * Boss skill aimed at the player side. Damage for the level comes from Data.boss, and the single
 * effect actor gets every player role; with no players, createEffect returns null.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX05;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Data;

//唯我独尊
public class DTX05 extends SkillData{
	public DTX05(int lev){
		code = "TX05";
		name = "唯我独尊";
		setLev(lev);
	}
	@Override
	public void setLev(int lev) {
		this.lev = lev;
		shanghai = Data.boss[lev-1][1];
	}
	@Override
	public List<Actor> createEffect(Role src, World world) {
		// Targets come from findRoles(Role.PLAYER); with none, null is returned instead of a list.
		List<Role> roles = world.findRoles(Role.PLAYER);
		if(roles.size() != 0){
			Role[] des = new Role[roles.size()];
			for(int i=0; i<des.length; i++){
				des[i] = roles.get(i);
			}
			
			List<Actor> lists = new ArrayList<Actor>();
			lists.add( new TX05(src, this, des));
			
			return lists;
		}
		return null;
	}
	
}
