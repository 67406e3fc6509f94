<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学习计划"/>
<%@ include file="cascade.jspf" %>
<c:set var="modify" value="${fn:endsWith(param.op, 'modifyView')}"/>
<form name="sdForm" action="${ctx}/faqStudyPlan/operate.do" method="post"><input type="hidden" name="op" value="${modify ? 'modify' : 'add'}"/>
<c:choose><c:when test="${empty sd}">
<p>专业：<select name="majorID" onchange="fill(this.form, 'courseID', '/faq/view.do?op=getCoursesByMajorID&majorID=' + this.value)"><option value="">请选择专业</option>
<c:forEach var="m" items="${majors}"><option value="${m.majorID}"><c:out value="${m.majorName}"/></option></c:forEach></select>
课程：<select name="courseID" onchange="fill(this.form, 'courseClassID', '/faqStudyPlan/view.do?op=getclassesByCourseID&parentID=' + this.value); fill(this.form, 'chapterID', '/faq/view.do?op=getChapterByCourseID&courseID=' + this.value)"></select>
班级：<select name="courseClassID" onchange="fill(this.form, 'partID', '/faqStudyPlan/view.do?op=getPartByClassID&classID=' + this.value); fill(this.form, 'items', '/faqStudyPlan/view.do?op=getItems&courseID=' + this.value, items)"></select></p>
<p>章节：<select name="chapterID"></select> 阶段：<select name="partID"></select></p>
<div id="items"></div><input type="hidden" name="items"/>
<script type="text/javascript">
// 班级的每个项目一个内容输入框 demond_项目编号
function items(rows) {
	var html = '';
	rows.forEach(function (o) { html += '<p>' + o[1] + '：<textarea name="demond_' + o[0] + '" rows="2" cols="60"></textarea></p>'; });
	document.getElementById('items').innerHTML = html;
}
</script>
</c:when><c:otherwise>
<input type="hidden" name="courseID" value="${sd.courseID}"/><input type="hidden" name="courseClassID" value="${sd.courseClassID}"/>
<input type="hidden" name="chapterID" value="${sd.chapterID}"/><input type="hidden" name="partID" value="${sd.partID}"/>
<c:if test="${modify}"><input type="hidden" name="demondID" value="${sd.demondID}"/></c:if><c:if test="${not modify}"><input type="hidden" name="copyFrom" value="${sd.demondID}"/></c:if>
<c:forEach var="r" items="${resultList}"><c:if test="${not empty r.itemID}"><input type="hidden" name="itemIDs" value="${r.itemID}"/>
<p><c:out value="${r.itemName}"/>：<textarea name="demond_${r.itemID}" rows="2" cols="60"><c:out value="${r.content}"/></textarea></p></c:if></c:forEach>
<c:if test="${modify}"><p>状态：<input name="status" size="2" value="${sd.status}"/></p></c:if>
</c:otherwise></c:choose>
<p>标题：<input name="title" size="50" value="<c:out value='${sd.title}'/>"/> 学员级别：<input name="memberLevel" size="2" value="${sd.memberLevel}"/>
<label><input type="checkbox" name="isDefault" value="true" ${sd.isDefault ? 'checked' : ''}/>默认计划</label></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
