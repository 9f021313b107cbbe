package org.evdevel.sgzj.hero;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

/**
 * Boss that reuses the Role40 stat table, targeting and sounds, but has its own hit timing and a
 * mirrored facing.
 */
public class Nboss2 extends Role40{

	public Nboss2() {
		super("huaxiong");
		rolename="华雄";
	}
	
	// the sprite art faces the other way, so the scale is mirrored
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(-scaleX);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize,boolean changed) {

		switch (animindex) {
		case NORMAL:
			break;
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
			Role role = world.findRole(mubiao);
			if(role!=null&&role.hp>0){
				if(changed){
					// damage is dealt on the last frame of the attack animation
					if(framindex==framsize-1){
						List<Role> roles = world.findRoles(ENEMY);
						for (Role r : roles) {
							// Mirrored scale flips the side test compared with the partners:
							// negative scale hits roles to the left.
							if(getScaleX()<0){
								if(r.getX()<this.getX()){
									onFight(r);
								}
							}else if(getScaleX()>0){
								if(r.getX()>this.getX()){
									onFight(r);
								}
							}
						}
					}
				}
			}
			break;
		}
	}

}
