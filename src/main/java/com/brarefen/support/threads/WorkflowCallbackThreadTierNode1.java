/*
 * Runs the same callback loop, limited to tier node 1.
 */
package com.brarefen.support.threads;

/**
 * 功能说明：工作流节点层级1的回调线程
 */
public class WorkflowCallbackThreadTierNode1 extends WorkflowCallbackThread {

	public WorkflowCallbackThreadTierNode1() {
		super(1);
	}
}
