<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="个人统计"/>
<p><a href="${ctx}/personalStat/view.do?op=list">全部问题</a></p>
<form name="listForm" action="${ctx}/personalStat/view.do" method="post"><input type="hidden" name="op" value="personalCount"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID"><option value="">全部</option><c:forEach var="co" items="${courseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
回答日期 <input name="startDate" size="10" value="${startDate}"/> 至 <input name="endDate" size="10" value="${endDate}"/> <input type="submit" value="统计" onclick="this.form.page.value=1"/></form>
<c:if test="${not empty list}"><p>专业：<c:out value="${majorName}"/> 课程：<c:out value="${courseName}"/></p>
<table border="1"><tr><th>专业</th><th>课程</th><th>主问题</th><th>追问</th><th>合计</th><th>平均答复小时</th></tr>
<c:forEach var="f" items="${list}"><tr><td><c:out value="${f.majorName}"/></td><td><c:out value="${f.courseName}"/></td><td>${f.parentCount}</td><td>${f.continueCount}</td><td>${f.allCount}</td><td>${f.hours}</td></tr></c:forEach></table>
<rad:page submit="gotoPage" size="20"/></c:if>
<rad:footer/>
