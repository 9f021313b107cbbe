/*
 * Builds one chat-log row per ChatRoom item for a list: getView reads the item at the given
 * position and returns a packed Division with a timestamped speaker line above a wrapped, indented
 * message.
 */
package org.evdevel.sgzj.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.entity.ChatRoom;
import org.evdevel.sgzj.utils.Tools;

/**
 * 
 * @Description:聊天
 *
 */
public class ChatRoomAdapter extends Adapter<ChatRoom>{


	@Override
	public Actor getView(int position) {
		ChatRoom chatroom= items.get(position);
		Division division=new Division();
		// 名字
		String name = chatroom.getName();
		// 内容
		String content = chatroom.getContent();
		//时间
		long time = chatroom.getTime();
		// 发言人
		Label label_name = new Label("["+Tools.getDateFormat(time)+"]"+name+"说:", Assets.skin, "toggle2");
		// 左对齐
		label_name.setAlignment(Align.left);
		Label label_content=new Label(content, Assets.skin);
		label_content.setAlignment(Align.left);
		label_content.setWrap(true);
		System.out.println("label_content------"+label_content.getHeight());
		division.add(label_name).padLeft(10).top().left();
		
		division.row();
		// The message sits on its own row under the speaker line, indented 30 against the name's
		// 10, and the fixed width 800 is the line length at which the wrapping label breaks.
		division.add(label_content).top().left().padLeft(30).width(800);
		
		division.layout();
		// Layout then pack sizes the Division to its content, so the list receives the row at its
		// final height.
		division.pack();
		return division;
	}

}
