/*
 * Friend and mail screen built on FrameUIScreen, with four tabs selected through the title bar:
 * friend list, recommended players, player search and mailbox. The tabs share one ListView
 * (friendList) by swapping between haoyouAdapter, tuijianAdapter and searchAdapter. The mailbox
 * uses its own ListView inside emailVer. Server data comes through controller.post calls, and
 * equipment bonuses come from SQL queries run by getListener().getJson. The shared state is
 * titleBarItem, the selection indices and curruserItem. ListView selections arrive in click, which
 * updates the player panel through setUserMess. Button taps arrive in the single clickListener,
 * and the server's answer to an add-friend request arrives in addfriend.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.gui.EditView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.sgzj.adapter.EmailAdapter;
import org.evdevel.sgzj.adapter.FriendAdapter;
import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.ListView;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.dialogs.EmailDialog;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.EditViewStyleRe;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.entity.Email;
import org.evdevel.sgzj.entity.Hero;
import org.evdevel.sgzj.entity.UserInfo;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.hero.Role00;
import org.evdevel.sgzj.hero.Role10;
import org.evdevel.sgzj.hero.Role20;
import org.evdevel.sgzj.hero.Role30;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

/**
 * 好友界面
 *
 */
public class FriendScreen extends FrameUIScreen implements ListView.ListViewSelectedIndex, TitleBar.TitleBarListener {
    /**
     * emailList only ever shows emailAdapter; friendList is reused by the friend, recommend and
     * search tabs with a different adapter each time.
     */
    private ListView emailList, friendList;
    private EditView searchText;
    /**
     * friends starts as an empty list so the size checks in clickListener and changeTitleBarItem
     * work before loadData has filled it; searchfriends and tuijianfriends stay null until their
     * tab first loads.
     */
    private List<Hero> friends = new ArrayList<Hero>(), searchfriends, tuijianfriends;
    private List<Email> emails;
    private HorizontalGroup bottom;
    private VerticalGroup friendVer;// 好友的posGroup
    /**
     * Current tab, 0 to 3, as set in changeTitleBarItem; click uses it to pick which list a
     * selected row index refers to.
     */
    private int titleBarItem = 0;
    /**
     * -1 means no row is selected, and the button handlers return early on it; emailListIndex has
     * no initializer and is reset to -1 each time the mailbox is reloaded.
     */
    private int friendListIndex = -1, emailListIndex;// 当前选项的索引
    private Label userAttack, userDefense, userLevel, userWin, userPk, userId, userRank;
    /**
     * Player shown in the right-hand panel when a tab opens or a search returns results.
     */
    private Hero curruserItem = null;// 当前选项的item
    /**
     * One listener serves every button on the screen; it dispatches on the name given to the
     * button in setLeftScreen, so a renamed button silently stops working.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            String actorName = event.getListenerActor().getName();
            // PK tab action: asks for confirmation, then starts a fight against the selected
            // friend.
            if (actorName.equals("pk")) {// pk
                if (friends.size() == 0|| friendListIndex == -1)
                    return;
                final Hero friend = friends.get(friendListIndex);
                final MessageDialog mess = MessageDialog.make("确定", "取消", "是否挑战" + friend.getUser_nickname() + "!");
                mess.show(gameStage);
                mess.setLeftClickListener(new SingleClickListener() {
                    @Override
                    public void onClicked(InputEvent event, float x, float y) {
                        // Picks a random map index from 0 to 4 before switching screens.
                        Singleton.getIntance().setCurMapIndex(new Random().nextInt(5));
                        // getJson turns the friend's level, equipment and profession into the
                        // opponent description that PKScreen receives as a string.
                        GameManager.getIntance().change(new PKScreen(getJson(friend).toString(), false), LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);// PK加载条为2.
                        mess.hide();
                    }
                });
            }
            if (actorName.equals("email")) {// 发邮件
                System.out.println("email");
                // Sending mail needs a selected friend; the dialog is addressed by the friend's
                // user id.
                if (friends.size() == 0|| friendListIndex == -1)
                    return;
                Hero friend = friends.get(friendListIndex);
                EmailDialog emailDialog = new EmailDialog(friend.getUser_id());
                emailDialog.show(gameStage);
            }
            if (actorName.equals("deleteFriend")) {// 删除好友
                System.out.println("deleteFriend");
                // This guard counts haoyouAdapter rows while the lookup below reads the friends
                // list.
                if (haoyouAdapter.getCount() == 0|| friendListIndex == -1)
                    return;
                final Hero friend = friends.get(friendListIndex);
                final MessageDialog mess = MessageDialog.make("确定", "取消", "是否与" + friend.getUser_nickname() + "解除好友!");
                mess.show(gameStage);
                mess.setLeftClickListener(new SingleClickListener() {
                    @Override
                    public void onClicked(InputEvent event, float x, float y) {
                        // The progress indicator is shown before the blocking deleteFriend post; a
                        // reply of info == 1 means success.
                        BaseGame.getIntance().showProgress();
                        try {
                            if (((JSONObject) BaseGame.getIntance().controller.post("deleteFriend", new JSONObject().put("friend_id", friend.getUser_id()))).getInt("info") == 1) {// 删除成功
                                // Removed by object, since the selection may have changed while
                                // the dialog was open.
                                haoyouAdapter.removeItem(friend);
                                // After removal the old index may point at another row, so the
                                // selection is cleared and the panel falls back to the player's
                                // own data.
                                friendListIndex = -1;
                                setUserMess(null);
                                BaseGame.getIntance().getListener().showToast("删除好友成功!");
                            } else
                                BaseGame.getIntance().getListener().showToast("删除好友失败!");
                        } catch (TimeroutException e) {
                            e.printStackTrace();
                            BaseGame.getIntance().getListener().showToast("请求超时！");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mess.hide();
                    }
                });
            }
            if (actorName.equals("search")) // 搜索
            {
                System.out.println("searchfriend");
                // Accepts a trimmed keyword of 1 to 9 characters; e.g. "  abc " passes, but the
                // untrimmed text is what goes into the request.
                if (!searchText.getText().trim().equals("") && searchText.getText().trim().length() < 10) {
                    BaseGame.getIntance().showProgress();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("keyword", searchText.getText());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // searchlist returns a JSON array of players that Tools.getObjectByList
                        // maps to Hero objects.
                        JSONArray dataArray = (JSONArray) GameManager.getIntance().controller.post("searchlist", obj);
                        try {
                            searchfriends = (List<Hero>) Tools.getObjectByList(dataArray, Hero.class);
                            System.out.println("搜索好友"+searchfriends.size());
                            if (searchfriends.size() == 0){
                                BaseGame.getIntance().getListener().showToast("没有搜索到该好友!");
                            }else{
                                // With results, the first player is preselected; with none,
                                // curruserItem keeps whatever it held before.
                                curruserItem = searchfriends.get(0);//显示搜索到的第一人
                                friendListIndex = 0;
                            }
                            // The search tab's list is only filled here, so it stays empty until a
                            // search succeeds.
                            searchAdapter.setItems(searchfriends);
                            friendList.setAdapter(searchAdapter);
                            friendList.setDefault();
                            setUserMess(curruserItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (TimeroutException e) {
                        e.printStackTrace();
                    }
                    // The input is cleared after every accepted search, whether or not the request
                    // succeeded.
                    searchText.setText("");
                } else if (searchText.getText().trim().equals("")) {
                    BaseGame.getIntance().getListener().showToast("好友名字不能为空!");
                } else {
                    BaseGame.getIntance().getListener().showToast("好友名字过长，请重新输入!");
                }
            }
            if (actorName.equals("backEmail")) // 回邮
            {
                System.out.println("backEmail");
                // Replying needs a selected mail; the reply dialog goes to the sender's user_id,
                // and the selection is dropped afterwards.
                if (emails.size() == 0|| emailListIndex == -1)
                    return;
                Email email = emails.get(emailListIndex);
                EmailDialog emailDialog = new EmailDialog(email.getUser_id());
                emailDialog.show(gameStage);
                emailListIndex = -1;
            }

            if (actorName.equals("deleteEmail")) // 删除邮件
            {
                // Deletion is confirmed first; on info == 1 the mail is removed from the adapter
                // by object and the selection cleared.
                if (emailAdapter.getCount() == 0|| emailListIndex == -1)
                    return;
                final Email email = emails.get(emailListIndex);
                final MessageDialog mess = MessageDialog.make("确定", "取消", "是否删除邮件?");
                mess.show(gameStage);
                mess.setLeftClickListener(new SingleClickListener() {
                    @Override
                    public void onClicked(InputEvent event, float x, float y) {
                        try {
                            if (((JSONObject) BaseGame.getIntance().controller.post("deleteEmail", new JSONObject().put("email_id", email.getId()))).getInt("info") == 1) {// 删除邮件成功
                                emailAdapter.removeItem(email);
                                emailListIndex = -1;
                            } else
                                BaseGame.getIntance().getListener().showToast("删除邮件失败!");
                        } catch (TimeroutException e) {
                            e.printStackTrace();
                            BaseGame.getIntance().getListener().showToast("请求超时!");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mess.hide();
                    }
                });
            }
        }
    };
    /**
     * FriendAdapter is built with 1 for the own-friends list and 2 for recommended and search
     * results.
     */
    private FriendAdapter haoyouAdapter = new FriendAdapter(1), tuijianAdapter = new FriendAdapter(2), searchAdapter = new FriendAdapter(2);
    private EmailAdapter emailAdapter = new EmailAdapter();
    private VerticalGroup emailVer = new VerticalGroup();
    /**
     * Set when the recommend tab opens and cleared when the search tab opens; addfriend uses it to
     * decide which adapter loses the added player.
     */
    private boolean isaddTuijian;// 判断当前是否是添加推荐好友界面
    /**
     * Portrait in the right panel; setUserMess swaps its drawable according to profession.
     */
    private Image userImageHead = new Image(LoadPubAssets.dianjiangBackGround[0]);

    public FriendScreen() {
        // Passes a title region from the font atlas to FrameUIScreen; the meaning of the two flags
        // is defined by the superclass.
        super(false, LoadPubAssets.atlas_font.findRegion("47"), true);
    }

    @Override
    protected void build() {
        // The superclass build must run first, because the left and right builders attach to
        // leftGroup, rightGroup, bar and gameLayout.
        super.build();
        setScreenLeft();
        setScreenRight();

    }

    private void setScreenRight() {
        // One black label style is shared by all player info labels.
        final Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font, Color.BLACK);
        HorizontalGroup rightHor = new HorizontalGroup();
        rightHor.setMargin(20);
        rightHor.setGravity(HorizontalGroup.TOP);
        VerticalGroup userMess = new VerticalGroup();// 玩家信息
        userMess.setMargin(20);
        userMess.setSize(200, 350);
        userMess.setGravity(VerticalGroup.LEFT | VerticalGroup.TOP);
        userId = new Label("ID: ", labelStyle);
        userLevel = new Label("等级: ", labelStyle);
        userPk = new Label("PK场次: ", labelStyle);
        userWin = new Label("胜率: ", labelStyle);
        userAttack = new Label("攻击力: ", labelStyle);
        userDefense = new Label("防御力: ", labelStyle);
        // Fills the labels as soon as they exist; curruserItem is usually still null here, so the
        // player's own stats are shown.
        setUserMess(curruserItem);
        userMess.addActor(userId);
        userMess.addActor(userLevel);
        userMess.addActor(userPk);
        userMess.addActor(userWin);
        userMess.addActor(userAttack);
        userMess.addActor(userDefense);

        TextureRegionDrawable userImageBg = new TextureRegionDrawable(LoadPubAssets.dianjiangBackGround[0]);
        HorizontalGroup userImage = new HorizontalGroup();// 人物
        userImage.setBackground(userImageBg);
        // Fixed portrait height of 290 inside the background image.
        userImageHead.setHeight(290);
        userImage.addActor(userImageHead);// 人物头像
        rightHor.addActor(userMess);
        rightHor.addActor(userImage);
        rightGroup.addActor(rightHor);
        gameLayout.addActor(rightGroup);
    }

    private void setScreenLeft() {
        // Both ListViews report selections back to this screen through click; the mail list is
        // wider because it replaces the whole content area.
        emailList = new ListView(860, 330, 15);// 邮件listview
        emailList.setFixed(true);
        emailList.setListViewSelectedIndex(this);
        emailList.setAdapter(emailAdapter);

        friendList = new ListView(395, 330, 15);// 好友listview
        friendList.setFixed(true);
        friendList.setListViewSelectedIndex(this);
        friendList.setAdapter(haoyouAdapter);
        friendList.setDefault();
        // Each tab item uses a font region as caption and the shared selected and unselected task
        // title bar images.
        TitleBarItem haoyouItem = new TitleBarItem(LoadPubAssets.atlas_font.findRegion("25"), 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        TitleBarItem tuijianItem = new TitleBarItem(LoadPubAssets.atlas_font.findRegion("213"), 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        TitleBarItem searchItem = new TitleBarItem(LoadPubAssets.atlas_font.findRegion("26"), 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        TitleBarItem emailItem = new TitleBarItem(LoadPubAssets.atlas_font.findRegion("27"), 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        // The indices 0 to 3 given here are the values changeTitleBarItem switches on.
        bar.addTitleBarItem(haoyouItem, 0);// 放置第一个title
        bar.addTitleBarItem(tuijianItem, 1);
        bar.addTitleBarItem(searchItem, 2);
        bar.addTitleBarItem(emailItem, 3);
        bar.setTitleBarListener(this);
        // Places the tabs just above the left content group, 220 units from its left edge.
        bar.setPosition(leftGroup.getX() + 220, leftGroup.getY() + leftGroup.getHeight() + 25.5f);
        gameLayout.addActor(bar);
        bottom = new HorizontalGroup();
        friendVer = new VerticalGroup();// 好友界面布局
        friendVer.setMargin(15);
        // Opens on the friend tab layout; its contents arrive later through loadData.
        leftGroup.addActor(setLeftScreen(0));// 放置第一个content

        gameLayout.addActor(leftGroup);

    }

    @Override
    protected void loadData() {
        try {
            JSONArray array = (JSONArray) BaseGame.getIntance().controller.post("friendlist", new JSONObject());
            System.out.println(array);
            try {
                friends = (List<Hero>) Tools.getObjectByList(array, Hero.class);
                haoyouAdapter.setItems(friends);
                // When the list is empty, friendListIndex and curruserItem keep their old values.
                if (friends.size() != 0){
                    curruserItem = friends.get(0);//显示好友第一人
                    friendListIndex = 0;
                }
                friendList.setAdapter(haoyouAdapter);
                friendList.setDefault();
                setUserMess(curruserItem);
                System.out.println(""+friends+friends.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (TimeroutException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeTitleBarItem(Actor actor) {
        // The tab actor's name is parsed as an int, so a non-numeric name throws
        // NumberFormatException.
        int index = Integer.valueOf(actor.getName());
        switch (index) {
            case 0:
                // The first friend is chosen from the cached list before loadData refreshes it;
                // loadData can then reselect index 0 of the new list.
                friendListIndex = -1;
                if (friends.size()!=0){
                    curruserItem = friends.get(0);//显示好友第一人
                }
                else{
                    curruserItem = null;
                }
                loadData();
                // The content group is emptied before the tab layout is added again, so widgets
                // from the previous tab never pile up.
                leftGroup.clear();
                friendList.setAdapter(haoyouAdapter);
                friendList.setFixed(true);
                friendList.setDefault();
                setUserMess(curruserItem);
                friendList.setSize(395, 330);
                leftGroup.addActor(setLeftScreen(0));
                titleBarItem = 0;
                break; // 好友
            case 1:
                JSONArray dataArray;
                try {
                    // Recommended players are fetched every time this tab opens, with no request
                    // body.
                    dataArray = (JSONArray) BaseGame.getIntance().controller.post("recommendlist");
                    try {
                        tuijianfriends = (List<Hero>) Tools.getObjectByList(dataArray, Hero.class);
                        tuijianAdapter.setItems(tuijianfriends);
                        if (tuijianfriends.size() != 0){
                            curruserItem = tuijianfriends.get(0);//显示好友第一人
                            // This index is overwritten with -1 further down, so the recommend tab
                            // opens with no row selected even though the first player is
                            // displayed.
                            friendListIndex = 0;
                        }
                        else{
                            curruserItem = null;
                        }
                        System.out.println("推荐的好友" + tuijianfriends.size());
                        titleBarItem = 1;
                        leftGroup.clear();
                        // Unlike the friend tab, the recommend and search lists are not fixed.
                        friendList.setFixed(false);
                        friendList.setAdapter(tuijianAdapter);
                        friendList.setDefault();
                        setUserMess(curruserItem);
                        friendList.setSize(395, 330);
                        leftGroup.addActor(setLeftScreen(1));
                        // Marks the recommend tab as the source for the next addfriend reply.
                        isaddTuijian = true;
                        friendListIndex = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (TimeroutException e1) {
                    e1.printStackTrace();
                }
                break; // 推荐
            case 2:
                friendListIndex = -1;
                leftGroup.clear();
                // The search tab opens empty: no adapter, and the panel shows the player's own
                // stats until a search is run.
                setUserMess(null);
                friendList.setAdapter(null);
                friendList.setSize(395, 330);
                leftGroup.addActor(setLeftScreen(2));
                titleBarItem = 2;
                friendList.setFixed(false);
                isaddTuijian = false;
                break;// 查找
            case 3:
                JSONArray mailArray;
                try {
                    // The mail list is fetched every time the mailbox tab opens.
                    mailArray = (JSONArray) BaseGame.getIntance().controller.post("maillist");
                    System.out.println(mailArray);
                    try {
                        JSONObject obj;
                        emails = new ArrayList<Email>();
                        emailListIndex = -1;// 重新加载后没有选中的邮件
                        // Each mail is built field by field from user_nickname, message, id, time
                        // and user_id; a missing key throws and leaves the previous mail list in
                        // place.
                        for (int i = 0; i < mailArray.size(); i++) {
                            obj = mailArray.getJSONObject(i);
                            Email email = new Email();
                            email.setUser_nickname(obj.getString("user_nickname"));
                            email.setEmail_content(obj.getString("message"));
                            email.setId(obj.getInt("id"));
                            email.setTime(obj.getString("time"));
                            email.setUser_id(obj.getInt("user_id"));
                            emails.add(email);
                        }
                        emailAdapter.setItems(emails);
                        emailList.setAdapter(emailAdapter);
                        // The return value is ignored here, because the mail layout attaches
                        // emailVer straight to gameLayout and hides the left and right groups.
                        setLeftScreen(3);
                        titleBarItem = 3;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (TimeroutException e1) {
                    e1.printStackTrace();
                }
                break; // 邮件
            default:
                break;
        }
    }

    /**
     * Rebuilds the left-side layout for the tab given by flag (0 friends, 1 recommend, 2 search, 3
     * mail) and always returns friendVer. Buttons are created fresh each call and named so that
     * clickListener can tell them apart.
     */
    private VerticalGroup setLeftScreen(int flag) {
        if (flag == 0) {// 好友
            leftGroup.setVisible(true);
            rightGroup.setVisible(true);
            // Every friend-type tab hides the mail panel that flag 3 may have shown earlier.
            emailVer.setVisible(false);

            friendVer.clear();
            bottom.clear();
            // The friend tab's PK, mail and delete buttons sit under the list with a 35-unit
            // margin.
            bottom.setMargin(35);
            TextImageButton pk = new TextImageButton(LoadPubAssets.atlas_font.findRegion("66"), Assets.skin, "toggle");
            pk.setName("pk");
            pk.addListener(clickListener);
            TextImageButton email = new TextImageButton(LoadPubAssets.atlas_font.findRegion("67"), Assets.skin, "toggle");
            email.setName("email");
            email.addListener(clickListener);
            TextImageButton deleteFriend = new TextImageButton(LoadPubAssets.atlas_font.findRegion("68"), Assets.skin, "toggle");
            deleteFriend.setName("deleteFriend");
            deleteFriend.addListener(clickListener);
            bottom.addActor(pk);
            bottom.addActor(email);
            bottom.addActor(deleteFriend);
            friendVer.addActor(friendList);
            friendVer.addActor(bottom);
        }
        if (flag == 1) {// 推荐
            leftGroup.setVisible(true);
            rightGroup.setVisible(true);
            emailVer.setVisible(false);
            friendVer.clear();
            // The recommend tab shows only the list, with no action buttons.
            friendVer.addActor(friendList);
        }
        if (flag == 2) {// 查找
            leftGroup.setVisible(true);
            rightGroup.setVisible(true);
            emailVer.setVisible(false);

            friendVer.clear();
            bottom.clear();
            bottom.setMargin(0);// 无边框
            EditView.EditViewStyle editViewStyle = EditViewStyleRe.getEditViewStyle(LoadHomeAssets.atlas_home.findRegion("174"), null, 15, 15, 20, 20);
            // A new EditView is created every time the search tab opens, so the keyword from a
            // previous visit is lost.
            searchText = new EditView("", editViewStyle, BaseGame.getIntance().keyBoardInterface);
            searchText.setSize(300, 40);
            searchText.setMessageText("搜索的好友名字");
            TextImageButton search = new TextImageButton(LoadPubAssets.atlas_font.findRegion("69"), Assets.skin, "toggle");
            search.setName("search");
            search.addListener(clickListener);
            bottom.addActor(searchText);
            bottom.addActor(search);
            // Here the search bar goes above the list, the reverse of the friend tab, where
            // buttons sit below.
            friendVer.addActor(bottom);
            friendVer.addActor(friendList);
        }
        if (flag == 3) {// 邮件
            // The mail panel is emptied before rebuilding so the buttons are not added twice.
            emailVer.clear();
            leftGroup.setVisible(false);
            rightGroup.setVisible(false);
            emailVer.setVisible(true);
            emailVer.setMargin(15);
            emailVer.setSize(935, 418);
            NinePatch ninePath = new NinePatch(LoadPubAssets.taskBackground, 30, 30, 30, 30);
            emailVer.setBackground(new NinePatchDrawable(ninePath));
            HorizontalGroup anjian = new HorizontalGroup();
            // The large margin spaces the reply and delete buttons across the mail panel.
            anjian.setMargin(500);
            TextImageButton backEmail = new TextImageButton(LoadPubAssets.atlas_font.findRegion("71"), Assets.skin, "toggle");
            backEmail.setName("backEmail");
            backEmail.addListener(clickListener);
            TextImageButton deleteEmail = new TextImageButton(LoadPubAssets.atlas_font.findRegion("72"), Assets.skin, "toggle");
            deleteEmail.setName("deleteEmail");
            deleteEmail.addListener(clickListener);

            anjian.addActor(backEmail);
            anjian.addActor(deleteEmail);
            emailVer.addActor(emailList);
            emailVer.addActor(anjian);
            // emailVer is added to gameLayout on each mail tab visit; it is never removed, only
            // hidden by the other tabs.
            gameLayout.addActor(emailVer);
            emailVer.setPosition(15, 10);
        }
        return friendVer;
    }

    @Override
    public void click(int index) {
        Hero user;
        if (titleBarItem != 3)// 邮件不刷新右边信息
        {
            if (titleBarItem == 0) {
                user = friends.get(index);
            } else if (titleBarItem == 2) {
                user = searchfriends.get(index);
            } else {
                // Tab 1 (recommend) falls through to here; the search list is read only when
                // titleBarItem is 2.
                user = tuijianfriends.get(index);
            }
            friendListIndex = index;
            setUserMess(user);
        } else {
            System.out.println(index);
            emailListIndex = index;
        }
    }

    /**
     * 设置玩家信息
     *
     * @param userInfo
     */
    public void setUserMess(Hero userInfo) {
        // null means the player's own data: stats come from the Singleton hero, but the shown
        // nickname comes from HomeScreen.userInfo.
        if (userInfo == null) {
            userInfo = Singleton.getIntance().getHero();
            userId.setText("ID: " + HomeScreen.userInfo.getUser_nickname());
        } else {
            userId.setText("ID: " + userInfo.getUser_nickname());
        }
        int win = userInfo.getUser_win();
        int lose = userInfo.getUser_lose();
        userLevel.setText("等级: " + userInfo.getUser_level());
        userPk.setText("PK场次: " + (win + lose));
        // Win rate is a whole percentage printed as a double; e.g. win 3, lose 1 gives floor(300.0
        // / 4) = 75.0, shown as "胜率: 75.0%". Zero games avoids the division.
        if (win + lose == 0)
            userWin.setText("胜率:0.0% ");
        else
            userWin.setText("胜率: " + Math.floor((win * 100.0 / (win + lose))) + "%");
        int att = 0, def = 0, jiChuAtt = 0, jiChuDef = 0;
        // Sums the att and def of the six equipped item codes for this profession; each code is
        // wrapped by sqlLiteral, while the profession number is concatenated directly.
        JSONArray array = BaseGame.getIntance().getListener().getJson("select map.att,map.def from map where map.code in(" + sqlLiteral(userInfo.getWeapon()) + "," + sqlLiteral(userInfo.getCap()) + "," + sqlLiteral(userInfo.getCoat()) + "," + sqlLiteral(userInfo.getShoe()) + "," + sqlLiteral(userInfo.getGlove()) + "," + sqlLiteral(userInfo.getPeshi()) + ") and map.role = " + userInfo.getUser_profession());// 装备加成
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj;
            try {
                obj = array.getJSONObject(i);
                // -1 in a column is skipped; e.g. rows with att 10, -1 and 5 give att = 15.
                if (obj.getInt("att") != -1)
                    att += obj.getInt("att");
                if (obj.getInt("def") != -1)
                    def += obj.getInt("def");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Base stats come from the table for the profession, row level - 1, columns 2 and 3; level
        // 1 reads row 0, and a profession outside 0 to 3 leaves the base at 0.
        if (userInfo.getUser_profession() == 0) {// 玩家基础属性
            jiChuAtt = Role00.data[userInfo.getUser_level() - 1][2];
            jiChuDef = Role00.data[userInfo.getUser_level() - 1][3];
        }
        if (userInfo.getUser_profession() == 1) {// 玩家基础属性
            jiChuAtt = Role10.data[userInfo.getUser_level() - 1][2];
            jiChuDef = Role10.data[userInfo.getUser_level() - 1][3];
        }
        if (userInfo.getUser_profession() == 2) {// 玩家基础属性
            jiChuAtt = Role20.data[userInfo.getUser_level() - 1][2];
            jiChuDef = Role20.data[userInfo.getUser_level() - 1][3];
        }
        if (userInfo.getUser_profession() == 3) {// 玩家基础属性
            jiChuAtt = Role30.data[userInfo.getUser_level() - 1][2];
            jiChuDef = Role30.data[userInfo.getUser_level() - 1][3];
        }
        // Shown attack and defense are the equipment bonus plus the base value.
        userAttack.setText("攻击力: " + (att + jiChuAtt));
        userDefense.setText("防御力: " + (def + jiChuDef));
        int profession = userInfo.getUser_profession();
        // The profession also indexes the portrait array, so it must lie inside newRoleImages.
        userImageHead.setDrawable(new TextureRegionDrawable(LoadPubAssets.newRoleImages[profession]));
    }

    /**
     * requestCode="addfriend"
     *
     * @param info 0:自己1:该人是你好友. 2:添加好友成功，其他:添加好友失败
     * @describe 添加好友请求返回
     */
    @Request("addfriend")
    public void addfriend(@Param("info") int info) {
        // Reply handler for the addfriend request, bound by the Request and Param annotations; the
        // info codes are listed above.
        if (info == 0) {// 不能添加自己为好友
            BaseGame.getIntance().getListener().showToast("不能添加自己为好友!");
        } else if (info == 1) {// 已经是好友
            BaseGame.getIntance().getListener().showToast("该人已是你好友!");
        } else if (info == 2)// 添加好友成功
        {
            // Removes the added player by row index from whichever tab last set isaddTuijian, then
            // clears the selection and shows the player's own stats.
            if (isaddTuijian)
                tuijianAdapter.removeItem(friendListIndex);
            else
                searchAdapter.removeItem(friendListIndex);
            friendListIndex = -1;
            setUserMess(null);
            BaseGame.getIntance().getListener().showToast("添加好友成功!");
        } else
            BaseGame.getIntance().getListener().showToast("添加好友失败!");
        // The progress indicator is hidden for every reply code, not only on success.
        BaseGame.getIntance().hiddenProgress();
    }

    private static String sqlLiteral(Object value) {
        // Wraps a value in single quotes and doubles any quote inside it; e.g. O'Ren becomes
        // 'O''Ren'. A null value becomes 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Builds the JSON opponent description sent to PKScreen. data holds "level,hp,mp,att,def" with
     * equipment totals, role holds the profession's Rival name plus an optional partner boss, and
     * friend_id holds the user id.
     */
    public JSONObject getJson(Hero hero) {
        int att = 0, def = 0, hp = 0, mp = 0;
        // Same equipment query as setUserMess, with hp and mp added; every column value of -1 is
        // skipped in the totals.
        JSONArray array = BaseGame.getIntance().getListener().getJson("select map.att,map.def,map.hp, map.mp from map where map.code in(" + sqlLiteral(hero.getWeapon()) + "," + sqlLiteral(hero.getCap()) + "," + sqlLiteral(hero.getCoat()) + "," + sqlLiteral(hero.getShoe()) + "," + sqlLiteral(hero.getGlove()) + "," + sqlLiteral(hero.getPeshi()) + ") and map.role = " + hero.getUser_profession());// 装备加成
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj;
            try {
                obj = array.getJSONObject(i);
                if (obj.getInt("att") != -1)
                    att += obj.getInt("att");
                if (obj.getInt("def") != -1)
                    def += obj.getInt("def");
                if (obj.getInt("hp") != -1)
                    hp += obj.getInt("hp");
                if (obj.getInt("mp") != -1)
                    mp += obj.getInt("mp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int lev = hero.getUser_level();
        int user_role = hero.getUser_role();
        int user_profession = hero.getUser_profession();
        // rival stays null for a profession outside 0 to 3 and is then written as the text "null".
        String rival = null;
        if (user_profession == 0)
            rival = "Rival00";
        else if (user_profession == 1)
            rival = "Rival10";
        else if (user_profession == 2)
            rival = "Rival20";
        else if (user_profession == 3)
            rival = "Rival30";
        // 计算眷属boss信息
        List<String> list = new ArrayList<String>();
        String[] roleboss = new String[]{"RivalPartner0", "RivalPartner1", "RivalPartner2", "RivalPartner3"};
        // Collects the three RivalPartner names other than the hero's own profession, in index
        // order.
        for (int i = 0; i < 4; i++) {
            if (i != hero.getUser_profession()) {
                list.add(roleboss[i]);
            }
        }
        // Those three names fill slots 0, 7 and 9; e.g. profession 1 puts RivalPartner0,
        // RivalPartner2 and RivalPartner3 there.
        String[] rboss = new String[]{list.get(0), "Rboss2", "Rboss3", "Rboss4", "Rboss5", "Rboss6", "Rboss7", list.get(1), "Rboss9", list.get(2)};
        JSONObject userMess = new JSONObject();
        try {
            userMess.put("data", lev + "," + hp + "," + mp + "," + att + "," + def);//  属性
            // user_role indexes the ten-slot rboss array, so it must be -1 or 0 to 9; e.g.
            // profession 0 with role 2 gives "Rival00,Rboss3", and role -1 gives "Rival00,".
            userMess.put("role", rival + "," + (user_role == -1 ? "" : rboss[user_role]));// 职业 boss
            userMess.put("friend_id", hero.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userMess;
    }
}
