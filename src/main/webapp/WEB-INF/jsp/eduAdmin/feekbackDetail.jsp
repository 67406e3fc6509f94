<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="投诉详情"/>
<c:set var="f" value="${feekback}"/>
<p>学员：<c:out value="${f.memberName}"/> 时间：<fmt:formatDate value="${f.createDate}" pattern="yyyy-MM-dd HH:mm"/></p>
<p>标题：<c:out value="${f.title}"/></p><p>内容：<c:out value="${f.content}"/></p>
<form action="${ctx}/comments/operate.do" method="post"><input type="hidden" name="op" value="update"/><input type="hidden" name="feekbackID" value="${f.feekbackID}"/>
<p>回复：<textarea name="replyContent" rows="5" cols="60"><c:out value="${f.replyContent}"/></textarea></p>
<p><input type="submit" value="回复"/> <fmt:formatDate value="${f.operDate}" pattern="yyyy-MM-dd HH:mm"/></p></form>
<rad:footer/>
