/*
 * Thin service over the workflow mapper: it lists ready workflow rows for one tier node, and it
 * moves a single appId's workflow row either into history or into the exception table. Each move
 * is an insert followed by a delete inside one transaction, so a failure in either step rolls both
 * back.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.domain.TaskCallWorkflow;
import com.brarefen.support.cams.mapper.TaskCallWorkflowMapper;
import com.brarefen.support.cams.service.WorkflowCallbackService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("workflowCallbackService")
public class WorkflowCallbackServiceImpl implements WorkflowCallbackService {

    @Resource
    private TaskCallWorkflowMapper<TaskCallWorkflow> taskCallWorkflowMapper;
    @Override
    public List<TaskCallWorkflow> queryWorkflowTaskList(int querySize, int tierNode) {
        return taskCallWorkflowMapper.selectWorkflowTaskListReady(querySize, tierNode);
    }

    /**
     * 功能描述：根据appId保存任务回调信息入历史表，并删除工作流表中的记录
     * @param appId
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public int saveWorkflowHistoryWithCallback(String appId) {
        // The result adds both counts, so one row copied and then deleted gives 2.
        int result = taskCallWorkflowMapper.insertWorkflowHistoryWithCallback(appId);
        result += taskCallWorkflowMapper.deleteByAppId(appId);
        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public int saveWorkflowException(String appId) {
        // Same copy-then-delete pattern aimed at the exception table; TaskDispatcherServiceImpl
        // later moves such rows on to history.
        int result = taskCallWorkflowMapper.insertWorkflowOfException(appId);
        result += taskCallWorkflowMapper.deleteByAppId(appId);
        return result;
    }
}
