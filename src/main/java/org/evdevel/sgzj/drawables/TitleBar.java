/*
 * Keeps a set of TitleBarItem tabs, laid out in a row or a column, and tracks which one is
 * current. addTitleBarItem selects the first item added and deselects every later one. All items
 * share one click listener. While clicking is enabled, a click moves the selection to the clicked
 * item and reports it through the optional TitleBarListener.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.sgzj.core.Division;

public class TitleBar extends Division {
	private int paddingLeft;
	private TitleBarItem currentTitleBar;
	/**
	 * Gates the shared click listener; while false, clicks leave the selection and the listener
	 * untouched.
	 */
	private boolean isClicked;
	/**
	 * When true, clicking the item that is already selected still reselects it and notifies the
	 * listener.
	 */
	private boolean repeatedlyClicked;
	private TitleBarListener titleBarListener;

	public TitleBarItem getCurrentTitleBar() {
		return currentTitleBar;
	}

	public TitleBar(boolean	isClicked){
		this(isClicked, 0	,	false);
	}

	public TitleBar(boolean	isClicked, int	baseIndex,	boolean	repeatedlyClicked) {
		this.isClicked = isClicked;
		this.repeatedlyClicked	=	repeatedlyClicked;
	}

	/**
	 * The first item added becomes current. vertical is unboxed, so passing null throws. The int
	 * name is stored as the actor name (3 becomes "3"), so a listener can tell items apart with
	 * getName().
	 */
	public void addTitleBarItem(TitleBarItem st,int name, Boolean vertical, float margin){
		if(currentTitleBar == null){
			currentTitleBar = st;
			currentTitleBar.setSelected(true);
		}else{
			st.setSelected(false);
		}
		if(vertical)
			add(st, true).padTop(margin).row();
		else
			add(st, true).padLeft(margin);
		st.setName(String.valueOf(name));
		st.addListener(clickListener);
	}
	
	public void addTitleBarItem(TitleBarItem st,int name){
		addTitleBarItem(st, name, false, 2.5f);
	}
	public boolean isClicked(){
		return isClicked;
	}
	public void setClicked(boolean isClicked){
		this.isClicked = isClicked;
	}
	public TitleBar(){
		
	}
	
	public interface TitleBarListener{
		void changeTitleBarItem(Actor titleBarItem);
	}
	
	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}
	/**
	 * One listener instance is attached to every item; getListenerActor tells which item was
	 * clicked.
	 */
	ClickListener clickListener	=	new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(isClicked){
				// The cast holds because only addTitleBarItem attaches this listener, and that
				// call has already set currentTitleBar, so it is non-null here.
				TitleBarItem	st	=	(TitleBarItem) event.getListenerActor();
				if(!st.isSelected()	||	repeatedlyClicked) {
					currentTitleBar.setSelected(false);
					currentTitleBar	=	st;
					currentTitleBar.setSelected(true);
					if(titleBarListener!=null)
						titleBarListener.changeTitleBarItem(st);
				}
			}
		}
	};

	public int getPaddingLeft() {
		return paddingLeft;
	}
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	} 
}
