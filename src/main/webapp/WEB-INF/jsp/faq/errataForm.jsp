<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty errata ? '添加勘误' : '修改勘误'}"/>
<c:set var="e" value="${errata}"/>
<form action="${ctx}/errata/operate.do" method="post"><input type="hidden" name="op" value="${empty e ? 'add' : 'modify'}"/><input type="hidden" name="id" value="${e.corrigedaID}"/>
<p>专业：<select name="majorSelect"><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == e.majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程编号：<input name="courseSelect" value="${e.courseID}"/> 章节编号：<input name="chapterSelect" size="4" value="${e.chapter}"/> 种类编号：<input name="categorySelect" value="${e.entityID}"/> 页码：<input name="page" size="4" value="${e.page}"/></p>
<p>标题：<input name="title" size="60" value="<c:out value='${e.title}'/>"/></p>
<p>内容：<textarea name="content" rows="5" cols="70"><c:out value="${e.content}"/></textarea></p>
<fmt:formatDate var="d" value="${e.corrigedaDate}" pattern="yyyy-MM-dd"/>
<p>勘误日期：<rad:date dateInputID="corrigedaDate" value="${empty d ? date : d}"/> <label><input type="checkbox" name="visibility" value="1" ${e.visibility == 1 ? 'checked' : ''}/>学员可见</label></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
