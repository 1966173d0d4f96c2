/*
 * Integration tests for the background threads against the test database, with a local HTTP
 * receiver on port 18090 standing in for the workflow engine. They check that the startup thread
 * starts configured workers and skips bad ones, and that the complete thread readies a workflow
 * once all its tasks are done. They also check that each callback thread serves only its own tier
 * and that failed callbacks go to the exception table and are retried. Most tests call one pass
 * directly rather than running the endless loops.
 */
package com.brarefen.support.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarefen.support.cams.service.TaskCompleteService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The background threads against the test's H2 database and a local receiver that stands
 * for the workflow engine at workflow.callback.url.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BackgroundThreadsTest {

	@Resource
	private DataSource dataSource;
	@Resource
	private TaskCompleteService taskCompleteService;

	private JdbcTemplate jdbcTemplate;
	private HttpServer receiver;
	/**
	 * Volatile because the receiver's thread reads the status to answer while the test thread
	 * changes it between retries.
	 */
	private volatile int answer;
	/**
	 * Thread-safe list because the receiver's handler thread appends bodies that the test thread
	 * reads.
	 */
	private final List<String> received = new CopyOnWriteArrayList<>();

	/** A configured worker. */
	public static class Worker implements Runnable {
		/**
		 * The startup thread creates the worker from its class name, so the test never holds that
		 * instance; the latch and name are static to get results back.
		 */
		static final CountDownLatch started = new CountDownLatch(1);
		static volatile String threadName;

		@Override
		public void run() {
			// The test expects the thread's name to be the worker's task type, B000.
			threadName = Thread.currentThread().getName();
			started.countDown();
		}
	}

	/** A configured worker whose constructor fails. */
	public static class BrokenWorker implements Runnable {
		/**
		 * Throws so that creating this worker fails and the startup thread must carry on to the
		 * next one.
		 */
		public BrokenWorker() {
			throw new IllegalStateException("broken");
		}

		@Override
		public void run() {
		}
	}

	private void startReceiver(int status) throws IOException {
		answer = status;
		// The address and path must match the callback URL in the test context, or every callback
		// fails with an I/O error.
		receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
		receiver.createContext("/workflow/callback", exchange -> {
			try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
				// The \A delimiter makes the scanner return the whole body as one token.
				received.add(scanner.useDelimiter("\\A").next());
			}
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(answer, -1);
			exchange.close();
		});
		receiver.start();
	}

	@Before
	public void setUp() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@After
	public void stopReceiver() {
		// Only the callback tests start a receiver, so the others leave it null.
		if (receiver != null) {
			receiver.stop(0);
		}
	}

	private void insertWorkflow(String appId, String status, int tierNode) {
		// Positional values: app id, task types, node id, process id, call status, tier node,
		// quick flag, in the table's column order.
		jdbcTemplate.update("INSERT INTO task_call_workflow VALUES (?, 'F00200', 'node1', 'proc1', ?, ?, 'N')",
				appId, status, tierNode);
	}

	private void insertTask(String appId, String taskType, String status) {
		// Same task id rule as elsewhere: appId plus taskType.
		jdbcTemplate.update("INSERT INTO task_call_status (task_id, app_id, task_type, task_status) VALUES (?, ?, ?, ?)",
				appId + taskType, appId, taskType, status);
	}

	private int count(String table, String appId) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE app_id = ?", Integer.class, appId);
	}

	private String workflowStatus(String appId) {
		return jdbcTemplate.queryForObject("SELECT workflow_call_status FROM task_call_workflow WHERE app_id = ?",
				String.class, appId);
	}

	@Test
	public void startupThreadStartsConfiguredWorkersAndSkipsBadClasses() throws Exception {
		// One class that doesn't exist, one whose constructor throws and one good worker.
		jdbcTemplate.update("INSERT INTO task_call_worker VALUES ('A000', 'missing', 'com.brarefen.NoSuchWorker')");
		jdbcTemplate.update("INSERT INTO task_call_worker VALUES ('A001', 'broken', ?)", BrokenWorker.class.getName());
		jdbcTemplate.update("INSERT INTO task_call_worker VALUES ('B000', 'worker', ?)", Worker.class.getName());

		// run is called on the test thread; it has to return normally despite the two bad rows
		// while the good worker starts on its own thread.
		new TaskStartupThread().run();

		assertTrue(Worker.started.await(5, TimeUnit.SECONDS));
		assertEquals("B000", Worker.threadName);
	}

	@Test
	public void completeThreadReadiesWorkflowOnceAllTasksAreComplete() throws Exception {
		insertWorkflow("J4-DONE", "0", 0);
		insertTask("J4-DONE", "F00200", "2");
		insertTask("J4-DONE", "000100", "2");
		// A daemon thread, so its endless loop doesn't keep the JVM alive after the tests.
		Thread thread = new Thread(new TaskCompleteThread());
		thread.setDaemon(true);
		thread.start();

		// Polls every 200 ms for up to 15 s, since each pass of the thread starts only after a 5
		// second sleep.
		long deadline = System.currentTimeMillis() + 15000;
		while (!"1".equals(workflowStatus("J4-DONE")) && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
		}
		assertEquals("1", workflowStatus("J4-DONE"));
		// Both completed tasks leave the status table for its history table once the workflow is
		// readied.
		assertEquals(0, count("task_call_status", "J4-DONE"));
		assertEquals(2, count("task_call_status_his", "J4-DONE"));
	}

	@Test
	public void onlyWorkflowsAtInitWithAllTasksCompleteAreSelected() {
		insertWorkflow("J4-PART", "0", 0);
		insertTask("J4-PART", "F00200", "2");
		insertTask("J4-PART", "000100", "0");
		insertWorkflow("J4-NONE", "0", 0);
		insertWorkflow("J4-READY", "1", 0);
		insertTask("J4-READY", "F00200", "2");

		// Arguments are task status "2", workflow status "0" and a limit of 90.
		List<String> appIds = taskCompleteService.queryCompleteAppid("2", "0", 90);

		// Only exclusion is checked: one task still pending, no tasks at all, or a workflow
		// already at status "1".
		assertTrue(!appIds.contains("J4-PART") && !appIds.contains("J4-NONE") && !appIds.contains("J4-READY"));
	}

	@Test
	public void callbackThreadsCallBackTheirOwnTierAndMoveTheRowToHistory() throws Exception {
		startReceiver(200);
		WorkflowCallbackThread[] threads = { new WorkflowCallbackThread(), new WorkflowCallbackThreadTierNode1(),
				new WorkflowCallbackThreadTierNode2(), new WorkflowCallbackThreadTierNode3() };
		// One ready row at each tier 0 to 3.
		for (int tier = 0; tier < 4; tier++) {
			insertWorkflow("J5-" + tier, "1", tier);
		}
		insertWorkflow("J5-INIT", "0", 0);

		for (int tier = 0; tier < 4; tier++) {
			// After each tier's pass only its own row has moved to history; the next tier's row is
			// still waiting.
			threads[tier].callbackReadyWorkflows();
			assertEquals(0, count("task_call_workflow", "J5-" + tier));
			assertEquals(1, count("task_call_workflow_his", "J5-" + tier));
			if (tier < 3) {
				assertEquals(1, count("task_call_workflow", "J5-" + (tier + 1)));
			}
		}
		// The status "0" row isn't ready, so no tier thread touches it.
		assertEquals(1, count("task_call_workflow", "J5-INIT"));
		// The exact body for tier 2, with TIER_NODE as a number and the fields in insertion order.
		assertTrue(received.contains("{\"PUBLIC\":{\"APP_ID\":\"J5-2\",\"TASK_TYPES\":\"F00200\",\"QUICK_FLAG\":\"N\","
				+ "\"TIER_NODE\":2},\"WORKFLOW\":{\"WF_NODE_ID\":\"node1\",\"WF_PROCESS_ID\":\"proc1\"}}"));
	}

	@Test
	public void failedCallbackGoesToExceptionAndIsRetriedUntilTheEngineAnswers() throws Exception {
		insertWorkflow("J6", "1", 0);
		// no receiver: an I/O error is a failure
		new WorkflowCallbackThread().callbackReadyWorkflows();
		assertEquals(0, count("task_call_workflow", "J6"));
		assertEquals(1, count("task_call_workflow_exception", "J6"));

		// A 500 answer is a failure, so the retry only raises exception_num to 1.
		startReceiver(500);
		DealWorkflowExceptionThread retry = new DealWorkflowExceptionThread();
		retry.retryExceptionWorkflows();
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(
				"SELECT exception_num FROM task_call_workflow_exception WHERE app_id = 'J6'", Integer.class));

		// Switching the receiver to 200 lets the next retry succeed and move the row to history.
		answer = 200;
		retry.retryExceptionWorkflows();
		assertEquals(0, count("task_call_workflow_exception", "J6"));
		assertEquals(1, count("task_call_workflow_his", "J6"));
	}
}
