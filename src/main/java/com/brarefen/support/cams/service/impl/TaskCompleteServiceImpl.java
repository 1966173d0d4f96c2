/*
 * Finds application ids ready to close and completes them. queryCompleteAppid passes the status
 * filters and batch size to TaskCompleteMapper. handleAppIdForWorkflow then, in one transaction,
 * moves the workflow row from beforeStatus to afterStatus, copies the application's task status
 * rows to history, and deletes them. Parameter names differ from the interface: taskHandling feeds
 * the mapper's initialWfCallStatus, and beforeStatus/afterStatus correspond to
 * initialWfCallStatus/successWfCallStatus.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.mapper.TaskCallStatusMapper;
import com.brarefen.support.cams.mapper.TaskCallWorkflowMapper;
import com.brarefen.support.cams.mapper.TaskCompleteMapper;
import com.brarefen.support.cams.service.TaskCompleteService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("taskCompleteService")
public class TaskCompleteServiceImpl implements TaskCompleteService {
	//注入接口
	@Resource
	private TaskCompleteMapper taskCompleteMapper;
	/**
	 * The wildcard type is enough because only methods not using T are called.
	 */
	@Resource
	private TaskCallWorkflowMapper<?> taskCallWorkflowMapper;
	@Resource
	private TaskCallStatusMapper<?> taskCallStatusMapper;
	
	@Override
	public List<String> queryCompleteAppid(String taskSucess, String taskHandling,Integer querySize) {
		// taskSucess binds to taskStatus and taskHandling to initialWfCallStatus in the mapper
		// query.
		return taskCompleteMapper.selectCompleteAppid(taskSucess, taskHandling,querySize);
	}

	/**
	 * The update count is ignored, so the history copy and delete still run when no workflow row
	 * was in beforeStatus. History must be written before the delete, and all three steps roll
	 * back together on failure.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void handleAppIdForWorkflow(String appid, String beforeStatus, String afterStatus) {
		//更新为完成
		taskCallWorkflowMapper.updateWorkflowStatusByAppId(appid, beforeStatus, afterStatus);
		//新增状态历史
		taskCallStatusMapper.insertTaskStatusHisByAppId(appid);
		//删除任务状态表
		taskCallStatusMapper.deleteTaskCallStatusByAppId(appid);
	}

}
