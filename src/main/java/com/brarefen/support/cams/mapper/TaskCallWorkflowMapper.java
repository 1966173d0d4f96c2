package com.brarefen.support.cams.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 定义任务工作流的mapper
 * 
 * @param <T>
 */
public interface TaskCallWorkflowMapper<T> {
	/**
	 * 功能：插入任务工作流表，用于做流程流转检测依据
	 * 
	 * @param t
	 * @return 插入条数
	 */
	int insert(T t);

	/**
	 * 功能：根据查询条件查询工作流key，及相关流程参数
	 * 
	 * @param querySize
	 * @param tierNode
	 * @return 工作流key工作流[appid,任务类型]
	 */
	List<T> selectWorkflowTaskListReady(@Param("querySize") int querySize, @Param("tierNode") int tierNode);

	//根据相同申请号复制到历史表
	int insertWorkflowHistoryWithCallback(@Param("appId") String appId);

	/**
	 * 功能：根据任务流据申请号删除
	 * 
	 * @param appId
	 * @return 删除条数
	 */
	int deleteByAppId(String appId);

	/**
	 * 功能：更新回调节点
	 * 
	 * @param appId
	 * @param beforeStatus 回调前状态
	 * @param afterStatus  回调后状态
	 * @return 更新条数
	 */
	int updateWorkflowStatusByAppId(@Param("appId") String appId, @Param("beforeStatus") String beforeStatus,
			@Param("afterStatus") String afterStatus);

	/**
	 * 判断该工作流是否存在
	 * 
	 * @param appId
	 */
	int getCountByAppIdAndTierNode(@Param("appId") String appId, @Param("tierNode") Integer tierNode);

	/**
	 * 保存工作流入库失败数据
	 * 
	 * @param appId
	 */
	int insertWorkflowOfException(@Param("appId") String appId);
}
