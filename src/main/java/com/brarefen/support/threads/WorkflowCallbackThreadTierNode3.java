/*
 * Runs the same callback loop, limited to tier node 3.
 */
package com.brarefen.support.threads;

/**
 * 功能说明：工作流节点层级3的回调线程
 */
public class WorkflowCallbackThreadTierNode3 extends WorkflowCallbackThread {

	public WorkflowCallbackThreadTierNode3() {
		super(3);
	}
}
