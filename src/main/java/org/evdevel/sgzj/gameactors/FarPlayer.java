/*
 * A ranged Player: it marks its fight type as Fight.Far, attacks a target in range on a timer
 * without walking toward it, and moves only through updateWalk.
 */
package org.evdevel.sgzj.gameactors;

import java.util.List;

public class FarPlayer extends Player {

	public FarPlayer(String name) {
		super(name);
	}

	@Override
	protected void init() {
		// Player's constructor calls init(), so this override runs during construction;
		// super.init() sets the PLAYER role first.
		super.init();
		fight = Fight.Far;
	}
	/**
	 * Only enemies closer than 100 are taken as a target, and the nearest of them wins.
	 */
	protected void normal(){
		
		Role role = world.findRole(mubiao);
		if(role == null){
			List<Role> roles = getWorld().findRoles(ENEMY);
			if(roles.size()>0){
				float min = 100;
				for(int i=0; i<roles.size(); i++){
					Role r = roles.get(i);
				 	if(dis(r)<min){
				 		min = dis(r);
				 		role = r;
				 		setMubiao(role.getId());
				 	}
				}
			}
		}else{
			dis(role);
			
		}
		
		if(role != null){
			long now = System.currentTimeMillis();
			// Clamping lastfight to now when the clock reads earlier keeps the wait to at most one
			// delay from now.
			if(now<lastfight)
				lastfight = now;
			if(now-lastfight >= getDelay()){
				lastfight = now;
				playAction(FIGHT);
			}
		}
	}
	
	protected void walk(float delta) {
		// Skips Player's chase logic entirely.
		updateWalk(delta);
	}
	
	
	protected void fight() {
		super.fight();
	}

	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
		switch (animindex) {
		case WALKING:
			break;
		case FIGHT:
			if(framindex == 2 && changed ){
				world.findRole(mubiao);
			}
		default:
			break;
		}
	}
	
}
