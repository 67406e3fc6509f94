<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty cp ? '添加学习进度' : '修改学习进度'}"/>
<%@ include file="cascade.jspf" %>
<form name="cpForm" action="${ctx}/faqStudyTime/operate.do" method="post"><input type="hidden" name="op" value="${empty cp ? 'add' : 'modify'}"/>
<c:choose><c:when test="${empty cp}">
<p>专业：<select name="majorSelect" onchange="fill(this.form, 'courseSelect', '/faq/view.do?op=getCoursesByMajorID&majorID=' + this.value)"><option value="">请选择专业</option>
<c:forEach var="m" items="${majors}"><option value="${m.majorID}"><c:out value="${m.majorName}"/></option></c:forEach></select>
课程：<select name="courseSelect" onchange="fill(this.form, 'classID', '/faq/view.do?op=getClassesByCourseID&courseID=' + this.value); fill(this.form, 'chapterSelect', '/faq/view.do?op=getChapterByCourseID&courseID=' + this.value)"></select>
班级：<select name="classID" onchange="fill(this.form, 'phaseID', '/faqStudyTime/view.do?op=getPhaseByCourseID&courseID=' + this.value)"></select> 章节：<select name="chapterSelect"></select></p>
<p>阶段：<select name="phaseID"></select> 顺序：<input name="sequence" size="3"/></p>
</c:when><c:otherwise>
<input type="hidden" name="partID" value="${cp.partID}"/><input type="hidden" name="courseID" value="${cp.courseID}"/>
<p>班级：<c:out value="${cp.courseName}"/> 章节：<c:out value="${cp.chapterName}"/></p>
<p>阶段：<select name="phaseID"><c:forEach var="ph" items="${phases}"><option value="${ph.phaseID}" ${ph.phaseID == cp.phaseID ? 'selected' : ''}><c:out value="${ph.phaseName}"/></option></c:forEach></select></p>
</c:otherwise></c:choose>
<p>名称：<input name="partName" value="<c:out value='${cp.partName}'/>"/> 学时：<input name="studyHour" size="3" value="${cp.studyHour}"/></p>
<p>短信提示：<input name="shortMessage" size="60" value="<c:out value='${cp.shortMessage}'/>"/></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
