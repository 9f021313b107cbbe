/*
 * Shows one item slot over a background region. setEquipment adds the item icon, and an "E" mark
 * when the item is equipped. setSelect shows or hides a selection frame that is created lazily.
 * clear() resets the slot so it can be used again, and clear(boolean) only removes children.
 */
package org.evdevel.sgzj.drawables;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;

/**
 * 物品方格
 */
public class GoodsDiv extends HorizontalGroup {
	private JSONObject equipment = null;

	/**
	 * Stays null until the first change in selection. clear() sets it back to null.
	 */
	private Image selectedImg = null;	//选择框
	private Image image;
	private Label label;

	/**
	 * Tracks the current selection state. setSelect compares against it to decide whether anything
	 * changes.
	 */
	public boolean isSelect;
	public GoodsDiv(TextureRegion background) {
		this.setBackground(new TextureRegionDrawable(background));
		this.setSize(background.getRegionWidth(), background.getRegionHeight());
	}

	public void setEquipment(JSONObject equipment) {
		this.equipment = equipment;
		try {
			if (equipment != null) {
				
				String s = equipment.getString("img");
				// The number after the "dv" prefix chooses the atlas. For example, "dv85" gives
				// 85, which is at least 80, so the tubiao atlas is used, while "dv12" uses the
				// icon atlas. A remainder that is not a number throws NumberFormatException, which
				// this catch does not handle.
				if (Integer.parseInt(s.replace("dv", "")) >= 80)
					image = new Image(LoadPubAssets.atlas_tubiao.findRegion(s));
				else
					image = new Image(LoadPubAssets.atlas_icon.findRegion(s));
				// Centers the icon in the slot.
				image.setPosition((this.getWidth() - image.getWidth()) / 2,
						(this.getHeight() - image.getHeight()) / 2);
				this.addActor(image, true);
				
				if(equipment.has("isEquip")) {
					if(equipment.getInt("isEquip")==1){
						label=new Label("E", Assets.skin);
						// Places the "E" mark 10 pixels in from the right edge and 5 pixels up
						// from the bottom.
						label.setPosition(getWidth()-label.getWidth()-10,5);
						
						this.addActor(label, true);
					}
					System.out.println("是否装备"+equipment.getInt("isEquip"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void setSelect(boolean isSelect){
		// Does nothing unless the state changes. The first change creates the frame and adds it,
		// visible by default. Later changes only toggle its visibility.
		if(this.isSelect!=isSelect)
		if(selectedImg==null){	
			selectedImg = new Image(LoadHomeAssets.atlas_home.findRegion("32"));
			addActor(selectedImg,true);
		}else{
			selectedImg.setVisible(isSelect);
		}
		
		this.isSelect=isSelect;
	}
	
	/**
	 * Removes all children, the selection frame and its flag, and every listener. The slot is then
	 * ready for new data.
	 */
	public void clear() {
		super.clear();
		if (selectedImg != null) {
			selectedImg.remove();
			selectedImg = null;
		}
		isSelect=false;
		// Iterates over a copy, because removeListener changes the listener array during the loop.
		for(EventListener listener:new Array<EventListener>(getListeners())){
			removeListener(listener);
		}
		
	}

	
	/**
	 * Only removes the children. The flag argument is not read, and listeners, the selection flag
	 * and the frame reference are kept.
	 */
	public void clear(boolean isNormal) {
		super.clear();
	}

	public Image getImage(){
		return image;
	}
	
	public JSONObject getEquipment() {
		return equipment;
	}
	public Label getLabel() {
		return label;
	}
	/**
	 * Stores the label so getLabel returns it, and adds it as a child.
	 */
	public void setLabel(Label label, boolean isVi) {
		this.label = label;
		addActor(label, true);
	}
	
}
