/*
 * Nboss3 is a Role40 built with the "wenchou" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss3 extends Role40{

	public Nboss3() {
		super("wenchou");
		rolename="文丑";
	}

}
