/*
 * Groups the same public image and label fields as HeroGroup, with no behavior of its own.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class HeroGroupData {
		public Image roleImage;//角色图片
		public Label nameLabel; //角色名称
	    public Label lvLabel;  //角色等级
	    public Image frameImage; //选择图片。
	    public Label numberOrNamelabel;
}
