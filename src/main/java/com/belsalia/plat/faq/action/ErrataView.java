/*
 * Serves the pages that list, add, show and edit errata (Corrigendum) records. Each public method
 * fills request attributes and returns a Struts forward. init turns the major, course, chapter and
 * category selectors into a Corrigendum filter and loads one page of matches along with their
 * total count. addView prepares the empty add form, while view and modifyView look up one record
 * by its id. Every method also stores the current admin's major list under "majors" so the
 * selector can be drawn. Both facades are set through the setters, and the methods rely on them
 * being present.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Corrigendum;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: 勘误表查看
 */
public class ErrataView extends BaseAction {

  /**
   * Injected through setFaqFacade; reads single errata records, pages of them and their counts.
   */
  private FaqFacade faqFacade;

  /**
   * Injected through setItemsFacade; supplies the major, course, chapter and category lists that
   * feed the cascading selectors.
   */
  private ItemsFacade itemsFacade;

  private static Logger log = Logger
      .getLogger(WeeklyView.class.getName());

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }

  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }

  /**
   * Created for: 勘误表维护初始化
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward init(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    // The level check avoids the logging call when INFO is switched off.
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    // Filter for the list query. Major and course are copied only when their selector is
    // non-empty, while chapter, category and admin are copied every time, even when they are null.
    Corrigendum corrigendum = new Corrigendum();
    String tempSelect = RequestHandler.getString(request, "majorSelect");
    // isNotEmpty is false for both null and "", so with majorSelect="" the major stays unset and
    // no courseList attribute is produced.
    if (StringUtils.isNotEmpty(tempSelect)) {
      corrigendum.setMajorID(tempSelect);
      request.setAttribute("majorID", tempSelect);
      // 取专业下所有课程
      Course queryCourse = new Course();
      queryCourse.setMajorID(tempSelect);
      // 获取当前登陆用户
      queryCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
      request.setAttribute("courseList", this.itemsFacade
          .getCourseListByMajorID(queryCourse));
    }
    // tempSelect is reused for the course selector. The chapter and category lists depend only on
    // the course, whether or not a major was chosen.
    tempSelect = RequestHandler.getString(request, "courseSelect");
    if (StringUtils.isNotEmpty(tempSelect)) {
      corrigendum.setCourseID(tempSelect);
      request.setAttribute("courseID", tempSelect);
      // 课程下所有章节
      request.setAttribute("chapterList", this.itemsFacade
          .getChapterListBycourseID(tempSelect));
      // 课程下所有类别
      request.setAttribute("ccList", this.itemsFacade
          .getCategoryListBycourseID(tempSelect));
    }
    String chapterSelect = RequestHandler
        .getString(request, "chapterSelect");
    tempSelect = RequestHandler.getString(request, "categorySelect");
    // Chapter and category are echoed back without a check so the page can reselect them. The
    // values can be null.
    request.setAttribute("chapterID", chapterSelect);
    request.setAttribute("categoryID", tempSelect);
    corrigendum.setChapter(chapterSelect);
    // The category id is stored in the filter's entityID field.
    corrigendum.setEntityID(tempSelect);
    corrigendum.setAdminID(RequestHandler.getCurrentAdmin(request));
    // The count and the page query receive the same filter object, so the pager total describes
    // the rows that are listed. The page is bounded by getFrom(request) and PAGE_COUNT, both from
    // the base action.
    request.setAttribute(RESULT_SET_COUNT, this.faqFacade
        .getCorrigendumListCount(corrigendum));
    request.setAttribute("errataList", this.faqFacade.getCorrigendumList(
        corrigendum, this.getFrom(request),
        PAGE_COUNT));
    request.setAttribute("majors", this.itemsFacade
        .getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("init");
  }

  /**
   * Created for: 勘误表添加显示初始化
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward addView(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    request.setAttribute("majors", this.itemsFacade
        .getMajorList(RequestHandler.getCurrentAdmin(request)));
    // Today's date in yyyy-MM-dd form (four-digit year, then two-digit month and day), for the add
    // form to display.
    request.setAttribute("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    return mapping.findForward("add-view");
  }

  /**
   * Created for: 勘误表查看显示
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward view(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    Corrigendum corrigendum = new Corrigendum();
    // Only the key is set, so getCorrigendum looks the record up by the id request parameter
    // alone.
    corrigendum.setCorrigedaID(RequestHandler.getString(request, "id"));
    request.setAttribute("errata", this.faqFacade.getCorrigendum(corrigendum));
    request.setAttribute("majors", this.itemsFacade
        .getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("view");
  }

  /**
   * Created for: 勘误表修改显示
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward modifyView(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    Corrigendum corrigendum = new Corrigendum();
    // The lookup is the same as in view; only the forward, "modify-view", differs.
    corrigendum.setCorrigedaID(RequestHandler.getString(request, "id"));
    request.setAttribute("errata", this.faqFacade.getCorrigendum(corrigendum));
    request.setAttribute("majors", this.itemsFacade
        .getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("modify-view");
  }
}
