/*
 * A player-side Role that picks an enemy inside a screen box, walks to it and attacks. normal()
 * and walk() choose between chasing and attacking, using mubiao, flow and lastfight; onUpdate()
 * drives walk() while WALKING and calls onFight at the last FIGHT frame; setLev() reloads base
 * stats from getData().
 */
package org.evdevel.sgzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.util.List;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

public class Player extends Role {

	
	public Player(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		init();
	}

	public Player(String name) {
		this(LoadPubAssets.pathMap.get(name),LoadFightingAssets.regionMaps.get(name));
	}
	
	
	protected void init(){
		setAsRole(PLAYER);
	}
	
	protected void normal() {
		Role role = world.findRole(mubiao);
		float min = 0;
		if(role == null){
			flow = false;
			List<Role> roles = getWorld().findRoles(ENEMY);
			if(roles.size()>0){
				// Only enemies nearer than 2 with x in (50, 900) and y in (50, 400) qualify; one
				// at x 40 is skipped however close.
				min = 2;
				for(int i=0; i<roles.size(); i++){
					Role r = roles.get(i);
					float dis = dis(r);
					if(dis<min && r.getX()>50&&r.getX()<900&&r.getY()>50&&r.getY()<400){
				 		
						min = dis;
				 		role = r;
				 		setMubiao(role.getId());
				 	}
				}
			}
		}else{
			 min = dis(role);
		}
		
		if(role != null){
			flow = true;
			// Attacks when min is at most 1, such as 0.8; a target at 1.5 is approached with
			// walkTo instead.
			if(1>=min ){
				long now = System.currentTimeMillis();
				if(now<lastfight)
					lastfight = now;
				if(now-lastfight >= getDelay()){
					lastfight = now;
					playAction(FIGHT);
				}
			}else{
				walkTo(role.getX(), role.getY(),walkspeed);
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
			float dis = dis(role);
			if(dis>1){
				walkTo(role.getX(), role.getY(),walkspeed);
				super.walk(delta);
			}else{
				long now = System.currentTimeMillis();
				if(now<lastfight)
					lastfight = now;
				// While state is 3 no attack starts here; the walk simply continues.
				if(now-lastfight >= getDelay() && state != 3){
					lastfight = now;
					playAction(FIGHT);
				}else{
					super.walk(delta);
				}
			}
		}
	}
	
	protected void updatePoint(float x){
		// Points are cleared once walked distance passes 240 or x passes 560.
		if(walkdis>240 || x > 560){
			clearPoint();
		}
	}
	
	public void setLev(int lev){
		super.setLev(lev);

		// The four slots map in order to basehp, basemp, basegongjili and basefangyuli; this
		// class's getData() gives zeros, so nonzero values come only from an override.
		int[] data = getData();
		basehp = data[0];
		basemp = data[1];
		basegongjili = data[2];
		basefangyuli = data[3];
	}
	
	
	public int[] getData(){
		return new int[4];
	}
	
	
	
	protected void onUpdate(float delta, int animindex, int framindex,int framsize, boolean changed) {
		switch (animindex) {
		case WALKING:
			walk(delta);break;
		case FIGHT:
			Role role = world.findRole(mubiao);
		 if(role != null && role.hp>0){
			// Runs once per swing, on the change to the final frame; it needs a live target but
			// then calls onFight for every enemy on one side, chosen by the sign of scaleX.
			if (changed && framindex == framsize - 1) {
				List<Role> roles = world.findRoles(ENEMY);
				for (Role r : roles) {
					if(this.getScaleX()>0){
						if(r.getX()<this.getX()){
							onFight(r);
						}
					}else if(this.getScaleX()<0){
						if(r.getX()>this.getX()){
							onFight(r);
						}
					}
				}
			}}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void showSkillIcons() {
	}
}
