/*
 * Applies edits and state changes to a single FAQ. Each public method builds a Faq holding the
 * faqID request parameter plus the fields to change, and passes it to updateFaq. It then reloads
 * the record by id into the "faq" attribute. saveFaq also writes a FaqLog with the old and new
 * content, then forwards to "editFaq". The essential, lock and status methods also attach the
 * linked quiz question as "ques" and forward to "viewFaq".
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.faq.domain.FaqLog;
import com.belsalia.plat.faq.domain.Questions;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: 学科答疑操作
 * 
 */
public class FaqOperateAction extends BaseAction {

  /**
   * Injected through setFaqFacade; every read, update and log insert in this class goes through
   * it.
   */
  private FaqFacade faqFacade = null;

  private static Logger log = Logger
      .getLogger(FaqOperateAction.class.getName());

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }

  /**
   * Description :保存答疑的修改
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward saveFaq(ActionMapping actMap, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // 根据答疑编号，获得该答疑的数据库信息
    Faq faqByID = faqFacade.getFaqByID(faq);// 用于日志记录原来的内容
    // faqByID was read before updateFaq runs, so it still holds the old content and major for the
    // log. Reading it after the update would log the new text as the original.
    faq.setTitle(request.getParameter("title"));
    faq.setContent(request.getParameter("content"));
    // 不勾选“不公开”时表单不提交该项，即公开
    Short isPrivate = RequestHandler.getShort(request, "isPrivate");
    // A null isPrivate becomes 0; any submitted value is kept, e.g. a checked box sending 1 stores
    // 1.
    faq.setIsPrivate(isPrivate == null ? Short.valueOf("0") : isPrivate);
    faqFacade.updateFaq(faq);

    FaqLog faqLog = new FaqLog();
    faqLog.setFaqID(faq.getFaqID());
    // The major comes from the stored record because the form does not send one.
    faqLog.setMajorID(faqByID.getMajorID());
    faqLog.setOperator(RequestHandler.getCurrentAdmin(request));
    faqLog.setOriginContent(faqByID.getContent());
    faqLog.setNewContent(faq.getContent());
    faqFacade.insertFaqLog(faqLog);

    // The reload uses a new Faq holding only the id, so the page shows what is stored now rather
    // than the partly filled update object.
    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));
    return actMap.findForward("editFaq");
  }

  /**
   * Description :取答疑关联的试题，无关联时返回null
   * 
   * @param faqID
   * @return Questions
   */
  private Questions getQuiz(String faqID) {
    // Loads the FAQ by id. When its quiz field is non-empty, it fetches the Questions row with
    // that id; a null or "" quiz returns null, and the page then receives null as "ques".
    Faq faq2 = new Faq();
    faq2.setFaqID(faqID);
    Faq faqByID = faqFacade.getFaqByID(faq2);
    if (StringUtils.isNotEmpty(faqByID.getQuiz())) {
      Questions ques = new Questions();
      ques.setQuestionID(faqByID.getQuiz());
      return faqFacade.getQuesByID(ques);
    }
    return null;
  }

  /**
   * Description :设为精华
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toEssential(ActionMapping actMap,
      ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Sets the essential flag to 1; the other fields of the update object stay unset.
    faq.setEssential(new Short((short) 1));
    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    // getQuiz reads the same FAQ a second time, keyed directly by the faqID parameter.
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));

    request
        .setAttribute("ques", this.getQuiz(request.getParameter("faqID")));

    return actMap.findForward("viewFaq");
  }

  /**
   * Description :
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toLock(ActionMapping actMap, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Lock flag 1; toUnLock writes 0 to the same field.
    faq.setHasLocked(new Short((short) 1));
    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));

    request
        .setAttribute("ques", this.getQuiz(request.getParameter("faqID")));

    return actMap.findForward("viewFaq");
  }

  /**
   * Description :
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */

  public ActionForward toUnLock(ActionMapping actMap, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Writes the unlocked value 0 to the same field that toLock sets to 1.
    faq.setHasLocked(new Short((short) 0));
    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));

    request.setAttribute("ques", this
        .getQuiz(request.getParameter("faqID")));

    return actMap.findForward("viewFaq");
  }

  /**
   * Description :
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toCustomerService(ActionMapping actMap,
      ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Status 2 is written; toSupport writes 1 and toTeach writes 0.
    faq.setFaqStatus(new Short((short) 2));
    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));
    request.setAttribute("ques", this
        .getQuiz(request.getParameter("faqID")));

    return actMap.findForward("viewFaq");
  }

  /**
   * Description :
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toSupport(ActionMapping actMap, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Status 1, next to the 2 written by toCustomerService and the 0 written by toTeach.
    faq.setFaqStatus(new Short((short) 1));
    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));
    request.setAttribute("ques", this
        .getQuiz(request.getParameter("faqID")));
    return actMap.findForward("viewFaq");
  }

  /**
   * Description :
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toTeach(ActionMapping actMap, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(request.getParameter("faqID"));// 获得答疑编号
    // Status 0, the same value FaqMoveOperate.toTeach writes, but this method returns to the FAQ
    // view instead of the list.
    faq.setFaqStatus(new Short((short) 0));
    faqFacade.updateFaq(faq);
    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));
    request.setAttribute("ques", this
        .getQuiz(request.getParameter("faqID")));
    return actMap.findForward("viewFaq");
  }

  /**
   * Description :保存答疑的回答
   * 
   * @param actMap
   * @param actionForm
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward saveAnswer(ActionMapping actMap,
      ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Faq faq = new Faq();// 创建一个用于更新的答疑实体
    faq.setFaqID(RequestHandler.getString(request, "faqID"));// 获得答疑编号
    // The answer text is read from the "content" parameter, and the keywords from "keyword".
    faq.setAnswer(RequestHandler.getString(request, "content"));
    faq.setKeywords(RequestHandler.getString(request, "keyword"));
    // Unlike saveFaq, a missing isPrivate or isLock stays null here rather than becoming 0.
    faq.setIsPrivate(RequestHandler.getShort(request, "isPrivate"));
    faq.setHasLocked(RequestHandler.getShort(request, "isLock"));
    // The current admin is recorded as the answerer.
    faq.setAnswerer(RequestHandler.getCurrentAdmin(request));

    faqFacade.updateFaq(faq);

    Faq faq2 = new Faq();
    faq2.setFaqID(faq.getFaqID());
    request.setAttribute("faq", faqFacade.getFaqByID(faq2));
    // No "ques" attribute is set here, unlike the other methods that forward to "viewFaq".
    return actMap.findForward("viewFaq");
  }
}
