package com.brarefen.support.cams.mapper;

import java.util.List;

/**
 * 定义执行策略task_call_worker mapper接口
 * 
 * @param <T>
 */
public interface TaskCallWorkerMapper<T> {
	/**
	 * 查询所有的task_call_worker
	 * 
	 * @return list<TaskCallWorker>
	 */
	List<T> selectAllTaskCallWorker();
}
