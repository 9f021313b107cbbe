/*
 * Screen size fields that can be reassigned, beside fixed 960 by 540 base dimensions.
 */
package com.evdevel.gdx.core.base;

public class BaseConstant {
	public static int SCREEN_WIDTH = 960, SCREEN_HEIGHT = 540;
	public static final float BASE_WIDTH = 960, BASE_HEIGHT = 540;
}
