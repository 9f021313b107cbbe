/*
 * An enemy-side Role that targets the nearest player and chases or attacks it. normal() picks and
 * approaches a target, walk() moves toward it or strikes a walking target in reach, and fight()
 * chooses the follow-up animation; they share the mubiao, flow, lastfight and state fields.
 */
package org.evdevel.sgzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.util.List;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

public class Enemy extends Role {

	public Enemy(String name) {
		this(LoadPubAssets.pathMap.get(name),LoadFightingAssets.regionMaps.get(name));
	}
	
	public Enemy(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		init();
	}

	protected void init(){
		setAsRole(ENEMY);
	}
	
	protected void normal(){
		Role role = world.findRole(mubiao);
		if(role == null){
			flow = false;
			List<Role> roles = getWorld().findRoles(PLAYER);
			// Starting at 10000, any player nearer than that can win; if none does, role stays
			// null and mubiao is left as it was.
			float min = 10000;
			for(Role r : roles){
				float dis = dis(r);
				if(dis < min){
					min = dis;
					role = r;
				}
			}
			if(role != null)
				setMubiao(role.getId());
		}

		if(role != null){
			flow = true;
			float[] p = role.getPoint(this);
			if(dis(p) < 1){
				long now = System.currentTimeMillis();
				// Attacks at most once per getDelay() ms: with lastfight 1000 and delay 500, a
				// call at 1400 only waits, one at 1500 plays FIGHT.
				if(now-lastfight >= getDelay()){
					lastfight = now;
					playAction(FIGHT);
				}
			}else{
				walkTo(p[0], p[1]);
			}
		}
	}
	
	protected void walk(float delta) {
		Role role = world.findRole(mubiao);
		if(role == null){
			if(flow){
				playAction(NORMAL);
				flow = false;
			}else{
				super.walk(delta);
			}
		}else{
			float[] p = role.getPoint(this);
			if(dis(p)<1){
				state = 0;
				playAction(NORMAL);
			}else{
				if(role.getAnimIndex() == WALKING && dis(role)<1){
					long now = System.currentTimeMillis();
					if(now-lastfight >= getDelay()){
						lastfight = now;
						// State 2 marks a fight that interrupted a walk, so fight() resumes
						// WALKING afterwards; the return skips walking this frame.
						state = 2;
						playAction(FIGHT);
						return;
					}
				}
				walkTo(p[0], p[1]);
				super.walk(delta);
			}
		}
	}
	
	protected void fight() {
		Role role = world.findRole(mubiao);
		if(role == null){
			playAction(NORMAL);
		}else{
			if(state == 2)
			playAction(WALKING);
			else playAction(NORMAL);
		}
	}	
	

}
