/*
 * Rival40 subclass using the "wenchou" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss3 extends Rival40 {

	public Rboss3() {
		super("wenchou");
		rolename = "文丑";
	}
}
