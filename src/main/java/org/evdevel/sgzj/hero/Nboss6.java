/*
 * Nboss6 is a Role40 built with the "lvbu" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss6 extends Role40{

	public Nboss6() {
		super("lvbu");
		rolename="吕布";
	}

}
