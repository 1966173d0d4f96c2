package com.brarefen.support.cams.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 功能描述：所有任务完成处理接口
 */
public interface TaskCompleteMapper {
	/**
	 * 查询所有完成请求
	 * @return
	 */
	List<String> selectCompleteAppid(@Param("taskStatus") String taskStatus, 
									@Param("initialWfCallStatus") String initialWfCallStatus,@Param("querySize") Integer querySize);
}
