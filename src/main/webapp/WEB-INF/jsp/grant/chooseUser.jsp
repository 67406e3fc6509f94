<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="选择管理员"/>
<form name="chooseForm">
<c:forEach var="r" items="${userList}"><label><input type="checkbox" name="id" value="${r.adminID}"/><c:out value="${r.adminName}"/>（<c:out value="${r.realName}"/>）</label><br/></c:forEach>
<input type="button" value="确定" onclick="choose()"/>
</form>
<script type="text/javascript">
// 把勾选的编号以逗号分隔填回打开本页的表单
function choose() {
	var ids = [];
	document.querySelectorAll('input[name=id]:checked').forEach(function (c) { ids.push(c.value); });
	opener.document.forms['nodeForm']['<c:out value="${mode}"/>'].value = ids.join(',');
	window.close();
}
</script>
<rad:footer/>
