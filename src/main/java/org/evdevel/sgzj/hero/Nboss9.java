/*
 * Nboss9 is a Role40 built with the "xuchu" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss9 extends Role40{

	public Nboss9() {
		super("xuchu");
		rolename="许褚";
	}

}
