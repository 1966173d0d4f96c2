package com.brarefen.support.cams.service;

import com.brarefen.support.cams.domain.TaskCallStatus;

import java.util.List;
import java.util.Map;

/**
 * 定义从C1抓取的任务信息service接口
 * 
 */
public interface TaskCallStatusService {
	/**
	 * 插入任务状态表
	 * 
	 * @param list 按用例拆分生成的集合
	 * @return insertSize,insertSize代表实际成功入库条数
	 */
	int saveBatch(List<TaskCallStatus> list);

	/**
	 * 插入任务状态历史表
	 * 
	 * @param appId    申请号
	 * @param taskType 任务类型
	 */
	void saveTaskStatusHistory(String appId, String taskType);

	/**
	 * 功能：修改单笔任务状态
	 * 
	 * @param appId      申请号
	 * @param status     任务状态
	 * @param taskType   任务类型
	 * @param errorCode  错误码
	 * @param lstOptUser 最后修改人
	 * @return updateSize
	 */
	int updateSingleTaskStatus(String appId, String status, String taskType, String errorCode, String lstOptUser,
			String requestAddNum, String failureAddNum);

	/**
	 * 功能：查询某类任务下状态为待办任务的所有申请号
	 * 
	 * @param taskType 任务类型
	 * @return list<TaskCallStatus>
	 */
	List<TaskCallStatus> queryAllTaskByType(String taskType, Integer querySize);

	/**
	 * 功能：查询全部E规CEF接口待办任务，导入对应10张参数表
	 * 
	 * @param taskType
	 * @param querySize
	 * @return
	 */
	List<Map<String, String>> queryTaskForQyhy(String taskType, Integer querySize);

	/**
	 * 功能：切换银行资金账户测试字段后，删除有相同字段未完成任务接口，以产生最新任务
	 * 
	 * @param appId
	 * @param taskType
	 * @param taskStatus
	 */
	void deleteTaskForBankTest(String appId, String taskType, String taskStatus);

	/**
	 * 查询在银行验证后相同条件的appId
	 * 
	 * @return
	 */
	List<String> queryAppIdByBankParam(String certNo, String certType, String name, String taskType, String taskStatus);

	/**
	 * 插入任务互联状态历史表
	 * 
	 * @param sourceId
	 * @param taskType
	 * @return 插入条数
	 */
	int saveTaskCallStatusInteractHis(String sourceId, String taskType);

	/**
	 * 功能：修改单笔互联任务状态
	 * 
	 * @return updateSize
	 */
	int updateSingleTaskInteract(String sourceId, String taskStatus, String taskType, String errorCode,
			String updUser, String requestAddNum, String failureAddNum);

	/**
	 * 根据sourceid，查找对应的appId
	 * @param sourceId
	 * @param taskType
	 * @param taskStatus
	 * @return appId
	 */
	String findAppIdTaskStatusInteract(String sourceId, String taskType, String taskStatus);

	/**
	 * 功能：查询联通CODDA接口待办任务，导入对应参数表
	 * 
	 * @param taskType
	 * @param querySize
	 * @return
	 */
	List<Map<String, String>> queryTaskForUnicomCodda(String taskType, Integer querySize);

	/**
	 * 功能：查询联通HMADD接口待办任务，导入对应参数表
	 * 
	 * @param taskType
	 * @param querySize
	 * @return
	 */
	List<Map<String, String>> queryTaskForUnicomHmadd(String taskType, Integer querySize);

}
