/*
 * Serves the administrator's comment (FAQ score) screens. init reads optional majorID and courseID
 * values and echoes them back. It then pages through the scores that match that major, that course
 * and the current admin, putting the total under RESULT_SET_COUNT and the rows under commentList.
 * It also loads the admin's majors and, once a major is chosen, that major's courses for the
 * filter dropdowns. replyView loads a single score by faqID and memberID so that
 * CommentOperate.reply can answer it.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.FaqScore;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommentView extends BaseAction {
  private FaqFacade faqFacade;
  private ItemsFacade itemsFacade;

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }
  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }

  private static Logger log = Logger.getLogger(CommentView.class.getName());

  public ActionForward init(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    String majorID = RequestHandler.getString(request,"majorID");
    String courseID = RequestHandler.getString(request,"courseID");

    // Echoing the filter values lets the view keep them selected from page to page.
    request.setAttribute("majorID",majorID);
    request.setAttribute("courseID",courseID);

    FaqScore score = new FaqScore();
    score.setCourseID(courseID);
    score.setMajorID(majorID);
    score.setAdminID(RequestHandler.getCurrentAdmin(request));


    // The count and the page are built from the same FaqScore filter, so the pager total matches
    // the rows listed. getFrom supplies the first row offset for the requested page at PAGE_COUNT
    // rows per page.
    request.setAttribute(RESULT_SET_COUNT,faqFacade.getScoreListCount(score));
    request.setAttribute("commentList",faqFacade.getScoreList(score,getFrom(request),PAGE_COUNT));

    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
    // Courses only make sense under a chosen major; with no majorID, cList is never set and the
    // view gets no course options.
    if(majorID != null){
      FaqCourse course = new FaqCourse();
      course.setMajorID(majorID);
      course.setAdminID(RequestHandler.getCurrentAdmin(request));
      request.setAttribute("cList",itemsFacade.getFaqCourseListByMajorID(course));
    }

    return mapping.findForward("init");
  }

  public ActionForward replyView(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    FaqScore score = new FaqScore();
    score.setFaqID(RequestHandler.getString(request,"faqID"));
    score.setMemberID(RequestHandler.getString(request,"memberID"));

    request.setAttribute("comment",faqFacade.getScore(score));

    return mapping.findForward("reply-view");
  }

}
