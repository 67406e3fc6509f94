-- 老数据迁移（rad/util/migrate，LawEdu）写入的表：试卷与组卷、题型、知识点、测评中心、单元测验、
-- 答疑收藏与回收站、课件、代理与学习卡、流水帐、会员资产、订单与会员课件
CREATE TABLE IF NOT EXISTS paper (
  paperID VARCHAR(30) NOT NULL PRIMARY KEY,
  courseID VARCHAR(30),
  chapterID VARCHAR(12),
  suit INT,
  yearNo INT,
  type INT,
  paperName VARCHAR(255),
  properties VARCHAR(100),
  explainURL VARCHAR(255),
  templateID VARCHAR(12),
  operator VARCHAR(50),
  operDate DATETIME,
  status VARCHAR(4),
  showKey INT,
  showPrint INT,
  hit INT DEFAULT 0,
  answerType INT,
  isContest SMALLINT DEFAULT 0,
  contestStartTime DATETIME,
  contestEndTime DATETIME,
  contestTimes INT,
  contestTimeLimit INT
);

CREATE TABLE IF NOT EXISTS paper_question (
  paperID VARCHAR(30) NOT NULL,
  questypeID VARCHAR(12),
  questionID VARCHAR(30) NOT NULL,
  sequence INT
);

CREATE TABLE IF NOT EXISTS questionType (
  quesTypeID VARCHAR(12) NOT NULL PRIMARY KEY,
  typeName VARCHAR(100),
  operator VARCHAR(50),
  createDate DATE,
  isBaseType SMALLINT DEFAULT 0,
  baseTypeID INT,
  description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS knowledgePoint (
  pointID VARCHAR(30) NOT NULL PRIMARY KEY,
  courseID VARCHAR(30),
  chapterID VARCHAR(12),
  pointName VARCHAR(255),
  operator VARCHAR(50),
  operDate DATETIME,
  displayCount INT,
  displayManner INT,
  status INT,
  explainURL VARCHAR(255),
  pointNo VARCHAR(20),
  yearNo INT
);

CREATE TABLE IF NOT EXISTS knowledgePoint_question (
  pointID VARCHAR(30) NOT NULL,
  questionID VARCHAR(30) NOT NULL,
  sequence INT,
  operator VARCHAR(50),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS member_knowPoint_question (
  memberID VARCHAR(12) NOT NULL,
  pointID VARCHAR(30) NOT NULL,
  questionID VARCHAR(30),
  userAnswer VARCHAR(100),
  operDate DATETIME
);

CREATE TABLE IF NOT EXISTS quizCenter (
  centerID VARCHAR(40) NOT NULL PRIMARY KEY,
  centerName VARCHAR(255),
  courseID VARCHAR(30),
  yearNo INT,
  description TEXT,
  centerStatus INT,
  operator VARCHAR(50),
  operDate DATETIME,
  properties VARCHAR(100),
  centerType VARCHAR(4),
  coursewareID VARCHAR(40)
);

CREATE TABLE IF NOT EXISTS center_paper (
  centerID VARCHAR(40) NOT NULL,
  paperID VARCHAR(30) NOT NULL,
  status SMALLINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS unitQuiz (
  unitQuizID VARCHAR(30) NOT NULL PRIMARY KEY,
  unitQuizName VARCHAR(255),
  courseID VARCHAR(30),
  courseEntities VARCHAR(255),
  yearNo INT,
  createDate DATE,
  operator VARCHAR(50),
  status INT,
  comment TEXT
);

CREATE TABLE IF NOT EXISTS faqFavorite (
  favoriteID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  type SMALLINT,
  category VARCHAR(20),
  bizID VARCHAR(30),
  createDate DATETIME
);

-- 被删除的答疑
CREATE TABLE IF NOT EXISTS faqRecycled (
  recycledID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  adminID VARCHAR(12),
  faqID VARCHAR(30),
  deleteDate DATETIME
);

CREATE TABLE IF NOT EXISTS courseware (
  coursewareID VARCHAR(40) NOT NULL PRIMARY KEY,
  businessID VARCHAR(12),
  courseID VARCHAR(30),
  courseName VARCHAR(100),
  coursewareName VARCHAR(100),
  yearNo VARCHAR(4),
  path VARCHAR(100),
  description VARCHAR(255),
  expireDate DATE,
  status SMALLINT,
  operator VARCHAR(50),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS agent (
  agentID VARCHAR(12) NOT NULL PRIMARY KEY,
  agentName VARCHAR(100),
  type VARCHAR(4),
  discount FLOAT,
  province VARCHAR(20),
  keyword VARCHAR(100),
  scopeCity VARCHAR(50),
  scopeCounty VARCHAR(50),
  tel VARCHAR(50),
  email VARCHAR(100),
  address VARCHAR(200),
  zipcode VARCHAR(10),
  fax VARCHAR(50),
  operator VARCHAR(50),
  createDate DATETIME
);

-- 代理的售卡批次
CREATE TABLE IF NOT EXISTS agentAccount (
  batchID VARCHAR(12) NOT NULL PRIMARY KEY,
  agentID VARCHAR(12),
  discount FLOAT,
  type INT,
  totalMoney FLOAT,
  changeMoney FLOAT,
  dealMoney FLOAT,
  createDate DATE,
  creator VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS studyCard (
  cardID VARCHAR(30) NOT NULL PRIMARY KEY,
  agentID VARCHAR(12),
  memberID VARCHAR(12),
  cardNumber VARCHAR(30),
  price FLOAT,
  expireDate VARCHAR(20),
  batchID VARCHAR(12),
  dispatchDate DATE,
  rechargeDate DATE,
  status INT
);

-- 冲减流水帐
CREATE TABLE IF NOT EXISTS bill (
  billID VARCHAR(30) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  foreignID VARCHAR(30),
  paywayID INT,
  foreignType INT,
  amount FLOAT,
  balance FLOAT,
  needReceipt SMALLINT,
  sentReceipt SMALLINT,
  displayName VARCHAR(100),
  memo VARCHAR(255),
  createDate DATETIME,
  isSpecial SMALLINT,
  receivedCode VARCHAR(50),
  faxDate DATETIME,
  isReceived SMALLINT,
  receiveDate DATETIME,
  operator VARCHAR(50),
  operDate DATETIME
);

-- 会员持有的资产（余额），每个会员每种一行
CREATE TABLE IF NOT EXISTS memberProperty (
  balanceID VARCHAR(12) NOT NULL PRIMARY KEY,
  memberID VARCHAR(12),
  propertyType INT,
  balance FLOAT,
  status VARCHAR(4),
  UNIQUE (memberID, propertyType)
);

CREATE TABLE IF NOT EXISTS memberOrder (
  orderID VARCHAR(12) NOT NULL PRIMARY KEY,
  courseSetID VARCHAR(12),
  memberID VARCHAR(12),
  operator VARCHAR(50),
  orderNo VARCHAR(30),
  memo VARCHAR(255),
  discount FLOAT,
  invoice VARCHAR(255),
  status VARCHAR(4),
  createDate VARCHAR(30),
  modifyDate VARCHAR(30),
  needInvoice SMALLINT,
  payment VARCHAR(30),
  actualPayment VARCHAR(30),
  payway VARCHAR(30)
);

-- 会员购买的课件
CREATE TABLE IF NOT EXISTS memberCourse (
  memberID VARCHAR(12) NOT NULL,
  coursewareID VARCHAR(40) NOT NULL,
  orderID VARCHAR(12),
  status SMALLINT,
  startDate VARCHAR(30),
  endDate VARCHAR(30),
  needInvoice SMALLINT,
  studyCount INT,
  lastStudy DATETIME,
  lastChapter VARCHAR(12),
  lastIP VARCHAR(50),
  memo VARCHAR(255),
  isStop SMALLINT,
  stopDate DATETIME
);
