/*
 * Builds a thirty-actor effect in which the first actor alone applies damage, once, to enemies
 * inside a fixed screen box; the other 29 only display. Damage and mp per level come from the
 * five-row table through SkillData.setLev.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX04;
import org.evdevel.sgzj.gameactors.Role;

//十面埋伏
public class DTX04 extends SkillData{

	public final static int[][] datas = new int[][]{
		{57  , 532},
		{82  , 572},
		{112 , 615},
		{151 , 712},
		{200 , 904}
	};
	public DTX04(int lev){
		code = "TX04";
		name = "十面埋伏";
		icon = "150";
		des = "从地上钻出无数把剑，后隐没土中。";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public List<Actor> createEffect(Role src, final World world) {
		List<Actor> lists = new ArrayList<Actor>();
		for(int i=0; i<30; i++){
			TX04 tx = null;
			if(i==0){
				tx = new TX04(src){
					boolean ishit;
					long lastTime = System.currentTimeMillis();
					protected void onUpdate(float delta, int animindex,
							int framindex, int framsize, boolean changed) {
						super.onUpdate(delta, animindex, framindex, framsize, changed);
						long now = System.currentTimeMillis();
						// Returns until more than 500 ms have passed since construction, and after
						// the single hit ishit keeps later frames from hitting again. Because the
						// bounds are strict, an enemy at exactly x 50 or y 400 is outside the box.
						if(!(now - lastTime > 500) || ishit)
							return;
						ishit = true;

						List<Role> roles = world.findRoles(Role.ENEMY);
						for(Role role : roles){
							if(role.getX()>50 && role.getX() < 900 && role.getY() > 50 && role.getY() < 400){
								this.src.hit(DTX04.this.shanghai, role);
							}
						}

						lastTime = now;
					};
				};
			}else{
				tx = new TX04(src);
			}
			lists.add(tx);
		}
		return lists;
	}
}
