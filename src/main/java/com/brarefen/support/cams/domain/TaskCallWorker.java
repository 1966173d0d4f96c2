/*
 * Getter-only bean for one worker configuration row: a task type, a task name and the fully
 * qualified class name of the Runnable started for that type; with no setters, its values must
 * come from field access such as MyBatis mapping.
 */
package com.brarefen.support.cams.domain;

import java.io.Serializable;

import org.apache.ibatis.type.Alias;

/**
 * 执行策略表task_call_worker
 */
@Alias(value="TaskCallWorker")
public class TaskCallWorker implements Serializable {
	/**
	 * 定义Serializable常量
	 */
	private static final long serialVersionUID = -3190246557127368840L;
	//任务类型
	private String taskType;
	//任务名称
	private String taskName;
	//任务线程类名
	private String taskClassName;

	public String getTaskType() {
		return taskType;
	}
	public String getTaskName() {
		return taskName;
	}
	public String getTaskClassName() {
		return taskClassName;
	}
}
