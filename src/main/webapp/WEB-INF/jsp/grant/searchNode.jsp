<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="树叶管理"/>
<p><a href="${ctx}/pri/operate.do?op=goAddMenuNode">添加树叶</a></p>
<form name="listForm" action="${ctx}/pri/view.do" method="post"><input type="hidden" name="op" value="searchNode"/><input type="hidden" name="page" value="${currentPage}"/>
编号<input name="privilegeID" size="5" value="${privilegeID}"/> 名称<input name="privilegeName" value="<c:out value='${privilegeName}'/>"/>
<label><input type="checkbox" name="dark" value="yes" ${dark == 'yes' ? 'checked' : ''}/>模糊查询</label> <input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<c:if test="${isSearch == 'yes'}">
<table border="1"><tr><th>编号</th><th>名称</th><th>地址</th><th>分类</th><th>上级</th><th>顺序</th><th>操作</th></tr>
<c:forEach var="p" items="${priList}">
<tr><td>${p.privilegeID}</td><td><c:out value="${p.privilegeName}"/></td><td><c:out value="${p.actionURL}"/></td><td><c:out value="${p.privilegeCategory}"/></td><td>${p.parentID}</td><td>${p.sequence}</td>
<td><a href="${ctx}/pri/view.do?op=searchOneNode&privilegeID=${p.privilegeID}">修改</a>
<a href="${ctx}/pri/operate.do?op=deleteNode&privilegeID=${p.privilegeID}" onclick="return confirm('确定删除？')">删除</a>
<a href="${ctx}/pri/operate.do?op=changeTreeType&type=hide&privilegeID=${p.privilegeID}">隐藏</a>
<a href="${ctx}/pri/operate.do?op=changeTreeType&type=show&privilegeID=${p.privilegeID}">显示</a></td></tr>
</c:forEach></table>
<rad:page submit="gotoPage"/>
</c:if>
<rad:footer/>
