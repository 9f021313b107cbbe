/*
 * Builds a chat room screen with a scrolling message list above a row holding a text field and a
 * send button. `loadData` sends a "chatHistory" request. The `chatHistory` handler replaces the
 * whole list with the returned messages and scrolls to the bottom. Single "chat" messages are
 * appended one at a time through `chat`. The send button's listener checks the trimmed text and
 * sends it as a "chat" request.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.gui.EditView;

import java.util.List;

import org.evdevel.sgzj.adapter.ChatRoomAdapter;
import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.ListView;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.EditViewStyleRe;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.ChatRoom;
import org.evdevel.sgzj.utils.MinGanCi;
import org.evdevel.sgzj.utils.Tools;

/**
 * 聊天室
 */
public class ChatRoomScreen extends UIScreen {
	private ListView listView;
	private ChatRoomAdapter adapter;
	private EditView editView;
	public ChatRoomScreen() {
		super(true, LoadPubAssets.chatRoomFont, true);

	}

	@Override
	protected void build() {
		super.build();

		adapter = new ChatRoomAdapter();
		// The list is 855 wide, the same width as the send row, so the centering formula below
		// gives both the same x.
		listView = new ListView(855, 350, 10);
		listView.setScrollY(true);
		listView.setAdapter(adapter);
		
		HorizontalGroup sendMessageGroup = new HorizontalGroup();
		sendMessageGroup.setSize(855, 65);
		//editview的背景
		HorizontalGroup editViewGroup = new HorizontalGroup();
		editViewGroup.setSize(750, 65);
		editViewGroup.setBackground(new NinePatchDrawable(new NinePatch(LoadPubAssets.editViewBackground,20,20,20,20)));
		EditView.EditViewStyle editViewStyle = EditViewStyleRe.getEditViewStyle(new TextureAtlas.AtlasRegion(Assets.transition, 0, 0, 2, 2), null, 1, 1, 1, 1);
		editView = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
		editView.setSize(700, 50);
		editViewGroup.addActor(editView);
		
		TextImageButton sendButton = new TextImageButton(LoadPubAssets.sendMessageFont, Assets.skin,"toggle");
		sendButton.setPosition(200, 100);
		sendButton.setName("send");
		sendButton.addListener(clickListener);

		sendMessageGroup.addActor(editViewGroup);
		sendMessageGroup.addActor(sendButton);
		// Centers the send row horizontally and puts it 10 px above the bottom edge.
		sendMessageGroup.setPosition((gameLayout.getWidth() - sendMessageGroup.getWidth()) / 2, 10);
		
		// Puts the list 10 px above the send row: y = 10 + 65 + 10 = 85.
		listView.setPosition((gameLayout.getWidth() - listView.getWidth()) / 2, sendMessageGroup.getY()+sendMessageGroup.getHeight()+10);
		
		
		gameLayout.addActor(sendMessageGroup);
		gameLayout.addActor(listView);
		
	}

	
	@Override
	protected void loadData() {
		GameManager.getIntance().controller.send("chatHistory",1);
	}
	
	//聊天消息
	@Request("chat")
	public void chat(@SrcParam JSONObject obj){
		try {
			// If any of the three fields is missing, the JSON library throws, and the whole
			// message is skipped, so no partly filled item is added.
			String msg = obj.getString("msg");
			String author = obj.getString("author");
			long time = obj.getLong("time");
			
			ChatRoom chatroom = new ChatRoom();
			chatroom.setContent(msg);
			chatroom.setName(author);
			chatroom.setTime(time);
			adapter.addItem(chatroom);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//显示聊天历史记录
	private List objectByList;

	@Request("chatHistory")
	public void chatHistory(@SrcParam JSONArray array){
		try {
			// Converts every array element into a `ChatRoom` and replaces the adapter's items
			// rather than appending to them.
			objectByList = (List) Tools.getObjectByList(array, ChatRoom.class);
			adapter.setItems(objectByList);
			// Sets the adapter again so the list rebuilds from the new items.
			listView.setAdapter(adapter);
			// Lays out first so that `getMaxY` reflects the new content height; without this the
			// scroll would use the old height and stop short of the newest message.
			listView.getScrollPane().layout();
			listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//点击事件
	ClickListener clickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Trimming makes a message of only spaces count as empty.
			String message = editView.getText().trim();
			if("".equals(message)){
				BaseGame.getIntance().getListener().showToast("消息不能为空!");
			}else if (MinGanCi.isMinGan(message)) {
				GameManager.getIntance().getListener().showToast("您输入的内容包含敏感词");
			}else {
				JSONObject obj = new JSONObject();
				try {
					obj.put("message", message);
					GameManager.getIntance().controller.send("chat", obj);
					// The field is cleared only after `send` returns; if building the JSON throws,
					// the typed text stays.
					editView.setText("");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
}
