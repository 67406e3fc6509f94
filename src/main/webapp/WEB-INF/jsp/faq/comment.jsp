<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑评分"/>
<form name="listForm" action="${ctx}/comment/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID"><option value="">全部</option><c:forEach var="co" items="${cList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>问题</th><th>学员</th><th>评分</th><th>评语</th><th>时间</th><th>回复</th><th>操作</th></tr>
<c:forEach var="s" items="${commentList}"><tr><td><c:out value="${s.title}"/></td><td>${s.memberID}</td><td>${s.faqScore}</td><td><c:out value="${s.comment}"/></td>
<td><fmt:formatDate value="${s.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${s.reply}"/></td>
<td><a href="${ctx}/comment/view.do?op=replyView&faqID=${s.faqID}&memberID=${s.memberID}">回复</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
