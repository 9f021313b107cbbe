/*
 * Builds a five-actor effect in which only the first actor deals damage, and only once, to every
 * enemy inside a fixed screen box. Damage and mp per level come from the table through
 * SkillData.setLev.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX03;
import org.evdevel.sgzj.gameactors.Role;

//流风回雪
public class DTX03 extends SkillData {
	public final static int[][] datas = new int[][] {
			{  28 , 328},
			{  37 , 353},
			{  47 , 380},
			{  68 , 439},
			{  93 , 558}
	};

	public DTX03(int lev) {
		code = "TX03";
		this.name = "流风回雪";
		this.icon = "149";
		this.des = "龙卷风的从屏幕左侧出现,直线快速移动飞出屏幕右侧,所到之处飘起雪花,2秒消失.";
		setLev(lev);
	}

	@Override
	protected int[] getData(int index) {
		return datas[index];
	}

	@Override
	public List<Actor> createEffect(Role src, final World world) {
		List<Actor> lists = new ArrayList<Actor>();
		for(int i=0; i<5; i++){
			TX03 tx = null;
			if(i==0){
				// This actor waits until more than 500 ms have passed since it was created. It
				// then hits each enemy whose x lies strictly between 50 and 900 and whose y lies
				// strictly between 50 and 400. ishit stops a second hit, and shanghai is read at
				// the moment of the hit.
				tx = new TX03(src){
					boolean ishit;
					long lastTime = System.currentTimeMillis();
					protected void onUpdate(float delta, int animindex,
							int framindex, int framsize, boolean changed) {
						super.onUpdate(delta, animindex, framindex, framsize, changed);
						long now = System.currentTimeMillis();
						if(!(now - lastTime > 500) || ishit)
							return;
						ishit = true;

						List<Role> roles = world.findRoles(Role.ENEMY);
						for(Role role : roles){
							if(role.getX()>50 && role.getX() < 900 && role.getY() > 50 && role.getY() < 400){
								this.src.hit(DTX03.this.shanghai, role);
							}
						}

						lastTime = now;
					};
				};
			}else{
				// The other four actors only display and never hit.
				tx = new TX03(src);
			}
			lists.add(tx);
		}
		return lists;
	}
}
