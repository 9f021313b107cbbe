/*
 * Nboss7 is a Role40 built with the "dongzhuo" key and its rolename set.
 */
package org.evdevel.sgzj.hero;

public class Nboss7 extends Role40{

	public Nboss7() {
		super("dongzhuo");
		rolename="董卓";
	}

}
