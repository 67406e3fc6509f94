<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="教学答疑"/>
<p><a href="${ctx}/faq/view.do?op=myTask">我的值班问题</a></p>
<form name="listForm" action="${ctx}/faq/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
<%@ include file="majorCourse.jspf" %>
章节<select name="chapterSelect"><option value="">全部</option><c:forEach var="ch" items="${chapterList}"><option value="${ch.chapterID}" ${ch.chapterID == chapterID ? 'selected' : ''}><c:out value="${ch.chapterName}"/></option></c:forEach></select>
种类<select name="categorySelect"><option value="">全部</option><c:forEach var="cc" items="${ccList}"><option value="${cc.categoryID}" ${cc.categoryID == categoryID ? 'selected' : ''}><c:out value="${cc.categroyName}"/></option></c:forEach></select>
状态<select name="answerStatus"><option value="0">未回答</option><option value="1" ${answerStatus == '1' ? 'selected' : ''}>已回答</option></select>
排序<select name="orderBy"><option value="">先提问的在前</option><option value="new" ${orderBy == 'new' ? 'selected' : ''}>新提问的在前</option></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<form action="${ctx}/faq/view.do" method="post"><input type="hidden" name="op" value="search"/>
关键字<input name="key"/> <label><input type="checkbox" name="inTitle" value="1"/>标题</label> <label><input type="checkbox" name="inQuestion" value="1"/>问题</label>
<label><input type="checkbox" name="inAnswer" value="1"/>答案</label> <label><input type="checkbox" name="inSubject" value="1"/>只查主问题</label>
回答老师<input name="teacher" size="8"/> <input type="submit" value="搜索"/></form>
<c:set var="faqList" value="${faqs}"/><c:set var="viewPath" value="${ctx}/faq/view.do?op=viewFaq"/>
<%@ include file="faqRows.jspf" %>
<c:if test="${not empty resultSetCount}"><rad:page submit="gotoPage"/></c:if>
<rad:footer/>
