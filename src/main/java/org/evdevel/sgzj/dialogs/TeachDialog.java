/*
 * Six-step tutorial overlay. teachProgress selects the step, and each step shows
 * teachContent[teachProgress-1] in a nine-patch box beside a role portrait. initStep builds one
 * step's actors, and callers clear() the dialog first so that steps don't stack. Steps 1–3 advance
 * through named actors handled by listener: step 1 offers skip and continue, step 2 places a
 * clickable image that opens SelectWarScreen, and step 3 places a city that pushes
 * GuanQiaScreen(0). From step 4 on, a click anywhere on the dialog advances through
 * dialogListener. After step 6 the tutorial is marked done on the server and in userInfo, the
 * dialog hides, and teachListener.end runs if one is set.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.drawables.VerticalGroup;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.screens.GuanQiaScreen;
import org.evdevel.sgzj.screens.HomeScreen;
import org.evdevel.sgzj.screens.SelectWarScreen;
import org.evdevel.sgzj.utils.Singleton;

/**
 * 教学
 */
public class TeachDialog extends BaseDialog{
	/**
	 * The step number starts at 1, and the array index is this value minus one, so valid steps are
	 * 1 to 6; any other value makes initStep throw ArrayIndexOutOfBoundsException.
	 */
	private int teachProgress = 0;
	private String[] teachContent = {"嗨~欢迎你穿越到东汉末年,进入问鼎三国的世界!以下是游戏教学时间,要快进吗?",
			"主界面上有三个功能建筑:武备营,点将台和征讨天下的城门!在武备营中可强化装备,升级技能;点将台可招募同伴;而点击征讨天下,你就可以征战之门啦!",
			"点击征讨天下后,我们便来到选关界面,点击已解锁的城池---幽州城,进入选关界面!",
			"游戏界面上方为气血值,左下方为气血按键!当你的背包中有加气血的灵药时,点击此按键可以补充气血.右下角为技能按键,只有在武备营中解锁后才可释放哦!升级技能,可使你过兵斩将更轻松!",
			"在屏幕上点击空地,角色可自由移动,点击敌人时,便会进行自动攻击!若此时配合点按技能按键,即便眼前有千军万马,也可任你斩杀!",
			"闯关胜利后会获得铜钱及奖励.嘻嘻,你一定跃跃欲试了吧?那就赶快戎装备马,开启征讨天下的大门吧!"
	};
	ClickListener listener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			String name = event.getListenerActor().getName();
			// Skipping marks the tutorial done the same way as finishing step 6, but it does not
			// call teachListener.
			if (name.equals("left")) {
				BaseGame.getIntance().controller.send("updateTeach");
				BaseGame.getIntance().hiddenProgress();
				HomeScreen.userInfo.setUser_isteach(1);
				TeachDialog.this.hide();
			}
			// Continue moves from step 1 to step 2 within this dialog.
			if (name.equals("right")) {
				clear();
				initStep(2, true);
			}
			// Step 2 ends here: the dialog hides and the screen changes, and this dialog does not
			// go on to step 3 itself.
			if (name.equals("zhengTaoTianXia")) {
				TeachDialog.this.hide();
				GameManager.getIntance().change(new SelectWarScreen(),false);
			}
			
			if (name.equals("youzhou")) {
				TeachDialog.this.hide();
				// Map index 0 is set before the push, matching the GuanQiaScreen(0) that is
				// opened.
				Singleton.getIntance().setCurMapIndex(0);
				BaseGame.getIntance().push(new GuanQiaScreen(0), LoadType.DISS_LOAD,Assets.STATED_FIGHT, false);
			}
		}
	};

	ClickListener dialogListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 6 is the last entry of teachContent, so this click finishes the tutorial.
				if (teachProgress == 6) {
					BaseGame.getIntance().controller.send("updateTeach");
					BaseGame.getIntance().hiddenProgress();
					HomeScreen.userInfo.setUser_isteach(1);
					TeachDialog.this.hide();
					if (teachListener != null) {
						teachListener.end();
					}
				}else{
					// clear() removes the previous step's actors before the next step is built.
					clear();
					initStep(teachProgress+1, true);
				}
			}
	};
	private TeachListener teachListener;

	
	public interface TeachListener{
		public void end();
	}
	
	public void setTeachListener(TeachListener teachListener) {
		this.teachListener = teachListener;
	}

	public TeachDialog(int teachProgress, boolean isBottom) {
		super(getBackgroud());
		initStep(teachProgress, isBottom);
	}

	private void initStep(int teachProgress, boolean isBottom) {
		this.teachProgress = teachProgress;
		Group group = new Group();
		// Steps 1 and 2 fill the current stage size; later steps use the fixed base size.
		if (teachProgress <=2) {
			group.setSize(BaseGame.getIntance().getBaseScreen().getGameStage().getWidth(), BaseGame.getIntance().getBaseScreen().getGameStage().getHeight());
		}else {
			group.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		}
		add(group);
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);
		
		HorizontalGroup contentHor = new HorizontalGroup();
		contentHor.setMargin(0);
		contentHor.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT | HorizontalGroup.BOTTOM);
		VerticalGroup bgVer = new VerticalGroup();
		bgVer.setMargin(50);

		// The nine-patch split of 15, 15, 20, 20 keeps the box corners unstretched when the box is
		// resized.
		final NinePatchDrawable unSelectedBackground = new NinePatchDrawable(new NinePatch(LoadPubAssets.atlas_public.findRegion("156"),15, 15, 20, 20));	
		bgVer.setBackground(unSelectedBackground);
		// The box is 770 wide at the bottom and 600 elsewhere, and the label below is 20 or 50
		// narrower to leave padding.
		bgVer.setSize(isBottom ?770:600, 170);
		
		Label content = new Label(teachContent[teachProgress-1], style);
		content.setWidth(isBottom ?750:550);
		content.setWrap(true);
		bgVer.addActor(content);
		
		if (teachProgress == 1) {
			HorizontalGroup buttonHor = new HorizontalGroup();
			buttonHor.setMargin(50);
			
			TextButton leftButton = new TextButton("跳过", Assets.skin, "toggle");
			TextButton rightButton = new TextButton("继续", Assets.skin, "toggle");
			leftButton.setName("left");
			rightButton.setName("right");
			leftButton.addListener(listener);
			rightButton.addListener(listener);
			
			buttonHor.addActor(leftButton);
			buttonHor.addActor(rightButton);
			bgVer.addActor(buttonHor);
		}
		
		Image role = new Image(LoadPubAssets.roleImages[2]);
		role.setPosition(-160, 0);
		role.setScale(1.5f);
		
		contentHor.addActor(bgVer);
		contentHor.addActor(role, true);
		bgVer.setZIndex(5);
		
		// The content is centred and then shifted 80 to the right. For example, a group 960 wide
		// and content 800 wide give x = 160.
		contentHor.setPosition((group.getWidth()-contentHor.getWidth())/2+80, isBottom ?10:100);
		group.addActor(contentHor);
		
		if (teachProgress == 2) {
			Image zhengTaoTianXia = new Image(LoadPubAssets.atlas_font.findRegion("202"));
			zhengTaoTianXia.setPosition(HomeScreen.getZhangZhanX(), HomeScreen.getZhangZhanY());
			zhengTaoTianXia.setName("zhengTaoTianXia");
			zhengTaoTianXia.addListener(listener);
			group.addActor(zhengTaoTianXia);
		}
		
		if (teachProgress == 3) {
			VerticalGroup youzhou = getVer(1, 208);
			youzhou.setPosition(210, 205);
			youzhou.setName("youzhou");
			youzhou.addListener(listener);
			group.addActor(youzhou);
		}
		
		if (teachProgress >= 4) {
			// Removing before adding keeps a single copy of dialogListener, so one click advances
			// exactly one step even though initStep runs for each step.
			removeListener(dialogListener);
			addListener(dialogListener);
		}
		
	}

	/**
	 * Builds a city marker: a 174×131 background, a flag image at (80, 50), and under it the name
	 * image taken from atlas_font by the font number.
	 */
	public VerticalGroup getVer(int index,int font) {
		VerticalGroup youzhou = new VerticalGroup();
			HorizontalGroup city1 = new HorizontalGroup();
			city1.setBackground(new TextureRegionDrawable(
					LoadPubAssets.atlas_public.findRegion("1")));
			city1.setSize(174, 131);
			Image qi = new Image(LoadPubAssets.atlas_public.findRegion("2"));
			qi.setPosition(80, 50);
			qi.setVisible(true);
			city1.addActor(qi, true);
			Image city1name = new Image(
	                LoadPubAssets.atlas_font.findRegion("" + font));// 城池名
			youzhou.addActor(city1);
			youzhou.addActor(city1name);
		return youzhou;
	}
}
