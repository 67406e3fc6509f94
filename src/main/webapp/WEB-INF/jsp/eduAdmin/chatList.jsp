<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班主任聊天"/>
<p><a href="${ctx}/classManager/view.do?op=addChatView">添加聊天</a></p>
<form name="listForm" action="${ctx}/classManager/view.do" method="post"><input type="hidden" name="op" value="viewChatList"/><input type="hidden" name="page" value="${currentPage}"/></form>
<table border="1"><tr><th>名称</th><th>标题</th><th>主持人</th><th>开始</th><th>结束</th><th>班级</th></tr>
<c:forEach var="m" items="${mList}"><tr><td><c:out value="${m.chatName}"/></td><td><c:out value="${m.title}"/></td><td><c:out value="${m.admin}"/></td>
<td><fmt:formatDate value="${m.startTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${m.endTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${m.classNames}"/></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
