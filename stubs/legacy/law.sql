-- Stand-in for the legacy SQL Server database Law (members, teachers, cards and payments), read
-- by rad/util/migrate. Only the tables and columns the migration steps read, with a few rows
-- each, including rows that take each step's branches and conversions.

-- teachers: LastInfo is "x;ip;time"; an empty one gives 1970-01-01 and 127.0.0.1
CREATE TABLE operator (id VARCHAR(20), name VARCHAR(50), password VARCHAR(50), ModInfo DATETIME, LastInfo VARCHAR(100));
INSERT INTO operator VALUES ('T01', '王老师', 'x', '2007-08-01', 'login;10.0.0.8;2008-06-30 10:00:00'), ('T02', '李老师', 'y', '2007-08-02', '');

-- members: a birthday is kept when it parses as yyyy-MM-dd or yyyyMMdd; a memberid is trimmed, so
-- the post payment of ' law_ps' finds no member in the target
CREATE TABLE member (memberid VARCHAR(50), password VARCHAR(50), email VARCHAR(50), fullname VARCHAR(50), sex VARCHAR(2),
  birthday VARCHAR(20), province VARCHAR(20), area VARCHAR(20), edulevel VARCHAR(20), cardid VARCHAR(20), unitname VARCHAR(50),
  mailaddr VARCHAR(100), zipcode VARCHAR(10), phone VARCHAR(20), register DATETIME, regupdatetime DATETIME);
INSERT INTO member VALUES
  ('law_zs ', 'p1', 'zs@mail.example', '张三', '男', '1980-02-03', '北京', '海淀', '本科', '110101198002030011', '律所', '北京海淀', '100080', '13900000001', '2007-01-01', '2007-02-01'),
  ('law_ls', 'p2', NULL, NULL, '女', '19811204', '上海', '徐汇', '硕士', NULL, NULL, NULL, NULL, '13900000002', '2007-01-02', '2007-02-02'),
  ('law_zl', 'p3', NULL, '赵六', '男', '八零年', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2007-01-03', NULL),
  ('chinaacc', 'p4', NULL, '网站', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2007-01-04', NULL),
  (' law_ps', 'p5', NULL, '钱七', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2007-01-05', NULL);

CREATE TABLE card_agent (AgentID VARCHAR(12), Name VARCHAR(50), SaleType VARCHAR(4), Agio INT, Province VARCHAR(20), City VARCHAR(20),
  County VARCHAR(20), KeyWord VARCHAR(20), Phone VARCHAR(20), Email VARCHAR(50), Address VARCHAR(100), ZipCode VARCHAR(10), Fax VARCHAR(20),
  Operator VARCHAR(20), TempMoney DECIMAL(10,2), AllMoney DECIMAL(10,2), PayPercent DECIMAL(5,2));
INSERT INTO card_agent VALUES ('AG1', '华北代理', '1', 85, '河北', '石家庄', '长安', '法考', '0311-1', 'ag@mail.example', '石家庄', '050000', '0311-2', '', 0, 1000, 0.85);

CREATE TABLE card_sale (saleDate DATETIME, agentID VARCHAR(12), name VARCHAR(50), agio DECIMAL(5,2), saleType INT, money DECIMAL(10,2),
  studyPayMoney DECIMAL(10,2), changeMoney DECIMAL(10,2), lapseMoney DECIMAL(10,2), studyPayRate DECIMAL(5,2), agentDealMoney DECIMAL(10,2), sendDate DATETIME);
INSERT INTO card_sale VALUES ('2008-02-28', 'AG1', '华北代理', 85, 1, 1000, 900, 50, 0, 0.9, 850, '2008-03-01');

-- study cards: a buyer starting with bk is a one-card (type 3); IsFlag N cards are billed;
-- member law_none exists nowhere, so its card and bills go to the default member; 9005 was sold on a day
-- without an agent account, so it has no batch
CREATE TABLE card_study (CardNo INT, CardID VARCHAR(20), money DECIMAL(10,2), memberid VARCHAR(20), IsFlag CHAR(1), buyer VARCHAR(10),
  SaleDate DATETIME, paydate DATETIME, ActionType INT, ZhuangTai INT, HavePay DECIMAL(10,2));
INSERT INTO card_study VALUES (9001, 'C9001', 300, 'law_zs', 'N', 'AG1', '2008-03-01', '2008-03-10', 1, 1, 100),
  (9002, 'C9002', 200, 'law_ls', 'N', 'bk01', NULL, '2008-03-11', 2, 0, 0),
  (9003, 'C9003', 100, '', 'Y', '', NULL, NULL, 1, 0, 0),
  (9004, 'C9004', 150, 'law_none', 'N', 'AG1', '2008-03-01', '2008-03-12', 1, 1, 0),
  (9005, 'C9005', 120, 'law_zs', 'Y', 'AG1', '2008-04-01', '2008-04-02', 1, 1, 0);

CREATE TABLE card_pay (id INT, memberID VARCHAR(20), minsurplus DECIMAL(10,2), invoice VARCHAR(2));
INSERT INTO card_pay VALUES (1, 'law_zs', 30, '1'), (2, 'law_ls', 0, '0'), (3, 'law_ls', 10, '2');
CREATE TABLE caiwu_pay_cardlist (card_pay_id INT, cardType INT, cardno INT);
INSERT INTO caiwu_pay_cardlist VALUES (1, 1, 9001), (2, 3, 9002), (3, 2, 7001);

CREATE TABLE card_result (cardNo INT, money DECIMAL(10,2), memberID VARCHAR(20), buyer VARCHAR(10), payDate DATETIME, RePay DECIMAL(10,2),
  havePay DECIMAL(10,2), saleDate DATETIME);
INSERT INTO card_result VALUES (7001, 500, 'law_ls', 'AG1', '2008-04-01', 0, 200, '2008-03-20'),
  (7002, 100, 'law_none', 'AG1', '2008-04-02', 0, 0, '2008-03-20');

-- payments by post: a name longer than 8 characters is cut and kept whole in the memo; member chinaacc is special;
-- only fax Y gives a fax date, so 4 (fax NULL, after the fax Y of 1) has none; 5 has no name
CREATE TABLE postPay (ID INT, memberID VARCHAR(20), name VARCHAR(50), payway VARCHAR(4), money DECIMAL(10,2), moneyCourse DECIMAL(10,2),
  moneyBook DECIMAL(10,2), moneyOther DECIMAL(10,2), minSurplus DECIMAL(10,2), payDate DATETIME, invoice INT, getMoney CHAR(1),
  moneyDate DATETIME, address VARCHAR(100), fax CHAR(1), operator VARCHAR(20));
INSERT INTO postPay VALUES (1, 'law_zs', '北京某某律师事务所有限公司', '1', 200, 200, 0, 0, 20, '2008-05-01', 1, 'Y', '2008-05-03', '北京', 'Y', 'T01'),
  (4, 'law_zs', '张三', '1', 40, 40, 0, 0, 0, '2008-05-04', 0, 'Y', '2008-05-04', '北京', NULL, 'T01'),
  (2, 'chinaacc', '网站', '2', 50, 0, 50, 0, 0, '2008-05-02', 0, 'N', NULL, '北京', 'N', 'nobody'),
  (3, ' law_ps', '钱七', '1', 80, 80, 0, 0, 0, '2008-05-03', 0, 'N', NULL, '北京', 'N', 'T01'),
  (5, 'law_zs', NULL, '1', 10, 10, 0, 0, 0, '2008-05-05', 0, 'N', NULL, '北京', 'N', 'T01');

CREATE TABLE netPay (billID VARCHAR(20), memberID VARCHAR(20), payWay VARCHAR(4), status VARCHAR(10), Pstring VARCHAR(50), money DECIMAL(10,2),
  moneyCourse DECIMAL(10,2), moneyBook DECIMAL(10,2), moneyOther DECIMAL(10,2), minSurplus DECIMAL(10,2), useFor VARCHAR(50), payDate DATETIME,
  invoice VARCHAR(2), getMoney CHAR(1), moneyDate DATETIME, operator VARCHAR(20));
INSERT INTO netPay VALUES ('N1', 'law_ls', '2', 'S01', '支付成功', 100, 100, 0, 0, 0, '课程', '2008-05-05', NULL, 'Y', '2008-05-05', NULL),
  ('N2', 'law_none', '2', 'S01', '支付成功', 60, 60, 0, 0, 0, '课程', '2008-05-06', NULL, 'Y', '2008-05-06', NULL);

CREATE TABLE card_member (memberID VARCHAR(20), money DECIMAL(10,2));
INSERT INTO card_member VALUES ('law_zs', 50);

-- course choices (read by position): member, course, paid, payway, time, time, memo, invoice title, invoice, paid sum
CREATE TABLE selectcourse (memberid VARCHAR(20), Courseid VARCHAR(10), IsPay CHAR(1), PayWay VARCHAR(4), AddTime DATETIME, EndTime DATETIME,
  Memo VARCHAR(50), InvoiceTitle VARCHAR(50), Invoice CHAR(1), PayMoney VARCHAR(10));
INSERT INTO selectcourse VALUES ('law_zs', 'x01a', 'Y', '1', '2008-03-05', '2008-12-31', '刑法精讲', '张三', 'N', '300'),
  ('law_ls', 'x02', 'N', '2', '2008-03-07', '2008-12-31', '民法', '李四律所', 'Y', NULL),
  ('law_zs', 'b01xa', 'Y', '1', '2008-03-08', '2008-12-31', '不导入', NULL, 'N', '100');
