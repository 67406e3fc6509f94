<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="分班设置"/>
<form name="listForm" action="${ctx}/divideClassSet/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/></form>
<table border="1"><tr><th>专业</th><th>班级名称</th><th>课程</th><th>状态</th></tr>
<c:forEach var="s" items="${strategies}"><tr><td>${s.majors}</td><td><c:out value="${s.className}"/></td><td>${s.courses}</td><td>${s.status}</td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<h4>添加分班策略</h4>
<form action="${ctx}/divideClassSet/operate.do" method="post"><input type="hidden" name="op" value="addSingle"/>
<p>专业：<select name="majorID"><c:forEach var="m" items="${majors}"><option value="${m.majorID}"><c:out value="${m.majorName}"/></option></c:forEach></select>
班级名称：<input name="className"/></p>
<p>课程：<c:forEach var="co" items="${courseList}"><label><input type="checkbox" name="courses" value="${co.courseID}|<c:out value='${co.courseName}'/>"/><c:out value="${co.courseName}"/></label> </c:forEach></p>
<p><input type="submit" value="添加"/></p></form>
<rad:footer/>
