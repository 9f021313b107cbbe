/*
 * Keeps a list of items and reports each insertion and removal, by index, to one registered
 * listener, so that a view can add or drop the matching child actor. Subclasses build that child
 * in getView. Items are added only when they are non-null and not already in the list, and each
 * new item goes at the end.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 * @param <E>
 */
public abstract class Adapter<E> {
	protected List<E> items = new ArrayList<E>();
	protected AdapterListener adapterListener;
	private Object tag;
	public Adapter() {
		
	}
	public int getCount(){
		return items.size();
	}


	public void addItem(E e) {
		if(e==null)
			return;
		// The check uses equals, so an equal item is ignored and no add is reported.
		if(!items.contains(e)){
			items.add(e);
			
			if (adapterListener != null) {
				adapterListener.add(items.size() - 1);
			}
		}
	}
	
	public void removeItem(int index){
		items.remove(index);
		if (adapterListener != null) {
			adapterListener.remove(index);
		}
	}
	
	public void removeItem(E e){
		int index = items.indexOf(e);
		items.remove(index);
		if (adapterListener != null) {
			adapterListener.remove(index);
		}
	}
	public void setItems(List<E> items) {
		// Replaces the backing list without notifying the listener, so a view that is already
		// attached keeps its old children.
		this.items = items;
	}
	public E getItem(int position) {
		return items.get(position);
	}
	public int getItem(E e){
		return items.indexOf(e);
	}
	public List<E> getItems() {
		return items;
	}
	
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
	public abstract Actor getView(int position);
	
	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public interface AdapterListener {
		void add(int index);

		void remove(int index);
	}
	
	public void clean() {
		// Removing from the last index down means each reported index is still valid in the
		// listener's own list. For three items, the listener gets 2, then 1, then 0.
		for (int i = items.size() - 1; i >= 0; i--) {
			items.remove(i);
			if (adapterListener != null) {
				adapterListener.remove(i);
			}
		}
	}
}
