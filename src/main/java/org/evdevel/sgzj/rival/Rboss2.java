/*
 * Rival40 boss on the "huaxiong" asset whose setScaleX negates every value passed, mirroring it.
 */
package org.evdevel.sgzj.rival;

public class Rboss2 extends Rival40 {

	public Rboss2() {
		super("huaxiong");
		rolename = "华雄";
	}
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(-scaleX);
	}
}
