<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="以往留言"/>
<p>学员编号：${memberID}，共 ${sz} 条</p>
<table border="1"><tr><th>时间</th><th>标题</th><th>内容</th><th>回复</th></tr>
<c:forEach var="m" items="${messages}"><tr><td><fmt:formatDate value="${m.sentDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${m.title}"/></td><td><c:out value="${m.content}"/></td><td><c:out value="${m.reply}"/></td></tr></c:forEach>
</table>
<rad:footer/>
