<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty weekly ? '添加周刊' : '修改周刊'}"/>
<%@ include file="cascade.jspf" %>
<c:set var="w" value="${weekly}"/><jsp:useBean id="now" class="java.util.Date"/>
<form name="weeklyForm" action="${ctx}/weekly/operate.do" method="post"><input type="hidden" name="op" value="${empty w ? 'add' : 'modify'}"/><input type="hidden" name="id" value="${w.weeklyID}"/>
<p>专业：<select name="majorSelect" onchange="fill(this.form, 'courseSelect', '/faq/view.do?op=getCoursesByMajorID&majorID=' + this.value)"><option value="">请选择专业</option>
<c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == w.majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程：<select name="courseSelect"><c:if test="${not empty w}"><option value="${w.courseID}"><c:out value="${w.courseName}"/></option></c:if></select></p>
<p>年度：<input name="yearNo" size="4" value="${empty w ? '' : w.yearNo}"/><c:if test="${empty w}"><fmt:formatDate value="${now}" pattern="yyyy" var="year"/><script>document.forms['weeklyForm'].yearNo.value='${year}';</script></c:if>
期号：<c:choose><c:when test="${empty w}"><select name="issue"><c:forEach var="i" items="${issueList}"><option>${i}</option></c:forEach></select></c:when><c:otherwise><input name="issue" size="3" value="${w.issue}"/></c:otherwise></c:choose>
模板：<input name="templateID" size="4" value="<c:out value='${w.templateID}'/>"/></p>
<p>名称：<input name="weeklyName" size="50" value="<c:out value='${w.weeklyName}'/>"/></p>
<p>内容：<textarea name="content" rows="8" cols="70"><c:out value="${w.content}"/></textarea></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
