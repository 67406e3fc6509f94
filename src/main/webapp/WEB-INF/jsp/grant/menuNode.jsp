<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty pri ? '添加树叶' : '修改树叶'}"/>
<form name="nodeForm" action="${ctx}/pri/operate.do" method="post">
<input type="hidden" name="op" value="${empty pri ? 'addMenuNode' : 'modifyMenuNode'}"/>
<c:if test="${not empty pri}"><input type="hidden" name="privilegeID" value="${pri.privilegeID}"/><input type="hidden" name="oldActionURL" value="<c:out value='${pri.actionURL}'/>"/></c:if>
<p>上级：<select name="${empty pri ? 'IDAndLevel' : 'parentIDAndLevel'}">
<c:forEach var="p" items="${priList}"><c:if test="${p.treeType == 1}"><option value="${p.privilegeID},${p.treeLevel}" ${pri.parentID == p.privilegeID ? 'selected' : ''}><c:out value="${p.privilegeName}"/></option></c:if></c:forEach></select></p>
<p>名称：<input name="${empty pri ? 'name' : 'privilegeName'}" value="<c:out value='${pri.privilegeName}'/>"/></p>
<p>地址（如 grant/role，生成 /grant/role/view 与 /grant/role/operate）：<input name="actionURL" value="<c:out value='${pri.actionURL}'/>"/></p>
<p>分类：<input name="category" list="categories" value="<c:out value='${pri.privilegeCategory}'/>"/><datalist id="categories"><c:forEach var="c" items="${categoryList}"><option value="<c:out value='${c}'/>"/></c:forEach></datalist></p>
<p>描述：<input name="${empty pri ? 'desc' : 'description'}" value="<c:out value='${pri.description}'/>"/></p>
<p>顺序：<input name="sequence" size="5" value="${pri.sequence}"/></p>
<c:if test="${empty pri}">
<p>查看角色：<input name="viewRoleIDs"/> <a href="#" onclick="window.open('${ctx}/pri/operate.do?op=chooseRole&mode=viewRoleIDs'); return false;">选择</a></p>
<p>操作角色：<input name="operateRoleIDs"/> <a href="#" onclick="window.open('${ctx}/pri/operate.do?op=chooseRole&mode=operateRoleIDs'); return false;">选择</a></p>
<p>查看用户：<input name="viewUserIDs"/> <a href="#" onclick="window.open('${ctx}/pri/operate.do?op=chooseUser&mode=viewUserIDs'); return false;">选择</a></p>
<p>操作用户：<input name="operateUserIDs"/> <a href="#" onclick="window.open('${ctx}/pri/operate.do?op=chooseUser&mode=operateUserIDs'); return false;">选择</a></p>
</c:if>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
