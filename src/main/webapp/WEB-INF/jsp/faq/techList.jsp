<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="待回答的技术支持问题"/>
<form name="listForm" action="${ctx}/techFaq/view.do" method="post"><input type="hidden" name="op" value="techList"/><input type="hidden" name="page" value="${currentPage}"/>
专业编号<input name="majorID" size="12" value="${majorID}"/>
排序<select name="orderBy"><option value="">先提问的在前</option><option value="new" ${orderBy == 'new' ? 'selected' : ''}>新提问的在前</option></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<c:set var="faqList" value="${faqs}"/><c:set var="viewPath" value="${ctx}/techFaq/view.do?op=viewFaq"/><%@ include file="faqRows.jspf" %>
<rad:page submit="gotoPage" size="20"/>
<rad:footer/>
