/*
 * Boss that only sets its asset name, display name and boss stats.
 */
package org.evdevel.sgzj.monster;

public class Mboss7 extends Monster {

	public Mboss7() {
		super("dongzhuo");
		data = Data.boss;
		this.rolename = "董卓";
	}
}
