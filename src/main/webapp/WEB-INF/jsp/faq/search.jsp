<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="重复问题查找"/>
<form name="listForm" action="${ctx}/faqSearch/view.do" method="post"><input type="hidden" name="op" value="search"/><input type="hidden" name="page" value="${currentPage}"/>
<%@ include file="majorCourse.jspf" %>
章节<select name="chapterSelect"><option value="">全部</option><c:forEach var="ch" items="${chapterList}"><option value="${ch.chapterID}" ${ch.chapterID == chapterID ? 'selected' : ''}><c:out value="${ch.chapterName}"/></option></c:forEach></select><br/>
标题<input name="stitle" value="<c:out value='${param.stitle}'/>"/> 问题编号<input name="faqID" size="12" value="${faqID}"/> 主问题编号<input name="parentID" size="12" value="${parentID}"/>
学员编号<input name="memberID" size="12" value="${memberID}"/> 回答老师<input name="teacher" size="6" value="<c:out value='${tearch}'/>"/><br/>
提问 <input name="startDate" size="10"/> <input name="startHour" size="2" value="00"/>时 至 <input name="endDate" size="10"/> <input name="endHour" size="2" value="23"/>时
回答 <input name="answerStartDate" size="10"/> <input name="answerStartHour" size="2" value="00"/>时 至 <input name="answerEndDate" size="10"/> <input name="answerEndHour" size="2" value="23"/>时（日期 yyyy-MM-dd）
<input type="submit" value="查找" onclick="this.form.page.value=1"/></form>
<c:set var="faqList" value="${faqs}"/><c:set var="viewPath" value="${ctx}/faq/view.do?op=viewFaq"/>
<%@ include file="faqRows.jspf" %>
<c:if test="${not empty resultSetCount}"><rad:page submit="gotoPage"/></c:if>
<rad:footer/>
