/*
 * Boss that only sets its asset name, display name and boss stats.
 */
package org.evdevel.sgzj.monster;

public class Mboss4 extends Monster {

	public Mboss4() {
		super("yanliang");
		data = Data.boss;
		this.rolename = "颜良";
	}
}
