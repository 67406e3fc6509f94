/*
 * Adds, deletes and edits corrigendum entries through faqFacade. add and modify copy the same form
 * fields into a Corrigendum and stamp the current admin as operator; modify also sets the ID from
 * "id", and del sets only that ID. Each method catches any exception from the facade and puts a
 * result message in the "msg" attribute instead of letting the exception escape. add and del
 * forward to "msg" on both outcomes, while modify forwards to "lost" on failure and "success"
 * otherwise.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Corrigendum;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ErrataOperate extends BaseAction {
  private FaqFacade faqFacade;

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }

  private static Logger log = Logger.getLogger(ErrataOperate.class.getName());


  public ActionForward add(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Corrigendum corrigendum = new Corrigendum();
    corrigendum.setTitle(RequestHandler.getString(request, "title"));
    corrigendum.setContent(RequestHandler.getString(request, "content"));
    corrigendum.setVisibility(RequestHandler.getShort(request, "visibility"));
    // The form's select fields chapterSelect, majorSelect, courseSelect and categorySelect map to
    // chapter, majorID, courseID and entityID.
    corrigendum.setChapter(RequestHandler.getString(request, "chapterSelect"));
    corrigendum.setPage(RequestHandler.getShort(request, "page"));
    corrigendum.setMajorID(RequestHandler.getString(request, "majorSelect"));
    corrigendum.setCourseID(RequestHandler.getString(request, "courseSelect"));
    corrigendum.setEntityID(RequestHandler.getString(request, "categorySelect"));
    corrigendum.setCorrigedaDate(RequestHandler.getDate(request,
      "corrigedaDate"));
    // The operator comes from RequestHandler.getCurrentAdmin, not from a form field.
    corrigendum.setOperator(RequestHandler.getCurrentAdmin(request));

    // A failure reaches the user only as a failure message on the same "msg" forward; the
    // exception is neither logged nor rethrown.
    try {
      faqFacade.insertCorrigendum(corrigendum);
    } catch (Exception e) {
      request.setAttribute("msg", "添加勘误失败");
      return mapping.findForward("msg");
    }

    request.setAttribute("msg", "添加勘误成功");
    return mapping.findForward("msg");

  }

  public ActionForward del(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Corrigendum corrigendum = new Corrigendum();
    // Only the ID is set, so the facade receives a Corrigendum whose other fields are all unset.
    corrigendum.setCorrigedaID(RequestHandler.getString(request, "id"));

    try {
      faqFacade.removeCorrigendum(corrigendum);
    } catch (Exception e) {
      request.setAttribute("msg", "删除勘误失败");
      return mapping.findForward("msg");
    }

    request.setAttribute("msg", "删除勘误成功");
    return mapping.findForward("msg");
  }

  public ActionForward modify(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Corrigendum corrigendum = new Corrigendum();
    // The ID picks the entry to update, and every other field is rewritten from the form, so any
    // field missing from the request is passed as whatever RequestHandler returns for it.
    corrigendum.setCorrigedaID(RequestHandler.getString(request, "id"));
    corrigendum.setTitle(RequestHandler.getString(request, "title"));
    corrigendum.setContent(RequestHandler.getString(request, "content"));
    corrigendum.setVisibility(RequestHandler.getShort(request, "visibility"));
    corrigendum.setChapter(RequestHandler.getString(request, "chapterSelect"));
    corrigendum.setPage(RequestHandler.getShort(request, "page"));
    corrigendum.setMajorID(RequestHandler.getString(request, "majorSelect"));
    corrigendum.setCourseID(RequestHandler.getString(request, "courseSelect"));
    corrigendum.setEntityID(RequestHandler.getString(request, "categorySelect"));
    corrigendum.setCorrigedaDate(RequestHandler.getDate(request,
      "corrigedaDate"));
    corrigendum.setOperator(RequestHandler.getCurrentAdmin(request));

    try {
      faqFacade.updateCorrigendum(corrigendum);
    } catch (Exception e) {
      request.setAttribute("msg", "修改勘误失败");
      // Unlike add and del, modify uses separate forwards for failure and success.
      return mapping.findForward("lost");
    }

    request.setAttribute("msg", "修改勘误成功");
    return mapping.findForward("success");
  }
}
