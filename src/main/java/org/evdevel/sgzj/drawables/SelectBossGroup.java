/*
 * Shows a horizontally scrolling row of HeroGroup cards inside `layout`, clipped to about three
 * frames wide. Dragging pans the row freely. Releasing snaps it to the nearest card with a bounce
 * animation and reports the index to PanGroupBaseScreen. Clicking a card deselects the previous
 * one and selects it, so saveLastIndexList holds at most one index. addMapImage sets maxSize and
 * imageWidth, which the snap arithmetic depends on.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.screens.PanGroupBaseScreen;

public class SelectBossGroup extends Group {
	public HorizontalGroup layout;
	public List<HeroGroup> groups;
	public List<Integer> saveLastIndexList;
	public int maxSize;
	public float distance;
	public float offx;
	public int index;
	public float imageWidth;
	public boolean isyanwu;
	/**
	 * Each card's name is its list index as text, set in addMapImage and parsed back here.
	 */
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			System.out.println(event.getListenerActor().getName());
			if (saveLastIndexList.size() > 0) {
				groups.get(saveLastIndexList.get(0)).setSelected(false);
				saveLastIndexList.clear();
			}
			int index = Integer.valueOf(event.getListenerActor().getName());
			saveLastIndexList.add(index);
			groups.get(index).setSelected(true);
		};
	};
	ActorGestureListener gestureListener = new ActorGestureListener() {
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			// Panning has no bounds; touchUp pulls the row back to a valid card.
			layout.setX(layout.getX() + deltaX);
		}

		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			float nx = layout.getX();
			int index;
			if (nx >= 0) {
				index = 0;
			} else {
				index = (int) ((-nx + imageWidth / 2) / imageWidth);
				if (index > maxSize) {
					index = maxSize;
				}
			}
			float f = -index * (imageWidth);

		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			float nx = layout.getX();
			int index;
			if (nx >= 0) {
				index = 0;
			} else {
				// Rounds to the nearest card: with imageWidth 300 and x −460, (460 + 150) / 300 =
				// 2.03 gives 2.
				index = (int) ((-nx + imageWidth / 2) / imageWidth);

				// Keeps three cards in view, so the last snap position is maxSize-3, or 0 when fewer
				// than three cards exist.
				if (index > maxSize - 3) {
					index = Math.max(maxSize - 3, 0);
				}
			}
			// Uses the same step as setIndex, so drags and programmatic moves land on the same
			// positions; index 2 with width 300 gives −590.
			float tx = -index * (imageWidth - 5);
			Action action = Actions.moveTo(tx, layout.getY(), 0.4f, Interpolation.bounceOut);
			layout.addAction(action);

			// Only the screen is told; getIndex keeps returning the value last passed to setIndex.
			PanGroupBaseScreen.setIndex(index);
		}

	};



	public SelectBossGroup(boolean isyanwu) {
		this.isyanwu = isyanwu;
		saveLastIndexList = new ArrayList<Integer>();
		groups = new ArrayList<HeroGroup>();
		index = 0;
		// The width fits three frames plus 145 px of padding; the isyanwu mode is 50 px taller.
		if(isyanwu)
			setSize(LoadHomeAssets.selectFrame.getRegionWidth() * 3 + 130 + 15, LoadHomeAssets.selectFrame.getRegionHeight() + 100);
		else
			setSize(LoadHomeAssets.selectFrame.getRegionWidth() * 3 + 130 + 15, LoadHomeAssets.selectFrame.getRegionHeight() + 50);
		layout = new HorizontalGroup();
		layout.setWrapcontent(true);
		layout.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		layout.setMargin(60);
		layout.addListener(gestureListener);
		addActor(layout);
	}

	public void addMapImage(List<Image> images, List<Actor> textImageButton) {
		maxSize = images.size();
		// Card pitch is the frame width plus 65 px of spacing.
		imageWidth = LoadHomeAssets.selectFrame.getRegionWidth() + 65;
		layout.setOffx(5);
		for (int i = 0; i < images.size(); i++) {
			Image image = images.get(i);
			Actor imageButton = textImageButton.get(i);
			image.setSize(190, 230);
			HeroGroup group = new HeroGroup(image,isyanwu,imageButton);
			group.setName(i + "");
			layout.addActor(group);
			group.addListener(clickListener);
			groups.add(group);
		}

	}


	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		// Clips children to a slightly inset box so cards scrolled outside the group are hidden.
		clipBegin(1.5f, 0, getWidth()-4.7f, getHeight());
		super.drawChildren(batch, parentAlpha);
		clipEnd();
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * Animates the row to the card at index with the same bounce used when a drag is released.
	 */
	public void setIndex(int index) {
		this.index = index;
		float tx = -index * (imageWidth - 5);
		Action action = Actions.moveTo(tx, layout.getY(), 0.4f, Interpolation.bounceOut);
		layout.addAction(action);
	}
}
