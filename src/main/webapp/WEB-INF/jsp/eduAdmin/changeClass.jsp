<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学员转班"/>
<c:forEach var="b" items="${baseStudents}">
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="changeClass"/><input type="hidden" name="memberID" value="${b.memberID}"/>
<p>学员：<c:out value="${b.realName}"/>（<c:out value="${b.username}"/>） 加入班级：<select name="toClass"><c:forEach var="c" items="${cs}"><option value="${c.classID}"><c:out value="${c.className}"/></option></c:forEach></select>
<input type="submit" value="加入"/></p></form>
</c:forEach>
<table border="1"><tr><th>学员</th><th>班级</th><th>学号</th><th>加入日期</th><th>操作</th></tr>
<c:forEach var="s" items="${students}"><tr><td><c:out value="${s.realName}"/></td><td><c:out value="${s.className}"/></td><td>${s.studentNo}</td><td>${s.addTime}</td>
<td><a href="${ctx}/classManager/operate.do?op=delMemberInClass&memberID=${s.memberID}&classID=${s.classID}" onclick="return confirm('确定移出该班？')">移出</a></td></tr></c:forEach>
</table>
<rad:footer/>
