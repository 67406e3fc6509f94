<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="未回答提醒"/>
<form name="listForm" action="${ctx}/psTimeout/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorSelect" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseSelect"><option value="">全部</option><c:forEach var="co" items="${faqCourseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
超过<input name="reminderHours" size="3" value="<c:out value='${reminderHours}'/>"/>小时未回答 <input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<c:if test="${not empty reminderHours}"><p>主问题 ${sn} 个，追问 ${cn} 个</p>
<c:set var="viewPath" value="${ctx}/psTimeout/view.do?op=viewFaq"/><%@ include file="faqRows.jspf" %>
<rad:page submit="gotoPage"/></c:if>
<rad:footer/>
