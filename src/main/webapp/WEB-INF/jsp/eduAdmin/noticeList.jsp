<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级公告"/>
<form name="listForm" action="${ctx}/classNews/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
班级<select name="classID"><option value="">全部</option><c:forEach var="c" items="${cs}"><option value="${c.classID}" ${c.classID == classID ? 'selected' : ''}><c:out value="${c.className}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/> <a href="${ctx}/classNews/view.do?op=addView&classID=${classID}">添加公告</a></form>
<table border="1"><tr><th>班级</th><th>标题</th><th>发布时间</th><th>操作</th></tr>
<c:forEach var="n" items="${notices}"><tr><td><c:out value="${n.className}"/></td><td><c:out value="${n.title}"/></td><td><fmt:formatDate value="${n.createDate}" pattern="yyyy-MM-dd HH:mm"/></td>
<td><a href="${ctx}/classNews/view.do?op=modifyView&noticeID=${n.noticeID}">修改</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
