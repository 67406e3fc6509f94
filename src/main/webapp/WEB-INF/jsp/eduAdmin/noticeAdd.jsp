<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="添加公告"/>
<form action="${ctx}/classNews/operate.do" method="post"><input type="hidden" name="op" value="add"/>
<p>班级：<select name="classID"><c:forEach var="c" items="${cs}"><option value="${c.classID}" ${c.classID == classID ? 'selected' : ''}><c:out value="${c.className}"/></option></c:forEach></select></p>
<p>标题：<input name="title" size="50"/></p><p>内容：<textarea name="content" rows="6" cols="60"></textarea></p>
<p><input type="submit" value="发布"/></p></form>
<rad:footer/>
