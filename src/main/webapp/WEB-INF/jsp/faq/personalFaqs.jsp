<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="全部问题"/>
<c:set var="faqList" value="${faqs}"/><c:set var="viewPath" value="${ctx}/faq/view.do?op=viewFaq"/><%@ include file="faqRows.jspf" %>
<rad:footer/>
