/*
 * Flying skill effect launched 100 units above the caster with animation 1. It is sent
 * horizontally toward x = 1000 or x = -40 by walkTo, which is given a runnable that removes the
 * effect. Each act, every captured target whose raised point lies within 50 units is wounded and
 * damaged once.
 */
package org.evdevel.sgzj.effects;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX05 extends SkillEffect {
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCaptured = false;
	private List<Role> hitRoles = new ArrayList<Role>();
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			remove();
		}
	};
	public TX05(Role src,SkillData data, Role... des) {
		super("TX05",data, src, des);
		playAction(1);
		setPosition(src.getX(), src.getY()+100);
		// A caster with negative scaleX mirrors the effect and sends it toward 1000; any other
		// caster sends it toward -40.
		if(src.getScaleX()<0){
			setScaleX(-1);
			walkTo(1000, getY(),(float) (1000), runnable);
		}else{
			walkTo(-40, getY(), (float)(1000), runnable);
		}
	}

	@Override
	public float getOrderY() {
		return src.getY() - 1;
	}


	@Override
	public void act(float delta) {
		super.act(delta);
		if (!rolesCaptured) {
			rolesCaptured = true;
			for (Role r : des) {
				roles.add(r);
			}
		}
		for(int i = roles.size() - 1; i > -1; i--){
			Role r = roles.get(i);
			float dx = r.getX() - getX();
			// The target point is 100 units above the target's origin to match the raised path.
			float dy = r.getY()+100 - getY();
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			System.out.println(dis+"       dis");
			if (dis<=50) {
				roles.remove(r);
				r.playAction(Role.WOUND);
				if (!hitRoles.contains(r)) {
					hitRoles.add(r);
					System.out.println("2:"+data.shanghai);
					src.hit(data.shanghai, r);
				}
			}
		}
	}


	
}
