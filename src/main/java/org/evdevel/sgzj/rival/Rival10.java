/*
 * Opponent on the "xiahoudun" asset, drawn at 0.9 scale, with per-level stats from a 50-row table
 * indexed by lev-1. On each update it walks while WALKING. While FIGHT it strikes a live target on
 * animation frames 3, 7 and 15 when changed is set. Otherwise it retargets to the nearest player
 * closer than 2.0 within x 50–900 and y 50–400, and returns to NORMAL when none is found.
 */
package org.evdevel.sgzj.rival;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

public class Rival10 extends Rival {
	/**
	 * Columns per level are base hp, mp, attack and defense for Rival.setLev; e.g. level 1 gives
	 * hp 68, mp 34, attack 14 and defense 20.
	 */
	public static final int[][] data = {
		{ 68,34,14,20},	
		{ 73,36,15,21,},  
		{ 78,39,16,23 },
		{ 83,41,17,24 },
		{ 88,44,18,25 },
		{ 93,47,19,27 },
		{ 98,49,21,28 },
		{ 103 ,52,22,29},
		{ 111,55,23,31},
		{ 118,59,24,33},
		{ 126,63,25,35 },
		{ 134,67,26,37},
		{ 142,71,27,39},
		{ 149,75,28,41},
		{ 157,78,29,42},
		{ 169,84,32,45},
		{ 180,90,34,48},
		{ 192,96,36,51},
		{ 204,102,38,53},
		{ 215,108,40,56 },
		{ 227,113,42,59 },
		{ 239,119,45,62},
		{ 254,127,47,65},
		{ 270,135,49,69 },
		{ 285,143,51,72 },
		{ 301,150,53,76 },
		{ 316,158,55,79 },
		{ 332,166,58,82 },
		{ 347,174,60,86 },
		{ 363,181,62,89 },
		{ 394,197,67,96},
		{ 426,213,72,103},
		{ 457,229,78,110},
		{ 489,244,83,116},	
		{ 520,260,88,123},
		{ 552,276,93,130},
		{ 593,296,99,138},
		{ 634,317,104,147},
		{ 675,338,109 ,155},
		{ 716,358,114,163},
		{ 757,379,120,172},
		{ 798,399,125,180},
		{ 839,420,130,188},
		{ 902,451,151,201},
		{ 964,482,171,213},
		{ 1027,513,192,225 },
		{ 1089,545,213,237},
		{ 1152,576,233,249},
		{ 1214,607,254,261}, 
		{ 1276,638,274,274}
	};
	
	
	public Rival10() {
		super("xiahoudun");
		rolename = "夏侯惇";
		// Scales the actor to 0.9 in both directions.
		setScale(0.9f);
	}
	
	@Override
	public int[] getData() {
		// Valid only for lev 1 to 50; other values fall outside the table and throw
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
					case 3:
					case 7:
					case 15:
						onFight(role);
						break;
					}
				}
				// Exits FIGHT while the target lives, so retargeting happens only for a missing or
				// dead target.
				break;
			}
			// 当前目标无效时，在可见范围内寻找最近的英雄
			role = null;// 死去的目标不再算作目标
			List<Role> roles = world.findRoles(PLAYER);
			if(roles.size()>0){
				// Only players closer than this 2.0 bound by dis() can be chosen; e.g. distances
				// 1.9 and 2.3 pick the 1.9 one.
				float min = 2.0f;
				for(int i=0;i<roles.size();i++){
					Role r = roles.get(i);
					float dis = dis(r);
					if(dis < min && r.getX()>50 && r.getX()<900 && r.getY() > 50 && r.getY() < 400){
						min = dis;
						role = r;
						// Each closer candidate overwrites the target, so the nearest one found is
						// the target when the loop ends.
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
