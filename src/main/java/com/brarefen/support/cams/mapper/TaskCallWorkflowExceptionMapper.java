package com.brarefen.support.cams.mapper;

import java.util.List;

/**
 * 定义工作流入库异常处理mapper
 * 
 * @param <T>
 */
public interface TaskCallWorkflowExceptionMapper<T> {

	/**
	 * 查询工作流入库失败流程
	 * 
	 * @param querySize
	 * @return
	 */
	List<T> selectWorkflowException(int querySize);

	/**
	 * 插入异常历史表
	 * 
	 * @param appId
	 */
	void insertWorkflowHistoryFromException(String appId);

	/**
	 * 根据申请号删除工作流异常表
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
