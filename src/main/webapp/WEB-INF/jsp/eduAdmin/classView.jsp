<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="所有班级"/>
<table border="1"><tr><th>编号</th><th>班级</th><th>类型</th><th>简介</th></tr>
<c:forEach var="c" items="${classes}"><tr><td>${c.classID}</td><td><c:out value="${c.className}"/></td><td><c:out value="${c.classType}"/></td><td><c:out value="${c.introduction}"/></td></tr></c:forEach>
</table>
<rad:footer/>
