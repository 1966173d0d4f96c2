/*
 * Builds task ids from random UUIDs with the hyphens removed, giving 32 hex characters.
 */
package com.brarefen.util;

import java.util.UUID;

/**
 * 生成任务ID
 */
public class GuidUtil {

	/**
	 * @return 32位无连字符的UUID
	 */
	public static String getGuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
