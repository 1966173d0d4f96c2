/*
 * Integration tests that run TaskCallStatusService against the database from
 * applicationContext.xml and check the results with plain SQL through a JdbcTemplate. They cover
 * batch saving and the lookup of pending tasks by type, status updates and their counters,
 * archiving to history, the three queries that return rows as maps, the bank lookup and delete by
 * person, and the separate interact table keyed by source id. Each test uses its own app ids and
 * task types, so its counts don't depend on rows the other tests write.
 */
package com.brarefen.support.cams.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarefen.support.cams.domain.TaskCallStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The task status calls that workers make in the same Spring context.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TaskCallStatusServiceTest {

	@Resource
	private TaskCallStatusService taskCallStatusService;
	@Resource
	private DataSource dataSource;

	/**
	 * Built from the injected DataSource in setUp, so the checks read the same database the
	 * service writes.
	 */
	private JdbcTemplate jdbcTemplate;

	@Before
	public void setUp() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * The task id is appId plus taskType, e.g. "J7" + "J7A" gives "J7J7A", which the raw SQL below
	 * selects by; every task shares one certificate and mobile so only the name and status tell
	 * people apart.
	 */
	private TaskCallStatus task(String appId, String taskType, String taskStatus, String name) {
		TaskCallStatus task = new TaskCallStatus();
		task.setTaskId(appId + taskType);
		task.setAppId(appId);
		task.setTaskType(taskType);
		task.setTaskStatus(taskStatus);
		task.setName(name);
		task.setCertNo("110101199001011234");
		task.setCertType("01");
		task.setMobile("13800000000");
		return task;
	}

	@Test
	public void workerSavesUpdatesAndArchivesItsTasks() {
		// saveBatch returns the number of rows written, 2 for the two task types of one
		// application.
		assertEquals(2, taskCallStatusService.saveBatch(
				Arrays.asList(task("J7", "J7A", "0", "Li"), task("J7", "J7B", "0", "Li"))));
		// A null size returns every pending task of the type.
		assertEquals("J7", taskCallStatusService.queryAllTaskByType("J7A", null).get(0).getAppId());

		// The first update returns 1 row changed; the second changes the error code and leaves
		// failure counting off.
		assertEquals(1, taskCallStatusService.updateSingleTaskStatus("J7", "2", "J7A", "E01", "worker", "1", "1"));
		taskCallStatusService.updateSingleTaskStatus("J7", "2", "J7A", "E02", "worker", "1", "0");
		Map<String, Object> row = jdbcTemplate.queryForMap(
				"SELECT task_status, error_code, upd_user, request_num, failure_num FROM task_call_status WHERE task_id = 'J7J7A'");
		// Values are compared in select-list order, which queryForMap keeps. The counters 2 and 1
		// equal the sums of the sixth and seventh arguments over the two calls (1+1 and 1+0), and
		// the error code is the latest, E02.
		assertEquals(Arrays.asList("2", "E02", "worker", 2, 1), Arrays.asList(row.values().toArray()));
		// Once the status is 2 the task no longer appears among pending tasks of its type.
		assertTrue(taskCallStatusService.queryAllTaskByType("J7A", null).isEmpty());

		taskCallStatusService.saveTaskStatusHistory("J7", "J7A");
		assertEquals(Arrays.asList("J7A"), jdbcTemplate.queryForList(
				"SELECT task_type FROM task_call_status_his WHERE app_id = 'J7'", String.class));
	}

	@Test
	public void pendingTasksOfATypeHonourQuerySize() {
		// Two pending tasks of type J7C under different app ids.
		taskCallStatusService.saveBatch(Arrays.asList(task("J7-1", "J7C", "0", "Li"), task("J7-2", "J7C", "0", "Li")));

		// A size of 1 caps the result at one row, while null returns both.
		assertEquals(1, taskCallStatusService.queryAllTaskByType("J7C", 1).size());
		assertEquals(2, taskCallStatusService.queryAllTaskByType("J7C", null).size());
	}

	@Test
	public void interfaceQueriesReturnPendingTasksAsMaps() {
		// J8-DONE has status 2, so each query is expected to return only the J8 row.
		taskCallStatusService.saveBatch(Arrays.asList(task("J8", "J8A", "0", "Li"), task("J8-DONE", "J8A", "2", "Li")));

		// All three interface queries share one contract: pending rows as maps keyed by upper-case
		// column names.
		for (List<Map<String, String>> tasks : Arrays.asList(taskCallStatusService.queryTaskForQyhy("J8A", null),
				taskCallStatusService.queryTaskForUnicomCodda("J8A", 10),
				taskCallStatusService.queryTaskForUnicomHmadd("J8A", null))) {
			assertEquals(1, tasks.size());
			assertEquals("J8", tasks.get(0).get("APP_ID"));
			assertEquals("13800000000", tasks.get(0).get("MOBILE"));
		}
	}

	@Test
	public void bankRetestFindsTheSamePersonAndDropsOnlyTheUnfinishedTask() {
		// J9-1 and J9-2 share a name but differ in status; J9-3 is pending under a different name.
		taskCallStatusService.saveBatch(Arrays.asList(task("J9-1", "J9A", "0", "Wang"), task("J9-2", "J9A", "2", "Wang"),
				task("J9-3", "J9A", "0", "Zhao")));

		// Matching needs certificate number and type, name, task type and status "0": J9-2 drops
		// out by status and J9-3 by name.
		assertEquals(Arrays.asList("J9-1"),
				taskCallStatusService.queryAppIdByBankParam("110101199001011234", "01", "Wang", "J9A", "0"));

		// The delete only removes a row whose status is "0", so J9-2, with status 2, survives and
		// J9-1 goes.
		taskCallStatusService.deleteTaskForBankTest("J9-2", "J9A", "0");
		taskCallStatusService.deleteTaskForBankTest("J9-1", "J9A", "0");
		assertEquals(Arrays.asList("J9-2", "J9-3"), jdbcTemplate.queryForList(
				"SELECT app_id FROM task_call_status WHERE task_type = 'J9A' ORDER BY app_id", String.class));
	}

	@Test
	public void interconnectTaskIsFoundBySourceIdUpdatedAndArchived() {
		// The interact table is keyed by source_id rather than task_id, and is written directly
		// because no shown service call inserts into it.
		jdbcTemplate.update("INSERT INTO task_call_status_interact (source_id, app_id, task_type, task_status) "
				+ "VALUES ('S10', 'J10', 'J10A', '0')");

		assertEquals("J10", taskCallStatusService.findAppIdTaskStatusInteract("S10", "J10A", "0"));
		// The status argument is part of the match, so asking for status "2" on a "0" row gives
		// null.
		assertNull(taskCallStatusService.findAppIdTaskStatusInteract("S10", "J10A", "2"));

		assertEquals(1, taskCallStatusService.updateSingleTaskInteract("S10", "2", "J10A", "E10", "worker", "1", "1"));
		assertEquals(1, taskCallStatusService.saveTaskCallStatusInteractHis("S10", "J10A"));
		// The history row carries the updated status, error code, modifier and counters, so the
		// update must run before the archive.
		assertEquals(Arrays.asList("2", "E10", "worker", 1, 1), Arrays.asList(jdbcTemplate.queryForMap(
				"SELECT task_status, error_code, upd_user, request_num, failure_num FROM task_call_status_interact_his "
						+ "WHERE source_id = 'S10'").values().toArray()));
	}
}
