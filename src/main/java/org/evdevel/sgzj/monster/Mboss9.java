/*
 * Boss that only sets its asset name, display name and boss stats.
 */
package org.evdevel.sgzj.monster;

public class Mboss9 extends Monster {

	public Mboss9() {
		super("xuchu");
		data = Data.boss;
		this.rolename = "许褚";
	}
}
