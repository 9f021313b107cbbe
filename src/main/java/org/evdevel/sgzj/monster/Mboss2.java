/*
 * Boss on the boss stats whose setScaleX negates each requested horizontal scale.
 */
package org.evdevel.sgzj.monster;

public class Mboss2 extends Monster {

	public Mboss2() {
		super("huaxiong");
		data = Data.boss;
		this.rolename = "华雄";
	}

	/** 反转x **/
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(-scaleX);
	}
}
