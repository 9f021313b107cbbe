/*
 * Opponent on the "diaochan" asset whose per-level stats come from a 50-row table indexed by
 * lev-1. On each update it walks while WALKING. While FIGHT it strikes a live target on animation
 * frames 2, 5 and 16 when changed is set. If the target is missing or dead, it looks for the
 * nearest player closer than 2.0 inside x 50–900 and y 50–400, and falls back to NORMAL if none
 * qualifies.
 */
package org.evdevel.sgzj.rival;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

public class Rival00 extends Rival{
	/**
	 * Columns per level are base hp, mp, attack and defense, as read by Rival.setLev; e.g. level 1
	 * gives hp 49, mp 25, attack 27 and defense 16.
	 */
	public static final int[][] data = {
		{ 49,25,27,16},	
		{ 53,26,29,17},  
		{ 57,28,32,18 },
		{ 60,30,34,19 },
		{ 64,32,36,20 },
		{ 68,34,38,21 },
		{ 71,36,40,23 },
		{ 75 ,37,42 ,24},
		{ 80,40,45 ,25},
		{ 86,43,47,27},
		{ 92,46,49,28 },
		{ 97,49,51,30},
		{ 103,51,53,31},
		{ 108,54,55,33},
		{ 114,57,58,34},
		{ 122,61,62,36},
		{ 131,65,66,39},
		{ 139,70,70,41},
		{ 148,74,75,43},
		{ 156,78,79,45},
		{ 165,82,83,47 },
		{ 173,87,87,50 },
		{ 184,92,91,53},
		{ 196,98,96,55 },
		{ 207,103,100,58 },
		{ 218,109,104,61 },
		{ 230,115,108,64 },
		{ 241,120,113,67 },
		{ 252,126,117,69 },
		{ 263,132,121,72 },
		{ 286,143,132,78},
		{ 309,155,142,83},
		{ 332,166,152,88},
		{ 355,177,162,94},
		{ 378,189,173,99},
		{ 401,200,183,105},
		{ 430,215,193,111},
		{ 460,230,204,118},
		{ 490,245,214,125},
		{ 520,260,224,132},
		{ 550,275,235,138},
		{ 579,290,245,145},
		{ 609,305,255 ,152},
		{ 654,327,296,162},
		{ 700,350,336,172},
		{ 745,373,376,181},
		{ 790,395,417,191},
		{ 836,418,457,201},
		{ 881,441,498,211}, 
        {926,463,538,221}
	}; 
	public Rival00() {
		super("diaochan");
		rolename = "貂蝉";
	}
	
	
	@Override
	public int[] getData() {
		// A lev of 0 or above 50 falls outside the table and throws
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
					case 5:
					case 16:
						onFight(role);
						break;
					}
				}
				// Leaving the FIGHT case here means the search below runs only when the target is
				// missing or has hp 0.
				break;
			}
			// 当前目标无效时，在可见范围内寻找最近的英雄
			role = null;// 死去的目标不再算作目标
			List<Role> roles = world.findRoles(PLAYER);
			if(roles.size()>0){
				// Starting at 2.0 limits the choice to players closer than 2.0 by dis(); e.g.
				// candidates at 1.5 and 0.8 end with the 0.8 one.
				float min = 2.0f;
				for(int i=0;i<roles.size();i++){
					Role r = roles.get(i);
					float dis = dis(r);
					if(dis < min && r.getX()>50 && r.getX()<900 && r.getY() > 50 && r.getY() < 400){
						min = dis;
						role = r;
						// This is called on each closer find, so the last call leaves the nearest
						// qualifying player as the target.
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
