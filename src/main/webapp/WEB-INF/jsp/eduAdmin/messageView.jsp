<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="查看留言"/>
<c:set var="m" value="${message}"/>
<p>学员：<c:out value="${m.memberName}"/> 班级：<c:out value="${m.className}"/> 时间：<fmt:formatDate value="${m.sentDate}" pattern="yyyy-MM-dd HH:mm"/></p>
<p>标题：<c:out value="${m.title}"/></p><p>内容：<c:out value="${m.content}"/></p>
<p>回复：<c:out value="${m.reply}"/>（<c:out value="${m.adminName}"/> <fmt:formatDate value="${m.replyDate}" pattern="yyyy-MM-dd HH:mm"/>）</p>
<p>类型：${m.type == 1 ? '技术支持' : (m.type == 2 ? '联系' : '普通')}
<a href="${ctx}/classMessage/operate.do?op=toSupport&msgID=${m.msgID}">转技术支持</a> <a href="${ctx}/classMessage/operate.do?op=toNormal&msgID=${m.msgID}">转普通</a>
<a href="${ctx}/classMessage/operate.do?op=toContact&msgID=${m.msgID}">转联系</a> <a href="${ctx}/classMessage/view.do?op=modifyView&msgID=${m.msgID}">回复</a></p>
<c:if test="${not empty logList}"><h4>回复修改记录</h4><table border="1"><tr><th>原回复</th><th>新回复</th><th>修改人</th><th>时间</th></tr>
<c:forEach var="l" items="${logList}"><tr><td><c:out value="${l.oldReply}"/></td><td><c:out value="${l.newReply}"/></td><td><c:out value="${l.adminName}"/></td><td><fmt:formatDate value="${l.operDate}" pattern="yyyy-MM-dd HH:mm"/></td></tr></c:forEach></table></c:if>
<rad:footer/>
