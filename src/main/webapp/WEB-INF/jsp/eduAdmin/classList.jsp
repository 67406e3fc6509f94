<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级管理"/>
<form name="listForm" action="${self}" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
班级<select name="classID"><option value="">全部</option><c:forEach var="c" items="${cs}"><option value="${c.classID}" ${c.classID == param.classID ? 'selected' : ''}><c:out value="${c.className}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>编号</th><th>班级</th><th>类型</th><th>人数/限额</th><th>班主任</th><th>操作</th></tr>
<c:forEach var="c" items="${classes}">
<tr><td>${c.classID}</td><td><c:out value="${c.className}"/></td><td><c:out value="${c.classType}"/></td><td>${c.currCount}/${c.limitAmount}</td><td><c:out value="${c.adminName}"/></td>
<td><a href="${self}?op=modifyView&classID=${c.classID}">修改</a> <a href="${self}?op=studentView&classID=${c.classID}">学员</a>
<a href="${self}?op=adminView&classID=${c.classID}">班主任</a></td></tr>
</c:forEach></table>
<rad:page submit="gotoPage"/>
<p><a href="${ctx}/classManager/view.do?op=viewChatList">班主任聊天</a> <a href="${ctx}/classManager/view.do?op=classView">所有班级</a></p>
<rad:footer/>
