<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑类型"/>
<p>答疑类型：教学答疑、技术支持、客服。</p>
<rad:footer/>
