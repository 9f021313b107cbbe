/*
 * Builds one task-list row per Task item: a framed 360x51 strip with the task type and task
 * content. The strip sits inside an 83-high group that also holds a finished stamp, shown only
 * when the task is finished. The public division field and the background field are reassigned on
 * every getView call, so they refer to the last row built.
 */
package org.evdevel.sgzj.adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Adapter;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.entity.Task;

public class TaskAdapter extends Adapter<Task> {

	public HorizontalGroup division; // 任务item

	private NinePatchDrawable unSelectedBackground; // 任务容器未选择背景

	public boolean isSelected;

	@Override
	public Actor getView(int position) {
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.BLACK);
		Task task = items.get(position);

		HorizontalGroup group = new HorizontalGroup();
		group.setSize(360, 83);

		unSelectedBackground = new NinePatchDrawable(new NinePatch(
				LoadPubAssets.taskAdapter_unselected,22,22,22, 22));

		division = new HorizontalGroup();
		division.setBackground(unSelectedBackground);
		division.setSize(360f, 51f);

		// 任务名称
		String taskName = task.getContent();
		// 完成情况
		boolean finished = task.isFinished();

		// 任务类型
		String taskType = task.getTaskType();

		// 任务类型容器
		HorizontalGroup taskTypeGroup = new HorizontalGroup();
		// 150 for the type plus 205 for the name fill 355 of the 360-wide frame.
		taskTypeGroup.setSize(150f, 51f);

		// 任务名称容器
		HorizontalGroup taskNameGroup = new HorizontalGroup();
		taskNameGroup.setSize(205f, 51f);

		// 任务类型
		Label taskTypeLabel = new Label(taskType, style);

		// 任务名称
		Label taskNameLabel = new Label(taskName, style);

		// 添加
		taskTypeGroup.addActor(taskTypeLabel);
		taskNameGroup.addActor(taskNameLabel);
		division.addActor(taskTypeGroup);
		division.addActor(taskNameGroup);

		// 完成印章
		Image finishedImage = new Image(
				LoadHomeAssets.finishedStamp);
		// The stamp is centred horizontally in the 360-wide group at the bottom edge; for example,
		// a 100-wide stamp gets x = (360 - 100) / 2 = 130.
		finishedImage.setPosition(
				(group.getWidth() - finishedImage.getWidth()) / 2, 0);

		group.addActor(division);
		group.addActor(finishedImage, true);
		// Unfinished tasks still carry the stamp actor, only hidden.
		finishedImage.setVisible(finished);

		group.addChildGroup(division);

		return group;
	}
}
