/*
 * Rival40 subclass using the "xuchu" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss9 extends Rival40 {

	public Rboss9() {
		super("xuchu");
		rolename = "许褚";
	}
}
