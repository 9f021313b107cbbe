/*
 * Rival40 subclass using the "lvbu" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss6 extends Rival40 {

	public Rboss6() {
		super("lvbu");
		rolename = "吕布";
	}
}
