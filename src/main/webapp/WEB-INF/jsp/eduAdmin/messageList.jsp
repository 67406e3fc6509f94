<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级留言"/>
<form name="listForm" action="${ctx}/classMessage/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
班级<select name="classID"><option value="">全部</option><c:forEach var="c" items="${cs}"><option value="${c.classID}" ${c.classID == classID ? 'selected' : ''}><c:out value="${c.className}"/></option></c:forEach></select>
学员姓名<input name="memberName" value="<c:out value='${memberName}'/>"/>
阅读<select name="readStatus"><option value="">全部</option><option value="0" ${readStatus == '0' ? 'selected' : ''}>未读</option><option value="1" ${readStatus == '1' ? 'selected' : ''}>已读</option></select>
回复<select name="replyStatus"><option value="">全部</option><option value="0" ${replyStatus == '0' ? 'selected' : ''}>未回复</option><option value="1" ${replyStatus == '1' ? 'selected' : ''}>已回复</option></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>标题</th><th>学员</th><th>班级</th><th>发送时间</th><th>类型</th><th>回复</th><th>操作</th></tr>
<c:forEach var="m" items="${messages}"><tr><td><c:out value="${m.title}"/></td><td><c:out value="${m.memberName}"/></td><td><c:out value="${m.className}"/></td>
<td><fmt:formatDate value="${m.sentDate}" pattern="yyyy-MM-dd HH:mm"/></td><td>${m.type == 1 ? '技术支持' : (m.type == 2 ? '联系' : '普通')}</td><td>${empty m.reply ? '未回复' : '已回复'}</td>
<td><a href="${ctx}/classMessage/view.do?op=view&msgID=${m.msgID}">查看</a> <a href="${ctx}/classMessage/view.do?op=modifyView&msgID=${m.msgID}">回复</a>
<a href="${ctx}/classMessage/view.do?op=beforeView&memberID=${m.memberID}">以往留言</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
