/*
 * Opponent on the "sunshangxiang" asset with per-level stats from a 50-row table indexed by lev-1.
 * On each update it walks while WALKING. While FIGHT it strikes a live target on animation frames
 * 2, 8 and 21 when changed is set. When the target is gone or dead, it picks the nearest player
 * closer than 2.0 inside x 50–900 and y 50–400, or plays NORMAL when there is none.
 */
package org.evdevel.sgzj.rival;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

public class Rival20 extends Rival {
/**
 * Columns per level are base hp, mp, attack and defense, read by Rival.setLev; e.g. level 1 gives
 * hp 49, mp 25, attack 16 and defense 21.
 */
public static final int[][] data = {
		{ 49,25,16,21},	
		{ 53,26,17,22},  
		{ 57,28,19,24 },
		{ 60,30,20,25 },
		{ 64,32,21,27 },
		{ 68,34,22,28 },
		{ 71,36,24,29 },
		{ 75 ,37,25,31},
		{ 80,40,26,33},
		{ 86,43,27,35},
		{ 92,46,29,37 },
		{ 97,49,30,39},
		{ 103,51,31,41},
		{ 108,54,32,43},
		{ 114,57,34,45},
		{ 122,61,36,47},
		{ 131,65,39,50},
		{ 139,70,41,53},
		{ 148,74,44,56},
		{ 156,78,46,59},
		{ 165,82,49,62 },
		{ 173,87,51,65 },
		{ 184,92,54,68},
		{ 196,98,56,72 },
		{ 207,103,58,76 },
		{ 218,109,61,79 },
		{ 230,115,63,83 },
		{ 241,120,66,86 },
		{ 252,126,68,90 },
		{ 263,132,71,94},
		{ 286,143,77,101},
		{ 309,155,83,108},
		{ 332,166,89,115},
		{ 355,177,95,122},
		{ 378,189,101,129},
		{ 401,200,107,136},
		{ 430,215,113,145},
		{ 460,230,119,154},
		{ 490,245,125,162},
		{ 520,260,131 ,171},
		{ 550,275,137,180},
		{ 579,290,143,189},
		{ 609,305,149,198},
		{ 654,327,173,210},
		{ 700,350,197,223},
		{ 745,373,220,236 },
		{ 790,395,244,249},
		{ 836,418,267,261},
		{ 881,441,291,274}, 
        { 926,463,315,287}
};
	public Rival20() {
		super("sunshangxiang");
		rolename = "孙尚香";
	}
	
	
	@Override
	public int[] getData() {
		// lev must be 1 to 50; anything else indexes outside the table and throws
		// ArrayIndexOutOfBoundsException.
		return data[lev-1];
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,int framsize, boolean changed) {
		switch (animindex) {
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
			Role role = world.findRole(mubiao);						
			if(role != null && role.hp > 0){
				if(changed){
					switch (framindex) {
					case 2:
					case 8:
					case 21:
						onFight(role);
						break;
					}
				}
				// The break here ends FIGHT handling for a live target, so the search below runs
				// only without one.
				break;
			}
			// 当前目标无效时，在可见范围内寻找最近的英雄
			role = null;// 死去的目标不再算作目标
			List<Role> roles = world.findRoles(PLAYER);
			if(roles.size()>0){
				// The 2.0 starting bound excludes farther players; e.g. distances 0.5 and 1.2 keep
				// the 0.5 one.
				float min = 2.0f;
				for(int i=0;i<roles.size();i++){
					Role r = roles.get(i);
					float dis = dis(r);
					if(dis < min && r.getX()>50 && r.getX()<900 && r.getY() > 50 && r.getY() < 400){
						min = dis;
						role = r;
						// Later, closer finds replace earlier ones, so the final target is the
						// nearest qualifying player.
						setMubiao(role.getId());
					}
				}
			}
			if(role==null){//没人可打. 
				playAction(NORMAL);
			}
			break;
		}
		
	}
}
