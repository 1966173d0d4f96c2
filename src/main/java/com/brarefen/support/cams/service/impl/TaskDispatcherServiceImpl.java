/*
 * Turns one JSON message into task-status rows and a fresh workflow row for an application id, all
 * in one transaction that rolls back on any exception. A message whose appId and tier node are
 * already in the workflow table is ignored with result 0. Each comma-separated task type becomes a
 * clone of one template row, and the clones are batch-inserted. Before the new workflow row is
 * written, the appId's current workflow and exception rows are copied to history and deleted. The
 * new row starts at INIT when tasks were created, so TaskCompleteThread can advance it to READY
 * later, and at READY when there were none.
 */
package com.brarefen.support.cams.service.impl;

import com.brarefen.support.cams.domain.TaskCallStatus;
import com.brarefen.support.cams.domain.TaskCallWorkflow;
import com.brarefen.support.cams.mapper.SupportTaskRequestInfoMapper;
import com.brarefen.support.cams.mapper.TaskCallStatusMapper;
import com.brarefen.support.cams.mapper.TaskCallWorkflowExceptionMapper;
import com.brarefen.support.cams.mapper.TaskCallWorkflowMapper;
import com.brarefen.support.cams.service.TaskDispatcherService;
import com.brarefen.support.common.MyBatisConst;
import com.brarefen.support.common.WorkflowCallback;
import com.brarefen.util.GuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能描述：推急工作流任务分发服务实现类
 */
@Service("taskDispatcherService")
public class TaskDispatcherServiceImpl implements TaskDispatcherService {

    @Resource
    private TaskCallStatusMapper<TaskCallStatus> taskCallStatusMapper;
    @Resource
    private TaskCallWorkflowMapper<TaskCallWorkflow> taskCallWorkflowMapper;
    @Resource
    private TaskCallWorkflowExceptionMapper<TaskCallWorkflow> taskCallWorkflowExceptionMapper;
    @Resource
    private SupportTaskRequestInfoMapper supportTaskRequestInfoMapper;

    /**
     * 功能描述：根据推急工作流报文做相应的业务操作
     * @param message
     * @return
     * @throws Exception
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public int saveMessageFromWorkFlow(String message) throws Exception {
        // All fields are read before any database call, so a parsing failure here leaves the
        // database untouched.
        JSONObject jsonObject = JSONObject.fromObject(message);
        JSONObject jsonPublic = (JSONObject) jsonObject.get("PUBLIC");
        JSONObject jsonWorkflow = (JSONObject) jsonObject.get("WORKFLOW");

        // 公共部分
        String appId = jsonPublic.getString("APP_ID");
        String taskTypes = jsonPublic.getString("TASK_TYPES");
        String quickFlag = jsonPublic.getString("QUICK_FLAG");
        String name = jsonPublic.getString("NAME");
        String certNo = jsonPublic.getString("CERT_NO");
        String certType = jsonPublic.getString("CERT_TYPE");
        String mobile = jsonPublic.getString("MOBILE");
        // TIER_NODE must be a decimal string: "2" gives 2, while a non-numeric value makes
        // Integer.valueOf throw.
        Integer tierNode = Integer.valueOf(jsonPublic.getString("TIER_NODE"));

        // 工作流部分
        String wfNodeId = jsonWorkflow.getString("WF_NODE_ID");
        String wfProcessId = jsonWorkflow.getString("WF_PROCESS_ID");

        // 判断此appId是否存在(交易或者工作流的信息中)
        TaskCallStatus taskCallStatus = new TaskCallStatus();
        // This is the template for every task row: task status "0", the update user and the
        // applicant fields set here reach each clone unless a type overrides them.
        taskCallStatus.setAppId(appId);
        taskCallStatus.setQuickFlag(quickFlag);
        taskCallStatus.setName(name);
        taskCallStatus.setCertNo(certNo);
        taskCallStatus.setCertType(certType);
        taskCallStatus.setMobile(mobile);
        taskCallStatus.setTaskStatus("0");
        taskCallStatus.setUpdUser("PLAZE");

        // Duplicates are keyed on appId plus tier node, so the same appId may come back for
        // another tier node and still be processed.
        int count = taskCallWorkflowMapper.getCountByAppIdAndTierNode(appId, tierNode);
        // 重复消息 return 0
        if (count > 0){
            return 0;
        }
        // 没有请求关系则插入
        int requestInfoCount = supportTaskRequestInfoMapper.getCountTaskRequestInfo(appId);
        if (requestInfoCount == 0) {
            supportTaskRequestInfoMapper.insertSupportTaskRequestInfo(appId);
        }
        // 如果存在任务类型，那么插入相关的任务及相关的流程信息
        if (taskTypes.length() > 0){ // 存在任务
            List<TaskCallStatus> taskCallStatusList = new ArrayList<>();
            // For example "000100,F00200" gives two task rows; split drops trailing empty pieces,
            // so "000100," gives one.
            String[] types = taskTypes.split(",");
            for (String type : types){
                // Cloning keeps per-type changes off the template, and each clone gets its own
                // GUID as its task id.
                TaskCallStatus taskCallStatusClone = taskCallStatus.clone();
                taskCallStatusClone.setTaskId(GuidUtil.getGuid());
                taskCallStatusClone.setTaskType(type);
                if ("F00200".equals(type)) {
                    // For F00200 the person fields come from the map returned by
                    // selectMessageFromC2, replacing the values taken from the message.
                    Map<String, String> personMessage = taskCallStatusMapper.selectMessageFromC2(appId);
                    taskCallStatusClone.setName(personMessage.get("C2_CNAME"));
                    taskCallStatusClone.setCertNo(personMessage.get("C2_IDNBR"));
                    taskCallStatusClone.setCertType(personMessage.get("C2_IDTYPE"));
                    taskCallStatusClone.setMobile(personMessage.get("C2_MOBILE"));
                }
                // 000100任务的证件类型01转为10
                if ("000100".equals(type) && ("01".equals(certType))) {
                    taskCallStatusClone.setCertType("10");
                }
                taskCallStatusList.add(taskCallStatusClone);
            }
            // One insertBatch call writes all task rows, with the list passed under the
            // MyBatisConst.LIST key.
            Map<String, Object> params = new HashMap<>();
            params.put(MyBatisConst.LIST, taskCallStatusList);
            taskCallStatusMapper.insertBatch(params);

            // The workflow row stores the whole comma-separated type list, not one row per type.
            TaskCallWorkflow taskCallWorkflow = new TaskCallWorkflow();
            taskCallWorkflow.setAppId(appId);
            taskCallWorkflow.setTaskTypes(taskTypes);
            taskCallWorkflow.setWorkflowNodeId(wfNodeId);
            taskCallWorkflow.setWorkflowProcessId(wfProcessId);
            taskCallWorkflow.setTierNode(tierNode);
            taskCallWorkflow.setQuickFlag(quickFlag);
            //  保存到工作流历史表中
            taskCallWorkflowMapper.insertWorkflowHistoryWithCallback(appId);
            //  删除工作流表
            taskCallWorkflowMapper.deleteByAppId(appId);
            // 从异常表中移动到历史表
            taskCallWorkflowExceptionMapper.insertWorkflowHistoryFromException(appId);
            // 删除异常表
            taskCallWorkflowExceptionMapper.deleteExceptionByAppId(appId);

            // The old workflow and exception rows were each copied to history before being
            // deleted, so nothing is dropped, and the insert below finds no old row for the appId
            // in the workflow table.
            taskCallWorkflow.setWorkflowCallStatus(WorkflowCallback.INIT.getWorkflowStatus());
            // 插入数据
            return taskCallWorkflowMapper.insert(taskCallWorkflow);
        } else {
            // 无任务类型
            TaskCallWorkflow taskCallWorkflow = new TaskCallWorkflow();
            taskCallWorkflow.setAppId(appId);
            taskCallWorkflow.setTaskTypes(taskTypes);
            taskCallWorkflow.setWorkflowNodeId(wfNodeId);
            taskCallWorkflow.setWorkflowProcessId(wfProcessId);
            taskCallWorkflow.setTierNode(tierNode);
            taskCallWorkflow.setQuickFlag(quickFlag);

            // With no tasks to wait for, the row starts at READY and skips the INIT stage that
            // TaskCompleteThread handles.
            taskCallWorkflow.setWorkflowCallStatus(WorkflowCallback.READY.getWorkflowStatus());
            //  保存到工作流历史表中
            taskCallWorkflowMapper.insertWorkflowHistoryWithCallback(appId);
            //  删除工作流表
            taskCallWorkflowMapper.deleteByAppId(appId);
            // 从异常表中移动到历史表
            taskCallWorkflowExceptionMapper.insertWorkflowHistoryFromException(appId);
            // 删除异常表
            taskCallWorkflowExceptionMapper.deleteExceptionByAppId(appId);

            // Like the other branch, this returns the insert's count, while a duplicate message
            // already returned 0 earlier.
            return taskCallWorkflowMapper.insert(taskCallWorkflow);
        }
    }
}
