<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改公告"/>
<form action="${ctx}/classNews/operate.do" method="post"><input type="hidden" name="op" value="modify"/><input type="hidden" name="noticeID" value="${notice.noticeID}"/>
<p>班级：<c:out value="${notice.className}"/></p>
<p>标题：<input name="title" size="50" value="<c:out value='${notice.title}'/>"/></p><p>内容：<textarea name="content" rows="6" cols="60"><c:out value="${notice.content}"/></textarea></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
