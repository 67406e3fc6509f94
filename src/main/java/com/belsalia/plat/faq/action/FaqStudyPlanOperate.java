/*
 * Creates and updates study plans (StudyDemond) along with their per-item content rows. add gets a
 * new id from the facade and inserts the plan built from request fields. It then creates one
 * DemondContent for each DemondItem of the course class, reading the text from the parameter
 * "demond_" plus the item id, and inserts all of them in one call. modify updates the plan's
 * editable fields, then the content of only those item ids sent in the itemIDs checkbox group.
 * Both methods forward to "to-view".
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.DemondContent;
import com.belsalia.plat.faq.domain.DemondItem;
import com.belsalia.plat.faq.domain.StudyDemond;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: 学习计划操作
 * 
 */
public class FaqStudyPlanOperate extends BaseAction {

  private FaqFacade faqFacade;
  
  private ItemsFacade itemsFacade;

  private static Logger log = Logger
      .getLogger(FaqStudyPlanOperate.class.getName());

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }

  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }

  /**
   * Created for: 增加学习计划
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward add(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    StudyDemond demond =new StudyDemond();
    // The id is fetched before the insert so the same value can be stamped on every content row
    // built below.
    demond.setDemondID(faqFacade.getStudyDemondID());
    demond.setCourseID(RequestHandler.getString(request, "courseID"));
    demond.setChapterID(RequestHandler.getString(request, "chapterID"));
    demond.setTitle(RequestHandler.getString(request, "title"));
    demond.setCourseClassID(RequestHandler.getString(request, "courseClassID"));
    demond.setCopyFrom(RequestHandler.getString(request, "copyFrom"));
    demond.setPartID(RequestHandler.getString(request, "partID"));
    demond.setMemberLevel(RequestHandler.getShort(request, "memberLevel"));
    demond.setIsDefault(RequestHandler.getBoolean(request, "isDefault"));
    demond.setCreator(RequestHandler.getCurrentAdmin(request));
    // The plan is inserted before its content rows, which carry its id.
    faqFacade.insertStudyDemond(demond);
    DemondItem item=new DemondItem();
    // The item lookup is keyed by the courseClassID parameter, which is placed in the courseID
    // field.
    item.setCourseID(RequestHandler.getString(request, "courseClassID"));
    List<DemondItem> items=itemsFacade.getdemondItem(item);
    List<DemondContent> contents=new ArrayList<DemondContent>();
    for(DemondItem i:items){
      DemondContent content =new DemondContent();
      // Each item's text is read from a parameter named after it; for example, an item with id 12
      // is read from "demond_12".
      content.setContent(RequestHandler.getString(request, "demond_"+i.getItemID()));
      content.setDemondID(demond.getDemondID());
      content.setItemID(i.getItemID());
      content.setOperator(RequestHandler.getCurrentAdmin(request));
      contents.add(content);
    }
    // A single call inserts the whole list; if there are no items, an empty list is passed.
    faqFacade.insertDemondContent(contents);
    return mapping.findForward("to-view");
  }

  /**
   * Created for: 修改
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward modify(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    StudyDemond demond =new StudyDemond();
    // Only the title, member level, default flag and status are set for the update. Course,
    // chapter, class, copyFrom, part and creator are left unset.
    demond.setDemondID(RequestHandler.getString(request, "demondID"));
    demond.setTitle(RequestHandler.getString(request, "title"));
    demond.setMemberLevel(RequestHandler.getShort(request, "memberLevel"));
    demond.setIsDefault(RequestHandler.getBoolean(request, "isDefault"));
    demond.setStatus(RequestHandler.getShort(request, "status"));
    faqFacade.updateStudyDemond(demond);
    DemondItem item=new DemondItem();
    item.setCourseID(RequestHandler.getString(request, "courseClassID"));
    // Content rows are built only for the checked item ids; items that are not checked are left
    // out of the update list.
    String[] itemIDs=RequestHandler.getCheckBox(request, "itemIDs");
    List<DemondContent> contents=new ArrayList<DemondContent>();
    for(String s:itemIDs){
      // Unlike add, no operator is set on these content rows.
      DemondContent content =new DemondContent();
      content.setContent(RequestHandler.getString(request, "demond_"+s));
      content.setDemondID(demond.getDemondID());
      content.setItemID(s);
      contents.add(content);
    }
    faqFacade.updateDemondContent(contents);
    return mapping.findForward("to-view");
  }
}
