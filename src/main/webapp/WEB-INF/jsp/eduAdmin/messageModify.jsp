<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="回复留言"/>
<c:set var="m" value="${message}"/>
<p>学员：<c:out value="${m.memberName}"/> 标题：<c:out value="${m.title}"/></p><p>内容：<c:out value="${m.content}"/></p>
<form action="${ctx}/classMessage/operate.do" method="post"><input type="hidden" name="op" value="modify"/><input type="hidden" name="msgID" value="${m.msgID}"/>
<p>回复：<textarea name="reply" rows="5" cols="60"><c:out value="${m.reply}"/></textarea></p>
<p><input type="submit" value="保存"/></p></form>
<c:if test="${not empty logList}"><h4>回复修改记录</h4><table border="1"><tr><th>原回复</th><th>新回复</th><th>修改人</th></tr>
<c:forEach var="l" items="${logList}"><tr><td><c:out value="${l.oldReply}"/></td><td><c:out value="${l.newReply}"/></td><td><c:out value="${l.adminName}"/></td></tr></c:forEach></table></c:if>
<rad:footer/>
