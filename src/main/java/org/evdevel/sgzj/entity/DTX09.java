/*
 * Boss skill whose effect actor is aimed at one player role, with damage for the level taken from
 * Data.boss.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX09;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Data;

//万念俱灰
public class DTX09 extends SkillData{

	public DTX09(int lev){
		code = "TX09";
		this.name = "万念俱灰";
		setLev(lev);
	}
	@Override
	public void setLev(int lev) {
		// The inherited lookup sets shanghai and mp from the base {0, 0} row. shanghai is then
		// overwritten, so mp stays 0.
		super.setLev(lev);
		shanghai = Data.boss[lev-1][1];
	}
	@Override
	public List<Actor> createEffect(Role src, World world) {
		// Targets only the first role from findRoles(Role.PLAYER); an empty list throws
		// IndexOutOfBoundsException.
		List<Actor> lists = new ArrayList<Actor>();
		List<Role> roles = world.findRoles(Role.PLAYER);
		lists.add( new TX09(src, this, roles.get(0)));
		
		return lists;
	}
}
