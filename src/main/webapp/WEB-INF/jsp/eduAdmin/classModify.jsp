<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改班级"/>
<form action="${selfOperate}" method="post"><input type="hidden" name="op" value="modify"/><input type="hidden" name="classID" value="${mc.classID}"/>
<c:choose><c:when test="${fn:contains(self, 'allClassManager')}">
<p>班级名称：<input name="className" value="<c:out value='${mc.className}'/>"/></p>
<p>管理员：<input name="admin" value="<c:out value='${mc.admin}'/>"/></p>
<p>显示的班主任：<input name="displayAdviser" value="<c:out value='${mc.displayAdviser}'/>"/></p>
</c:when><c:otherwise><p>班级：<c:out value="${mc.className}"/></p></c:otherwise></c:choose>
<p>简介：<textarea name="introduction" rows="5" cols="60"><c:out value="${mc.introduction}"/></textarea></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
