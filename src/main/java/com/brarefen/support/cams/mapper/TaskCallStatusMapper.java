package com.brarefen.support.cams.mapper;

import com.brarefen.support.cams.domain.TaskCallStatus;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 定义从C1抓取的任务Mapper
 * 
 * @param <T>
 */
public interface TaskCallStatusMapper<T> {
	/**
	 * 插入任务状态表
	 * 
	 * @param paramMap 参数表，包括list
	 * @return insertSize,insertSize代表实际成功入库条数
	 */
	int insertBatch(Map<String, Object> paramMap);

	/**
	 * 根据申请号插入任务状态历史表
	 * 
	 * @param appId 申请号
	 * @return 插入条数
	 */
	int insertTaskStatusHisByAppId(@Param("appId") String appId);

	/**
	 * 根据申请号删除任务状态表
	 * 
	 * @param appId 申请号
	 * @return 删除条数
	 */
	int deleteTaskCallStatusByAppId(@Param("appId") String appId);

	/**
	 * 插入任务状态历史表
	 * 
	 * @param paramMap 参数表，包括appId,taskType
	 */
	void insertTaskStatusHistory(Map<String, Object> paramMap);

	/**
	 * 功能：修改单笔任务状态
	 * 
	 * @param paramMap 参数表，包括appId,status,taskType,errorCode,lstOptUser,requestAddNum,failureAddNum
	 * @return updateSize
	 */
	int updateSingleTaskStatus(Map<String, String> paramMap);

	/**
	 * 功能：查询某类任务下状态为待办任务的所有申请号
	 * 
	 * @param paramMap 参数表，包括taskType,querySize
	 * @return list<TaskCallStatus>
	 */
	List<TaskCallStatus> selectAllTaskByType(Map<String, Object> paramMap);

	/**
	 * 功能：查询全部E规CEF接口待办任务，导入对应10张参数表
	 * 
	 * @param paramMap
	 * @return
	 */
	List<Map<String, String>> selectTaskForQyhy(Map<String, Object> paramMap);

	/**
	 * 功能：切换银行资金账户测试字段后，删除有相同字段未完成任务接口，以产生最新任务
	 * 
	 * @param appId
	 * @param taskType
	 * @param taskStatus
	 */
	void deleteTaskForBankTest(@Param("appId") String appId, @Param("taskType") String taskType,
			@Param("taskStatus") String taskStatus);

	/**
	 * 查询在银行验证后相同条件的appId
	 * 
	 * @return
	 */
	List<String> selectAppIdByBankParam(@Param("certNo") String certNo, @Param("certType") String certType,
			@Param("name")String name,@Param("taskType")String taskType,@Param("taskStatus")String taskStatus);

	/**
	 * 插入任务互联状态历史表
	 * 
	 * @param sourceId
	 * @param taskType
	 * @return 插入条数
	 */
	int insertTaskCallStatusInteractHis(@Param("sourceId") String sourceId,@Param("taskType") String taskType);

	/**
	 * 功能：修改单笔互联任务状态
	 * @return updateSize
	 */
	int updateSingleTaskInteract(@Param("sourceId") String sourceId,@Param("taskStatus") String taskStatus,@Param("taskType") String taskType
			,@Param("errorCode") String errorCode,@Param("updUser") String updUser,@Param("requestAddNum") String requestAddNum
			,@Param("failureAddNum") String failureAddNum);

	/**
	 * 根据sourceid，查找对应的appId
	 * @param sourceId
	 * @param taskType
	 * @param taskStatus
	 * @return appId
	 */
	String selectAppIdTaskStatusInteract(@Param("sourceId") String sourceId,@Param("taskType") String taskType,
			@Param("taskStatus") String taskStatus);

	/**
	 * 功能：查询联通CODDA接口待办任务，导入对应参数表
	 * 
	 * @param paramMap
	 * @return
	 */
	List<Map<String, String>> selectTaskForUnicomCodda(Map<String, Object> paramMap);

	/**
	 * 功能：查询联通HMADD接口待办任务，导入对应参数表
	 * 
	 * @param paramMap
	 * @return
	 */
	List<Map<String, String>> selectTaskForUnicomHmadd(Map<String, Object> paramMap);

	//查询消息体
	Map<String, String> selectMessageFromC2(@Param("appId") String appId);

}
