/*
 * Shows a popup card for an item described by a JSON object: an icon cell, stat lines and a
 * wrapped description. The popup is built hidden. show() refills it, resizes it to the laid-out
 * content and centers it on the point given at construction. hidden() only hides it again.
 */
package org.evdevel.sgzj.drawables;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.core.Division;

public class FloatingBox extends Group{
	private Division division;
	private GoodsDiv squares;
	private Label property;
	private Label desc;
	/**
	 * These are the center point the popup is placed around each time it is shown.
	 */
	private float x,y;
	public FloatingBox(float x,float y) {
		this.x=x;
		this.y=y;
		// Uses a white tint at 80% opacity, so the panel is partly see-through.
		NinePatch ninePatch=new NinePatch(Assets.transition,new Color(1, 1, 1, .8f));
		division=new Division(ninePatch);
		division.left().top().padTop(20).padLeft(20).padBottom(20);
		
		Division layout=new Division();
		squares=new GoodsDiv(LoadHomeAssets.itemBox);
		property=new Label("", Assets.skin);
		// 左对齐
		property.setAlignment(Align.left);
		// The icon cell and the stat text sit side by side, both pinned to the top left.
		layout.add(squares).left().top().padRight(10);
		layout.add(property).left().top().padLeft(10);
		
		
		
		
		division.add(layout).left();
		division.row().padTop(2).padBottom(2);
		desc=new Label("", Assets.skin);
		desc.setWrap(true);
		// The description spans both columns and wraps at 310 pixels.
		division.add(desc).colspan(2).left().width(310).expand();
		addActor(division);
		setVisible(false);
	}
	
	public void show(JSONObject obj){
		// Removes the previous item's icon, frame and listeners before the new one is added.
		squares.clear();
		StringBuffer sb=new StringBuffer();
		try {
			sb.append("名称:"+obj.getString("name")+"\n");
			// A value of -1 means the field does not apply, and its line is left out. The level is
			// shown one-based, so equip_lev 0 is shown as 1.
			if(obj.getInt("equip_lev")!=-1)
				sb.append("等级:"+(obj.getInt("equip_lev")+1)+"\n");
			if(obj.getInt("att")!=-1)
				sb.append("攻击力:"+obj.getInt("att")+"\n");
			if(obj.getInt("def")!=-1)
				sb.append("防御力:"+obj.getInt("def")+"\n");
			if(obj.getInt("buy_mcoin")!=-1)
				sb.append("铜钱:"+obj.getInt("buy_mcoin")+"\n");
			if(obj.getInt("buy_hcoin")!=-1)
				sb.append("元宝:"+obj.getInt("buy_hcoin")+"\n");
            // Items with no attack or defense show their effect value as HP restored for type 10,
            // or as mana restored for type 11.
            if(obj.getInt("att")==-1&&obj.getInt("def")==-1&&obj.getInt("type")==10)
            	sb.append("加血:"+obj.getInt("effect")+"\n");
            if(obj.getInt("att")==-1&&obj.getInt("def")==-1&&obj.getInt("type")==11)
            	sb.append("加魔:"+obj.getInt("effect")+"\n");
            
		squares.setEquipment(obj);
			property.setText(sb.toString());
			desc.setText("描述:"+obj.getString("desc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
		// The popup size is read only after layout and pack, so it matches the new text.
		division.layout();
		division.pack();
		setSize(division.getWidth(), division.getHeight());
		// Centers on the anchor. For example, a 400x200 popup at (500, 300) gets its lower-left
		// corner at (300, 200).
		setPosition(x-getWidth()/2, y-getHeight()/2);
		setVisible(true);
	}
	
	public void hidden(){
		
		setVisible(false);
	}
	
	
}
