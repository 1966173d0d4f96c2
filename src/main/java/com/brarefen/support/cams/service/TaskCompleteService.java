package com.brarefen.support.cams.service;

import java.util.List;

//定义接口
public interface TaskCompleteService {

	/**
	 * 查询所有完成处理请求
	 * 
	 * @return
	 */
	List<String> queryCompleteAppid(String taskSucess, String taskHandling,Integer querySize);

	/**
	 * 完成工作流中该appId的流程，并完成该申请的抓取任务
	 * 
	 * @param appid
	 * @param initialWfCallStatus
	 * @param successWfCallStatus
	 */
	void handleAppIdForWorkflow(String appid, String initialWfCallStatus,
			String successWfCallStatus);

}
