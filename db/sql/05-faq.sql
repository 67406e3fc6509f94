-- 答疑（faq）：答疑课程、问题、日志、评分、勘误、周刊、学习进度与学习计划
CREATE TABLE IF NOT EXISTS faqCourse (
  courseID VARCHAR(12) NOT NULL PRIMARY KEY,
  chapterCount SMALLINT,
  displayInfo VARCHAR(255),
  sequence INT DEFAULT 0,
  status SMALLINT DEFAULT 0,
  hasHint SMALLINT DEFAULT 0,
  mode SMALLINT DEFAULT 0,
  expireAlarmTeacher VARCHAR(255),
  supportCategories VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS faqCategory (
  categoryID VARCHAR(12) NOT NULL PRIMARY KEY,
  modeID VARCHAR(4),
  categoryType VARCHAR(4),
  categroyName VARCHAR(100),
  openUser SMALLINT DEFAULT 0,
  userLaunch BOOLEAN DEFAULT TRUE,
  operator VARCHAR(12),
  createDate DATETIME
);

-- the question categories a course offers
CREATE TABLE IF NOT EXISTS course_category (
  courseID VARCHAR(12) NOT NULL,
  categoryID VARCHAR(12) NOT NULL,
  needPay SMALLINT DEFAULT 0,
  sequence INT DEFAULT 0,
  operator VARCHAR(12),
  operDate DATETIME,
  PRIMARY KEY (courseID, categoryID)
);

CREATE TABLE IF NOT EXISTS faq (
  faqID VARCHAR(12) NOT NULL PRIMARY KEY,
  categoryID VARCHAR(12),
  memberID VARCHAR(12),
  majorID VARCHAR(12),
  courseID VARCHAR(12),
  classID VARCHAR(12),
  parentID VARCHAR(12),
  subNumber SMALLINT DEFAULT 0,
  chapter SMALLINT,
  page SMALLINT,
  quiz VARCHAR(100),
  title VARCHAR(255),
  content TEXT,
  keywords VARCHAR(255),
  hit INT DEFAULT 0,
  essential SMALLINT DEFAULT 0,
  isPrivate SMALLINT DEFAULT 0,
  isSecure SMALLINT DEFAULT 0,
  hasLocked SMALLINT DEFAULT 0,
  faqType SMALLINT DEFAULT 0,
  faqAskType INT DEFAULT 0,
  createTime DATETIME,
  expireDate DATETIME,
  answer TEXT,
  answerer VARCHAR(12),
  answerTime DATETIME,
  hasVerified SMALLINT DEFAULT 0,
  verifier VARCHAR(12),
  verifyDate DATETIME,
  faqStatus SMALLINT DEFAULT 0,
  authorRead SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS faqLog (
  faqLogID VARCHAR(12) NOT NULL PRIMARY KEY,
  faqID VARCHAR(12),
  majorID VARCHAR(12),
  originContent TEXT,
  newContent TEXT,
  operator VARCHAR(12),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS faq_lock (
  faqID VARCHAR(12) NOT NULL PRIMARY KEY,
  adminID VARCHAR(12),
  lockTime DATETIME
);

CREATE TABLE IF NOT EXISTS faqScore (
  faqID VARCHAR(12) NOT NULL,
  memberID VARCHAR(12) NOT NULL,
  faqScore SMALLINT,
  comment TEXT,
  createTime DATETIME,
  reply TEXT,
  replyer VARCHAR(12),
  replyDate DATETIME,
  showReply SMALLINT DEFAULT 0,
  PRIMARY KEY (faqID, memberID)
);

CREATE TABLE IF NOT EXISTS faqTask (
  taskHour INT NOT NULL PRIMARY KEY,
  teachers VARCHAR(255),
  status SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS questions (
  questionID VARCHAR(12) NOT NULL PRIMARY KEY,
  parentID VARCHAR(12),
  courseID VARCHAR(12),
  chapterID VARCHAR(12),
  bookID VARCHAR(12),
  quesTypeID VARCHAR(12),
  content TEXT,
  answerKey TEXT,
  analysis TEXT,
  hasAnalysis BOOLEAN,
  hasSub BOOLEAN,
  optionCount SMALLINT,
  score SMALLINT,
  limitMinute SMALLINT,
  locateItem SMALLINT,
  locateQuiz SMALLINT,
  status SMALLINT DEFAULT 0,
  operator VARCHAR(12),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS corrigendum (
  corrigedaID VARCHAR(12) NOT NULL PRIMARY KEY,
  parentID VARCHAR(12),
  courseID VARCHAR(12),
  majorID VARCHAR(12),
  entityID VARCHAR(12),
  entityName VARCHAR(100),
  chapter VARCHAR(12),
  page SMALLINT,
  title VARCHAR(255),
  content TEXT,
  hit INT DEFAULT 0,
  status SMALLINT DEFAULT 0,
  visibility SMALLINT DEFAULT 0,
  corrigedaDate DATETIME,
  operator VARCHAR(12),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS weekly (
  weeklyID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseID VARCHAR(12),
  yearNo SMALLINT,
  issue SMALLINT,
  weeklyName VARCHAR(200),
  templateID VARCHAR(12),
  keyword VARCHAR(255),
  content TEXT,
  operator VARCHAR(12),
  createDate DATETIME,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS weeklyLog (
  wlogID VARCHAR(12) NOT NULL PRIMARY KEY,
  weeklyID VARCHAR(12),
  nameOld VARCHAR(200),
  nameNew VARCHAR(200),
  contentOld TEXT,
  contentNew TEXT,
  operator VARCHAR(12),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS coursePhase (
  phaseID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseID VARCHAR(12),
  phaseName VARCHAR(100),
  percentage SMALLINT,
  status SMALLINT DEFAULT 0,
  comment VARCHAR(255),
  entry_less DATE,
  entry_more DATE,
  date_more DATE,
  date_less DATE
);

CREATE TABLE IF NOT EXISTS chapterProgress (
  partID VARCHAR(12) NOT NULL PRIMARY KEY,
  partName VARCHAR(100),
  phaseID VARCHAR(12),
  courseID VARCHAR(12),
  chapterID VARCHAR(12),
  studyHour SMALLINT,
  sequence INT DEFAULT 0,
  isOpen SMALLINT DEFAULT 0,
  openDate DATE,
  opener VARCHAR(12),
  shortMessage VARCHAR(255),
  creator VARCHAR(12),
  createDate DATE
);

CREATE TABLE IF NOT EXISTS demondItem (
  itemID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseID VARCHAR(12),
  itemName VARCHAR(100),
  sequence INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS studyDemond (
  demondID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseID VARCHAR(12),
  courseClassID VARCHAR(12),
  chapterID VARCHAR(12),
  partID VARCHAR(12),
  title VARCHAR(200),
  memberLevel SMALLINT,
  status SMALLINT DEFAULT 0,
  isDefault BOOLEAN DEFAULT FALSE,
  copyFrom VARCHAR(12),
  original VARCHAR(12),
  creator VARCHAR(12),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS demondContent (
  demondID VARCHAR(12) NOT NULL,
  itemID VARCHAR(12) NOT NULL,
  content TEXT,
  operator VARCHAR(12),
  operDate DATETIME,
  PRIMARY KEY (demondID, itemID)
);
