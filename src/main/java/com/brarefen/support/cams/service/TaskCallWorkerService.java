package com.brarefen.support.cams.service;

import com.brarefen.support.cams.domain.TaskCallWorker;

import java.util.List;

/**
 * 提供task_call_worker表相关操作
 * 
 */
public interface TaskCallWorkerService {

	/**
	 * 查询所有的task_call_worker
	 * 
	 * @return list<TaskCallWorker>
	 */
	List<TaskCallWorker> queryAllTaskCallWorker();
}
