package org.evdevel.sgzj.hero;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;

/**
 * Partner on the Role40 stats with four hit frames per attack animation.
 */
public class Partner3 extends Role40 {

	public Partner3() {
		super("zhaoyun");
		rolename="赵云";
	}


	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_zhaoyungongji);

	}

	@Override
	public void sound_spell() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_jineng);

	}

	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_nanzhusi);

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
					// frames of the attack animation that deal damage
					switch (framindex) {
					case 5:
					case 10:
					case 15:
					case 27:
						// Every role from findRoles(ENEMY) on the facing side is hit, not only the
						// target; with positive scale that is the left side.
						List<Role> roles = world.findRoles(ENEMY);
						for (Role r : roles) {
							if(getScaleX()>0){
								if(r.getX()<this.getX()){
									onFight(r);
								}
							}else if(getScaleX()<0){
								if(r.getX()>this.getX()){
									onFight(r);
								}
							}
						}
						break;
					default:
						break;
					}
				}
			}else{
				// target is gone: pick the nearest enemy inside the playfield
				role = null;// 死去的目标不再算作目标
				List<Role> roles = world.findRoles(ENEMY);
				if(roles.size()>0){
					// Only enemies closer than 2 are considered, so a far enemy leaves role null
					// and the partner goes idle.
					float min = 2;
					for (int i = 0; i < roles.size(); i++) {
						Role r = roles.get(i);
						float dis = dis(r);
						if(dis<min){
							// The target is updated on each closer match, so the last one set is
							// the nearest in bounds.
							if(r.getX()>50&&r.getX()<900&&r.getY()>50&&r.getY()<400){
								min=dis;
								role=r;
								setMubiao(role.getId());
							}
						}
					}
				}
				if(role==null){
					playAction(NORMAL);
				}
			}
			break;
		}
	}
	
}
