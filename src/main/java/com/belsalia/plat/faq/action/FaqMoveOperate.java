/*
 * Moves a FAQ out of the awaiting-transfer state. toTeach writes status 0 for the FAQ named by the
 * faqID parameter and returns to the "init" forward. Status 0 is also the value
 * FaqOperateAction.toTeach writes and the filter FaqMoveView uses.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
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

/**
 * Description: 待转移答疑操作
 * 
 */
public class FaqMoveOperate extends BaseAction {

  /**
   * Injected through setFaqFacade; performs the status update.
   */
  private FaqFacade faqFacade;
  
  private ItemsFacade itemsFacade;

  private static Logger log = Logger.getLogger(FaqMoveOperate.class.getName());

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }
  
  
  
  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }



  /**
   * Created for: 将待转移答疑的状态设为教学答疑
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward toTeach(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }
    // The new Faq holds only the key and the new status. No record is read before or after the
    // write.
    Faq updateFaq=new Faq();
    updateFaq.setFaqID(RequestHandler.getString(request, "faqID"));
    updateFaq.setFaqStatus(new Short((short)0));
    faqFacade.updateFaq(updateFaq);
    // No list attributes are set here; the content shown depends on what the "init" forward is
    // mapped to.
    return mapping.findForward("init");
  }
}
