/*
 * Stage-select screen for one campaign index, `selectFright`. `build` creates a 2×5 grid of ten
 * stage tiles, each with a label whose visibility marks the tile as locked. `update` reads the
 * user's progress and unlocks tiles by whitening them and hiding their labels. It runs at the end
 * of `build` and again in `show`, so progress made in a fight appears on return. Clicking an
 * unlocked tile stores its index and pushes a `FightScreen`; closing goes to `SelectWarScreen`.
 */
package org.evdevel.sgzj.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.utils.Singleton;

/**
 * 关卡
 */
public class GuanQiaScreen extends UIScreen {


	private int selectFright;
	private ArrayList<VerticalGroup> groups;
	private ArrayList<Label> labels;

	public GuanQiaScreen(int selectFright) {
		// `selectFright` also chooses the title image from `guanQiaFont`.
		super(true, LoadPubAssets.guanQiaFont[selectFright], true);
		this.selectFright = selectFright;
	}
	@Override
	protected Image setBackgroud() {
		return new Image(LoadFightingAssets.atlas_map.findRegion("m"));
	}
	@Override
	protected void build() {
		super.build();
		labels = new ArrayList<Label>();
		groups = new ArrayList<VerticalGroup>();
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(50);
		Image image = new Image(LoadPubAssets.atlas_public.findRegion("170"));
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(40);
		for (int i = 0; i < 2; i++) {
			HorizontalGroup numHor = new HorizontalGroup();
			for (int j = 0; j < 5; j++) {
				VerticalGroup guanQiaVer = new VerticalGroup();
				VerticalGroup group = new VerticalGroup();
				group.setMargin(40);
				group.setSize(90, 150);
				// Tiles are numbered row by row, 0 to 9, and the number is parsed back in the
				// listener.
				group.setName((i * 5 + j) + "");
				group.addListener(listener);
				Image number;
				group.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("94")));
					// Tile 0 uses font region "96" and tile 9 uses "105".
					number = new Image(LoadPubAssets.atlas_font.findRegion((i * 5 + j +96)+""));
					// Centers the number horizontally and places it 20 px below the vertical
					// center.
					number.setPosition((group.getWidth() - number.getWidth()) / 2, (group.getHeight() - number.getHeight()) / 2 - 20);
				group.addActor(number, true);
				Label label = new Label("", Assets.skin);
					// A visible label means locked. `update` hides it for unlocked tiles, and the
					// listener tests that visibility.
					label.setVisible(true);
				labels.add(label);
				// Half-transparent grey is the locked look; `update` replaces it with white.
				group.setColor(new Color(0.5f, 0.5f, 0.5f, 0.8f));
				groups.add(group);
				guanQiaVer.addActor(group);
				guanQiaVer.addActor(label);
				numHor.addActor(guanQiaVer);
			}
			ver.addActor(numHor);
		}
		update();
		hor.addActor(image);
		hor.addActor(ver);
		gameLayout.add(hor).padBottom(-80);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void show() {
		super.show();
		update();
	}

	public void update() {
		for (int i = 0; i < 10; i++) {
			int progress = HomeScreen.userInfo.getUser_progress();
			System.out.println(progress);
			// Progress holds two parts: `a` = progress/100 and `b` = progress%100. For example,
			// 205 gives a = 2 and b = 5. With `selectFright` 0, a = 2 > 1 unlocks all ten tiles; a
			// = 1 with b = 5 unlocks tiles 0 to 4.
			int a = progress/100;
			System.out.println(a);
			int b = progress%100;
			System.out.println(b);
			System.out.println("selectFright"+selectFright+"1");
			if (a > selectFright+1) {
				labels.get(i).setVisible(false);
				groups.get(i).setColor(Color.WHITE);
			} else {
				// `update` only unlocks and never re-locks a tile, so a lower progress value later
				// does not grey tiles again.
				if (i < b) {
					labels.get(i).setVisible(false);
					groups.get(i).setColor(Color.WHITE);
				}
			}
		}
	}

	ClickListener listener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			int index = Integer.valueOf(event.getListenerActor().getName());
			// Tile 0 is always playable, even while its label is visible.
			if (index == 0 || !labels.get(index).isVisible()) {
				Singleton.getIntance().setCurSectionIndex(index);
				GameManager.getIntance().push(new FightScreen(true), true);
			}else{
				BaseGame.getIntance().getListener().showToast("此关未解锁!");
			}
		}
	};

	@Override
	public void shutCallback() {
		// Closing replaces this screen with the war selection screen rather than going back.
		GameManager.getIntance().change(new SelectWarScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, false);
	}
}
