/*
 * Serves the study-plan ("demond") pages and their cascading dropdowns as Struts dispatch actions.
 * Both facades are injected through setters before any request arrives. init filters a plan
 * listing by the major, course and class ids in the request and echoes those ids back so the page
 * can reselect them. show, modifyView and copyView each load one plan and join its class's items
 * with the plan's saved contents, and differ only in the forward they pick. The get* handlers
 * answer Ajax calls by writing a JavaScript array of [id, name] pairs straight to the response,
 * then return null so Struts forwards nowhere.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.DemondContent;
import com.belsalia.plat.faq.domain.DemondItem;
import com.belsalia.plat.faq.domain.StudyDemond;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqStudyPlanView extends BaseAction {
	private static Logger log = Logger.getLogger(FaqStudyPlanView.class.getName());
	
	/**
	 * Supplies plans, plan contents and chapter progress lists; it stays null until setFaqFacade
	 * runs, so the handlers that read plans depend on injection having happened first.
	 */
	private FaqFacade faqFacade;
	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}
	/**
	 * Supplies majors, courses, classes, items and per-class chapters; injected the same way as
	 * faqFacade.
	 */
	private ItemsFacade itemsFacade;
	public void setItemsFacade(ItemsFacade itemsFacade) {
		this.itemsFacade = itemsFacade;
	}
	
	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// Any of these ids may be absent. All four are still set as attributes unchanged, even
		// when empty, so the form can show the previous choices.
		String majorID=RequestHandler.getString(request, "majorID");
		String courseID=RequestHandler.getString(request, "courseID");
		String partID=RequestHandler.getString(request, "partID");
		String typeID=RequestHandler.getString(request, "typeID");
		request.setAttribute("majorID", majorID);
		request.setAttribute("courseID", courseID);
		request.setAttribute("typeID", typeID);
		request.setAttribute("partID", partID);
		// Each lookup runs only when its id is non-empty, so the page gets cList, csList or cpList
		// only for the levels already chosen.
		if(StringUtils.isNotEmpty(majorID)){
			Course course = new Course();
			course.setMajorID(majorID);
			course.setAdminID(RequestHandler.getCurrentAdmin(request));
			List cList=itemsFacade.getCourseListByMajorID(course);
			request.setAttribute("cList", cList);
		}
		if(StringUtils.isNotEmpty(courseID)){
			Course course = new Course();
			course.setParent(courseID);
			List csList=itemsFacade.getCourseClassList(course);
			request.setAttribute("csList", csList);
		}
		// The class id arrives as typeID and is queried as a course id. The chapter list is
		// limited to the first 200 rows, starting at offset 0.
		if(StringUtils.isNotEmpty(typeID)){
			ChapterProgress cp=new ChapterProgress();
			cp.setCourseID(typeID);
			List cpList=faqFacade.getChapterProgressList(cp, 0, 200);
			request.setAttribute("cpList", cpList);
		}
		// The plan query always runs, even with every filter empty, and is scoped to the current
		// admin. typeID again fills the course id, while copyFrom and original are passed through
		// as given.
		StudyDemond sd=new StudyDemond();
		sd.setMajorID(majorID);
		sd.setCourseID(typeID);
		sd.setPartID(partID);
		sd.setCopyFrom(RequestHandler.getString(request, "copyFrom"));
		sd.setOriginal(RequestHandler.getString(request, "original"));
		sd.setAdminID(RequestHandler.getCurrentAdmin(request));
		List sdList=faqFacade.getStudyDemondList(sd);
		request.setAttribute("sdList", sdList);
		List majors=itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("majors", majors);
		return mapping.findForward("init");
	}
	public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// The plan is loaded by demondID, and the item list is then taken from the plan's own
		// course class rather than from a request parameter.
		StudyDemond studyDemond=new StudyDemond();
		String demondID=RequestHandler.getString(request, "demondID");
		studyDemond.setDemondID(demondID);
		StudyDemond sdResult=faqFacade.getStudyDemond(studyDemond);
		DemondItem itemQuery=new DemondItem();
		itemQuery.setCourseID(sdResult.getCourseClassID());
		List demondItem=itemsFacade.getdemondItem(itemQuery);
		DemondContent demondContent=new DemondContent();
		demondContent.setDemondID(sdResult.getDemondID());
		List contents=faqFacade.getDemondContents(demondContent);
		// Nested scan compares every content row with each item by itemID, so the cost is items
		// times contents. If several contents share an itemID, the last one wins. An item with no
		// content still adds an empty map, so the list keeps one entry per item, in item order.
		// For example, 3 items with contents only for the first and third give 3 maps with the
		// middle one empty.
		Iterator<DemondItem> iterator=demondItem.iterator();
		List resultList=new ArrayList();
		while(iterator.hasNext()){
			Map resultMap=new HashMap();
			DemondItem di=iterator.next();
			for(Iterator iterator2=contents.iterator();iterator2.hasNext();){
				DemondContent content=(DemondContent) iterator2.next();
				if(content.getItemID().equals(di.getItemID())){
					resultMap.put("content", content.getContent());
					resultMap.put("itemID", di.getItemID());
					resultMap.put("itemName", di.getItemName());
					resultMap.put("demondID",sdResult.getDemondID());
				}
			}
			resultList.add(resultMap);
		}
		
		request.setAttribute("resultList", resultList);
		request.setAttribute("sd", sdResult);
		return mapping.findForward("show");
	}
	public ActionForward addView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		List majors=itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("majors", majors);
		return mapping.findForward("add-view");
	}
	public ActionForward modifyView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// Same load-and-join as show, ending only in a different forward; a change to the join
		// logic has to be repeated in all three handlers to keep the pages consistent.
		StudyDemond studyDemond=new StudyDemond();
		String demondID=RequestHandler.getString(request, "demondID");
		studyDemond.setDemondID(demondID);
		StudyDemond sdResult=faqFacade.getStudyDemond(studyDemond);
		DemondItem itemQuery=new DemondItem();
		itemQuery.setCourseID(sdResult.getCourseClassID());
		List demondItem=itemsFacade.getdemondItem(itemQuery);
		DemondContent demondContent=new DemondContent();
		demondContent.setDemondID(sdResult.getDemondID());
		List contents=faqFacade.getDemondContents(demondContent);
		Iterator iterator=demondItem.iterator();
		List resultList=new ArrayList();
		while(iterator.hasNext()){
			Map resultMap=new HashMap();
			DemondItem di=(DemondItem) iterator.next();
			for(Iterator iterator2=contents.iterator();iterator2.hasNext();){
				DemondContent content=(DemondContent) iterator2.next();
				if(content.getItemID().equals(di.getItemID())){
					resultMap.put("content", content.getContent());
					resultMap.put("itemID", di.getItemID());
					resultMap.put("itemName", di.getItemName());
					resultMap.put("demondID",sdResult.getDemondID());
				}
			}
			resultList.add(resultMap);
		}
		request.setAttribute("resultList", resultList);
		request.setAttribute("sd", sdResult);
		return mapping.findForward("modify-view");
	}

	public ActionForward copyView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// Again the join from show, feeding the copy form with the existing plan's contents.
		StudyDemond studyDemond=new StudyDemond();
		String demondID=RequestHandler.getString(request, "demondID");
		studyDemond.setDemondID(demondID);
		StudyDemond sdResult=faqFacade.getStudyDemond(studyDemond);
		DemondItem itemQuery=new DemondItem();
		itemQuery.setCourseID(sdResult.getCourseClassID());
		List demondItem=itemsFacade.getdemondItem(itemQuery);
		DemondContent demondContent=new DemondContent();
		demondContent.setDemondID(sdResult.getDemondID());
		List contents=faqFacade.getDemondContents(demondContent);
		Iterator iterator=demondItem.iterator();
		List resultList=new ArrayList();
		while(iterator.hasNext()){
			Map resultMap=new HashMap();
			DemondItem di=(DemondItem) iterator.next();
			for(Iterator iterator2=contents.iterator();iterator2.hasNext();){
				DemondContent content=(DemondContent) iterator2.next();
				if(content.getItemID().equals(di.getItemID())){
					resultMap.put("content", content.getContent());
					resultMap.put("itemID", di.getItemID());
					resultMap.put("itemName", di.getItemName());
					resultMap.put("demondID",sdResult.getDemondID());
				}
			}
			resultList.add(resultMap);
		}
		request.setAttribute("resultList", resultList);
		request.setAttribute("sd", sdResult);
		return mapping.findForward("copy-view");
	}
	
	
	public ActionForward getItems(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DemondItem itemQuery=new DemondItem();
		itemQuery.setCourseID(RequestHandler.getString(request, "courseID"));
		List demondItem=itemsFacade.getdemondItem(itemQuery);
		// Ajax
		response.setContentType("text/html;charset=GBK");
		response.setHeader("Cache-Control", "no-cache");
		// The check matters because the trim after the loop assumes at least one pair was
		// appended. A null or empty list gets the plain text "no items" instead of an array.
		if(demondItem !=null && demondItem.size()>0){
			
			// Two items with ids a and b build "[['a','x'],['b','y']," and the substring drops the
			// final comma before "];" is added. escapeJavaScript stops quotes inside ids or names
			// from ending the single-quoted literals early.
			String result="[";
			for(Iterator iterator=demondItem.iterator();iterator.hasNext();){
				DemondItem item=(DemondItem) iterator.next();
				result=result+"['"+StringEscapeUtils.escapeJavaScript(item.getItemID())+"','"+StringEscapeUtils.escapeJavaScript(item.getItemName())+"'],";
			}
			
			result=result.substring(0, result.length()-1);
			result=result+"];";
			response.getWriter().write(result);
			
		}else{
			response.getWriter().write("no items");
		}
		// Returning null tells Struts the response is already written, so no forward happens.
		return null;
	}
	/**
	 * 获取章节的Ajax请求.
	 */
	public ActionForward getPartByClassID(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ChapterProgress chapterProgress=new ChapterProgress();
		String classID=RequestHandler.getString(request, "classID");
		chapterProgress.setClassID(classID);
		// Chapters come from itemsFacade here, scoped to the current admin and keyed by the
		// classID parameter.
		chapterProgress.setAdminID(RequestHandler.getCurrentAdmin(request));
		List chapterProgressList=itemsFacade.getChapterProgressList(chapterProgress);
		// Ajax
		response.setContentType("text/html;charset=GBK");
		response.setHeader("Cache-Control", "no-cache");
		// The placeholder pair with an empty id always comes first, so the string always ends in a
		// comma and the trim below always fires. An empty or null list yields only the placeholder
		// pair.
		String result="[['','请选择章节'],";
		if(chapterProgressList !=null && chapterProgressList.size()>0){
			
			
			for(Iterator iterator=chapterProgressList.iterator();iterator.hasNext();){
				ChapterProgress chapterProgress2=(ChapterProgress) iterator.next();
				result=result+"['"+StringEscapeUtils.escapeJavaScript(chapterProgress2.getPartID())+"','"+StringEscapeUtils.escapeJavaScript(chapterProgress2.getPartName())+"'],";
			}
			
			
		}
		if(result.endsWith(",")){
			result=result.substring(0, result.length()-1);
			}
		result=result+"];";
		response.getWriter().write(result);
		
		return null;
	}
	public ActionForward getclassesByCourseID(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
			if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		Course course = new Course();
		// The course id is read from the parentID parameter and used as the parent of the classes
		// to list.
		String courseID=RequestHandler.getString(request, "parentID");
		course.setParent(courseID);
		course.setAdminID(RequestHandler.getCurrentAdmin(request));
		List courseClassList=itemsFacade.getCourseClassList(course);
		// Ajax
		response.setContentType("text/html;charset=GBK");
		response.setHeader("Cache-Control", "no-cache");
		
			// Because the placeholder pair ends in a comma, the unconditional trim below leaves a
			// well-formed array even when no classes come back.
			String result="[['','班级选择'],";
			for(Iterator iterator=courseClassList.iterator();iterator.hasNext();){
				Course course2=(Course) iterator.next();
				result=result+"['"+StringEscapeUtils.escapeJavaScript(course2.getCourseID())+"','"+StringEscapeUtils.escapeJavaScript(course2.getShortName())+"'],";
			}
			result=result.substring(0, result.length()-1);
			result=result+"];";
			response.getWriter().write(result);
			
		
		return null;
	}
}
