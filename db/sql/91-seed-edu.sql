-- 班级管理的种子数据：专业、课程、会员、班级及其学员，以及菜单
INSERT INTO business (businessID, businessName) VALUES ('000000000001', '网校');
INSERT INTO major (majorID, majorName, shortName, sequence) VALUES
 ('000000000001', '会计从业', '会计', 1), ('000000000002', '注册会计师', 'CPA', 2);
INSERT INTO adminPermission (adminID, majorID) VALUES (1, '000000000001'), (1, '000000000002');
INSERT INTO course (courseID, majorID, courseName, shortName, parent, sequence, createDate) VALUES
 ('000000000001', '000000000001', '会计基础', '基础', '-1', 1, NOW()),
 ('000000000002', '000000000001', '财经法规', '法规', '-1', 2, NOW()),
 ('000000000003', '000000000002', '审计', '审计', '-1', 1, NOW()),
 ('000000000004', '000000000001', '会计基础精讲班', '精讲', '000000000001', 1, NOW());
INSERT INTO chapter (chapterID, courseID, chapterName, status, createDate) VALUES
 ('1', '000000000001', '第一章 总论', 0, NOW()),
 ('2', '000000000001', '第二章 会计要素', 0, NOW()),
 ('3', '000000000003', '第一章 审计概述', 0, NOW());
INSERT INTO member (memberID, username, passwd, realName, createDate) VALUES
 ('000000000025', 'zhangsan', 'pw', '张三', NOW()),
 ('000000000033', 'lisi', 'pw', '李四', NOW()),
 ('000000000040', 'wangwu', 'pw', '王五', NOW());
INSERT INTO class (classID, className, classType, courseID, admin, displayAdviser, introduction, limitAmount, memberNumber, createDate, operator) VALUES
 ('000000000001', '会计基础1班', '普通', '000000000001', 'admin', '王老师', '会计基础网上班', 50, 50, CURDATE(), '1'),
 ('000000000002', '审计1班', '普通', '000000000003', 'admin', '赵老师', '审计网上班', 2, 2, CURDATE(), '1');
INSERT INTO class_adviser (classID, adminID) VALUES ('000000000001', '1'), ('000000000002', '1');
INSERT INTO student (classID, memberID, studentNo, addTime) VALUES
 ('000000000001', '000000000025', '1', '2026-01-05'),
 ('000000000001', '000000000033', '2', '2026-01-06'),
 ('000000000002', '000000000040', '1', '2026-02-01');
INSERT INTO outboundMember (outboundID, classID, memberID, study, exam, memory, studyWay, work, status, operator, operDate) VALUES
 ('000000000001', '000000000001', '000000000025', '每天一小时', '明年五月', '较好', '听课件', '会计助理', 0, '1', CURDATE());
INSERT INTO classMessager (msgID, classID, memberID, title, content, sentDate, type, sentFrom) VALUES
 ('000000000001', '000000000001', '000000000025', '课件打不开', '第二章课件无法播放', NOW(), 0, 0);
INSERT INTO feekback (feekbackID, memberID, title, content, createDate, status) VALUES
 ('000000000001', '000000000025', '答疑太慢', '提问三天没人回复', NOW(), 0);
INSERT INTO courseStudyAverage (averageID, courseEntity, averageMinute, statDate, operator, operDate) VALUES
 ('000000000001', '000000000001', 600, '2026-06-30', '1', NOW()),
 ('000000000002', '000000000003', 900, '2026-06-30', '1', NOW());

INSERT INTO privilege (privilegeID, privilegeName, parentID, treeLevel, treeType, sequence, actionURL, neighborID, isHide, privilegeCategory, creator, createDate) VALUES
 (100, '班级管理', -1, 0, 1, 2, NULL, NULL, 0, '', '1', NOW()),
 (101, '我的班级', 100, 1, 2, 1, '/classManager/view', 102, 0, '', '1', NOW()),
 (102, '我的班级', 100, 1, 3, 1, '/classManager/operate', 101, 0, '', '1', NOW()),
 (103, '全部班级', 100, 1, 2, 2, '/allClassManager/view', 104, 0, '', '1', NOW()),
 (104, '全部班级', 100, 1, 3, 2, '/allClassManager/operate', 103, 0, '', '1', NOW()),
 (105, '班级留言', 100, 1, 2, 3, '/classMessage/view', 106, 0, '', '1', NOW()),
 (106, '班级留言', 100, 1, 3, 3, '/classMessage/operate', 105, 0, '', '1', NOW()),
 (107, '班级公告', 100, 1, 2, 4, '/classNews/view', 108, 0, '', '1', NOW()),
 (108, '班级公告', 100, 1, 3, 4, '/classNews/operate', 107, 0, '', '1', NOW()),
 (109, '学员投诉', 100, 1, 2, 5, '/comments/view', 110, 0, '', '1', NOW()),
 (110, '学员投诉', 100, 1, 3, 5, '/comments/operate', 109, 0, '', '1', NOW()),
 (111, '学习平均时长', 100, 1, 2, 6, '/avStudyTime/view', 112, 0, '', '1', NOW()),
 (112, '学习平均时长', 100, 1, 3, 6, '/avStudyTime/operate', 111, 0, '', '1', NOW()),
 (113, '分班设置', 100, 1, 2, 7, '/divideClassSet/view', 114, 0, '', '1', NOW()),
 (114, '分班设置', 100, 1, 3, 7, '/divideClassSet/operate', 113, 0, '', '1', NOW());

INSERT INTO IDGen (tableName, id) VALUES ('member', 100), ('class', 100), ('outboundMember', 100), ('classMessager', 100),
 ('feekback', 100), ('courseStudyAverage', 100), ('major', 100), ('course', 100), ('chapter', 100);
