package com.brarefen.support.cams.mapper;

import org.apache.ibatis.annotations.Param;

/**
 * 定义任务请求附属表mapper
 */
public interface SupportTaskRequestInfoMapper {
	/**
	 * 新增一条申请基本信息，期初无该记录，第一次新增一条记录
	 * 
	 * @param appid 
	 * @return 插入条数
	 */
	int insertSupportTaskRequestInfo(@Param("appId") String appid);

	/**
	 * 查询申请中信息是否存在
	 * 
	 * @param appid
	 * @return
	 */
	int getCountTaskRequestInfo(@Param("appId") String appid);
	
}
