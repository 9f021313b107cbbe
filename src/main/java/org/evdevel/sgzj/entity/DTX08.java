/*
 * Boss skill whose single effect actor targets all player roles. It is created only when some
 * player is on the side the caster faces; otherwise createEffect returns null.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX08;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Data;

//万念俱灰
public class DTX08 extends SkillData{

	public DTX08(int lev){
		code = "TX08";
		this.name = "万念俱灰";
		setLev(lev);
	}
	@Override
	public void setLev(int lev) {
		// super.setLev reads the base getData, which yields {0, 0}, so mp ends at 0. shanghai is
		// then replaced from row lev-1 of Data.boss.
		super.setLev(lev);
		shanghai = Data.boss[lev-1][1];
	}
	@Override
	public List<Actor> createEffect(Role src, World world) {
		List<Actor> lists = null;
		List<Role> roles = world.findRoles(Role.PLAYER);
		if(roles.size() != 0){
			boolean flag = false;
			for(Role r : roles){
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
				lists = new ArrayList<Actor>();
				lists.add( new TX08(src, this, des));
			}
			return lists;
		}
		return lists;
	}
}
