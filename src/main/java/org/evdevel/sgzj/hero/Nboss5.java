/*
 * Nboss5 is a Role40 built with the "zhangliao" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss5 extends Role40{

	public Nboss5() {
		super("zhangliao");
		rolename="张辽";
	}

}
