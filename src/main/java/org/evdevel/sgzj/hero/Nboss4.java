/*
 * Nboss4 is a Role40 built with the "yanliang" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss4 extends Role40{

	public Nboss4() {
		super("yanliang");
		rolename="颜良";
	}

}
