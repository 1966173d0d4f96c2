/*
 * Serializable MyBatis bean for one workflow history row: application id, task type set, node id,
 * process id and call status, all plain strings with no validation. It is registered under the
 * alias "TaskCallHistory", not its class name, so mapper XML must use that alias.
 */
package com.brarefen.support.cams.domain;

import java.io.Serializable;

import org.apache.ibatis.type.Alias;

/**
 * 任务工作流历史表<br>
 * 功能描述：主要用于存储工作流的申请信息、流程ID、节点
 */
@Alias(value = "TaskCallHistory")
public class TaskWorkflowHistory implements Serializable {
	// 定义Serializable常量
	private static final long serialVersionUID = -2633763206690655602L;
	// 申请ID
	private String appId;
	// 任务类型集合
	private String taskTypeSet;
	// 节点Id
	private String workflowNodeId;
	// 流程ID
	private String workflowProcessId;
	// 流程当前状态
	private String workflowCallStatus;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * The property is taskTypeSet, not taskTypes as in TaskCallWorkflow, so name-based mapping
	 * between the two beans does not line up on this field.
	 */
	public String getTaskTypeSet() {
		return taskTypeSet;
	}

	public void setTaskTypeSet(String taskTypeSet) {
		this.taskTypeSet = taskTypeSet;
	}

	public String getWorkflowNodeId() {
		return workflowNodeId;
	}

	public void setWorkflowNodeId(String workflowNodeId) {
		this.workflowNodeId = workflowNodeId;
	}

	public String getWorkflowProcessId() {
		return workflowProcessId;
	}

	public void setWorkflowProcessId(String workflowProcessId) {
		this.workflowProcessId = workflowProcessId;
	}

	/**
	 * Unlike TaskCallWorkflow there is no tierNode or quickFlag here; only the status string is
	 * carried.
	 */
	public String getWorkflowCallStatus() {
		return workflowCallStatus;
	}

	public void setWorkflowCallStatus(String workflowCallStatus) {
		this.workflowCallStatus = workflowCallStatus;
	}

}
