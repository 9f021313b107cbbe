/*
 * Renders one leaderboard row per Rank item: rank number, nickname, level, total battles and win
 * rate. Each label sits in its own fixed-width box, and the boxes are laid out left to right in a
 * Division. All labels share one LabelStyle in a single hex colour.
 */
package org.evdevel.sgzj.adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.Rank;

/**
 * 排行榜的适配器
 * 
 * 
 */
public class RankAdapter extends Adapter<Rank> {

	@Override
	public Actor getView(int position) {
		Rank rank = items.get(position);
		Division div = new Division();

		Label.LabelStyle style = new Label.LabelStyle(Assets.font,Color.valueOf("f6ac5c"));

		// 名次容器
		HorizontalGroup paiming = new HorizontalGroup();
		paiming.setSize(90, 50);
		// position+1 is evaluated before the string concatenation, so position 0 shows "1" and
		// position 9 shows "10".
		Label mingciLabel = new Label(position+1 + "", style);
		paiming.addActor(mingciLabel);

		// 昵称容器
		HorizontalGroup nickName = new HorizontalGroup();
		nickName.setSize(270, 50);
		Label nickNameLabel = new Label(rank.getUser_nickname(), style);
		nickName.addActor(nickNameLabel);

		// 等级容器
		HorizontalGroup lv = new HorizontalGroup();
		lv.setSize(170, 50);
		Label lvLabel = new Label(rank.getUser_level() + "", style);
		lv.addActor(lvLabel);

		// PK总数容器
		HorizontalGroup pkCount = new HorizontalGroup();
		pkCount.setSize(240, 50);
		// Total battles are wins plus losses; for example, 12 wins and 3 losses display 15.
		int zong = rank.getUser_win() + rank.getUser_lose();
		Label zongLabel = new Label(zong + "", style);
		pkCount.addActor(zongLabel);

		// 胜率容器
		
		HorizontalGroup victory = new HorizontalGroup();
		victory.setSize(160, 50);
		// 居中
		victory.setGravity(HorizontalGroup.CENTER);
		Label victoryLabel = new Label(rank.getWinning(), style);
		victory.addActor(victoryLabel);

		
		div.add(paiming);
		div.add(nickName);
		div.add(lv);
		div.add(pkCount);
		div.add(victory).padLeft(0);

		// The five boxes span 90+270+170+240+160 = 930 in width, and pack sizes the Division to
		// them.
		div.pack();
		return div;
	}

}
