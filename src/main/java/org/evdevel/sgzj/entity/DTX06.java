/*
 * Boss skill that places TX06 actors at chosen points on an ellipse with half-axes maxR along x
 * and minR along y, all aimed at the player roles. It is used through the three-argument
 * createEffect; the inherited two-argument form still returns null.
 */
package org.evdevel.sgzj.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.effects.TX06;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Data;
import org.evdevel.sgzj.utils.Point;

//冬雷滚滚
public class DTX06 extends SkillData{
	private int[] index;
	private Point[] temp;
	
	
	private float minR = 200;
	private float maxR = 540;
	private float x, y;
	private Point[] point;
	public DTX06(int lev){
		code = "TX06";
		name = "冬雷滚滚";
		// 0.5235987755982988 rad = 30 degrees
		x = (float) Math.sqrt(maxR*maxR*minR*minR/(maxR*maxR*Math.tan(0.5235987755982988)*Math.tan(0.5235987755982988)));
		// The x above reduces to minR / tan 30° = 200·√3 ≈ 346.4. This line puts (x, y) on the
		// ellipse x²/maxR² + y²/minR² = 1, giving y = √((1 − 120000/291600)·40000) ≈ 153.4.
		y = (float) Math.sqrt((1-x*x/(maxR*maxR))*minR*minR);
		point = new Point[]{
				new Point(x, y), 
				new Point(x, -y), 
				new Point(-x, y), 
				new Point(-x, -y),
				
				new Point(0, minR),
				new Point(0, -minR), 
				new Point(maxR, 0), 
				new Point(-maxR, 0)
		};
		setLev(lev);
	}
	@Override
	public void setLev(int lev) {
		this.lev = lev;
		shanghai = Data.boss[lev-1][1];
	}
	public List<Actor> createEffect(Role src, World world, int type) {
		List<Role> roles = world.findRoles(Role.PLAYER);
		if(roles.size() != 0){
			Role[] des = new Role[roles.size()];
			for(int i=0; i<des.length; i++){
				des[i] = roles.get(i);
			}
			List<Actor> lists = new ArrayList<Actor>();
			// Type 0 takes the three points with positive x (0, 1, 6), type 1 takes all eight, and
			// type 2 takes the three with negative x (2, 3, 7). Any other type reuses temp and
			// index from the previous call. Each point goes to TX06 with its own index.
			switch(type){
			case 0:
				temp = new Point[]{point[0],point[1],point[6]};
				index = new int[]{0,1,6};
				break;
			case 1:
				temp = point;
				index = new int[]{0,1,2,3,4,5,6,7};
				break;
			case 2:
				temp = new Point[]{point[2],point[3],point[7]};
				index = new int[]{2,3,7};
				break;
			}
			for(int i=0; i<temp.length; i++){
				lists.add(new TX06(src, this, temp[i].x, temp[i].y, index[i], des));
			}
			return lists;
		}
		return null;
	}
}
