/*
 * Polls every five seconds for up to 90 appIds whose tasks have status "2" while the workflow row
 * is still INIT, and hands each one to TaskCompleteService to move it to READY. The loop never
 * ends; an exception in a pass is logged and the next pass runs after the sleep.
 */
package com.brarefen.support.threads;

import com.brarefen.support.cams.service.TaskCompleteService;
import com.brarefen.support.common.WorkflowCallback;
import com.brarefen.util.SpringContextUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：任务如果全部完成，进行工作流回调的线程
 */
public class TaskCompleteThread implements Runnable {
	
	private static final Logger logger = LoggerFactory.getLogger(TaskCompleteThread.class);
	
	private static final String taskStatus = "2";
	private static final String initialWfCallStatus = WorkflowCallback.INIT.getWorkflowStatus();
	private static final String successWfCallStatus = WorkflowCallback.READY.getWorkflowStatus();
	private static final Integer sleepTime = 5000;  // 休眠毫秒数
	private static final Integer querySize = 90; // 默认查询的记录数量
	
	/**
	 * Resolved once, when the runnable is constructed, not when run starts.
	 */
	private TaskCompleteService taskCompleteService = (TaskCompleteService) SpringContextUtil.getBean("taskCompleteService");
	
	@Override
	public void run() {
		while (true) {
			try {
				// Sleeping first means the first query runs five seconds after the thread starts.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}

			try {
				// 查询任务状态为完成，但是下节点的工作流回调状态为未完成(或初始状态)的任务ID
				List<String> appIds = taskCompleteService.queryCompleteAppid(taskStatus, initialWfCallStatus, querySize);
				if (appIds != null && appIds.size() > 0) {
					for (String appId : appIds) {
						// workflow_call_status为0,处理后变为1，表示多任务全部回调成功
						taskCompleteService.handleAppIdForWorkflow(appId, initialWfCallStatus, successWfCallStatus);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("线程运行异常,准备重启", e);
			}
		}
	}
	
}
