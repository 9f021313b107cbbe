/*
 * Rival40 subclass using the "zhangliao" asset; it sets only its role name.
 */
package org.evdevel.sgzj.rival;

public class Rboss5 extends Rival40 {

	public Rboss5() {
		super("zhangliao");
		rolename = "张辽";
	}
}
