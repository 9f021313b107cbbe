/*
 * Builds a three-tab task screen: a tabbed list of tasks on the left and a detail panel for the
 * selected task on the right. loadData asks the server for task progress once and builds main,
 * daily and title tasks from fixed description strings in Constant, marking each one finished from
 * the reply. Each kind of task is held both in its own ArrayList and in its own TaskAdapter.
 * Choosing a tab swaps the list view's adapter and refreshes the detail panel from row 0. Clicking
 * a row calls click, which fills the panel from that row of the current adapter.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;

import org.evdevel.sgzj.adapter.TaskAdapter;
import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.Constant;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.ListView;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.TitleBar;
import org.evdevel.sgzj.drawables.TitleBarItem;
import org.evdevel.sgzj.entity.Task;

public class TaskScreen extends FrameUIScreen  implements ListView.ListViewSelectedIndex,TitleBar.TitleBarListener{
    private ListView listView;
    private Label titleLabel;
    private Label descLabel,targetLabel,rewardsLabel;
    /**
     * Tab index last chosen through the title bar, or -1 before any tab is picked; only
     * changeTitleBarItem writes it.
     */
    private int titleIdex = -1;
    /**
     * One adapter per tab; loadData adds every task to both its adapter and the matching list
     * below, and the list view shows whichever adapter its tab selected.
     */
    private TaskAdapter mainTaskAdapter = new TaskAdapter();
    private TaskAdapter dailyTaskAdapter = new TaskAdapter();
    private TaskAdapter titleTaskAdapter = new TaskAdapter();
    
    private ArrayList<Task> mainTasks = new ArrayList<Task>();
    private ArrayList<Task> dayTasks =  new ArrayList<Task>();
    private ArrayList<Task> titleTasks =   new ArrayList<Task>();

    public TaskScreen() {
        super(false,LoadPubAssets.atlas_font.findRegion("40"), true);
    }

    @Override
    protected void build() {
        // The base build runs first, and then the two panel builders use the inherited bar,
        // leftGroup, rightGroup and gameLayout.
        super.build();
        screenLeft();
        screenRight();
    }
    public void screenLeft(){
        listView = new ListView(360,380,5);
        listView.setFixed(true);
        // The screen is its own selection listener, so row clicks arrive in click(int).
        listView.setListViewSelectedIndex(this);
        
        //标题栏
        TitleBarItem mainTaskItem = new TitleBarItem(LoadPubAssets.mainTaskFont, 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        TitleBarItem dailyTaskItem = new TitleBarItem(LoadPubAssets.dailyTaskFont, 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        TitleBarItem titleTaskItem = new TitleBarItem(LoadPubAssets.atlas_font.findRegion("214"), 5, LoadPubAssets.taskTitleBar_unselected, LoadPubAssets.taskTitleBar_selected);
        bar.addTitleBarItem(mainTaskItem, 0);
        bar.addTitleBarItem(dailyTaskItem, 1);
        bar.addTitleBarItem(titleTaskItem, 2);
        // The screen also listens to the title bar; a tab change arrives in changeTitleBarItem,
        // which parses the tab actor's name as 0, 1 or 2.
        bar.setTitleBarListener(this);
        
        // Places the tab bar from the top edge of leftGroup: 170 to the right of its x, and 25.5
        // above its y plus height.
        bar.setPosition(leftGroup.getX()+170, leftGroup.getY()+leftGroup.getHeight()+25.5f);
        gameLayout.addActor(bar);
        
        leftGroup.addActor(listView);
        gameLayout.addActor(leftGroup);
    }
    public void screenRight(){
    	// Every label in the detail panel shares this one black style.
    	Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font, Color.BLACK);
        //标题
        titleLabel = new Label("锋芒初露",labelStyle);
        titleLabel.setScale(1.3F);
      //***************************任务描述
        Label taskDescLabel_Font = new Label("任务描述:", labelStyle);
        HorizontalGroup taskDescLabel_Fontgroup = new HorizontalGroup();
        taskDescLabel_Fontgroup.setSize(425, 30);
        taskDescLabel_Fontgroup.setGravity(HorizontalGroup.LEFT);
        taskDescLabel_Fontgroup.addActor(taskDescLabel_Font);
        
        // The texts here are placeholders until setTaskMess replaces them with the selected task's
        // values.
        descLabel = new Label("通关幽州城1—5关 ",labelStyle);
        descLabel.setWidth(420);
        descLabel.setWrap(true);
        
        HorizontalGroup descGroup = new HorizontalGroup();
        descGroup.setSize(425, 80);
        descGroup.addActor(descLabel);
        //************************任务目标
        Label taskTargetLabel_Font = new Label("任务目标:", labelStyle);
        HorizontalGroup taskTargetLabel_Fontgroup = new HorizontalGroup();
        taskTargetLabel_Fontgroup.setSize(425, 30);
        taskTargetLabel_Fontgroup.setGravity(HorizontalGroup.LEFT);
        taskTargetLabel_Fontgroup.addActor(taskTargetLabel_Font);
        
        targetLabel= new Label("通关幽州城1—5关 ",labelStyle);
        targetLabel.setWidth(420);
        targetLabel.setWrap(true);
        HorizontalGroup tagetGroup = new HorizontalGroup();
        tagetGroup.setSize(425, 70);
        tagetGroup.addActor(targetLabel);
        //*********************奖励信息
        Label taskRewardsLabel_Font = new Label("任务奖励:", labelStyle);
        HorizontalGroup taskRewardsLabel_FontGroup = new HorizontalGroup();
        taskRewardsLabel_FontGroup.setSize(425, 30);
        taskRewardsLabel_FontGroup.setGravity(HorizontalGroup.LEFT);
        taskRewardsLabel_FontGroup.addActor(taskRewardsLabel_Font);
        
        rewardsLabel= new Label("奖励铜钱:23",labelStyle);
        rewardsLabel.setWidth(420);
        rewardsLabel.setWrap(true);
        HorizontalGroup rewardsGroup = new HorizontalGroup();
        rewardsGroup.setSize(425, 70);
        rewardsGroup.addActor(rewardsLabel);
        
        // Children are added in display order: the title, then a heading row and a body row for
        // description, target and rewards.
        rightGroup.addActor(titleLabel);
        rightGroup.addActor(taskDescLabel_Fontgroup);
        rightGroup.addActor(descGroup);
        rightGroup.addActor(taskTargetLabel_Fontgroup);
        rightGroup.addActor(tagetGroup);
        rightGroup.addActor(taskRewardsLabel_FontGroup);
        rightGroup.addActor(rewardsGroup);
        
        gameLayout.addActor(rightGroup);
    }
    @Override
    protected void loadData() {
        try {
            // Reply layout as this loop reads it: elements 1 to size-2 are daily task states, and
            // the last element holds the user's main and title progress counts.
            JSONArray info = (JSONArray) BaseGame.getIntance().controller.post("getTaskInfo", new JSONObject());
            // The bound size-1 leaves out the summary element; indexes 0 and 3 are skipped, so
            // those daily descriptions never become tasks.
            for(int i=0; i< info.size()-1; i++){
                if(i == 0 || i == 3)
                    continue;
                JSONObject obj = info.getJSONObject(i);
                int day = obj.getInt("day_integral");
                System.out.println(day);
                int dayIndex = obj.getInt("book_number");
                Task task = new Task();
                // Each description must hold ':' before its first ','. Text before ':' becomes the
                // content, text between ':' and ',' the aim, and the rest the reward, so "A:B,C"
                // gives "A", "B" and "C".
                task.setContent(Constant.dailyTaskDesc[i].subSequence(0, Constant.dailyTaskDesc[i].indexOf(':'))+"");
                task.setTaskType("日常任务");
                task.setTaskAim(Constant.dailyTaskDesc[i].subSequence(Constant.dailyTaskDesc[i].indexOf(':')+1,Constant.dailyTaskDesc[i].indexOf(','))+"");
                task.setJiangli(Constant.dailyTaskDesc[i].subSequence(Constant.dailyTaskDesc[i].indexOf(',')+1,Constant.dailyTaskDesc[i].length())+"");
                // A non-zero book_number marks that daily task as done.
                if(dayIndex != 0){
                    task.setFinished(true);
                }
                dailyTaskAdapter.addItem(task);
                dayTasks.add(task);
            }
            JSONObject taskInfo = info.getJSONObject(info.size()-1);
            int main = taskInfo.getInt("user_max_task");
            int title = taskInfo.getInt("user_title_task");
            for(int i=0; i< Constant.mainTaskDesc.length; i++){
                Task task = new Task();
                task.setContent(Constant.mainTaskDesc[i].subSequence(0, Constant.mainTaskDesc[i].indexOf(':'))+"");
                task.setTaskType("主线任务");
                task.setTaskAim(Constant.mainTaskDesc[i].subSequence(Constant.mainTaskDesc[i].indexOf(':')+1,Constant.mainTaskDesc[i].indexOf(','))+"");
                task.setJiangli(Constant.mainTaskDesc[i].subSequence(Constant.mainTaskDesc[i].indexOf(',')+1,Constant.mainTaskDesc[i].length())+"");
                // user_max_task counts finished main tasks from the start: with main = 3, tasks 0,
                // 1 and 2 are finished and the rest are not.
                if(i < main){
                    task.setFinished(true);
                }
                mainTasks.add(task);
                mainTaskAdapter.addItem(task);
            }
            for(int i=0; i< Constant.titleTaskDesc.length; i++){
                Task task = new Task();
                task.setContent(Constant.titleTaskDesc[i].subSequence(0, Constant.titleTaskDesc[i].indexOf(':'))+"");
                task.setTaskType("称号任务");
                task.setTaskAim(Constant.titleTaskDesc[i].subSequence(Constant.titleTaskDesc[i].indexOf(':')+1,Constant.titleTaskDesc[i].indexOf(','))+"");
                task.setJiangli(Constant.titleTaskDesc[i].subSequence(Constant.titleTaskDesc[i].indexOf(',')+1,Constant.titleTaskDesc[i].length())+"");
                // Title tasks follow the same prefix rule using user_title_task.
                if(i < title){
                    task.setFinished(true);
                }
                titleTaskAdapter.addItem(task);
                titleTasks.add(task);
            }
            
            // The main tab's tasks are shown first.
            listView.setAdapter(mainTaskAdapter);
        } catch (JSONException e) {
        } catch (TimeroutException e) {
            e.printStackTrace();
            // On a timeout the user gets a toast, and the tabs keep whatever tasks were added
            // before the request failed.
            BaseGame.getIntance().getListener().showToast("请求超时!");
        }
    }
    @Override
    public void click(int index) {
        System.out.println(index);
        setTaskMess(index);
    }
    
    public void setTaskMess(int index){
        // Reads from whichever adapter the list view holds now, so the index is a row of the
        // current tab. The row must exist.
        Task task = (Task) listView.getAdapter().getItem(index);
        titleLabel.setText(task.getContent());
        descLabel.setText(task.getTaskAim());
        targetLabel.setText(task.getTaskAim());
        // The label text is replaced whole, so the reward prefix is added again each time.
        rewardsLabel.setText("奖励铜钱:" + task.getJiangli());
    }
    
    @Override
    public void changeTitleBarItem(Actor actor) {
        // Throws NumberFormatException if the tab actor's name is not an integer.
        int name = Integer.valueOf(actor.getName());
        System.out.println(name);
        switch (name) {
        case 0:
            titleIdex = 0;
            listView.setAdapter(mainTaskAdapter);
            // Each tab switch shows row 0 of the new adapter in the detail panel, so that tab
            // needs at least one task.
            setTaskMess(0);
            break;
        case 1:
            titleIdex = 1;
            listView.setAdapter(dailyTaskAdapter);
            setTaskMess(0);
            break;
        case 2:
            titleIdex = 2;
            listView.setAdapter(titleTaskAdapter);
            setTaskMess(0);
            break;
        default:
            break;
        }
        
    }
}
