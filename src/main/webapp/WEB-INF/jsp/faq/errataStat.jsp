<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="勘误表统计"/>
<form name="listForm" action="${ctx}/trim/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/></form>
<%@ include file="errataRows.jspf" %>
<rad:page submit="gotoPage"/>
<rad:footer/>
