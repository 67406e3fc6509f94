<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="超期问题"/>
<form name="listForm" action="${ctx}/faqTimeout/view.do" method="post"><input type="hidden" name="op" value="getList"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorID"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID"><option value="">全部</option><c:forEach var="co" items="${cList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
提问日期 <rad:date dateInputID="startDate" value="${startDate}"/> 至 <rad:date dateInputID="endDate" value="${endDate}"/> 回答老师<input name="answerer" size="6" value="<c:out value='${answerer}'/>"/>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<c:if test="${not empty faqList}"><p>超期主问题 ${parentExpireNum} 个，超期追问 ${continueAskExpireNum} 个</p>
<c:set var="viewPath" value="${ctx}/faq/view.do?op=viewFaq"/><%@ include file="faqRows.jspf" %>
<rad:page submit="gotoPage"/></c:if>
<rad:footer/>
