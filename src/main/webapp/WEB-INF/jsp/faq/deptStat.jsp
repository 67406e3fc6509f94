<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="部门统计"/>
<c:set var="majorOptions"><c:forEach var="m" items="${majors}"><option value="${m.majorID}"><c:out value="${m.majorName}"/></option></c:forEach></c:set>
<h4>答疑总量统计</h4>
<form action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="getAllFaqCount"/>
专业<select name="afc_majorID"><option value="">全部</option>${majorOptions}</select> 课程编号<input name="afc_courseID" size="12"/>
日期 <input name="afc_startDate" size="10"/> 至 <input name="afc_endDate" size="10"/>
<select name="isCreateDate"><option value="1">按提问日期</option><option value="0">按回答日期</option></select> <input type="submit" value="统计"/></form>
<h4>审核统计</h4>
<form action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="verifyCount"/>
专业<select name="vc_majorID"><option value="">全部</option>${majorOptions}</select> 课程编号<input name="vc_courseID" size="12"/>
审核日期 <input name="vc_startDate" size="10"/> 至 <input name="vc_endDate" size="10"/> <input type="submit" value="统计"/></form>
<h4>评分统计</h4>
<form action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="scoreCount"/>
专业<select name="sc_majorID"><option value="">全部</option>${majorOptions}</select> 课程编号<input name="sc_courseID" size="12"/>
评分日期 <input name="sc_startDate" size="10"/> 至 <input name="sc_endDate" size="10"/> 回答老师编号<input name="answerer" size="6"/> <input type="submit" value="统计"/></form>
<h4>评分查询</h4>
<form action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="scoreQuery"/>
专业<select name="sc_majorID"><option value="">全部</option>${majorOptions}</select> 课程编号<input name="sc_courseID" size="12"/>
日期 <input name="sc_startDate" size="10"/> 至 <input name="sc_endDate" size="10"/> 回答老师编号<input name="answerer" size="6"/> 分值<input name="faqScore" size="2"/>
<select name="isCreate"><option value="1">按提问日期</option><option value="2">按评分日期</option></select> <input type="submit" value="查询"/>
<input type="submit" value="答疑数量" onclick="this.form.op.value='faqCount'"/></form>
<p>（日期格式 yyyy-MM-dd）</p>
<rad:footer/>
