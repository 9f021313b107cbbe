/*
 * Skill data for an attack whose damage and mp per level come from a five-row table. The effect is
 * created only when an enemy stands in front of the caster, and it then gets every enemy;
 * otherwise createEffect returns null.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX02;
import org.evdevel.sgzj.gameactors.Role;

//斩龙诀
public class DTX02 extends SkillData{
	public final static int[][] datas = new int[][]{
		{22 , 192},
		{29 , 207},
		{39 , 222},
		{52 , 257},
		{66 , 327}
	};
	public DTX02(int lev){
		code = "TX02";
		this.name = "斩龙诀";
		this.icon = "151";
		des = "武器一挥划出一条白色剑气，所到之处，敌人受伤。";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public List<Actor> createEffect(Role src, World world) {
		List<Actor> lists = null;
		List<Role> roles = world.findRoles(Role.ENEMY);
		if(roles.size() != 0){
			boolean flag = false;
			for(Role r : roles){
				// An enemy counts as in front when it is within 50 units vertically and ahead of
				// the facing. A negative scaleX faces larger x, a positive one faces smaller x,
				// and a scaleX of exactly 0 matches no enemy.
				if(Math.abs(r.getY() - src.getY()) <= 50 && (( src.getScaleX() < 0 && r.getX() > src.getX()) || (src.getScaleX()>0 && r.getX()<src.getX()))){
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
				lists.add( new TX02(src, this, des));
			}
			return lists;
		}
		return lists;
	}
}
