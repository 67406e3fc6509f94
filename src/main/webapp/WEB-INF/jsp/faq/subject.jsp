<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑主题"/>
<p>答疑主题：请从教学答疑中按专业、课程和章节查看问题。</p>
<rad:footer/>
