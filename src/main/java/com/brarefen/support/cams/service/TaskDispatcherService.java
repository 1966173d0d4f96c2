package com.brarefen.support.cams.service;

//定义接口
public interface TaskDispatcherService {

	/**
	 * 接收工作流调用消息参数
	 * 
	 * @param message
	 * @return
	 */
	int saveMessageFromWorkFlow(String message) throws Exception;
}
