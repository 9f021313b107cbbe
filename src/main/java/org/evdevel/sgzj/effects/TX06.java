/*
 * Effect that a libGDX action sequence moves to the caster's position plus (x, y) over 2 seconds
 * while it scales, and then removes. Each act tests the captured targets before super.act runs the
 * actions, so the test uses the position from the previous frame. Any target within 50 units is
 * wounded and takes a third of the skill damage, once.
 */
package org.evdevel.sgzj.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX06 extends SkillEffect {
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCaptured = false;
	private List<Role> hitRoles = new ArrayList<Role>();
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			remove();
		}
	};
	private int index;
	public TX06(Role src,SkillData data,float x,float y,int index, Role... des) {
		super("TX06",data, src, des);
		this.index=index;
		setPosition(src.getX(), src.getY());
		// Even index 0, 2 or 4 shrinks the effect to 0.7, odd index 1, 3 or 5 grows it to 1.2, and
		// any other index grows it to 1.1.
		switch (index) {
		case 0:
		case 2:
		case 4:
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(src.getX()+x, src.getY()+y, 2),Actions.scaleTo(0.7f,0.7f,2)),Actions.run(runnable)));
			break;
		case 1:
		case 3:
		case 5:
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(src.getX()+x, src.getY()+y, 2),Actions.scaleTo(1.2f,1.2f,2)),Actions.run(runnable)));
			break;
		default:
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(src.getX()+x, src.getY()+y, 2),Actions.scaleTo(1.1f,1.1f,2)),Actions.run(runnable)));
			break;
		}
		
	}



	@Override
	public void act(float delta) {
		if (!rolesCaptured) {
			rolesCaptured = true;
			for (Role r : des) {
				roles.add(r);
			}
		}
		for(int i = roles.size() - 1; i > -1; i--){
			Role r = roles.get(i);
			float dx = r.getX() - getX();
			float dy = r.getY() - getY();
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			if (dis<=50) {
				roles.remove(r);
				r.playAction(Role.WOUND);
				if (!hitRoles.contains(r)) {
					hitRoles.add(r);
					System.out.println("2:"+data.shanghai);
					// For example, shanghai 90 deals 30.
					src.hit(data.shanghai/3.0f, r);
				}
			}
		}
		super.act(delta);
	}

	@Override
	public float getOrderY() {
		// Unlike the other effects, this one orders by its own y, which changes as it moves.
		return getY();
	}
}
