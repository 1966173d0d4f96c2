/*
 * Endless background loop that every 5 seconds reads up to 90 rows from the workflow exception
 * store. It calls each row back to the workflow engine through WorkflowCallbackThread.callback,
 * the same request the tier threads send. On success the service moves the row to history; on
 * failure it only raises the row's exception count, so the row is offered again on later passes.
 */
package com.brarefen.support.threads;

import com.brarefen.support.cams.domain.TaskCallWorkflow;
import com.brarefen.support.cams.service.TaskCallWorkflowExceptionService;
import com.brarefen.util.SpringContextUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：对工作流异常表中的数据重新回调，成功移入历史表，失败累加入库次数
 */
public class DealWorkflowExceptionThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(DealWorkflowExceptionThread.class);

	private static final Integer sleepTime = 5000;  // 休眠毫秒数
	private static final Integer querySize = 90; // 默认查询的记录数量

	/**
	 * Resolved when this object is constructed, so the Spring context must be set first; otherwise
	 * SpringContextUtil.getBean hits a null context.
	 */
	private TaskCallWorkflowExceptionService taskCallWorkflowExceptionService =
			(TaskCallWorkflowExceptionService) SpringContextUtil.getBean("taskCallWorkflowExceptionService");

	@Override
	public void run() {
		logger.info("工作流异常处理线程启动");
		// Sleeping before each pass means the first retry comes 5 seconds after start; an
		// interrupt is swallowed, so the loop never ends.
		while (true) {
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}

			// Catching Exception keeps the thread alive after a failed pass; the next pass starts
			// after the usual sleep.
			try {
				retryExceptionWorkflows();
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("线程运行异常,准备重启", e);
			}
		}
	}

	/**
	 * 重新回调异常表中的工作流
	 */
	void retryExceptionWorkflows() {
		// Package-private so tests can run one pass directly without the endless loop.
		List<TaskCallWorkflow> workflows = taskCallWorkflowExceptionService.queryWorkflowException(querySize);
		for (TaskCallWorkflow workflow : workflows) {
			if (WorkflowCallbackThread.callback(workflow)) {
				taskCallWorkflowExceptionService.saveWorkflowHistoryFromException(workflow.getAppId());
			} else {
				taskCallWorkflowExceptionService.updateWorkFlowExceptionNum(workflow.getAppId());
			}
		}
	}
}
