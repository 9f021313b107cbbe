/*
 * A tab made of two stacked layers, an unselected one and a selected one, each with its own
 * background and the same title. Depending on the constructor, the title is shown as a label, an
 * image or a text button. Both layers are children of the item, and setSelected shows exactly one
 * of them. The item takes its size from the first region.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.core.Division;

public class TitleBarItem extends Division{
	
	private boolean isSelected;
	/**
	 * Region argument 0 backs noSelected and region 1 backs selected, so each constructor needs at
	 * least two regions.
	 */
	private Division selected , noSelected;
	
	/**
	 * Both labels are scaled to 0.8 so the text looks the same in either state. Until setSelected
	 * is first called, both layers are visible, with selected drawn on top because it is added
	 * last.
	 */
	public TitleBarItem(String titleName,TextureAtlas.AtlasRegion...	atlasRegions){
		setSize(atlasRegions[0].getRegionWidth(), atlasRegions[0].getRegionHeight());
		noSelected = new Division(atlasRegions[0]);
		selected = new Division(atlasRegions[1]);
		Label t_NoSelected = new Label(titleName, Assets.skin);
		t_NoSelected.setFontScale(0.8f);
		Label t_Selected = new Label(titleName, Assets.skin);
		t_Selected.setFontScale(0.8f);
		noSelected.add(t_NoSelected, true);
		selected.add(t_Selected, true);
		
		addActor(noSelected);
		addActor(selected);
		
	}

	/**
	 * Here the title is an image, pushed down by marginTop in both layers.
	 */
	public TitleBarItem(TextureAtlas.AtlasRegion titleName,float marginTop,TextureRegion...textureRegions){
		setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
		noSelected = new Division(textureRegions[0]);
		selected = new Division(textureRegions[1]);
		Image t_NoSelected = new Image(titleName);
		Image t_Selected = new Image(titleName);
		noSelected.add(t_NoSelected).padTop(marginTop);
		selected.add(t_Selected).padTop(marginTop);
		
		addActor(noSelected);
		addActor(selected);
	}
	
	/**
	 * Here the title is a skinned text button, pushed down by marginTop in both layers.
	 */
	public TitleBarItem(String titleName,float marginTop,TextureRegion...textureRegions){
		setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
		noSelected = new Division(textureRegions[0]);
		selected = new Division(textureRegions[1]);
		TextButton t_NoSelected = new TextButton(titleName, Assets.skin);
		TextButton t_Selected = new TextButton(titleName, Assets.skin);
		noSelected.add(t_NoSelected).padTop(marginTop);
		selected.add(t_Selected).padTop(marginTop);
		
		addActor(noSelected);
		addActor(selected);
	}

	/**
	 * Shows one layer and hides the other; the flag records which layer is shown.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if(isSelected){
			selected.setVisible(true);
			noSelected.setVisible(false);
		}else{
			selected.setVisible(false);
			noSelected.setVisible(true);
		}
	}

	public boolean isSelected() {
		return isSelected;
	}
	
}
