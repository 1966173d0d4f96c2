package com.brarefen.support.cams.service;

import com.brarefen.support.cams.domain.TaskCallWorkflow;

import java.util.List;

/**
 * 提供任务工作流回调相关操作
 * 
 */
public interface WorkflowCallbackService {

	/**
	 * 查询所有的taskWorkflow
	 * 
	 * @return
	 */
	List<TaskCallWorkflow> queryWorkflowTaskList(int querySize, int tierNode);

	/**
	 * 根据申请id新增流程历史表
	 * @param appId
	 * @return
	 */
	int saveWorkflowHistoryWithCallback(String appId);

	/**
	 * 保存工作流入库失败数据
	 * @param appId
	 * @return
	 */
	int saveWorkflowException(String appId);
}
