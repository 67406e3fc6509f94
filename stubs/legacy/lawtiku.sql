-- Stand-in for the legacy SQL Server database LawTiku (question bank and Q&A forum), read by
-- rad/util/migrate. Only the tables and columns the migration steps read, with a few rows each,
-- including rows that take each step's branches and conversions.
CREATE TABLE dy_Category (cat_id VARCHAR(12), cat_name VARCHAR(50), xh INT);
INSERT INTO dy_Category VALUES ('L1', '司法考试', 1), ('L2', '律师实务', 2);

-- forum courses: forumMode 5 becomes 2; chapters 0..chapter are created
CREATE TABLE dy_List (forum_id VARCHAR(12), cat_id VARCHAR(12), forumName VARCHAR(50), chapter INT, date DATETIME,
  forumMode INT, xh INT, startStr VARCHAR(20), endStr VARCHAR(20), teacherInfo INT);
INSERT INTO dy_List VALUES ('fa01', 'L1', '刑法', 2, '2008-01-01', 5, 1, '第', '章', 1),
  ('fb02', 'L2', '民法', 1, '2008-01-02', 1, 2, '第', '编', 0);

-- first letter of dyid gives the mode: a 1, b 2, c 4, d 3, e 5
CREATE TABLE dy_type (dyid VARCHAR(12), dyname VARCHAR(50), needpay INT, onlyauto BIT);
INSERT INTO dy_type VALUES ('a01', '教材答疑', 0, 0), ('c02', '习题答疑', 1, 1);

CREATE TABLE dy_jsts (forum_id VARCHAR(12), chapter VARCHAR(4), content TEXT);
INSERT INTO dy_jsts VALUES ('fa01', '1', '先读刑法总则');

-- papers: fStatus digits become properties (E2 has none); IsFlag Y is published (status 0); E2's T_Class has no ID group for type 4
CREATE TABLE tk_examlist (ExamID VARCHAR(12), Forum_ID VARCHAR(12), Chapter VARCHAR(4), Exam_No INT, ExamYear INT, issy INT,
  ExamName VARCHAR(100), fStatus VARCHAR(20), videourl VARCHAR(100), Teacher VARCHAR(20), AddDate DATETIME, IsFlag CHAR(1),
  answer INT, [Print] INT, ClassID VARCHAR(12), Style INT, T_Class1 VARCHAR(200), T_Class2 VARCHAR(200), T_Class3 VARCHAR(200),
  T_Class4 VARCHAR(200), T_Class5 VARCHAR(200), T_Class6 VARCHAR(200), T_Class7 VARCHAR(200), T_Class VARCHAR(200));
INSERT INTO tk_examlist VALUES
  ('E1', 'fa01', '1', 1, 2008, 0, '刑法第一章测试', '101', 'http://video/1', 'T01', '2008-03-01', 'Y', 1, 0, 'c1', 1,
   '11,12', '13', NULL, NULL, NULL, NULL, NULL, '8$9##14,15$16'),
  ('E2', 'fb02', '1', 2, 2008, 0, '民法模拟', NULL, NULL, 'T02', '2008-03-02', 'N', 0, 1, 'c2', 2,
   NULL, NULL, NULL, NULL, NULL, NULL, NULL, '3$4##17');

CREATE TABLE tk_race (StartTime DATETIME, OverTime DATETIME, VCount INT, ExamTime INT, ExamID VARCHAR(12), ID INT, op VARCHAR(20));
INSERT INTO tk_race VALUES ('2008-05-01 09:00:00', '2008-05-01 11:00:00', 3, 120, 'E1', 1, 'T01');

-- feedback: a NULL or blank username is not migrated
CREATE TABLE dy_advice (id INT, phone VARCHAR(20), email VARCHAR(50), title VARCHAR(100), r_t VARCHAR(20), content TEXT,
  r_content TEXT, username VARCHAR(50), forum_id VARCHAR(12), r_teacher VARCHAR(20), t_date DATETIME, r_date DATETIME);
INSERT INTO dy_advice VALUES (1, '010-1', 'zhao@mail.example', '网页打不开', 'T01', '首页打不开', '已修复', 'law_zl', 'fa01', 'T01',
  '2008-04-01 10:00:00', '2008-04-02 10:00:00'), (2, NULL, NULL, '匿名', NULL, '无人', NULL, NULL, 'fa01', NULL, '2008-04-03', NULL),
  (3, NULL, NULL, '空名', NULL, '无人', NULL, '', 'fa01', NULL, '2008-04-04', NULL);

CREATE TABLE tk_content_Type (TypeID VARCHAR(12), TypeName VARCHAR(50), Operator VARCHAR(20), AddTime DATETIME, SysTypeID VARCHAR(12), TMemo VARCHAR(100));
INSERT INTO tk_content_Type VALUES ('1', '单选题', 'T01', '2008-01-01', '1', '四选一'), ('7', '案例题', 'T01', '2008-01-01', '7', '含小题');

-- questions of the five banks; T_Class 10 is skipped; IsPoint 0 gives status 2, 1 gives 1, else 0;
-- the list column names the parents of sub-questions (spelled T_CAlss7_LIst from bank 3 on)
CREATE TABLE tk_content1 (T_ID INT, Forum_ID VARCHAR(12), T_Chapter VARCHAR(4), T_Class VARCHAR(4), T_Content TEXT, T_Answer VARCHAR(50),
  T_Analy TEXT, T_SelNum INT, T_Date DATETIME, Result INT, IsPoint INT, T_xiaoti INT, T_Class7_List VARCHAR(100), point VARCHAR(100));
INSERT INTO tk_content1 VALUES
  (11, 'fa01', '1', '1', '犯罪构成要件有几个？', 'B', '四要件说', 4, '2008-02-01', 2, 0, 0, NULL, '/501/,502'),
  (12, 'fa01', '1', '7', '甲盗窃案', NULL, '', 0, '2008-02-02', 10, 1, 1, '13,14', NULL),
  (13, 'fa01', '1', '1', '小题一', 'A', NULL, 4, '2008-02-02', 2, 3, 0, NULL, NULL),
  (14, 'fa01', '1', '1', '小题二', 'C', '分析', 4, '2008-02-02', 2, 3, 0, NULL, NULL),
  (15, 'fa01', '2', '10', '不导入的题', 'A', NULL, 4, '2008-02-03', 2, 0, 0, NULL, NULL);
CREATE TABLE tk_content2 LIKE tk_content1;
INSERT INTO tk_content2 VALUES (21, 'fb02', '1', '1', '民事行为能力', 'D', '见总则', 4, '2008-02-05', 2, 1, 0, NULL, NULL);
CREATE TABLE tk_content3 (T_ID INT, Forum_ID VARCHAR(12), T_Chapter VARCHAR(4), T_Class VARCHAR(4), T_Content TEXT, T_Answer VARCHAR(50),
  T_Analy TEXT, T_SelNum INT, T_Date DATETIME, Result INT, IsPoint INT, T_xiaoti INT, T_CAlss7_LIst VARCHAR(100), point VARCHAR(100));
INSERT INTO tk_content3 VALUES (31, 'fb02', '1', '7', '合同纠纷案', NULL, '案例', 0, '2008-02-06', 20, 0, 1, '32', NULL),
  (32, 'fb02', '1', '1', '合同小题', 'B', NULL, 4, '2008-02-06', 5, 0, 0, NULL, ',/502/');
CREATE TABLE tk_content4 LIKE tk_content3;
CREATE TABLE tk_content5 LIKE tk_content3;

CREATE TABLE dy_subject (forum_id VARCHAR(12), dyid VARCHAR(12), xh INT);
INSERT INTO dy_subject VALUES ('fa01', 'a01', 1), ('fa01', 'c02', 2);

-- forum topics: t_pos of 7 characters is split into chapter, page and quiz; t_isdel 1 is also recycled
CREATE TABLE dy_topic1 (forum_id VARCHAR(12), topic_id INT, t_subject VARCHAR(100), t_pos VARCHAR(10), t_message TEXT, t_answer TEXT,
  t_author VARCHAR(50), t_reply_count INT, t_view_count INT, t_date DATETIME, t_jinghua INT, t_lock INT, t_replytime DATETIME,
  t_teacher VARCHAR(20), t_dyid VARCHAR(12), t_read INT, t_isdel INT, t_isshow INT, issy VARCHAR(12));
INSERT INTO dy_topic1 VALUES
  ('fa01', 101, '正当防卫的限度', '0102003', '如何把握限度？', '以必要为限', 'law_zs', 1, 20, '2008-06-01 09:00:00', 1, 0,
   '2008-06-01 15:00:00', 'T01', 'a01', 1, 0, 1, 'c1'),
  ('fa01', 102, '已删除的问题', NULL, '内容', NULL, 'nobody', 0, 1, '2008-06-02 09:00:00', 0, 1, NULL, NULL, 'a01', 0, 1, 0, 'c1');
CREATE TABLE dy_topic2 LIKE dy_topic1;
INSERT INTO dy_topic2 VALUES ('fb02', 201, '无效合同', '01', '无效的情形', '见第52条', 'law_ls', 0, 5, '2008-06-03 10:00:00', 0, 0,
  '2008-06-04 10:00:00', 'T09', 'c02', 1, 0, 1, 'c2');
CREATE TABLE dy_topic3 LIKE dy_topic1;
CREATE TABLE dy_topic4 LIKE dy_topic1;
CREATE TABLE dy_topic5 LIKE dy_topic1;

CREATE TABLE dy_reply1 (topic_id INT, reply_id INT, r_author VARCHAR(50), r_message TEXT, r_tanswer TEXT, t_date DATETIME,
  r_teacher VARCHAR(20), r_ttime DATETIME, t_reply_read INT, t_reply_isdel INT, t_reply_isshow INT, t_forum_id VARCHAR(12),
  r_chapter VARCHAR(4), t_reply_subject VARCHAR(100), issy VARCHAR(12));
INSERT INTO dy_reply1 VALUES (101, 1001, 'law_zs', '防卫过当怎么认定？', '明显超过必要限度', '2008-06-01 16:00:00', 'T01',
  '2008-06-02 09:00:00', 1, 0, 1, 'fa01', '1', '追问：防卫过当', 'c1'),
  (101, 1002, 'law_zs', '无课程的追问', NULL, '2008-06-01 17:00:00', NULL, NULL, 0, 0, 1, NULL, NULL, '不导入', 'c1');
CREATE TABLE dy_reply2 LIKE dy_reply1;
CREATE TABLE dy_reply3 LIKE dy_reply1;
CREATE TABLE dy_reply4 LIKE dy_reply1;
CREATE TABLE dy_reply5 LIKE dy_reply1;

CREATE TABLE dy_favor1 (memberid VARCHAR(50), topic_id INT, forum_id VARCHAR(12), addTime DATETIME);
INSERT INTO dy_favor1 VALUES ('law_zs', 101, 'fa01', '2008-06-05 08:00:00');
CREATE TABLE dy_favor2 LIKE dy_favor1;
CREATE TABLE dy_favor3 LIKE dy_favor1;
CREATE TABLE dy_favor4 LIKE dy_favor1;
CREATE TABLE dy_favor5 LIKE dy_favor1;

-- scores on answers: a topic score or a reply score; bank 3 skips topic 12
CREATE TABLE dy_comment1 (memberid VARCHAR(50), topic_id VARCHAR(12), reply_id VARCHAR(12), comment VARCHAR(200), score INT, commentTime DATETIME);
INSERT INTO dy_comment1 VALUES ('law_zs', '101', NULL, '解答清楚', 5, '2008-06-06 08:00:00'),
  ('law_zs', NULL, '1001', '追问也答了', 4, '2008-06-06 09:00:00'), ('', '101', NULL, '无名', 1, '2008-06-06 10:00:00');
CREATE TABLE dy_comment2 LIKE dy_comment1;
CREATE TABLE dy_comment3 LIKE dy_comment1;
INSERT INTO dy_comment3 VALUES ('law_ls', '12', NULL, '跳过', 3, '2008-06-07 08:00:00');
CREATE TABLE dy_comment4 LIKE dy_comment1;
CREATE TABLE dy_comment5 LIKE dy_comment1;

-- knowledge points: EachNum gives displayCount, ShowType + 1 the display manner, IsDel 1 is not migrated
CREATE TABLE tk_Point1 (ID INT, Forum_id VARCHAR(12), T_Chapter VARCHAR(4), Point VARCHAR(100), Op VARCHAR(20), AddTime DATETIME,
  EachNum INT, ShowType INT, IsDel INT, MoreHttp VARCHAR(100), pointNum VARCHAR(12));
INSERT INTO tk_Point1 VALUES (501, 'fa01', '1', '犯罪构成', 'T01', '2007-09-01', 5, 0, 0, 'http://more/501', 'P501'),
  (502, 'fa01', '1', '正当防卫', 'T01', '2007-09-02', 3, 1, 0, NULL, 'P502'), (503, 'fa01', '2', '已删除', 'T01', '2007-09-03', 1, 0, 1, NULL, 'P503');

-- a member's answers per point: "question|#]answer|##]..."; a point number of no point and a NULL result add nothing
CREATE TABLE tk_Point_Member1 (id INT, MemberID VARCHAR(50), PointNum VARCHAR(12), Result VARCHAR(200), LastTime DATETIME);
INSERT INTO tk_Point_Member1 VALUES (1, 'law_zs', 'P501', '11|#]B|##]13|#]A|##]', '2008-07-01 10:00:00'),
  (2, 'law_ls', 'P999', '11|#]C', '2008-07-02 10:00:00'), (3, 'law_ls', 'P501', NULL, '2008-07-03 10:00:00');

CREATE TABLE dy_kw (kwID VARCHAR(12), Forum_ID VARCHAR(12), chapter VARCHAR(4), T_Title VARCHAR(100), Content TEXT, ViewCount INT, KwDate DATETIME, Teacher VARCHAR(20));
INSERT INTO dy_kw VALUES ('K1', 'fa01', '1', '教材第12页', '应为“故意”', 9, '2008-05-05', 'T01');

-- exam centers: verify lists courses by code (SY codes are 0@_ courses); VStatus digits become properties;
-- center 70 takes only its own paper, none of center 7's
CREATE TABLE tk_examCenter (ID INT, CenterName VARCHAR(50), Forum_id VARCHAR(12), CYear INT, NText VARCHAR(100), IsFlag INT,
  createRen VARCHAR(20), createTime DATETIME, VStatus VARCHAR(20), examList VARCHAR(100), verify VARCHAR(100));
INSERT INTO tk_examCenter VALUES (7, '刑法题库', 'fa01', 2008, '说明', 1, 'T01', '2008-02-01', '1023', 'E1,E2', 'SKL10|SY1002'),
  (8, '停用的题库', 'fa01', 2008, NULL, 0, 'T01', '2008-02-01', '1', NULL, 'SKL11'),
  (70, '刑法新题库', 'fa01', 2009, NULL, 1, 'T01', '2009-02-01', '1', 'E2', 'SKL10');

CREATE TABLE tk_CellCenter (ID VARCHAR(12), CellName VARCHAR(50), Forum_id VARCHAR(12), Verify VARCHAR(100), CYear INT,
  CreateTime DATETIME, CreateRen VARCHAR(20), IsFlag INT, NText VARCHAR(100));
INSERT INTO tk_CellCenter VALUES ('U1', '刑法单元测验', 'fa01', 'SKL10', 2008, '2008-02-10', 'T01', 1, '第一单元');
