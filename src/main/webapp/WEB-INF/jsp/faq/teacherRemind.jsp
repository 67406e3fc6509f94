<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="教师提示"/>
<form action="${ctx}/teacherRemind/view.do" method="post"><input type="hidden" name="op" value="init"/>
专业<select name="majorID" onchange="this.form.courseID.value='';this.form.submit()"><option value="">请选择</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID" onchange="this.form.submit()"><option value="">请选择</option><c:forEach var="co" items="${courseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
章节<select name="chapterID" onchange="this.form.submit()"><c:forEach var="ch" items="${chapterList}"><option value="${ch.chapterID}" ${ch.chapterID == chapterID ? 'selected' : ''}><c:out value="${ch.chapterName}"/></option></c:forEach></select></form>
<c:if test="${not empty chapter}"><h4><c:out value="${chapter.chapterName}"/></h4><p>教师提示：<c:out value="${chapter.teacherHint}"/></p>
<p><a href="${ctx}/teacherRemind/view.do?op=modifyView&courseID=${chapter.courseID}&chapterID=${chapter.chapterID}">修改教师提示</a></p></c:if>
<rad:footer/>
