/*
 * A fixed-size scrolling list: items from an Adapter become children of a vertical group inside a
 * ScrollPane. setAdapter builds every view at once and registers a listener. After that, the
 * adapter's add and remove calls append or drop the child at the same index. A click on a child
 * reports its index to the selection callback and, when fixed, marks only that child selected. add
 * and remove of raw actors set a flag, so the next draw of the group lays out the pane again.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import org.evdevel.sgzj.adapter.TaskAdapter;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;

/**
 * 滑动列表
 * 
 */
public class ListView extends Group {
	private VerticalGroup table;//垂直装配者
	private ScrollPane scrollPane;//滑动容器
	private Adapter<?> adapter;//适配器
	private ListViewSelectedIndex listViewSelectedIndex;
	private boolean isClick;//是否可以被单击
	private boolean isFixed;//是否固定被选中的子项
	private boolean isScrollY;//添加子项后是否滚动到底部
	/**
	 * Set by add and remove, and cleared in the group's draw after the pane is laid out once.
	 */
	private boolean update = false;
	
	ClickListener clickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Array<Actor> children = table.getChildren();
			// The child is found by identity, so the index matches the adapter position only while
			// the children and the items stay in step.
			int searchActor = children.indexOf(event.getListenerActor(), true);
			
			if(listViewSelectedIndex != null){
				listViewSelectedIndex.click(searchActor);
				// Every child is cast to HorizontalGroup here, so in fixed mode all views must be
				// of that type.
				if(isFixed){//是否固定已选择的
					for (int i = 0; i < children.size; i++) {
						((HorizontalGroup) children.get(i)).setSelected(false);
					}
					((HorizontalGroup) event.getListenerActor()).setSelected(true);
				}
			}
		}
	};
	
	public ListView(final float width, final float height, float margin) {
		table = new VerticalGroup(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(update){
					scrollPane.layout();
					update = false;
				}
				super.draw(batch, parentAlpha);
			}};
			
		table.setGravity(VerticalGroup.LEFT | VerticalGroup.TOP);
		table.setMargin(margin);
		isScrollY = false;
		scrollPane = new ScrollPane(table);
		scrollPane.setFadeScrollBars(false);
		
		scrollPane.setWidth(width);
		scrollPane.setHeight(height);
		setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
		
	}

	public interface ListViewSelectedIndex{
		public void click(int index);
	}
	public void setListViewSelectedIndex(ListViewSelectedIndex listViewSelectedIndex){
		this.listViewSelectedIndex = listViewSelectedIndex;
		// isClick only affects views added later through the adapter listener; setAdapter attaches
		// the click listener to every view it builds.
		this.isClick = true;
	}
	
	
	Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {

		@Override
		public void add(int index) {
			Actor actor = adapter.getView(index);
			
			if(isClick)
				actor.addListener(clickListener);
			table.addActor(actor);
			// The layout runs first so that getMaxY includes the new child's height before
			// scrolling to the bottom.
			if (isScrollY) {
				scrollPane.layout();
				scrollPane.setScrollY(scrollPane.getMaxY());
			}
		}

		@Override
		public void remove(int index) {
			Array<Actor> children = table.getChildren();
			// An index outside the current children is ignored.
			if (index > -1 && index < children.size) {
				children.get(index).remove();
				table.setHeight(0);
				table.layout();
				scrollPane.layout();
			}
		}
	};

	
	/**
	 * 设置适配器
	 * @param adapter
	 */
	public void setAdapter(Adapter<?> adapter) {
		// Detaching the old adapter stops its later add and remove calls from changing this list.
		if (this.adapter != null) {
			this.adapter.setAdapterListener(null);
		}

		if (adapter != null) {
			this.adapter = adapter;
			this.adapter.setAdapterListener(adapterListener);
			table.clear();
			table.setSize(getWidth(), getHeight());
			for (int i = 0; i < adapter.getCount(); i++) {
				Actor actor = adapter.getView(i);
				// For a TaskAdapter, the first view starts selected; the cast requires it to be a
				// HorizontalGroup.
				if(i==0&&adapter instanceof TaskAdapter){//任务列表默认选中第一项
					((HorizontalGroup) actor).setSelected(true);
				}
				// Each child is named with its position as a string, for example "0", "1".
				actor.setName(i+"");
				actor.addListener(clickListener);
				table.addActor(actor);
			}
			scrollPane.layout();
		} else {
			// A null adapter empties the list; the previous adapter was already detached above,
			// but getAdapter still returns it.
			table.clear();
			scrollPane.layout();
		}
	}

	public Adapter<?> getAdapter() {
		return adapter;
	}

	public boolean isScrollY() {
		return isScrollY;
	}

	public void setScrollY(boolean isScrollY) {
		this.isScrollY = isScrollY;
	}



	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}

	public void remove(Actor actor){
		if(table.removeActor(actor)){
			update = true;
		}
	}
	public void add(Actor actor){
		table.addActor(actor);
		update = true;
	}

	public void setDefault() {
		// Marks the first child selected only in fixed mode and only when the list has children.
		if(table.getChildren().size!=0)
			if(isFixed)
				((HorizontalGroup)table.getChildren().get(0)).setSelected(true);
	}
}
