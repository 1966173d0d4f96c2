package com.brarefen.support.cams.domain;

import java.io.Serializable;

import org.apache.ibatis.type.Alias;

/**
 * 任务工作流表
 */
@Alias(value="TaskCallWorkflow")
public class TaskCallWorkflow implements Serializable{
	/**
	 * 定义Serializable常量
	 */
	private static final long serialVersionUID = -6862040960412820780L;
	//申请ID
	private String appId;
	//任务类型集合
	private String taskTypes;
	//节点ID
	private String workflowNodeId;
	//流程ID
	private String workflowProcessId;
	//任务调用状态
	private String workflowCallStatus;
	//节点层级
	private Integer tierNode;
	//是否快速通过
	private String quickFlag;
	
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @return the taskTypes
	 */
	public String getTaskTypes() {
		return taskTypes;
	}
	/**
	 * @param taskTypes the taskTypes to set
	 */
	public void setTaskTypes(String taskTypes) {
		this.taskTypes = taskTypes;
	}
	/**
	 * @return the workflowNodeId
	 */
	public String getWorkflowNodeId() {
		return workflowNodeId;
	}
	/**
	 * @param workflowNodeId the workflowNodeId to set
	 */
	public void setWorkflowNodeId(String workflowNodeId) {
		this.workflowNodeId = workflowNodeId;
	}
	/**
	 * @return the workflowProcessId
	 */
	public String getWorkflowProcessId() {
		return workflowProcessId;
	}
	/**
	 * @param workflowProcessId the workflowProcessId to set
	 */
	public void setWorkflowProcessId(String workflowProcessId) {
		this.workflowProcessId = workflowProcessId;
	}

	/**
	 * @return the workflowCallStatus
	 */
	public String getWorkflowCallStatus() {
		// A plain string status; callers pass these values as beforeStatus and afterStatus when
		// moving a flow to its next state.
		return workflowCallStatus;
	}
	/**
	 * @param workflowCallStatus the workflowCallStatus to set
	 */
	public void setWorkflowCallStatus(String workflowCallStatus) {
		this.workflowCallStatus = workflowCallStatus;
	}
	/**
	 * @return the tierNode
	 */
	public Integer getTierNode() {
		// Boxed, so null when the column has no value; passing null into an int parameter such as
		// tierNode of selectWorkflowTaskListReady throws NullPointerException on unboxing.
		return tierNode;
	}
	/**
	 * @param tierNode the tierNode to set
	 */
	public void setTierNode(Integer tierNode) {
		this.tierNode = tierNode;
	}
	/**
	 * Kept as a String flag, not a boolean.
	 */
	public String getQuickFlag() {
		return quickFlag;
	}
	public void setQuickFlag(String quickFlag) {
		this.quickFlag = quickFlag;
	}
}
