/*
 * Spring calls setApplicationContext when it creates this component, and the context is stored in
 * a static field. Code that Spring doesn't create, such as the servlet and the background threads,
 * can then fetch beans by name; getBean before that throws NullPointerException.
 */
package com.brarefen.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有Spring上下文，供非Spring管理的线程按名称取bean
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
