/*
 * Polls every 5 seconds for up to 90 workflows in one tier node that are waiting for callback. It
 * posts each one as JSON to the workflow engine's URL and then asks the service to move the row to
 * history on HTTP 200, or to the exception table otherwise. The tier is fixed at construction: 0
 * here, and 1 to 3 in the subclasses, so one thread runs per tier. The static callback is also
 * used by DealWorkflowExceptionThread.
 */
package com.brarefen.support.threads;

import com.brarefen.support.cams.domain.TaskCallWorkflow;
import com.brarefen.support.cams.service.WorkflowCallbackService;
import com.brarefen.util.SpringContextUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：工作流回调线程(节点层级0)，回调成功移入历史表，失败移入异常表
 */
public class WorkflowCallbackThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(WorkflowCallbackThread.class);

	private static final Integer sleepTime = 5000;  // 休眠毫秒数
	private static final Integer querySize = 90; // 默认查询的记录数量

	/**
	 * Looked up at construction, so the Spring context must already be set when a thread object is
	 * created.
	 */
	private WorkflowCallbackService workflowCallbackService = (WorkflowCallbackService) SpringContextUtil.getBean("workflowCallbackService");

	// 节点层级
	private final int tierNode;

	/**
	 * Tier 0 by default; the subclasses pass 1, 2 and 3 through the protected constructor.
	 */
	public WorkflowCallbackThread() {
		this(0);
	}

	protected WorkflowCallbackThread(int tierNode) {
		this.tierNode = tierNode;
	}

	@Override
	public void run() {
		logger.info("工作流回调线程启动,节点层级[{}]", tierNode);
		// An interrupt during sleep is ignored and any Exception from a pass is logged, so the
		// loop runs until the JVM stops.
		while (true) {
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}

			try {
				callbackReadyWorkflows();
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("线程运行异常,准备重启", e);
			}
		}
	}

	/**
	 * 回调本层级中等待回调(状态1)的工作流
	 */
	void callbackReadyWorkflows() {
		// The service receives the tier, so each thread only sees rows of its own tier node; the
		// test shows a tier 0 pass leaving the tier 1 row in place.
		List<TaskCallWorkflow> workflows = workflowCallbackService.queryWorkflowTaskList(querySize, tierNode);
		for (TaskCallWorkflow workflow : workflows) {
			// Each row is handled on its own: one failed callback sends only that row to the
			// exception table and the loop goes on.
			if (callback(workflow)) {
				workflowCallbackService.saveWorkflowHistoryWithCallback(workflow.getAppId());
			} else {
				workflowCallbackService.saveWorkflowException(workflow.getAppId());
			}
		}
	}

	/**
	 * 向推急工作流回调报文，HTTP 200为成功
	 * 
	 * @param workflow
	 * @return 是否回调成功
	 */
	static boolean callback(TaskCallWorkflow workflow) {
		// For a tier 2 row the body is
		// {"PUBLIC":{"APP_ID":"J5-2","TASK_TYPES":"F00200","QUICK_FLAG":"N","TIER_NODE":2},"WORKFLOW":{"WF_NODE_ID":"node1","WF_PROCESS_ID":"proc1"}};
		// TIER_NODE is a number here.
		JSONObject jsonPublic = new JSONObject();
		jsonPublic.put("APP_ID", workflow.getAppId());
		jsonPublic.put("TASK_TYPES", workflow.getTaskTypes());
		jsonPublic.put("QUICK_FLAG", workflow.getQuickFlag());
		jsonPublic.put("TIER_NODE", workflow.getTierNode());
		JSONObject jsonWorkflow = new JSONObject();
		jsonWorkflow.put("WF_NODE_ID", workflow.getWorkflowNodeId());
		jsonWorkflow.put("WF_PROCESS_ID", workflow.getWorkflowProcessId());
		JSONObject message = new JSONObject();
		message.put("PUBLIC", jsonPublic);
		message.put("WORKFLOW", jsonWorkflow);

		try {
			// The URL is a String bean fetched on every call, so a context change is picked up
			// without restarting the thread.
			String url = (String) SpringContextUtil.getBean("workflowCallbackUrl");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// 5 s to connect and 30 s to read; a timeout raises an IOException and counts as a
			// failed callback.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(message.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode sends the request and reads the status; the response body is never
			// read.
			int code = connection.getResponseCode();
			connection.disconnect();
			logger.info("工作流回调[{}]返回{}", workflow.getAppId(), code);
			// Only 200 counts as success: 201, 400 or 500 all send the row to the exception path.
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			logger.error("工作流回调[{}]失败: {}", workflow.getAppId(), e.toString());
			return false;
		}
	}
}
