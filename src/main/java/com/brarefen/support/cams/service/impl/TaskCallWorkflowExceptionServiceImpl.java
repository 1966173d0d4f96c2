/*
 * Wraps the workflow exception mapper. It reads a batch of failed workflow entries, bumps an
 * application's retry count, and either deletes its exception rows or archives them to history
 * first and then deletes them. The archive path runs both steps in one transaction, so a failed
 * delete also undoes the history insert.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.domain.TaskCallWorkflow;
import com.brarefen.support.cams.mapper.TaskCallWorkflowExceptionMapper;
import com.brarefen.support.cams.service.TaskCallWorkflowExceptionService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name taskCallWorkflowExceptionService.
 */
@Service("taskCallWorkflowExceptionService")
public class TaskCallWorkflowExceptionServiceImpl implements TaskCallWorkflowExceptionService {
	// 注入mapper
	@Resource
	private TaskCallWorkflowExceptionMapper<TaskCallWorkflow> taskCallWorkflowExceptionMapper;

	/**
	 * A read with no transaction; querySize goes straight to the mapper as the batch limit.
	 */
	@Override
	public List<TaskCallWorkflow> queryWorkflowException(int querySize) {
		return taskCallWorkflowExceptionMapper.selectWorkflowException(querySize);
	}

	/**
	 * The insert must come before the delete, or the rows would be gone before they could be
	 * copied to history.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void saveWorkflowHistoryFromException(String appId) {
		// 插入流程历史表
		taskCallWorkflowExceptionMapper.insertWorkflowHistoryFromException(appId);
		// 根据申请号删除异常表
		taskCallWorkflowExceptionMapper.deleteExceptionByAppId(appId);

	}

	/**
	 * Deletes without archiving; rows removed here never reach the history table.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void deleteExceptionByAppId(String appId) {
		taskCallWorkflowExceptionMapper.deleteExceptionByAppId(appId);
	}

	/**
	 * Only updates the stored count, and nothing here reads it back or checks a limit.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void updateWorkFlowExceptionNum(String appId) {
		// 根据申请号更新工作流异常表入库次数
		taskCallWorkflowExceptionMapper.updateWorkFlowExceptionNum(appId);
	}
}
