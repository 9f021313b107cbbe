/*
 * Displays one icon and a yellow number label 5 pixels to its right, in a single horizontal group;
 * setWuLi shows an int as the label's text.
 */
package org.evdevel.sgzj.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.HorizontalGroup;

public class WuLiHor extends HorizontalGroup {
    private Image image;
    public Label wuli;
    public WuLiHor(){
       
        image = new Image(LoadPubAssets.atlas_add.findRegion("236"));
    	wuli = new Label("",Assets.skin,"zhanli");
    	wuli.setWidth(150);
    	wuli.setColor(Color.YELLOW);
        addActor(image);
        // The label is placed by the image's width, so the image must exist before this line.
        wuli.setPosition(image.getWidth()+5, 0);
        addActor(wuli);
    }
    
    public void setWuLi(int num){
    	wuli.setText(num+"");
    }
}
