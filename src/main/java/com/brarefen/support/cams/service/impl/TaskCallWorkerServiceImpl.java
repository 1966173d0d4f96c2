/*
 * Returns every worker row the injected mapper's selectAllTaskCallWorker yields, unchanged, with
 * no filtering, caching or transaction.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.domain.TaskCallWorker;
import com.brarefen.support.cams.mapper.TaskCallWorkerMapper;
import com.brarefen.support.cams.service.TaskCallWorkerService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 执行策略
 * 
 */

@Service("taskCallWorkerService")
public class TaskCallWorkerServiceImpl implements TaskCallWorkerService {
	// 注入mapper
	@Resource
	private TaskCallWorkerMapper<TaskCallWorker> taskCallWorkerMapper;

	/**
	 * Each call queries the mapper again; nothing is kept between calls.
	 */
	@Override
	public List<TaskCallWorker> queryAllTaskCallWorker() {
		return taskCallWorkerMapper.selectAllTaskCallWorker();
	}

}
