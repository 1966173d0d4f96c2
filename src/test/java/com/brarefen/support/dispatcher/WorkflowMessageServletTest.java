/*
 * Integration tests that push workflow messages through WorkflowMessageServlet, or straight into
 * TaskDispatcherService, and inspect the resulting tables with SQL. They check that one message
 * yields a task per listed type and a waiting workflow row, that a repeat is ignored, and that a
 * new tier replaces the workflow row and moves the old one to history. They also check that bad
 * input fails and leaves no partial writes.
 */
package com.brarefen.support.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarefen.support.cams.service.TaskDispatcherService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Workflow messages through the intake servlet and TaskDispatcherService.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class WorkflowMessageServletTest {

	@Resource
	private TaskDispatcherService taskDispatcherService;
	@Resource
	private DataSource dataSource;

	private JdbcTemplate jdbcTemplate;

	@Before
	public void setUp() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * TIER_NODE is sent as a quoted string, unlike the number in outgoing callbacks; taskTypes is
	 * a comma-separated list and may be empty.
	 */
	private static String message(String appId, String taskTypes, int tierNode) {
		return "{\"PUBLIC\":{\"APP_ID\":\"" + appId + "\",\"TASK_TYPES\":\"" + taskTypes + "\",\"QUICK_FLAG\":\"N\","
				+ "\"NAME\":\"Li\",\"CERT_NO\":\"110101199001011234\",\"CERT_TYPE\":\"01\",\"MOBILE\":\"13800000000\","
				+ "\"TIER_NODE\":\"" + tierNode + "\"},\"WORKFLOW\":{\"WF_NODE_ID\":\"node\",\"WF_PROCESS_ID\":\"proc\"}}";
	}

	/**
	 * Calling service on a fresh servlet goes through HttpServlet's POST dispatch to doPost, which
	 * finds the service through SpringContextUtil in this test's context.
	 */
	private String post(String body) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/workflow/message");
		request.setContent(body.getBytes("UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		new WorkflowMessageServlet().service(request, response);
		return response.getContentAsString();
	}

	/**
	 * Returns [workflow_call_status, tier_node] in select-list order, e.g. ["0", 0].
	 */
	private List<Object> workflow(String appId) {
		return Arrays.asList(jdbcTemplate.queryForMap("SELECT workflow_call_status, tier_node FROM task_call_workflow "
				+ "WHERE app_id = ?", appId).values().toArray());
	}

	/**
	 * The table name is concatenated into the SQL, so only fixed names from this class are passed.
	 */
	private int count(String table, String appId) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE app_id = ?", Integer.class, appId);
	}

	@Test
	public void messageBecomesOneTaskPerTypeAndAWaitingWorkflow() throws Exception {
		// The F00200 task expects its person fields to match this C2 row, not the message.
		jdbcTemplate.update("INSERT INTO C2 VALUES ('J2', 'Zhang', '440101198001010000', '02', '13900000000')");

		// The answer is "1" although two task types are listed, so the count isn't the number of
		// tasks created.
		assertEquals("1", post(message("J2", "F00200,000100", 0)));

		Map<String, Object> person = jdbcTemplate.queryForMap("SELECT name, cert_no, cert_type, mobile, task_status "
				+ "FROM task_call_status WHERE app_id = 'J2' AND task_type = 'F00200'");
		// Name, certificate and mobile come from the inserted C2 row, and the new task's status is
		// "0".
		assertEquals(Arrays.asList("Zhang", "440101198001010000", "02", "13900000000", "0"),
				Arrays.asList(person.values().toArray()));
		// The test expects cert_type "10" for this task, not the message's "01".
		assertEquals("10", jdbcTemplate.queryForObject(
				"SELECT cert_type FROM task_call_status WHERE app_id = 'J2' AND task_type = '000100'", String.class));
		// A new workflow row waits at status "0" in the message's tier 0.
		assertEquals(Arrays.asList("0", 0), workflow("J2"));
		assertEquals(1, count("support_task_request_info", "J2"));
	}

	@Test
	public void repeatsAreDroppedAndANewTierReplacesTheWorkflowRow() throws Exception {
		// The identical second message returns 0, adds no task and moves nothing to history.
		assertEquals(1, taskDispatcherService.saveMessageFromWorkFlow(message("J2-R", "000100", 0)));
		assertEquals(0, taskDispatcherService.saveMessageFromWorkFlow(message("J2-R", "000100", 0)));
		assertEquals(1, count("task_call_status", "J2-R"));
		assertEquals(0, count("task_call_workflow_his", "J2-R"));

		// The same app at tier 1 with no task types returns 1. The workflow row is replaced by one
		// at status "1", tier 1, the old row moves to history, and no extra request relation row
		// is added.
		assertEquals(1, taskDispatcherService.saveMessageFromWorkFlow(message("J2-R", "", 1)));
		assertEquals(Arrays.asList("1", 1), workflow("J2-R"));
		assertEquals(1, count("task_call_workflow_his", "J2-R"));
		assertEquals(1, count("support_task_request_info", "J2-R"));
	}

	@Test
	public void aBadMessageWritesNothing() throws Exception {
		try {
			// Without PUBLIC the service throws, and the servlet turns that into a
			// ServletException.
			post("{\"WORKFLOW\":{\"WF_NODE_ID\":\"node\",\"WF_PROCESS_ID\":\"proc\"}}");
			fail("a message without PUBLIC must fail");
		} catch (ServletException expected) {
		}
		// F00200 without its C2 row fails after the request relation is written: that write is rolled back.
		try {
			// Called on the service directly, so its NullPointerException arrives unwrapped.
			taskDispatcherService.saveMessageFromWorkFlow(message("J2-BAD", "F00200", 0));
			fail("F00200 without a C2 row must fail");
		} catch (NullPointerException expected) {
		}
		// No relation row remains, showing the service's earlier write was rolled back.
		assertEquals(0, count("support_task_request_info", "J2-BAD"));
	}
}
