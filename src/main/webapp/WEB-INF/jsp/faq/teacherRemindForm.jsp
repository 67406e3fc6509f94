<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改教师提示"/>
<form action="${ctx}/teacherRemind/operate.do" method="post"><input type="hidden" name="op" value="modify"/><input type="hidden" name="courseID" value="${chapter.courseID}"/><input type="hidden" name="chapterID" value="${chapter.chapterID}"/>
<p>章节：<c:out value="${chapter.chapterName}"/></p>
<p>教师提示：<textarea name="teacherHint" rows="6" cols="70"><c:out value="${chapter.teacherHint}"/></textarea></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
