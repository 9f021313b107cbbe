/*
 * Rival40 subclass using the "yanliang" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss4 extends Rival40 {

	public Rboss4() {
		super("yanliang");
		rolename = "颜良";
	}
}
