-- 老数据迁移查找的行：迁移前答疑人的默认管理员 oldUser、找不到会员时的默认会员、迁移来的答疑分类 migrate；
-- 迁移来的管理员从 1000 起编号，不与已有的管理员重号
INSERT INTO adminUser (adminID, username, realName, status, creator, createDate) VALUES (999, 'oldUser', 'oldUser', 0, 'migrate', NOW());
INSERT INTO member (memberID, username, realName, createDate) VALUES ('000000000000', '������û�', '', NOW());
INSERT INTO faqCategory (categoryID, categoryType, categroyName, operator, createDate) VALUES ('migrate', '0', 'migrate', 'migrate', NOW());
INSERT INTO IDGen (tableName, id) VALUES ('adminUser', 1000);
