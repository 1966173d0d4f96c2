/*
 * Receives a workflow message by HTTP POST, reads the whole body as UTF-8 text and hands it to the
 * task dispatcher service. It answers with the service's returned count as plain text. When the
 * service throws, the exception becomes a ServletException, so no count is written.
 */
package com.brarefen.support.dispatcher;

import com.brarefen.support.cams.service.TaskDispatcherService;
import com.brarefen.util.SpringContextUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StreamUtils;

/**
 * 功能描述：接收推急工作流的报文，交给任务分发服务，应答为服务返回的数量
 */
public class WorkflowMessageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The container creates this servlet, not Spring, so the service is looked up by bean name
        // on each request; SpringContextUtil must already hold the context.
        TaskDispatcherService taskDispatcherService = (TaskDispatcherService) SpringContextUtil.getBean("taskDispatcherService");
        String message = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        int count;
        try {
            count = taskDispatcherService.saveMessageFromWorkFlow(message);
        } catch (Exception e) {
            // 服务已回滚，交给容器返回错误状态
            throw new ServletException(e);
        }
        response.setContentType("text/plain;charset=UTF-8");
        // The count is printed as decimal text: "1" for a new message, "0" for a repeat in the
        // tests.
        response.getWriter().print(count);
    }
}
