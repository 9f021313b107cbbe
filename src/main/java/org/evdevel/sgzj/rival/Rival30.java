/*
 * Runs an enemy through its walk and fight animations and takes its stats for the current level
 * from a fixed table. In the fight animation it strikes its target on four frames. Once that
 * target is missing or at zero hp, the nearest player within distance 2 and inside a fixed screen
 * window becomes the new target. If no player qualifies, the enemy returns to its NORMAL action.
 */
package org.evdevel.sgzj.rival;

import java.util.List;

import org.evdevel.sgzj.gameactors.Role;

/**
 * <p/>
 * Description:赵云
 */
public class Rival30 extends Rival {
	// per-level stats, indexed by lev - 1
	public final static int[][] data = { { 55, 27, 19, 16 }, { 59, 29, 20, 17 }, { 63, 31, 22, 18 },
			{ 67, 33, 23, 19 }, { 71, 35, 24, 20 }, { 75, 38, 26, 21 }, { 79, 40, 27, 23 }, { 83, 42, 29, 24 },
			{ 89, 45, 30, 25 }, { 96, 48, 32, 27 }, { 102, 51, 33, 28 }, { 108, 54, 35, 30 }, { 114, 57, 36, 31 },
			{ 120, 60, 38, 33 }, { 127, 63, 39, 34 }, { 136, 68, 42, 36 }, { 145, 73, 45, 39 }, { 155, 77, 48, 41 },
			{ 164, 82, 51, 43 }, { 174, 87, 54, 45 }, { 183, 91, 56, 47 }, { 192, 96, 59, 50 }, { 205, 102, 62, 53 },
			{ 217, 109, 65, 55 }, { 230, 115, 68, 58 }, { 243, 121, 71, 61 }, { 255, 128, 74, 64 },
			{ 268, 134, 77, 67 }, { 280, 140, 80, 69 }, { 293, 146, 82, 72 }, { 318, 159, 89, 78 },
			{ 343, 172, 96, 83 }, { 369, 184, 104, 88 }, { 394, 197, 111, 94 }, { 420, 210, 118, 99 },
			{ 445, 223, 125, 105 }, { 478, 239, 132, 111 }, { 511, 256, 139, 118 }, { 544, 272, 146, 125 },
			{ 577, 289, 153, 132 }, { 611, 305, 160, 138 }, { 644, 322, 167, 145 }, { 677, 338, 174, 152 },
			{ 727, 364, 201, 162 }, { 778, 389, 229, 172 }, { 828, 414, 256, 181 }, { 878, 439, 284, 191 },
			{ 929, 464, 311, 201 }, { 979, 490, 338, 211 }, { 1029, 515, 366, 221 } };

	public Rival30() {
		super("zhaoyun");
		rolename = "赵云";
	}

	@Override
	public int[] getData() {
		// lev must be 1 to 50 to match the table's 50 rows; 0 or anything above 50 throws
		// ArrayIndexOutOfBoundsException.
		return data[lev - 1];
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
		switch (animindex) {
		case WALKING:// 走
			walk(delta);
			break;
		case FIGHT:// 打
			Role role = world.findRole(mubiao);
			if (role != null && role.hp > 0) {
				// Strikes only on an update where changed is true, so each of frames 5, 10, 15 and
				// 27 hits once per pass through the animation.
				if (changed) {
					switch (framindex) {
					case 5:
					case 10:
					case 15:
					case 27:
						onFight(role);
						break;
					}
				}
				break;
			}
			// The current target is gone or dead, so look for the nearest role from findRoles(PLAYER).
			role = null;// 死去的目标不再算作目标
			List<Role> roles = world.findRoles(PLAYER);
			if (roles.size() > 0) {
				// min starts at 2, so players at distance 2 or more are never picked. Each closer
				// player lowers min and calls setMubiao, so distances 1.5 then 0.8 leave the 0.8
				// player as the target.
				float min = 2;
				for (int i = 0; i < roles.size(); i++) {
					Role r = roles.get(i);
					float dis = dis(r);
					if (dis < min && (r.getX() > 50 && r.getX() < 900) && (r.getY() > 50 && r.getY() < 400)) {
						min = dis;
						role = r;
						setMubiao(role.getId());
					}
				}
			}
			// A target found above is not struck on this update; later updates reach it through
			// mubiao.
			if (role == null) {
				playAction(NORMAL);
			}
			break;
		}
	}
}
