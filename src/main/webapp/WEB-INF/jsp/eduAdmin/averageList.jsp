<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学习平均时长"/>
<form name="listForm" action="${ctx}/avStudyTime/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorID" onchange="this.form.courseID.value='';this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID"><option value="">全部</option><c:forEach var="co" items="${courseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>专业</th><th>课程</th><th>平均时长（分钟）</th><th>统计日期</th><th>操作</th></tr>
<c:forEach var="a" items="${avgList}"><tr><td><c:out value="${a.majorName}"/></td><td><c:out value="${a.courseName}"/></td><td>${a.averageMinute}</td><td><fmt:formatDate value="${a.statDate}" pattern="yyyy-MM-dd"/></td>
<td><c:url var="u" value="/avStudyTime/operate.do"><c:param name="op" value="goUpdate"/><c:param name="averageID" value="${a.averageID}"/><c:param name="courseEntity" value="${a.courseEntity}"/><c:param name="courseName" value="${a.courseName}"/></c:url><a href="${u}">修改</a></td></tr></c:forEach>
</table>
<c:if test="${not empty resultSetCount}"><rad:page submit="gotoPage"/></c:if>
<rad:footer/>
