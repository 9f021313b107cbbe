/*
 * Shows a ranking table: a header row of five titled nine-patch cells above a ListView driven by a
 * RankAdapter. loadData shows a progress indicator and sends a "ranklist" request. The response
 * reaches ranklist, which turns each JSON entry into a Rank, hands the list to the adapter,
 * attaches the adapter on the render thread and hides the progress indicator.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;

import org.evdevel.sgzj.adapter.RankAdapter;
import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.ListView;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.Rank;

public class RankScreen extends UIScreen {
	private RankAdapter adapter;
	ListView listView;
	private ArrayList<Rank> ranks = new ArrayList<Rank>();
	
	
	public RankScreen() {
		super(true, LoadPubAssets.rankFont, true);
		
	}

	@Override
	protected void build() {
		super.build();
		Division div = new Division();
		HorizontalGroup paiming = createTitleBackGround(90,"排名");
		HorizontalGroup nickName = createTitleBackGround(270,"人物");
		HorizontalGroup lv = createTitleBackGround(170,"等级");
		HorizontalGroup PkCount = createTitleBackGround(240,"PK场次");
		HorizontalGroup victory = createTitleBackGround(160,"胜率");
		div.add(paiming);
		div.add(nickName);
		div.add(lv);
		div.add(PkCount);
		div.add(victory);
		div.pack();
		// The header widths add up to 930 (90+270+170+240+160), close to the 940 list width, and
		// the list's left edge is aligned to this header x below.
		div.setPosition((gameLayout.getWidth()-div.getWidth())/2, 430);
		
		adapter = new RankAdapter();
		// The list spans y 40 to 420, just under the header placed at y 430.
		listView  = new ListView(940, 380, 5f);
		listView.setPosition(div.getX(), 40f);
		gameLayout.addActor(listView);
		gameLayout.addActor(div);
	}

	public HorizontalGroup createTitleBackGround(float width,String titleName){
		// The corners keep 30 px on the left and right and 15 px on the top and bottom while the
		// middle stretches to the requested width; the height is the texture's own.
		NinePatch ninePatch= new NinePatch(LoadPubAssets.rankTitleBackground,30,30,15,15);
		HorizontalGroup group = new HorizontalGroup();
		group.setBackground(new NinePatchDrawable(ninePatch));
		group.setSize(width, LoadPubAssets.rankTitleBackground.getRegionHeight());
		Label.LabelStyle style =  new Label.LabelStyle(Assets.font,Color.valueOf("f8922f"));
		Label label = new Label(titleName, style);
		group.addActor(label);
		return group;
	}
	@Override
	protected void loadData() {
		BaseGame.getIntance().showProgress();
		BaseGame.getIntance().controller.send("ranklist",1);
	}
	
	
	@Request("ranklist")
	public void ranklist(@SrcParam JSONArray dataArray){
		for(int i=0;i<dataArray.size();i++){
			try {
				JSONObject obj = dataArray.getJSONObject(i);
				Rank rank = new Rank();
				rank.setUser_nickname(obj.getString("user_nickname"));
				rank.setUser_level(obj.getInt("user_level"));
				rank.setUser_win(obj.getInt("user_win"));
				rank.setUser_lose(obj.getInt("user_lose"));
				rank.setWinning(obj.getString("winning"));
				ranks.add(rank);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println(ranks.size());
		adapter.setItems(ranks);
		// setAdapter changes scene2d actors, so it is posted to run on the libGDX render thread
		// rather than on the thread that delivered the response.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				listView.setAdapter(adapter);
			}
		});
		BaseGame.getIntance().hiddenProgress();
	}
	
	
}
