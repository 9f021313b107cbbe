/*
 * Mutable bean for one task, holding content, type, aim and jiangli strings plus a completion
 * flag, each read and written through its getter and setter.
 */
package org.evdevel.sgzj.entity;

public class Task {
	private String content, taskType, taskAim, jiangli;
	/**
	 * Starts false until setFinished is called.
	 */
	private boolean finished;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskAim() {
		return taskAim;
	}

	public void setTaskAim(String taskAim) {
		this.taskAim = taskAim;
	}

	public String getJiangli() {
		return jiangli;
	}

	public void setJiangli(String jiangli) {
		this.jiangli = jiangli;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
