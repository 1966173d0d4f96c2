/*
 * Runs the same callback loop, limited to tier node 2.
 */
package com.brarefen.support.threads;

/**
 * 功能说明：工作流节点层级2的回调线程
 */
public class WorkflowCallbackThreadTierNode2 extends WorkflowCallbackThread {

	public WorkflowCallbackThreadTierNode2() {
		super(2);
	}
}
