/*
 * Handles the write side of chapter study progress: adding, editing, deleting and opening a record
 * through the injected faqFacade. Each handler builds a ChapterProgress from request parameters
 * and calls one facade write inside a try block. On any exception it prints the trace and forwards
 * to the msg page with a failure text. On success, add shows a message, while modify, del and open
 * go back through the faqStudyTime view action to the edit form or the listing.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqStudyTimeOperate extends BaseAction {
	private static Logger log = Logger.getLogger(FaqStudyTimeOperate.class.getName());
	
	public void setItemsFacade(ItemsFacade itemsFacade) {
		this.itemsFacade = itemsFacade;
	}
	private FaqFacade faqFacade;
	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}
	private ItemsFacade itemsFacade;
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// The record is keyed by the class id, which is stored in the course id field.
		// chapterSelect gives the chapter. New records always start closed (isOpen 0), with the
		// current admin as creator.
		ChapterProgress cp=new ChapterProgress();
		cp.setChapterID(RequestHandler.getString(request, "chapterSelect"));
		cp.setCourseID(RequestHandler.getString(request, "classID"));
		cp.setPartName(RequestHandler.getString(request, "partName"));
		cp.setSequence(RequestHandler.getInteger(request, "sequence"));
		cp.setCreator(RequestHandler.getCurrentAdmin(request));
		cp.setShortMessage(RequestHandler.getString(request, "shortMessage"));
		cp.setPhaseID(RequestHandler.getString(request, "phaseID"));
		cp.setStudyHour(RequestHandler.getShort(request, "studyHour"));
		cp.setIsOpen(new Short((short)0));
		try{
			faqFacade.insertChapterProgress(cp);
		}catch(Exception ex){
			ex.printStackTrace();
			request.setAttribute("msg", "添加学习进度失败");
			return mapping.findForward("msg");
		}
		request.setAttribute("msg", "添加学习进度成功");
		return mapping.findForward("msg");
	}

	public ActionForward modify(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		String partID=RequestHandler.getString(request, "partID");
		String courseID = RequestHandler.getString(request, "courseID");
		// Only the editable fields are set here; sequence, creator and isOpen are left untouched
		// in cp.
		ChapterProgress cp=new ChapterProgress();
		cp.setPartID(partID);
		cp.setCourseID(courseID);
		cp.setPartName(RequestHandler.getString(request, "partName"));
		cp.setShortMessage(RequestHandler.getString(request, "shortMessage"));
		cp.setPhaseID(RequestHandler.getString(request, "phaseID"));
		cp.setStudyHour(RequestHandler.getShort(request, "studyHour"));
		try{
			faqFacade.updateChapterProgress(cp);
			}catch(Exception ex){
				ex.printStackTrace();
				request.setAttribute("msg", "修改学习进度失败");
				return mapping.findForward("msg");
			}
		// This forward has no redirect flag and carries only partID in its query, back to the edit
		// view for the same record.
		return new ActionForward("/faqStudyTime/view.do?op=modifyView&partID="+partID);
	}
	
	public ActionForward del(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// partID and courseID together identify the record, matching how modifyView looks it up.
		ChapterProgress cp=new ChapterProgress();
		cp.setPartID(RequestHandler.getString(request, "partID"));
		cp.setCourseID(RequestHandler.getString(request, "courseID"));
		try{
			faqFacade.removeChapterProgress(cp);
			}catch(Exception ex){
				ex.printStackTrace();
				request.setAttribute("msg", "删除学习进度失败");
				return mapping.findForward("msg");
			}
		ChapterProgress chapterProgress=new ChapterProgress();
		// The listing and majors are placed on the request before a redirect that keeps the
		// caller's page number.
		request.setAttribute("cpList", faqFacade.getChapterProgressList(chapterProgress, getFrom(request), PAGE_COUNT));
		request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));

		String page= RequestHandler.getPage(request, "page");
		return new ActionForward("/faqStudyTime/view.do?op=init&page="+page, true);
	}
	
	public ActionForward open(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String partID=RequestHandler.getString(request, "partID");
		// Unlike the other handlers, open rejects an empty partID before touching the facade,
		// showing a missing-parameter message.
		if(StringUtils.isEmpty(partID)){
			request.setAttribute("msg", "参数不全");
			return mapping.findForward("msg");
		}
		ChapterProgress cp=new ChapterProgress();
		cp.setPartID(partID);
		cp.setCourseID(RequestHandler.getString(request, "courseID"));
		// Opening sets isOpen to 1 and records the current admin as opener. The redirect back to
		// the listing keeps the current page.
		cp.setIsOpen(new Short((short)1));
		cp.setOpener(RequestHandler.getCurrentAdmin(request));
		try{
			faqFacade.updateChapterProgress(cp);
			}catch(Exception ex){
				ex.printStackTrace();
				request.setAttribute("msg", "开通学习进度失败");
				return mapping.findForward("msg");
			}
		String page = RequestHandler.getPage(request, "page");
		return new ActionForward("/faqStudyTime/view.do?op=init&page="+page, true);
	}
}
