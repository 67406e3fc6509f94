<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="追问列表"/>
<h4><c:out value="${faq.title}"/></h4><p><c:out value="${faq.content}"/></p><p>答案：<c:out value="${faq.answer}"/></p>
<form name="listForm" action="${self}" method="post"><input type="hidden" name="op" value="viewRelatedFaq"/><input type="hidden" name="faqID" value="${faqID}"/><input type="hidden" name="faqStatus" value="${param.faqStatus}"/><input type="hidden" name="page" value="${currentPage}"/></form>
<c:set var="faqList" value="${continueFaqs}"/><c:set var="viewPath" value="${self}?op=viewFaq"/>
<%@ include file="faqRows.jspf" %>
<rad:page submit="gotoPage"/>
<rad:footer/>
