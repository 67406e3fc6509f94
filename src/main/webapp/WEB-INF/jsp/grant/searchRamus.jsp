<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="树枝管理"/>
<p><a href="${ctx}/pri/operate.do?op=goAddMenuRamus">添加树枝</a></p>
<form action="${ctx}/pri/view.do" method="post"><input type="hidden" name="op" value="searchRamus"/>
编号<input name="privilegeID" size="5" value="${privilegeID}"/> 名称<input name="privilegeName" value="<c:out value='${privilegeName}'/>"/>
<label><input type="checkbox" name="dark" value="yes" ${dark == 'yes' ? 'checked' : ''}/>模糊查询</label> <input type="submit" value="查询"/></form>
<c:if test="${isSearch == 'yes'}">
<p>删除验证码：<input id="delRamusValidate" size="6"/> <rad:loginValidateImage validateInputId="delRamusValidate"/></p>
<table border="1"><tr><th>编号</th><th>名称</th><th>描述</th><th>上级</th><th>顺序</th><th>操作</th></tr>
<c:forEach var="p" items="${priList}">
<tr><td>${p.privilegeID}</td><td><c:out value="${p.privilegeName}"/></td><td><c:out value="${p.description}"/></td><td>${p.parentID}</td><td>${p.sequence}</td>
<td><c:url var="edit" value="/pri/view.do"><c:param name="op" value="goModifyMenuRamus"/><c:param name="privilegeID" value="${p.privilegeID}"/><c:param name="privilegeName" value="${p.privilegeName}"/>
<c:param name="description" value="${p.description}"/><c:param name="parentID" value="${p.parentID}"/><c:param name="sequence" value="${p.sequence}"/></c:url>
<a href="${edit}">修改</a> <a href="#" onclick="deleteRamus(${p.privilegeID}); return false;">删除</a></td></tr>
</c:forEach></table>
<script type="text/javascript">
// 先校验验证码，通过后再删除树枝（有子节点时不能删除）
function deleteRamus(id) {
	var code = encodeURIComponent(document.getElementById('delRamusValidate').value);
	fetch('${ctx}/pri/operate.do?op=validateDeleteRamus&delRamusValidate=' + code).then(function (r) { return r.text(); }).then(function (t) {
		if (t != 'ok') { alert('验证码错误'); location.reload(); return; }
		fetch('${ctx}/pri/operate.do?op=deleteRamus&privilegeID=' + id).then(function (r) { return r.text(); }).then(function (t) {
			alert(t == 'ok' ? '删除成功' : '该树枝下有节点，不能删除'); location.reload();
		});
	});
}
</script>
</c:if>
<rad:footer/>
