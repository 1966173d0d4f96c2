/*
 * Mutable MyBatis-aliased bean for one row of the task status table: task and application ids,
 * task type and status, the person's name, certificate number and type, mobile, a quick-pass flag
 * and the last modifier, all held as Strings. Tests fill it through the setters before a batch
 * save, and clone gives a field-by-field copy of a row.
 */
package com.brarefen.support.cams.domain;

import java.io.Serializable;

import org.apache.ibatis.type.Alias;

/**
 * 任务状态表
 */
@Alias(value="TaskCallStatus")
public class TaskCallStatus implements Serializable, Cloneable {
	/**
	 * 定义Serializable常量
	 */
	private static final long serialVersionUID = 4471809284853452157L;
	//任务ID
	private String taskId;
	//申请ID
	private String appId;
	//任务类型
	private String taskType;
	//任务状态
	private String taskStatus;
	//姓名
	private String name;
	//证件号码
	private String certNo;
	//证件类型
	private String certType;
	//手机号
	private String mobile;
	//是否快速通过
	private String quickFlag;
	//最后修改人
	private String updUser;

	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getQuickFlag() {
		return quickFlag;
	}
	public void setQuickFlag(String quickFlag) {
		this.quickFlag = quickFlag;
	}
	public String getUpdUser() {
		return updUser;
	}
	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

	/**
	 * 复制一份任务，字段均为String，浅复制即为独立副本
	 */
	@Override
	public TaskCallStatus clone() {
		try {
			// Object.clone copies each field reference; because Strings can't change, the copy can
			// be edited through its setters without touching the source.
			return (TaskCallStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			// Can't be reached while the class implements Cloneable; wrapping it as unchecked lets
			// this override drop the checked throws clause.
			throw new IllegalStateException(e);
		}
	}
}
