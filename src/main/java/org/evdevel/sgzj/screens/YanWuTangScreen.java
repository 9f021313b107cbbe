/*
 * Shows a ranking list where the player can pick another player to fight. build adds a strip with
 * the player's current rank, hidden best rank and win streak. loadData shows a progress indicator
 * and sends "getSelfRunk"; getSelfRunk, bound to that request by its annotation, fills ten slots
 * from the reply and hides the indicator. Clicking a slot's button reads the stored array index,
 * asks for confirmation and opens PKScreen with an opponent description built by getJson from
 * local equipment stats.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.ArrayList;
import java.util.Random;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.dialogs.MessageDialog;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.utils.Singleton;

/**
 * 演武堂
 */
public class YanWuTangScreen extends PanGroupBaseScreen {
    /**
     * Last ranking reply; each challenge button's name is an index into it.
     */
    private JSONArray userRunkArray;
    private Label currentRanklabel,bestRanklabel,win_streaklabel;
    public YanWuTangScreen() {
        super(true, LoadPubAssets.yanwuFont,true);
    }
    @Override
    protected void build() {
        setYanwu(true);
        super.build();
        for(int i=0; i<3; i++){
            fontRegions.add(LoadPubAssets.tiaozhanFont);
        }
        HorizontalGroup friendInfoGroup = new HorizontalGroup();
        friendInfoGroup.setSize(740, 50);
        friendInfoGroup.setBackground(new NinePatchDrawable(new NinePatch(LoadPubAssets.atlas_public.findRegion("156"),25,25,25,25)));
        currentRanklabel = new Label("当前排名:108",style);
        // Each of the three labels gets a third of the 740-wide strip, about 246.7.
        currentRanklabel.setWidth(friendInfoGroup.getWidth()/3);
        currentRanklabel.setAlignment(Align.center);
        bestRanklabel= new Label("历史最佳:"+HomeScreen.userInfo.getUser_best_history(),style);
        bestRanklabel.setVisible(false);
        bestRanklabel.setWidth(friendInfoGroup.getWidth()/3);
        bestRanklabel.setAlignment(Align.center);
        win_streaklabel= new Label("连胜:"+HomeScreen.userInfo.getUser_last_win(),style);
        win_streaklabel.setWidth(friendInfoGroup.getWidth()/3);
        win_streaklabel.setAlignment(Align.center);
        friendInfoGroup.addActor(currentRanklabel);
        friendInfoGroup.addActor(bestRanklabel);
        friendInfoGroup.addActor(win_streaklabel);
        bottomGroup.addActor(friendInfoGroup);
    }
    
    
    @Override
    public void show() {
        super.show();
        // Reread on every show, so a streak changed elsewhere is displayed when the screen
        // returns.
        win_streaklabel.setText("连胜:"+HomeScreen.userInfo.getUser_last_win());
    }
    @Override
    protected void loadData() {
        super.loadData();
        // Hidden again at the end of getSelfRunk once the reply is applied.
        BaseGame.getIntance().showProgress();
        BaseGame.getIntance().controller.send("getSelfRunk");
        System.out.println(HomeScreen.userInfo.getUser_last_win());
    }
    @Request("getSelfRunk")
    public void getSelfRunk(@SrcParam JSONArray dataArray){
        int runk = 0;
        try {
             // The last element of the reply is the player's own entry and carries the rank.
             runk  = dataArray.getJSONObject(dataArray.size()-1).getInt("runk");
            currentRanklabel.setText("当前排名:"+runk);
            
            userRunkArray = dataArray;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        System.out.println(userRunkArray.size());

        for(int i=0;i<10;i++){
            try {
                // Slot i reads element size-i-2, stepping back from the one before the player's
                // entry: with 12 elements, slot 0 reads element 10 and slot 9 reads element 1, so
                // ten slots need at least 11 elements.
                int profession = userRunkArray.getJSONObject(userRunkArray.size()-i-2).getInt("user_profession");
                // user_profession indexes newRoleImages, so it must lie inside that array.
                images.get(i).setDrawable(new TextureRegionDrawable(LoadPubAssets.newRoleImages[profession]));
                // Stores the array index in the button name for tiaoZhanClick to read back.
                textImageButtons.get(i).setName(""+(userRunkArray.size()-i-2));
                textImageButtons.get(i).addListener(tiaoZhanClick);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i=0;i<group.groups.size();i++){
            try {
                int lev = userRunkArray.getJSONObject(userRunkArray.size()-i-2).getInt("user_level");
                String name = userRunkArray.getJSONObject(userRunkArray.size()-i-2).getString("user_nickname");
                group.groups.get(i).lvLabel.setText("LV:"+lev);
                group.groups.get(i).nameLabel.setText(name);
                // For a rank of 10 or better the slots show ranks 10 down to 1. Otherwise they
                // count down from just above the player: a rank of 50 gives 49 in slot 0 and 40 in
                // slot 9.
                if(runk <= 10)
                    group.groups.get(i).numberOrNamelabel.setText("排名:"+(10-i));
                else
                    group.groups.get(i).numberOrNamelabel.setText("排名:"+(runk-i-1));
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BaseGame.getIntance().hiddenProgress();
    }
    
    ClickListener tiaoZhanClick = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            //判断用户 
            int index = Integer.valueOf(event.getListenerActor().getName());
            System.out.println(userRunkArray.get(index));
            try {
                final JSONObject obj = userRunkArray.getJSONObject(index);
                String name = obj.getString("user_nickname");
                int user_id = obj.getInt("user_id");
                // Challenging your own entry is refused with a toast.
                if(user_id != HomeScreen.userInfo.getUser_id()){
                    final MessageDialog mess = MessageDialog.make("确定", "取消", "是否挑战"+name+"?");
                    mess.show(gameStage);
                    mess.setLeftClickListener(new SingleClickListener() {
                        
                        @Override
                        public void onClicked(InputEvent event, float x, float y) {
                            // Picks a random map index from 0 to 4 before switching to the fight.
                            Singleton.getIntance().setCurMapIndex(new Random().nextInt(5));
                            GameManager.getIntance().change(new PKScreen(getJson(obj).toString(), false),LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
                            mess.hide();
                        }
                    });
                }else{
                    BaseGame.getIntance().getListener().showToast("不能挑战自己!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    public JSONObject getJson(JSONObject object){
        int att = 0;
        int def = 0;
        int hp = 0;
        int mp = 0;
        int lev = 0;
        int user_role = -1 ;
        int user_profession = 0 ;
        try {
            // Sums att, def, hp and mp from the local map table for the opponent's six equipment
            // codes, limited to rows whose role matches the opponent's profession.
            JSONArray array =  BaseGame.getIntance().getListener().getJson("select map.att,map.def,map.hp, map.mp from map where map.code in(" + sqlLiteral(object.getString("weapon")) + "," + sqlLiteral(object.getString("cap")) + "," + sqlLiteral(object.getString("coat")) + "," + sqlLiteral(object.getString("shoe")) + "," + sqlLiteral(object.getString("glove")) + "," + sqlLiteral(object.getString("peshi")) + ") and map.role = " +object.getInt("user_profession"));
             for(int i=0;i<array.size();i++){
                    
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        // A value of -1 is left out of its sum, so a slot with no stat adds
                        // nothing.
                        if(obj.getInt("att") != -1)
                            att +=obj.getInt("att");
                        if(obj.getInt("def") != -1)
                            def +=obj.getInt("def");
                        if(obj.getInt("hp") != -1)
                            hp +=obj.getInt("hp");
                        if(obj.getInt("mp") != -1)
                            mp +=obj.getInt("mp");
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            lev = object.getInt("user_level");
            user_role = object.getInt("user_role");
            user_profession =  object.getInt("user_profession");
        } catch (JSONException e) {
            // If any read above fails, user_role is -1 and the role part after the comma is empty;
            // profession and any sums not yet read stay 0.
            user_role = -1;
        }
        String rival = null;
        String rboss[] = null;
        // Professions 0 to 3 each pick a rival name; any other value leaves it null.
        if(user_profession == 0){
            rival = "Rival00";
        }else if(user_profession == 1){
            rival = "Rival10";
        }else if(user_profession == 2){
            rival = "Rival20";
        }else if(user_profession == 3){
            rival = "Rival30";
        }
        ArrayList<String> list = new ArrayList<String>();//Rboss数组
        String roleboss[] = new String[]{"RivalPartner0","RivalPartner1","RivalPartner2","RivalPartner3"};
        // Keeps the three partner names whose index differs from the profession, in order:
        // profession 2 keeps RivalPartner0, 1 and 3.
        for(int i=0; i< 4; i++){
            try {
                if(i != object.getInt("user_profession"))
                    list.add(roleboss[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Eleven entries indexed by user_role, so user_role must be 0 to 10 or -1. The partners
        // sit at positions 0, 7 and 10.
        rboss = new String[]{list.get(0),"Rboss2","Rboss3","Rboss4","Rboss5","Rboss6","Rboss7",list.get(1),"Rboss8","Rboss9",list.get(2)};
        JSONObject userMess = new JSONObject();
        try {
            // Order is level, hp, mp, att, def: level 5, hp 100, mp 20, att 30, def 10 gives
            // "5,100,20,30,10".
            userMess.put("data", lev+","+hp+","+mp+","+att+","+def);
            userMess.put("role", rival+","+(user_role==-1?"":rboss[user_role]));
            userMess.put("friend_id", object.getInt("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userMess;
    }
    
    /**
     * Wraps the value in single quotes and doubles any quote inside, so a'b becomes 'a''b'; a null
     * value becomes the text null in quotes.
     */
    private static String sqlLiteral(String value){
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
}
