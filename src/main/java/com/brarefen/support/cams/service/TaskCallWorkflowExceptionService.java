package com.brarefen.support.cams.service;

import com.brarefen.support.cams.domain.TaskCallWorkflow;

import java.util.List;

/**
 * 异常处理service接口
 * 
 */
public interface TaskCallWorkflowExceptionService {

	/**
	 * 查询工作流入库失败流程
	 * 
	 * @return list<TaskCallWorkflow>
	 */
	List<TaskCallWorkflow> queryWorkflowException(int querySize);

	/**
	 * 从异常表同步到历史表，并删除异常记录
	 * 
	 * @param appId
	 */
	void saveWorkflowHistoryFromException(String appId);

	/**
	 * 根据申请号删除异常表
	 * 
	 * @param appId
	 */
	void deleteExceptionByAppId(String appId);

	/**
	 * 根据申请号更新工作流异常表入库次数
	 * 
	 * @param appId
	 */
	void updateWorkFlowExceptionNum(String appId);
}
