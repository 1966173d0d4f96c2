/*
 * Runs once: it reads every worker configuration from TaskCallWorkerService, instantiates each
 * configured class by name, and starts it on a daemon thread named after its task type. Failures
 * are isolated per configuration, so one bad entry is logged and the rest still start.
 */
package com.brarefen.support.threads;

import com.brarefen.support.cams.domain.TaskCallWorker;
import com.brarefen.support.cams.service.TaskCallWorkerService;
import com.brarefen.util.SpringContextUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：根据任务配置启动各任务线程
 */
public class TaskStartupThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(TaskStartupThread.class);
	
	/**
	 * 任务配置服务
	 */
	private TaskCallWorkerService taskCallWorkerService = 
			(TaskCallWorkerService) SpringContextUtil.getBean("taskCallWorkerService");
	
	@Override
	public void run() {
		List<TaskCallWorker> taskCallWorkerList = taskCallWorkerService.queryAllTaskCallWorker();
		for (TaskCallWorker taskCallWorker : taskCallWorkerList) { // 根据类名加载类去开启线程
			Class<?> clazz;
			try {
				// Passing true runs static initialisers now, and newInstance needs an accessible
				// no-argument constructor; ClassNotFoundException, NoClassDefFoundError and
				// initialiser errors all land in the catch below.
				clazz = Class.forName(taskCallWorker.getTaskClassName(), true, TaskStartupThread.class.getClassLoader());
				Object object = clazz.newInstance();
				// A class that is not a Runnable is instantiated and then dropped with no log
				// line.
				if (object instanceof Runnable) {
					Thread thread = new Thread((Runnable)object);
					thread.setDaemon(true);
					thread.setName(taskCallWorker.getTaskType());
					thread.start();
					logger.info("启动[{}]成功!", taskCallWorker.getTaskName());
				}
			} catch (Exception | LinkageError e) {
				logger.error("启动[{}]失败!", taskCallWorker.getTaskName(), e);
			}
		}
	}
}
