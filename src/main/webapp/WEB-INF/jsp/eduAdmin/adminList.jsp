<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级的班主任"/>
<table border="1"><tr><th>编号</th><th>用户名</th><th>姓名</th></tr>
<c:forEach var="a" items="${adminList}"><tr><td>${a.adminID}</td><td><c:out value="${a.adminName}"/></td><td><c:out value="${a.realName}"/></td></tr></c:forEach>
</table>
<rad:footer/>
