/*
 * Workflow call status codes with descriptions; the code string is what the dispatcher writes to
 * the workflow table and what TaskCompleteThread queries and sets.
 */
package com.brarefen.support.common;

/**
 * 功能描述：推急工作流回调状态
 */
public enum WorkflowCallback {

    /**
     * The first value is the code stored as the workflow call status.
     */
    INIT("0", "初始状态"),
    READY("1", "等待回调"),
    SUCCESS("2", "回调成功"),
    FAILURE("F", "回调失败");

    WorkflowCallback(String workflowStatus, String workflowStatusDesc){
        this.workflowStatus = workflowStatus;
        this.workflowStatusDesc = workflowStatusDesc;
    }

    private String workflowStatus;
    private String workflowStatusDesc;

    public String getWorkflowStatus() {
        return workflowStatus;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every caller
     * in the JVM.
     */
    public void setWorkflowStatus(String workflowStatus) {
        this.workflowStatus = workflowStatus;
    }

    public String getWorkflowStatusDesc() {
        return workflowStatusDesc;
    }

    public void setWorkflowStatusDesc(String workflowStatusDesc) {
        this.workflowStatusDesc = workflowStatusDesc;
    }

}
