/*
 * Network client that wraps requests in a progress indicator and reacts to messages from the
 * server. send records the request name in waitUrl and shows a 15-second progress, and
 * messageReceived hides it when a message arrives whose "do" field equals that name. An "offline"
 * message shows a dialog that clears the login and returns to the first screen. A "chongzhi"
 * message credits bought items to the hero or hcoin to the user. post shows and hides the progress
 * around a blocking call.
 */
package org.evdevel.sgzj.network;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.mina.client.Client;
import com.evdevel.net.IoSession;

import java.util.Set;

import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.screens.HomeScreen;
import org.evdevel.sgzj.screens.ShopScreen;
import org.evdevel.sgzj.utils.Singleton;

public class ClientNetService extends Client implements TimerInterface{
	/**
	 * Name of the last request sent with isReturn true; only one is tracked, so a later send
	 * replaces it, and only a reply with the newer name hides the progress.
	 */
	private String waitUrl;
	public ClientNetService(String szDriver, String szURL,
			Set<Class<?>> serviceClasses) {
		super(szDriver, szURL, serviceClasses);
	}
	
	/**
	 * 服务器返回消息
	 * 
	 */
	@Override
	public void messageReceived(IoSession session, Object message)throws Exception {
		super.messageReceived(session, message);
		// The message's text form is parsed as JSON, and its "do" field names the action the
		// server is answering or pushing.
		JSONObject data=new JSONObject(message.toString());
		final String name=data.getString("do");
		if(name.equals(waitUrl)){
			GameManager.getIntance().hiddenProgress();
		}
		if(name.equals("offline")){
			MessageDialog  mess=MessageDialog.make("确定", "", "你已在别处登录，请切换账号!");
			mess.show(BaseGame.getIntance().getBaseScreen().getGameStage());
			// Session state is reset only after the dialog's left button is clicked; the app then
			// restarts from its first screen.
			mess.setLeftClickListener(new SingleClickListener() {
				
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					Singleton.getIntance().setUserInfo(null);//设置登陆信息为空
					GameScreen.isjishi=false;//把计时改成false
					GameScreen.shijian=0;
					GameScreen.zaixian_shijian=0;	
					HomeScreen.kaishi=-1;
					GameManager.getIntance().initFirstScreen();
				}
			});
		}else if(name.equals("chongzhi")){//充值
			 JSONObject obj=data.getJSONObject("param");
			 JSONObject da=obj.getJSONObject("data");
			 // Code 0 is a success and 1 an error carrying a status text; any other code matches
			 // no case, so no toast is shown.
			 int code = obj.getInt("code");
			 switch (code) {
			case 0:
				String type=da.getString("type");
				if(type.trim().equals("beibao")){//为背包
					GameManager.getIntance().getListener().showToast("购买成功，物品已经放入背包，请查收");
					// xue1 and xue2 are optional counts added to the hero's current values, e.g. a
					// hero holding 3 that receives xue1 2 ends with 5; a reply with neither only
					// shows the toast.
					if(da.has("xue1")){
						System.out.println(da.getInt("xue1")+"cllientNet");
						 Singleton.getIntance().getHero().setXue1(Singleton.getIntance().getHero().getXue1()+da.getInt("xue1"));
					}
					if(da.has("xue2")){
						System.out.println(da.getInt("xue2")+"cllientNet");
						 Singleton.getIntance().getHero().setXue2(Singleton.getIntance().getHero().getXue2()+da.getInt("xue2"));
					}
				}else{
					// val is read for every type other than beibao, but it is applied only when
					// type is hcoin; e.g. 100 hcoin plus val 50 gives 150.
					int val = da.getInt("val");
					if(type.trim().equals("hcoin")){//为元宝
						HomeScreen.userInfo.setUser_hcoin(HomeScreen.userInfo.getUser_hcoin()+val);
						HomeScreen.setYuanBao(HomeScreen.userInfo.getUser_hcoin());
						// The shop's label is refreshed only when the shop is the screen currently
						// shown.
						if(GameManager.getIntance().getBaseScreen() instanceof ShopScreen){
							((ShopScreen) GameManager.getIntance().getBaseScreen()).user_yuanbaoLabel.setText("元宝:" + HomeScreen.userInfo.getUser_hcoin());
						}
						GameManager.getIntance().getListener().showToast("购买成功,获得元宝+"+val);
					}
				}
				break;
			case 1:
				GameManager.getIntance().getListener().showToast("错误"+obj.getString("status"));
				break;
			}
			 
			 // This runs for every chongzhi message whatever its code, so the progress is hidden
			 // even when waitUrl names another request.
			 GameManager.getIntance().hiddenProgress();
		}
		
	}
	
	/**
	 * 发送请求
	 * 
	 * @param url
	 * @param obj
	 */
	@Override
	public boolean send(String url, Object obj) {
		// Defaults to expecting a reply, so the progress indicator is shown and waitUrl is set.
		return send(url, obj,true);
	}
	public boolean send(String url) {
		return send(url, new JSONObject());
	}
	public boolean send(String url,Object obj,boolean isReturn) {
		// With isReturn false the request is sent without progress, and waitUrl keeps its previous
		// value.
		if(isReturn){
			// Shows progress for up to 1000*15 = 15000 ms, passing this object as the timer
			// listener that owns onTimerout and onCancel.
			GameManager.getIntance().showProgress(1000*15, this);
			waitUrl=url;
		}
		return super.send(url, obj);
	}
	
	//发送同步请求
	public Object post(String url) throws TimeroutException{
		return post(url, new JSONObject());
	}
	@Override
	public Object post(String url, Object obj) throws TimeroutException {
		// The blocking call is wrapped in show and hide directly, and waitUrl is not touched,
		// since the result comes back from super.post rather than through messageReceived.
		GameManager.getIntance().showProgress(1000*15, this);
		Object r=super.post(url, obj);
		GameManager.getIntance().hiddenProgress();
		return r;
	}

	@Override
	public void onTimerout() {
		GameManager.getIntance().getListener().showToast("请求超时,请重试");
	}
	
	/**
	 * Cancelling the progress triggers nothing here.
	 */
	@Override
	public void onCancel() {
		
	}
}
