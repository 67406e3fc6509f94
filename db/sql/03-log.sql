-- 日志：变更日志、操作日志、SQL 日志，以及同步用的 operateLog
CREATE TABLE IF NOT EXISTS RAD_CHANGE_LOG (
  chgLogID INT AUTO_INCREMENT PRIMARY KEY,
  chgLogType INT,
  actionName VARCHAR(255),
  methodName VARCHAR(100),
  IP VARCHAR(50),
  operator VARCHAR(50),
  operTime DATETIME
);

CREATE TABLE IF NOT EXISTS RAD_ACTION_LOG (
  actionLogID INT AUTO_INCREMENT PRIMARY KEY,
  actionName VARCHAR(255),
  methodName VARCHAR(100),
  param TEXT,
  IP VARCHAR(50),
  operator VARCHAR(50),
  operTime DATETIME
);

CREATE TABLE IF NOT EXISTS RAD_SQL_LOG (
  sqlLogID INT AUTO_INCREMENT PRIMARY KEY,
  sqlLogType INT,
  operate VARCHAR(20),
  operTable VARCHAR(100),
  operSQL TEXT,
  operParms TEXT,
  affected INT,
  operator INT,
  operTime DATETIME
);

CREATE TABLE IF NOT EXISTS operateLog (
  logID VARCHAR(50) NOT NULL PRIMARY KEY,
  type SMALLINT,
  operate VARCHAR(20),
  operTable VARCHAR(100),
  operSQL TEXT,
  operParms TEXT,
  affected INT,
  operator VARCHAR(50),
  IP VARCHAR(50),
  operDate DATETIME,
  sendFlag BOOLEAN NOT NULL DEFAULT FALSE,
  sendDate DATETIME,
  reptFlag BOOLEAN NOT NULL DEFAULT FALSE,
  reptFrom VARCHAR(50),
  reptDate DATETIME
);

-- 集群文件分发日志（rad/sync Dispatcher）
CREATE TABLE IF NOT EXISTS syncLog (
  syncLogID INT AUTO_INCREMENT PRIMARY KEY,
  messageID VARCHAR(100),
  fromIP VARCHAR(50),
  resource VARCHAR(1000),
  response VARCHAR(1000),
  logDate DATETIME
);
