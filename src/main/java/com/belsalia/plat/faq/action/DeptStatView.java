package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeptStatView extends BaseAction {
  private FaqFacade faqFacade;
  private ItemsFacade itemsFacade;

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }
  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }

  /**
   * Hides BaseAction.PAGE_COUNT for unqualified uses inside this class, so verifyCount and
   * scoreQuery show 20 rows per page.
   */
  private final static int PAGE_COUNT = 20;

  private static Logger log = Logger.getLogger(DeptStatView.class.getName());


  /**
   * Resolves the display names of the major and course chosen on the form whose fields start with
   * prefix; for example, "vc" reads vc_majorID and vc_courseID. With no major, majorName stays
   * null, but with no course, courseName stays the empty string, so the views get different empty
   * values for the two. Both lookups are scoped to the current admin.
   */
  private HashMap getNames(HttpServletRequest request,String prefix){
    String majorID =
      RequestHandler.getParameter(request,prefix+"_majorID");
    String courseID =
      RequestHandler.getParameter(request,prefix+"_courseID");

    String majorName = null;
    if(majorID != null){
      Major major = new Major();
      major.setMajorID(majorID);
      major.setAdminID(RequestHandler.getCurrentAdmin(request));
      majorName = itemsFacade.getMajor(major).getMajorName();
    }

    String courseName = "";
    if(courseID != null){
      Course course = new Course();
      course.setCourseID(courseID);
      course.setAdminID(RequestHandler.getCurrentAdmin(request));
      courseName  = itemsFacade.getCourse(course).getCourseName();
    }

    HashMap names = new HashMap();
    names.put("majorName",majorName);
    names.put("courseName",courseName);

    return names;
  }

  public ActionForward init(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }

    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("init");
  }

  /**
   * Builds the filter map that every statistics query hands to faqFacade. Dates, major and course
   * are read under the prefixed names, but answerer, faqScore and isCreate are read unprefixed, so
   * all forms share those three field names. adminID is always the current admin, so each query
   * built from this map is limited to that admin.
   */
  private HashMap getParameterFromRequest(HttpServletRequest request,
                                          String prefix){
    HashMap params = new HashMap();
    params.put("startDate",RequestHandler.getDate(request,prefix + "_startDate"));
    params.put("endDate",RequestHandler.getDate(request,prefix + "_endDate"));
    params.put("majorID",RequestHandler.getParameter(request,prefix + "_majorID"));
    params.put("courseID",RequestHandler.getParameter(request,prefix + "_courseID"));
    params.put("answerer",RequestHandler.getParameter(request,"answerer"));
    params.put("faqScore",RequestHandler.getParameter(request,"faqScore"));
    params.put("adminID",RequestHandler.getCurrentAdmin(request));
    params.put("isCreate",RequestHandler.getParameter(request,"isCreate"));

    return params;
  }

  public ActionForward goAllFaqCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));

    return mapping.findForward("init");
  }

  /**
   * Counts questions for the "afc" form. isCreateDate chooses the key set: with "1" the map
   * carries only startDate and endDate, and with "0" the same dates are also copied to sDate and
   * eDate, so the facade sees different keys in the two modes. Any other value runs no query,
   * which leaves faqCountList null and every total at zero.
   */
  public ActionForward getAllFaqCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    String isCreateDate = request.getParameter("isCreateDate");
    HashMap names = getNames(request, "afc");
    int allFaqNum = 0;
    int pzAllNum = 0;
    int pjAllNum = 0;
    int szAllNum = 0;
    int sjAllNum = 0;
    List faqCountList = null;
    HashMap params = getParameterFromRequest(request,"afc");

    if(isCreateDate.equals("1")){
      faqCountList = faqFacade.getAllFaqCount(params);
      // Adds the four per-row counters into page totals; for example, two rows with pzCount 3 and
      // 5 give a pzAllNum of 8.
      for(int i=0; i<faqCountList.size(); i++){
        Faq faq = (Faq)faqCountList.get(i);
        pzAllNum += faq.getPzCount().intValue();
        pjAllNum += faq.getPjCount().intValue();
        szAllNum += faq.getSzCount().intValue();
        sjAllNum += faq.getSjCount().intValue();
      }

      // The overall question number comes from its own facade call, not from the rows summed
      // above.
      allFaqNum = faqFacade.getAllFaqNum(params);
    }
    if(isCreateDate.equals("0")){
      // Same queries as the "1" branch, except that the date range is also passed under sDate and
      // eDate.
      params.put("sDate",params.get("startDate"));
      params.put("eDate",params.get("endDate"));
      faqCountList = faqFacade.getAllFaqCount(params);
      for(int i=0; i<faqCountList.size(); i++){
        Faq faq = (Faq)faqCountList.get(i);
        pzAllNum += faq.getPzCount().intValue();
        pjAllNum += faq.getPjCount().intValue();
        szAllNum += faq.getSzCount().intValue();
        sjAllNum += faq.getSjCount().intValue();
      }

      allFaqNum = faqFacade.getAllFaqNum(params);
    }
    
    // This key is added after both queries have run, so it never reaches the facade; the view
    // reads the mode from the isCreate attribute set below.
    params.put("isCreateDate",isCreateDate);

    request.setAttribute("faqCountList",faqCountList);
    request.setAttribute("majorName",names.get("majorName"));
    request.setAttribute("courseName",names.get("courseName"));
    request.setAttribute("startDate",params.get("startDate"));
    request.setAttribute("endDate",params.get("endDate"));
    request.setAttribute("allFaqNumbers",allFaqNum);
    request.setAttribute("pzAllNum",pzAllNum);
    request.setAttribute("pjAllNum",pjAllNum);
    request.setAttribute("szAllNum",szAllNum);
    request.setAttribute("sjAllNum",sjAllNum);
    request.setAttribute("isCreate",isCreateDate);

    return mapping.findForward("allCountList");
  }

  public ActionForward goVerifyCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    request.setAttribute("majors",
                         itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("verifyCount");
  }

  public ActionForward verifyCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    HashMap params = getParameterFromRequest(request,"vc");

    // The pager total is taken from getVerifyCountSum with the same params. As a worked offset: if
    // getFrom returned 30 at a base page size of 10, 30 / 10 * 20 gives offset 60 here, and
    // integer division drops any partial page.
    request.setAttribute(RESULT_SET_COUNT,
                         faqFacade.getVerifyCountSum(params));
    // getFrom counts rows at BaseAction's page size; this screen pages by its own PAGE_COUNT.
    List verifyCountList = faqFacade.getVerifyCount(params,
        getFrom(request) / BaseAction.PAGE_COUNT * PAGE_COUNT,
      PAGE_COUNT);

    // These two totals come from the whole filter map and do not depend on the paging offset.
    int parentNum = faqFacade.getParentVerifyNum(params);
    int continueNum = faqFacade.getContinueVerifyNum(params);
    // getNames reads the same vc_ fields that the params map was built from.
    String majorName = (String)getNames(request,"vc").get("majorName");
    String courseName = (String)getNames(request,"vc").get("courseName");
    // The IDs are echoed and the majors reloaded so the filter form can redraw with the current
    // selection above the results.
    String majorID = RequestHandler.getString(request,"vc_majorID");
    request.setAttribute("courseID",RequestHandler.getString(request,
      "vc_courseID"));
    request.setAttribute("majorID",majorID);
    request.setAttribute("verifyCountList",verifyCountList);
    request.setAttribute("parentNum",parentNum);
    request.setAttribute("continueNum",continueNum);
    request.setAttribute("majorName",majorName);
    request.setAttribute("courseName",courseName);
    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));

    return mapping.findForward("verifyList");
  }

  public ActionForward goScoreCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
    return mapping.findForward("scoreCount");
  }

  /**
   * Runs the unpaged score summary for the "sc" form and echoes the date range and answerer for
   * the view.
   */
  public ActionForward scoreCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    HashMap params = getParameterFromRequest(request,"sc");

    request.setAttribute("scoreList",faqFacade.getScoreCount(params));
    request.setAttribute("startDate",params.get("startDate"));
    request.setAttribute("endDate",params.get("endDate"));
    request.setAttribute("answerer",params.get("answerer"));
    request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));

    return mapping.findForward("scoreList");
  }

  /**
   * Pages through individual score rows for the "sc" form. isCreate "1" selects the ...ByAsk
   * facade calls and "2" the ...BySubmit calls; each branch fetches the page, the total and the
   * two sub-totals from the same params. Any other value leaves the list null and every count at
   * zero.
   */
  public ActionForward scoreQuery(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    String isCreate =  RequestHandler.getParameter(request,"isCreate");
    HashMap params = getParameterFromRequest(request,"sc");
    // The raw page string goes back to the view as CURRENT_PAGE, and getFromByPage turns it into a
    // row offset at 20 rows per page.
    String page = RequestHandler.getPage(request,"page");
    int fromByPage = RequestHandler.getFromByPage(page,PAGE_COUNT);
    List scoreQueryList = null;
    int count = 0;
    int parentNum = 0;
    int continueNum = 0;

    if(isCreate.equals("1")){
      scoreQueryList = faqFacade.getScoreQueryByAsk(params,fromByPage,PAGE_COUNT);
      count = faqFacade.getScoreQueryCountByAsk(params);
      parentNum = faqFacade.getSqueryParentNumByAsk(params);
      continueNum = faqFacade.getSqueryConNumByAsk(params);
    }
    if(isCreate.equals("2")){
      scoreQueryList = faqFacade.getScoreQueryBySubmit(params,fromByPage,PAGE_COUNT);
      count = faqFacade.getScoreQueryCountBySubmit(params);
      parentNum = faqFacade.getSqueryParentNumBySubmit(params);
      continueNum = faqFacade.getSqueryContinueNumBySubmit(params);
    }

    request.setAttribute(RESULT_SET_COUNT,count);
    request.setAttribute(CURRENT_PAGE,page);
    request.setAttribute("scoreQueryList",scoreQueryList);
    request.setAttribute("parentCount",parentNum);
    request.setAttribute("continueCount",continueNum);
    request.setAttribute("majorID",params.get("majorID"));
    request.setAttribute("courseID",params.get("courseID"));
    request.setAttribute("startDate",params.get("startDate"));
    request.setAttribute("endDate",params.get("endDate"));
    request.setAttribute("answerer",params.get("answerer"));
    request.setAttribute("faqScore",params.get("faqScore"));
    request.setAttribute("isCreate",params.get("isCreate"));

    return mapping.findForward("scoreQuery");
  }

  /**
   * Shows the same two sub-totals as scoreQuery, picking the ByAsk or BySubmit calls by isCreate
   * in the same way, but with no list and no paging.
   */
  public ActionForward faqCount(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    String isCreate =  RequestHandler.getParameter(request,"isCreate");
    String majorName = (String) getNames(request, "sc").get("majorName");
    String courseName = (String) getNames(request, "sc").get("courseName");
    HashMap params = getParameterFromRequest(request,"sc");
    String answerer = (String) params.get("answerer");
    // Removing majorID and courseID widens both counts to every major and course within the date
    // range and answerer filter. The names above were read from the request, so the labels still
    // show the selection.
    params.remove("majorID");
    params.remove("courseID");
    int parentNum = 0;
    int continueNum = 0;

    if(isCreate.equals("1")){
      parentNum = faqFacade.getSqueryParentNumByAsk(params);
      continueNum = faqFacade.getSqueryConNumByAsk(params);
    }
    if(isCreate.equals("2")){
      parentNum = faqFacade.getSqueryParentNumBySubmit(params);
      continueNum = faqFacade.getSqueryContinueNumBySubmit(params);
    }

    request.setAttribute("parentCount",parentNum);
    request.setAttribute("continueCount",continueNum);
    request.setAttribute("majorName",majorName);
    request.setAttribute("courseName",courseName);
    request.setAttribute("answerer",answerer);
    request.setAttribute("startDate",params.get("startDate"));
    request.setAttribute("endDate",params.get("endDate"));


    return mapping.findForward("faqCountList");
  }

}
