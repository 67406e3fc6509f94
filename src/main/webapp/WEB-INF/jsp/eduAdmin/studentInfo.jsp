<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学员跟踪表修改记录"/>
<p>学员：<c:out value="${obm.memberName}"/> 班级：<c:out value="${obm.className}"/></p>
<p>考试：<c:out value="${obm.exam}"/> 工作：<c:out value="${obm.work}"/> 记忆：<c:out value="${obm.memory}"/> 学习：<c:out value="${obm.study}"/></p>
<table border="1"><tr><th>修改日期</th><th>修改人</th></tr>
<c:forEach var="l" items="${obls}"><tr><td><fmt:formatDate value="${l.operDate}" pattern="yyyy-MM-dd"/></td><td>${l.operator}</td></tr></c:forEach></table>
<rad:footer/>
