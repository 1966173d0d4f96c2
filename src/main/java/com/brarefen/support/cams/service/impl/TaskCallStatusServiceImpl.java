/*
 * Implements TaskCallStatusService by packing arguments into a parameter map or @Param arguments
 * and delegating each call to the single injected mapper, with no logic of its own. saveBatch,
 * saveTaskStatusHistory, updateSingleTaskStatus and deleteTaskForBankTest run under Spring
 * REQUIRED transactions that roll back on any Exception, joining a caller's transaction if one is
 * open. The reads and the two interact methods carry no @Transactional and run in whatever context
 * the caller has. Map keys must match the names the mapper statements read.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.domain.TaskCallStatus;
import com.brarefen.support.cams.mapper.TaskCallStatusMapper;
import com.brarefen.support.cams.service.TaskCallStatusService;
import com.brarefen.support.common.MyBatisConst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 定义TaskCallStatusServiceImpl实现接口
 * 
 */
@Service("taskCallStatusService")
public class TaskCallStatusServiceImpl implements TaskCallStatusService {
	/**
	 * Typed with TaskCallStatus, which fixes the element type selectAllTaskByType returns.
	 */
	@Resource
	private TaskCallStatusMapper<TaskCallStatus> taskCallStatusMapper;

	/**
	 * Returns whatever count insertBatch reports as inserted; the list itself is passed through
	 * as-is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public int saveBatch(List<TaskCallStatus> list) {
		// 定义List入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The key is the name insertBatch reads the rows by; renaming it breaks the
		// binding.
		paramMap.put(MyBatisConst.LIST, list);
		// 返回插入结果
		return taskCallStatusMapper.insertBatch(paramMap);
	}

	/**
	 * Returns nothing, so the caller cannot tell how many history rows were written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void saveTaskStatusHistory(String appId, String taskType) {
		// 定义入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// These keys must match the placeholders insertTaskStatusHistory reads.
		paramMap.put("appId", appId);
		paramMap.put("taskType", taskType);
		// 插入历史记录
		taskCallStatusMapper.insertTaskStatusHistory(paramMap);
	}

	/**
	 * All seven values, including the requestAddNum and failureAddNum counters, are passed as
	 * strings; the returned count is 0 when no row matches.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public int updateSingleTaskStatus(String appId, String status, String taskType, String errorCode,
			String lstOptUser, String requestAddNum, String failureAddNum) {
		// 构建入参
		Map<String, String> paramMap = new HashMap<String, String>();
		// A null argument is stored as a null map value rather than left out, since HashMap
		// accepts null values.
		paramMap.put("appId", appId);
		paramMap.put("status", status);
		paramMap.put("taskType", taskType);
		paramMap.put("errorCode", errorCode);
		paramMap.put("lstOptUser", lstOptUser);
		paramMap.put("requestAddNum", requestAddNum);
		paramMap.put("failureAddNum", failureAddNum);
		// 返回更新结果
		return taskCallStatusMapper.updateSingleTaskStatus(paramMap);
	}

	/**
	 * Runs without a transaction; a null querySize is handed to the mapper unchanged.
	 */
	@Override
	public List<TaskCallStatus> queryAllTaskByType(String taskType, Integer querySize) {
		// 构建入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("taskType", taskType);
		paramMap.put("querySize", querySize);
		// 查询返回值
		return taskCallStatusMapper.selectAllTaskByType(paramMap);
	}

	/**
	 * Same {taskType, querySize} map as queryAllTaskByType, but rows come back as raw
	 * column-to-value maps.
	 */
	@Override
	public List<Map<String, String>> queryTaskForQyhy(String taskType, Integer querySize) {
		// 构建入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("taskType", taskType);
		paramMap.put("querySize", querySize);
		// 返回结果
		return taskCallStatusMapper.selectTaskForQyhy(paramMap);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void deleteTaskForBankTest(String appId, String taskType, String taskStatus) {
		taskCallStatusMapper.deleteTaskForBankTest(appId, taskType, taskStatus);
	}

	@Override
	public List<String> queryAppIdByBankParam(String certNo, String certType, String name,String taskType,String taskStatus) {
		return  taskCallStatusMapper.selectAppIdByBankParam(certNo, certType, name,taskType,taskStatus);
	}

	@Override
	public int saveTaskCallStatusInteractHis(String sourceId, String taskType) {
		return taskCallStatusMapper.insertTaskCallStatusInteractHis(sourceId, taskType);
	}

	/**
	 * Seven strings are passed positionally; swapping two of the same type still compiles but
	 * binds the wrong column.
	 */
	@Override
	public int updateSingleTaskInteract(String sourceId, String taskStatus, String taskType, String errorCode, String updUser,
			String requestAddNum, String failureAddNum) {
		return taskCallStatusMapper.updateSingleTaskInteract(sourceId, taskStatus, taskType, errorCode, updUser, requestAddNum, failureAddNum);
	}

	/**
	 * Mapped to a single String, so no matching row yields null and more than one row makes
	 * MyBatis throw.
	 */
	@Override
	public String findAppIdTaskStatusInteract(String sourceId, String taskType, String taskStatus) {
		//根据sourceId查找对应的appId
		return taskCallStatusMapper.selectAppIdTaskStatusInteract(sourceId, taskType, taskStatus);
	}

	
	/**
	 * Same parameter map shape as queryTaskForQyhy; only the mapper statement differs.
	 */
	@Override
	public List<Map<String, String>> queryTaskForUnicomCodda(String taskType, Integer querySize) {
		// 构建入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("taskType", taskType);
		paramMap.put("querySize", querySize);
		// 返回结果
		return taskCallStatusMapper.selectTaskForUnicomCodda(paramMap);
	}

	/**
	 * Same parameter map shape as queryTaskForUnicomCodda, read through the HMADD statement.
	 */
	@Override
	public List<Map<String, String>> queryTaskForUnicomHmadd(String taskType, Integer querySize) {
		// 构建入参
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("taskType", taskType);
		paramMap.put("querySize", querySize);
		// 返回结果
		return taskCallStatusMapper.selectTaskForUnicomHmadd(paramMap);
	}

}
