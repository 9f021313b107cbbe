/*
 * Draws a health bar that follows a Role and sits on top of it. On each draw it checks whether the
 * role's hp has changed. If so, it animates toward the new fraction of maxhp, and then moves
 * itself above the role. Its depth order follows the role's Y.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evdevel.gdx.core.interfaces.Orderable;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.gameactors.Role;

/**
 * 玩家头上的血条
 */
public class HPSprite extends HP implements Orderable{
	private Role src;
	private float lasthp;
	private float dx,dy;
	public HPSprite(Role role,String hpname) {
		super(LoadFightingAssets.atlas_hp.findRegion("hp1"),LoadFightingAssets.atlas_hp.findRegion("hp2"),LoadFightingAssets.atlas_hp.findRegion(hpname));
		src = role;
		// Links back to the role, so the role can reach its bar.
		src.hpbar = this;
		lasthp = src.hp;
		// Raises maxhp to the current hp if it is lower, so the starting percentage does not go
		// past 100.
		if(src.maxhp < src.hp)
			src.maxhp = src.hp;
		dy = src.getHeight();
		// Centers the bar on the role's x and places it at the role's height above its y.
		dx = -getWidth()/2;
		setPercent(src.hp/src.maxhp*100);
	}
	
	public void restTick(){
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Starts a new animation only when hp changes, so an ongoing slide is not restarted on
		// every frame.
		if(lasthp != src.hp){
			lasthp = src.hp;
			processTo(src.hp/src.maxhp*100);
		}
		setPosition(src.getX()+dx, src.getY()+dy);
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public float getOrderY() {
		
		// Sorts with the role it belongs to.
		return src.getY();
	}

}
