<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学员投诉"/>
<p>未回复的投诉：${count} 条</p>
<form name="listForm" action="${ctx}/comments/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/></form>
<table border="1"><tr><th>学员</th><th>标题</th><th>时间</th><th>状态</th><th>操作</th></tr>
<c:forEach var="f" items="${feekBackList}"><tr><td><c:out value="${f.memberName}"/></td><td><c:out value="${f.title}"/></td><td><fmt:formatDate value="${f.createDate}" pattern="yyyy-MM-dd HH:mm"/></td>
<td>${empty f.replyContent ? '未回复' : '已回复'}</td><td><a href="${ctx}/comments/view.do?op=getDetail&feekbackID=${f.feekbackID}">查看</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
