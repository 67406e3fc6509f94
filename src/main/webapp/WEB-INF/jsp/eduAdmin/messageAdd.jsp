<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="发送消息"/>
<form action="${ctx}/classMessage/operate.do" method="post"><input type="hidden" name="op" value="add"/>
<input type="hidden" name="memberID" value="${info.memberID}"/><input type="hidden" name="classID" value="${info.classID}"/>
<p>学员：<c:out value="${info.realName}"/> 班级：<c:out value="${info.className}"/></p>
<p>标题：<input name="title" size="50"/></p><p>内容：<textarea name="content" rows="5" cols="60"></textarea></p>
<p><input type="submit" value="发送"/></p></form>
<rad:footer/>
