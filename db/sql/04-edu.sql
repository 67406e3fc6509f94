-- 教学基础数据（会员、专业、课程、章节）与班级管理（eduAdmin）
CREATE TABLE IF NOT EXISTS business (
  businessID VARCHAR(12) NOT NULL PRIMARY KEY,
  businessName VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS member (
  memberID VARCHAR(12) NOT NULL PRIMARY KEY,
  username VARCHAR(50),
  passwd VARCHAR(100),
  realName VARCHAR(50),
  gender VARCHAR(4),
  birthday DATE,
  idCard VARCHAR(30),
  cellphone VARCHAR(30),
  education VARCHAR(20),
  province VARCHAR(20),
  district VARCHAR(20),
  mailAddr VARCHAR(200),
  zipcode VARCHAR(10),
  email VARCHAR(100),
  loginTimes INT DEFAULT 0,
  lastLogin DATETIME,
  loginIP VARCHAR(50),
  regDate DATETIME,
  modifyDate DATETIME,
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS major (
  majorID VARCHAR(12) NOT NULL PRIMARY KEY,
  businessID VARCHAR(12),
  majorName VARCHAR(100),
  majorView VARCHAR(100),
  shortName VARCHAR(50),
  sequence INT DEFAULT 0
);

-- 管理员可管理的专业
CREATE TABLE IF NOT EXISTS adminPermission (
  adminID INT NOT NULL,
  majorID VARCHAR(12) NOT NULL,
  PRIMARY KEY (adminID, majorID)
);

CREATE TABLE IF NOT EXISTS course (
  courseID VARCHAR(12) NOT NULL PRIMARY KEY,
  typeID VARCHAR(12),
  majorID VARCHAR(12),
  courseName VARCHAR(100),
  shortName VARCHAR(50),
  parent VARCHAR(12) DEFAULT '-1',
  courseBaseID VARCHAR(12),
  operator VARCHAR(50),
  createDate DATETIME,
  sequence INT DEFAULT 0
);

-- chapters are numbered within their course
CREATE TABLE IF NOT EXISTS chapter (
  courseID VARCHAR(12) NOT NULL,
  chapterID VARCHAR(12) NOT NULL,
  chapterName VARCHAR(200),
  teacherHint TEXT,
  yearNo INT,
  status SMALLINT DEFAULT 0,
  operator VARCHAR(50),
  createDate DATETIME,
  PRIMARY KEY (courseID, chapterID)
);

CREATE TABLE IF NOT EXISTS class (
  classID VARCHAR(12) NOT NULL PRIMARY KEY,
  className VARCHAR(100),
  classType VARCHAR(20),
  courseID VARCHAR(12),
  admin VARCHAR(50),
  displayAdviser VARCHAR(100),
  introduction TEXT,
  limitAmount SMALLINT,
  currCount SMALLINT,
  memberNumber INT,
  messageDays INT,
  chatDays INT,
  chatNumber INT,
  createDate DATE,
  operator VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS class_adviser (
  classID VARCHAR(12) NOT NULL,
  adminID VARCHAR(12) NOT NULL,
  PRIMARY KEY (classID, adminID)
);

-- 班级学员
CREATE TABLE IF NOT EXISTS student (
  classID VARCHAR(12) NOT NULL,
  memberID VARCHAR(12) NOT NULL,
  studentNo VARCHAR(10),
  addTime DATE,
  PRIMARY KEY (classID, memberID)
);

CREATE TABLE IF NOT EXISTS classMessager (
  msgID VARCHAR(12) NOT NULL PRIMARY KEY,
  classID VARCHAR(12),
  memberID VARCHAR(12),
  title VARCHAR(200),
  content TEXT,
  reply TEXT,
  sentDate DATETIME,
  replyDate DATETIME,
  type SMALLINT DEFAULT 0,
  userRead DATE,
  adminID VARCHAR(12),
  sentFrom INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS messageLog (
  msgLogID VARCHAR(12) NOT NULL PRIMARY KEY,
  msgID VARCHAR(12),
  oldReply TEXT,
  newReply TEXT,
  operator VARCHAR(12),
  operDate DATETIME,
  status SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS notice (
  noticeID VARCHAR(12) NOT NULL PRIMARY KEY,
  classID VARCHAR(12),
  title VARCHAR(200),
  content TEXT,
  operator VARCHAR(12),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS outboundMember (
  outboundID VARCHAR(12) NOT NULL PRIMARY KEY,
  classID VARCHAR(12),
  memberID VARCHAR(12),
  study TEXT,
  exam TEXT,
  memory TEXT,
  studyWay TEXT,
  work TEXT,
  status SMALLINT DEFAULT 0,
  operator VARCHAR(12),
  operDate DATE
);

CREATE TABLE IF NOT EXISTS outboundRecord (
  recordID VARCHAR(12) NOT NULL PRIMARY KEY,
  outboundID VARCHAR(12),
  memberID VARCHAR(12),
  study TEXT,
  personalAsk TEXT,
  feedback TEXT,
  operator VARCHAR(12),
  operDate DATE,
  status SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS outboundLog (
  outboundLogID VARCHAR(12) NOT NULL PRIMARY KEY,
  outboundID VARCHAR(12),
  operator VARCHAR(12),
  operDate DATE
);

CREATE TABLE IF NOT EXISTS managerChat (
  chatID VARCHAR(12) NOT NULL PRIMARY KEY,
  chatName VARCHAR(100),
  robot VARCHAR(50),
  title VARCHAR(200),
  introduction TEXT,
  admin VARCHAR(50),
  creator VARCHAR(12),
  startTime DATETIME,
  endTime DATETIME,
  status SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS classChat (
  chatID VARCHAR(12) NOT NULL,
  classID VARCHAR(12) NOT NULL,
  PRIMARY KEY (chatID, classID)
);

CREATE TABLE IF NOT EXISTS classStrategy (
  strategyID VARCHAR(12) NOT NULL PRIMARY KEY,
  majors VARCHAR(200),
  className VARCHAR(100),
  courses VARCHAR(500),
  operator VARCHAR(12),
  status SMALLINT DEFAULT 0,
  sequence INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS memberReport (
  reportID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  classID VARCHAR(12),
  courseID VARCHAR(12),
  title VARCHAR(200),
  startTime DATE,
  endTime DATE,
  yearNo INT,
  creator VARCHAR(12),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS memberStudyTime (
  timeID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  courseEntity VARCHAR(12),
  chapter VARCHAR(12),
  totalMinute INT,
  lastDate DATE,
  statDate DATE
);

CREATE TABLE IF NOT EXISTS courseStudyAverage (
  averageID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseEntity VARCHAR(12),
  averageMinute INT,
  statDate DATE,
  operator VARCHAR(12),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS feekback (
  feekbackID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  businessID VARCHAR(12),
  type SMALLINT,
  title VARCHAR(200),
  content TEXT,
  createDate DATETIME,
  sentEmail VARCHAR(100),
  isRecommend SMALLINT,
  status SMALLINT DEFAULT 0,
  replyContent TEXT,
  operator VARCHAR(12),
  operDate DATETIME,
  referID VARCHAR(12)
);
