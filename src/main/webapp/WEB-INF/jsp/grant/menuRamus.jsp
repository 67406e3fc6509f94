<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty privilegeID ? '添加树枝' : '修改树枝'}"/>
<form action="${ctx}/pri/operate.do" method="post">
<input type="hidden" name="op" value="${empty privilegeID ? 'addMenuRamus' : 'modifyMenuRamus'}"/><input type="hidden" name="privilegeID" value="<c:out value='${privilegeID}'/>"/>
<p>上级：<select name="IDAndLevel"><option value="-1,-1">（根）</option>
<c:forEach var="p" items="${priList}"><c:if test="${p.treeType == 1}"><option value="${p.privilegeID},${p.treeLevel}" ${parentID == p.privilegeID ? 'selected' : ''}><c:out value="${p.privilegeName}"/></option></c:if></c:forEach></select></p>
<p>名称：<input name="${empty privilegeID ? 'name' : 'privilegeName'}" value="<c:out value='${privilegeName}'/>"/></p>
<p>描述：<input name="${empty privilegeID ? 'desc' : 'description'}" value="<c:out value='${description}'/>"/></p>
<p>顺序：<input name="sequence" size="5" value="<c:out value='${sequence}'/>"/></p>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
