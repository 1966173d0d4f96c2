/*
 * Servlet used only for its init hook: when the container initialises it, it starts seven
 * background threads, each running one worker from the threads package, and it defines no request
 * handling. Every thread is a daemon, so none keeps the JVM alive at shutdown, and no reference to
 * them is kept here. Each start returns at once, so the workers run concurrently and the call
 * order sets no dependency between them.
 */
package com.brarefen.support.dispatcher;

import com.brarefen.support.threads.DealWorkflowExceptionThread;
import com.brarefen.support.threads.TaskCompleteThread;
import com.brarefen.support.threads.TaskStartupThread;
import com.brarefen.support.threads.WorkflowCallbackThread;
import com.brarefen.support.threads.WorkflowCallbackThreadTierNode1;
import com.brarefen.support.threads.WorkflowCallbackThreadTierNode2;
import com.brarefen.support.threads.WorkflowCallbackThreadTierNode3;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class DefaultTaskDispatcher extends HttpServlet {

    private static final long serialVersionUID = 5119510653956676590L;

    /**
     * The runnables are constructed here on the init thread, so workers that look up Spring beans
     * in field initialisers, as TaskCompleteThread and TaskStartupThread do, need the Spring
     * context ready before this servlet initialises.
     */
    public void init() throws ServletException {

        // 开启服务任务调度接收的线程
        startWorkerStartupThread();
        // 开启任务完成通知后的线程
        startTaskCompleteThread();
        // 开启工作流回调线程
        startWorkflowCallbackThread();
        // 处理工作流异常线程
        startWorkflowExceptionThread();
        // 开启工作流Node1回调线程
        startWorkflowCallbackThreadTierNode1();
        // 开启工作流Node2回调线程
        startWorkflowCallbackThreadTierNode2();
        // 开启工作流Node3回调线程
        startWorkflowCallbackThreadTierNode3();
    }

    /**
     * 任务启动的线程
     */
    private void startWorkerStartupThread(){
        // TaskStartupThread runs once and ends after launching the configured workers, which keep
        // running on their own daemon threads.
        Thread workerThread = new Thread(new TaskStartupThread());
        workerThread.setDaemon(true);
        workerThread.start();
    }

    /**
     * 根据任务状态，通知各推急工作流的线程
     */
    private void startTaskCompleteThread(){
        Thread workerThread = new Thread(new TaskCompleteThread());
        workerThread.setDaemon(true);
        workerThread.start();
    }

    /**
     * 工作流回调线程
     */
    private void startWorkflowCallbackThread(){
        Thread workerThread = new Thread(new WorkflowCallbackThread());
        workerThread.setDaemon(true);
        workerThread.start();
    }

    /**
     * 功能描述：对工作流异常数据做报文回调操作
     */
    private void startWorkflowExceptionThread(){
        Thread workerThread = new Thread(new DealWorkflowExceptionThread());
        workerThread.setDaemon(true);
        workerThread.start();
    }

    /**
     * 功能描述：节点任务调度完成后,工作流对应的节点回调线程
     */
    private void startWorkflowCallbackThreadTierNode1() {
        Thread workerThread = new Thread(new WorkflowCallbackThreadTierNode1());
        workerThread.setDaemon(true);
        workerThread.start();
    }
    /**
     * Each tier node has its own runnable class and thread, so the three tier callbacks run in
     * parallel.
     */
    private void startWorkflowCallbackThreadTierNode2() {
        Thread workerThread = new Thread(new WorkflowCallbackThreadTierNode2());
        workerThread.setDaemon(true);
        workerThread.start();
    }
    private void startWorkflowCallbackThreadTierNode3() {
        Thread workerThread = new Thread(new WorkflowCallbackThreadTierNode3());
        workerThread.setDaemon(true);
        workerThread.start();
    }
}
