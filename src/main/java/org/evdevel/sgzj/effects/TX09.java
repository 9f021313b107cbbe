/*
 * Strike effect placed 60 units to the side of the first target and 30 units above it. On onActEnd
 * each target is damaged with even odds, and then the effect is removed.
 */
package org.evdevel.sgzj.effects;

import java.util.Random;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX09 extends SkillEffect {
	Random random = new Random();
	public TX09(Role src,SkillData data, Role... des) {
		super("TX09",data, src, des);
		if(src.getScaleX()<0){
			setScaleX(-1);
			// des must not be empty, or des[0] throws.
			setPosition(des[0].getX() - 60,des[0].getY()+30);
		}else{
			setPosition(des[0].getX() + 60,des[0].getY()+30);
		}
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		for (Role r : des) {
			if(random.nextInt()%2==0){
				src.hit(data.shanghai,r);
			}
		}
		remove();
	}

	@Override
	public float getOrderY() {
		return 1;
	}

}
