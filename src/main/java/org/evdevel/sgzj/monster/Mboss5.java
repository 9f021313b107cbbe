/*
 * Boss that only sets its asset name, display name and boss stats.
 */
package org.evdevel.sgzj.monster;

public class Mboss5 extends Monster {

	public Mboss5() {
		super("zhangliao");
		data = Data.boss;
		this.rolename = "张辽";
	}
}
