/*
 * Scrollable vertical menu: buttons are placed in a VerticalGroup, children are clipped to this
 * group's bounds, and setIndex animates the layout up or down so the chosen entry lines up.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.core.TextImageButton;

public class MenuSelectGroup extends Group {
	private List<TextImageButton> menuGroups;
	public  int index;
	private VerticalGroup layout;
	public MenuSelectGroup(float width, float height) {
		this.setSize(width, height);
		this.menuGroups=new ArrayList<TextImageButton>();
		index = 0;
		layout = new VerticalGroup();
		layout.setSize(width, height);
		layout.setGravity(VerticalGroup.CENTER | VerticalGroup.TOP);
		layout.setMargin(22f);
		this.addActor(layout);
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		clipBegin(0,0,getWidth(),getHeight());
		super.drawChildren(batch, parentAlpha);
		clipEnd();
	}
	
	
	
	/**
	 * Must be called with a non-empty list before setIndex, which reads the first entry's height.
	 */
	public void addImage(List<TextImageButton> list){
		this.menuGroups=list;
		for(int i=0;i<menuGroups.size();i++)
			layout.addActor(menuGroups.get(i));
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		// Uses the first entry's height for every row, with the 22 margin as gap; for height 300,
		// entries 58 tall and 5 entries, the target y is -78 at index 0 and 2 at index 1.
		layout.addAction(Actions.moveTo(0, getHeight() - (menuGroups.get(0).getHeight() + 22f) * menuGroups.size() + 22f + (menuGroups.get(0).getHeight() + 22f) * index, 0.5f, Interpolation.exp10Out));
	}
	
}
