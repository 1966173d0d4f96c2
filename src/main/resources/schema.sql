-- 任务状态表
CREATE TABLE IF NOT EXISTS task_call_status (
  task_id VARCHAR(32) NOT NULL PRIMARY KEY,
  app_id VARCHAR(64) NOT NULL,
  task_type VARCHAR(32) NOT NULL,
  task_status VARCHAR(2) NOT NULL,
  name VARCHAR(128),
  cert_no VARCHAR(64),
  cert_type VARCHAR(8),
  mobile VARCHAR(32),
  quick_flag VARCHAR(8),
  error_code VARCHAR(64),
  request_num INT NOT NULL DEFAULT 0,
  failure_num INT NOT NULL DEFAULT 0,
  upd_user VARCHAR(64)
);

-- 任务状态历史表
CREATE TABLE IF NOT EXISTS task_call_status_his AS SELECT * FROM task_call_status WHERE 1 = 0;

-- 互联任务状态表
CREATE TABLE IF NOT EXISTS task_call_status_interact (
  source_id VARCHAR(64) NOT NULL,
  app_id VARCHAR(64) NOT NULL,
  task_type VARCHAR(32) NOT NULL,
  task_status VARCHAR(2) NOT NULL,
  error_code VARCHAR(64),
  upd_user VARCHAR(64),
  request_num INT NOT NULL DEFAULT 0,
  failure_num INT NOT NULL DEFAULT 0
);

-- 互联任务状态历史表
CREATE TABLE IF NOT EXISTS task_call_status_interact_his AS SELECT * FROM task_call_status_interact WHERE 1 = 0;

-- 任务工作流表
CREATE TABLE IF NOT EXISTS task_call_workflow (
  app_id VARCHAR(64) NOT NULL PRIMARY KEY,
  task_types VARCHAR(512),
  workflow_node_id VARCHAR(64),
  workflow_process_id VARCHAR(64),
  workflow_call_status VARCHAR(2) NOT NULL,
  tier_node INT,
  quick_flag VARCHAR(8)
);

-- 工作流入库异常表
CREATE TABLE IF NOT EXISTS task_call_workflow_exception (
  app_id VARCHAR(64) NOT NULL PRIMARY KEY,
  task_types VARCHAR(512),
  workflow_node_id VARCHAR(64),
  workflow_process_id VARCHAR(64),
  workflow_call_status VARCHAR(2) NOT NULL,
  tier_node INT,
  quick_flag VARCHAR(8),
  exception_num INT NOT NULL DEFAULT 0
);

-- 任务工作流历史表
CREATE TABLE IF NOT EXISTS task_call_workflow_his (
  app_id VARCHAR(64) NOT NULL,
  task_type_set VARCHAR(512),
  workflow_node_id VARCHAR(64),
  workflow_process_id VARCHAR(64),
  workflow_call_status VARCHAR(2)
);

-- 任务请求附属表
CREATE TABLE IF NOT EXISTS support_task_request_info (
  app_id VARCHAR(64) NOT NULL PRIMARY KEY
);

-- 执行策略表
CREATE TABLE IF NOT EXISTS task_call_worker (
  task_type VARCHAR(32) NOT NULL PRIMARY KEY,
  task_name VARCHAR(128),
  task_class_name VARCHAR(256) NOT NULL
);

-- 申请人信息表，F00200任务读取
CREATE TABLE IF NOT EXISTS C2 (
  C2_APPNO VARCHAR(64) NOT NULL PRIMARY KEY,
  C2_CNAME VARCHAR(128),
  C2_IDNBR VARCHAR(64),
  C2_IDTYPE VARCHAR(8),
  C2_MOBILE VARCHAR(32)
);
