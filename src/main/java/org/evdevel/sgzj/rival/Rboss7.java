/*
 * Rival40 subclass using the "dongzhuo" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss7 extends Rival40 {

	public Rboss7() {
		super("dongzhuo");
		rolename = "董卓";
	}
}
