-- 答疑的种子数据：答疑课程、分类、问题（主问题、追问、技术支持、客服）、评分，以及菜单
INSERT INTO faqCourse (courseID, chapterCount, displayInfo, sequence, status) VALUES
 ('000000000001', 2, '会计基础答疑', 1, 0), ('000000000003', 1, '审计答疑', 2, 0);
INSERT INTO faqCategory (categoryID, categoryType, categroyName, createDate) VALUES
 ('000000000001', '0', '教材问题', NOW()), ('000000000002', '0', '习题问题', NOW());
INSERT INTO course_category (courseID, categoryID, sequence) VALUES ('000000000001', '000000000001', 1), ('000000000001', '000000000002', 2);
INSERT INTO questions (questionID, courseID, chapterID, content, answerKey, operDate) VALUES
 ('000000000001', '000000000001', '1', '下列属于会计要素的是？', 'A', NOW());
INSERT INTO faq (faqID, categoryID, memberID, majorID, courseID, parentID, chapter, quiz, title, content, hit, createTime, expireDate, answer, answerer, answerTime, faqStatus) VALUES
 ('000000000001', '000000000001', '000000000025', '000000000001', '000000000001', NULL, 1, NULL, '什么是会计主体', '会计主体和法律主体有什么区别？', 3,
  '2026-03-01 09:00:00', '2026-03-02 09:00:00', NULL, NULL, NULL, 0),
 ('000000000002', '000000000002', '000000000033', '000000000001', '000000000001', NULL, 2, '000000000001', '资产的定义', '资产一定是企业拥有的吗？', 5,
  '2026-03-01 10:00:00', '2026-03-02 10:00:00', '不一定，控制的资源也可以。', '1', '2026-03-01 15:00:00', 0),
 ('000000000003', '000000000002', '000000000033', '000000000001', '000000000001', '000000000002', 2, NULL, '追问：融资租入', '融资租入的设备算资产吗？', 1,
  '2026-03-01 16:00:00', '2026-03-02 16:00:00', '算，企业控制该设备。', '1', '2026-03-03 09:00:00', 0),
 ('000000000004', NULL, '000000000040', '000000000002', '000000000003', NULL, 3, NULL, '课件无法播放', '审计第一章的课件打不开', 7,
  '2026-03-02 08:00:00', '2026-03-03 08:00:00', NULL, NULL, NULL, 1),
 ('000000000005', NULL, '000000000040', '000000000002', '000000000003', NULL, 3, NULL, '发票问题', '怎么开发票？', 2,
  '2026-03-02 09:00:00', '2026-03-03 09:00:00', NULL, NULL, NULL, 2);
INSERT INTO faqScore (faqID, memberID, faqScore, comment, createTime, showReply) VALUES
 ('000000000002', '000000000033', 5, '解答清楚', '2026-03-02 08:00:00', 0);
INSERT INTO faqTask (taskHour, teachers, status) VALUES (9, '1', 0), (10, '1', 0);
INSERT INTO corrigendum (corrigedaID, courseID, majorID, entityID, chapter, page, title, content, hit, status, visibility, corrigedaDate, operator, operDate) VALUES
 ('000000000001', '000000000001', '000000000001', '000000000001', '1', 12, '第12页公式错误', '应为 资产=负债+所有者权益', 0, 0, 1, '2026-03-05', '1', NOW());
INSERT INTO weekly (weeklyID, courseID, yearNo, issue, weeklyName, templateID, content, operator, createDate, status) VALUES
 ('000000000001', '000000000001', 2026, 1, '会计要素专题', '1', '本期讲解六大会计要素。', '1', NOW(), 0);
INSERT INTO coursePhase (phaseID, courseID, phaseName, percentage, status) VALUES
 ('000000000001', '000000000004', '基础阶段', 50, 0), ('000000000002', '000000000004', '强化阶段', 50, 0);
INSERT INTO chapterProgress (partID, partName, phaseID, courseID, chapterID, studyHour, sequence, isOpen, creator, createDate) VALUES
 ('000000000001', '第一周', '000000000001', '000000000004', '1', 6, 1, 0, '1', CURDATE());
INSERT INTO demondItem (itemID, courseID, itemName, sequence) VALUES
 ('000000000001', '000000000004', '听课', 1), ('000000000002', '000000000004', '做题', 2);
INSERT INTO studyDemond (demondID, courseID, courseClassID, chapterID, partID, title, memberLevel, status, isDefault, creator, createDate) VALUES
 ('000000000001', '000000000001', '000000000004', '1', '000000000001', '第一周学习计划', 1, 0, TRUE, '1', NOW());
INSERT INTO demondContent (demondID, itemID, content, operator, operDate) VALUES
 ('000000000001', '000000000001', '听第一章课件', '1', NOW()), ('000000000001', '000000000002', '完成第一章习题', '1', NOW());

INSERT INTO privilege (privilegeID, privilegeName, parentID, treeLevel, treeType, sequence, actionURL, neighborID, isHide, privilegeCategory, creator, createDate) VALUES
 (200, '答疑', -1, 0, 1, 3, NULL, NULL, 0, '', '1', NOW()),
 (201, '教学答疑', 200, 1, 2, 1, '/faq/view', 202, 0, '', '1', NOW()),
 (202, '教学答疑', 200, 1, 3, 1, '/faq/operate', 201, 0, '', '1', NOW()),
 (203, '待转移答疑', 200, 1, 2, 2, '/faqMove/view', 204, 0, '', '1', NOW()),
 (204, '待转移答疑', 200, 1, 3, 2, '/faqMove/operate', 203, 0, '', '1', NOW()),
 (205, '答疑审核', 200, 1, 2, 3, '/faqTrim/view', 206, 0, '', '1', NOW()),
 (206, '答疑审核', 200, 1, 3, 3, '/faqTrim/operate', 205, 0, '', '1', NOW()),
 (207, '超期问题', 200, 1, 2, 4, '/faqTimeout/view', 208, 0, '', '1', NOW()),
 (208, '超期问题', 200, 1, 3, 4, '/faqTimeout/operate', 207, 0, '', '1', NOW()),
 (209, '未回答提醒', 200, 1, 2, 5, '/psTimeout/view', 210, 0, '', '1', NOW()),
 (210, '未回答提醒', 200, 1, 3, 5, '/psTimeout/operate', 209, 0, '', '1', NOW()),
 (211, '重复问题查找', 200, 1, 2, 6, '/faqSearch/view', 212, 0, '', '1', NOW()),
 (212, '重复问题查找', 200, 1, 3, 6, '/faqSearch/operate', 211, 0, '', '1', NOW()),
 (213, '技术支持', 200, 1, 2, 7, '/techFaq/view', 214, 0, '', '1', NOW()),
 (214, '技术支持', 200, 1, 3, 7, '/techFaq/operate', 213, 0, '', '1', NOW()),
 (215, '答疑评分', 200, 1, 2, 8, '/comment/view', 216, 0, '', '1', NOW()),
 (216, '答疑评分', 200, 1, 3, 8, '/comment/operate', 215, 0, '', '1', NOW()),
 (217, '勘误', 200, 1, 2, 9, '/errata/view', 218, 0, '', '1', NOW()),
 (218, '勘误', 200, 1, 3, 9, '/errata/operate', 217, 0, '', '1', NOW()),
 (219, '勘误表统计', 200, 1, 2, 10, '/trim/view', 220, 0, '', '1', NOW()),
 (220, '勘误表统计', 200, 1, 3, 10, '/trim/operate', 219, 0, '', '1', NOW()),
 (221, '答疑主题', 200, 1, 2, 11, '/faqSubject/view', 222, 0, '', '1', NOW()),
 (222, '答疑主题', 200, 1, 3, 11, '/faqSubject/operate', 221, 0, '', '1', NOW()),
 (223, '答疑类型', 200, 1, 2, 12, '/faqType/view', 224, 0, '', '1', NOW()),
 (224, '答疑类型', 200, 1, 3, 12, '/faqType/operate', 223, 0, '', '1', NOW()),
 (250, '答疑统计与教学', -1, 0, 1, 4, NULL, NULL, 0, '', '1', NOW()),
 (251, '部门统计', 250, 1, 2, 1, '/deptStat/view', 252, 0, '', '1', NOW()),
 (252, '部门统计', 250, 1, 3, 1, '/deptStat/operate', 251, 0, '', '1', NOW()),
 (253, '个人统计', 250, 1, 2, 2, '/personalStat/view', 254, 0, '', '1', NOW()),
 (254, '个人统计', 250, 1, 3, 2, '/personalStat/operate', 253, 0, '', '1', NOW()),
 (255, '重点知识周刊', 250, 1, 2, 3, '/weekly/view', 256, 0, '', '1', NOW()),
 (256, '重点知识周刊', 250, 1, 3, 3, '/weekly/operate', 255, 0, '', '1', NOW()),
 (257, '教师提示', 250, 1, 2, 4, '/teacherRemind/view', 258, 0, '', '1', NOW()),
 (258, '教师提示', 250, 1, 3, 4, '/teacherRemind/operate', 257, 0, '', '1', NOW()),
 (259, '学习进度', 250, 1, 2, 5, '/faqStudyTime/view', 260, 0, '', '1', NOW()),
 (260, '学习进度', 250, 1, 3, 5, '/faqStudyTime/operate', 259, 0, '', '1', NOW()),
 (261, '学习计划', 250, 1, 2, 6, '/faqStudyPlan/view', 262, 0, '', '1', NOW()),
 (262, '学习计划', 250, 1, 3, 6, '/faqStudyPlan/operate', 261, 0, '', '1', NOW());

INSERT INTO IDGen (tableName, id) VALUES ('faq', 100), ('faqLog', 100), ('corrigendum', 100), ('weekly', 100), ('weeklyLog', 100),
 ('chapterProgress', 100), ('studyDemond', 100), ('demondItem', 100), ('coursePhase', 100);
