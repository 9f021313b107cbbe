/*
 * Boss that only sets its asset name, display name and boss stats.
 */
package org.evdevel.sgzj.monster;

public class Mboss3 extends Monster {

	public Mboss3() {
		super("wenchou");
		data = Data.boss;
		this.rolename = "文丑";
	}
}
