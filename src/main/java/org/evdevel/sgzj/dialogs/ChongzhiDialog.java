/*
 * Builds a top-up dialog listing three purchase rows in a ListView inside the panel from
 * BaseUIDialog. Each row's buy button starts a background thread that builds a JSON object holding
 * a goods id, then posts the platform pay call back to the render thread. When payment reports
 * success, the object is sent to the game controller as "onBuySuccess". Row data comes from two
 * parallel arrays indexed by position.
 */
package org.evdevel.sgzj.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.ListView;

/**
 * 充值Dialog
 * 
 */
public class ChongzhiDialog extends BaseUIDialog {
	/**
	 * name and price are parallel arrays: index i gives the amount shown for row i and its price,
	 * so both must keep the same length.
	 */
	int[] name;
	private int[] price;

	public ChongzhiDialog() {
		super(false, LoadPubAssets.atlas_font.findRegion("109"), true);
		initItems();
	}

	private void initItems() {
		Division division = new Division();
		division.setSize(900, 500);
		name = new int[] { 1, 25, 60 };
		price = new int[] { 10, 200, 400 };

		ListView listView = new ListView(900, 450, 0);

		// Each row is itself a ChongzhiItem, so the view for a position is simply the stored item.
		Adapter<Division> adapter = new Adapter<Division>() {

			public Actor getView(int position) {
				return getItem(position);
			}
		};

		for (int i = 0; i < name.length; i++) {
			adapter.addItem(new ChongzhiItem(i, name[i] + "元宝", "获得" + name[i]
					+ "个元宝", price[i]));
		}
		listView.setAdapter(adapter);
		// This wrapper is sized to the panel so the list can be placed inside it with padding.
		Division zhuangb = new Division(panelBackgroud.getWidth(), panelBackgroud.getHeight());

		zhuangb.add(listView).padBottom(-40).padLeft(10);
		panelBackgroud.addActor(zhuangb);

	}

	/**
	 * Factory with the same effect as calling the constructor.
	 */
	public static ChongzhiDialog make() {
		return new ChongzhiDialog();
	}

	public class ChongzhiItem extends Division {
		Division bg;
		Image iconImage;

		public ChongzhiItem(final int position, String name, String intro,
				int price) {
			// The icon region name is derived from the position, e.g. row 0 uses "dv80" and row 2
			// uses "dv82".
			iconImage = new Image(LoadPubAssets.atlas_tubiao
					.findRegion("dv" + (position + 80)));
			setSize(885, 82);
			Division itemDivision = new Division();
			itemDivision.setSize(880, 80);

			TextButton goumaiButton = new TextButton("购买",Assets.skin);
			goumaiButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The JSON work runs on a separate thread; the pay call is then handed back
					// through Gdx.app.postRunnable so it runs on the render thread.
					GameManager.getIntance().startThread(new Runnable() {
						@Override
						public void run() {
							try {
								final JSONObject object = new JSONObject();
								final String jifeiCode;
								// Positions 0 and 1 have their own codes; every other position
								// falls through to "003".
								if (position == 0) {
									jifeiCode = "001";
								} else if (position == 1) {
									jifeiCode = "002";
								} else {
									jifeiCode = "003";
								}
								// The goods id is position plus 389, e.g. row 1 sends "390".
								String goods_id = (position + 389) + "";

								object.put("goods_id", goods_id);

								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										BaseGame.getIntance().getListener()
												.pay(jifeiCode, new BridgeListener.PayBack() {
													@Override
													public void payBack() {
														// Runs only from the pay callback, so the purchase
														// is reported only after the platform signals
														// success.
														GameManager
																.getIntance()
																.controller
																.send("onBuySuccess",
																		object);
													}
												});

									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});

				}
			});

			Label nameL = new Label(name,Assets.skin);

			// The stored price is divided by 100 for display, e.g. 200 shows as "价格:2.0元".
			Label priceL = new Label("价格:" + price / 100f + "元",Assets.skin);
			
			Label introL = new Label(intro,Assets.skin);

			itemDivision.addActor(iconImage);
			itemDivision.addActor(nameL);
			itemDivision.addActor(introL);
			itemDivision.addActor(priceL);
			itemDivision.addActor(goumaiButton);

			iconImage.setPosition(20, 20);
			iconImage.setScale(0.7f);
			nameL.setPosition(80, 20);
			introL.setPosition(200, 20);
			priceL.setPosition(480, 20);
			goumaiButton.setPosition(760, 12);
			add(itemDivision, true);
		}
	}
}
