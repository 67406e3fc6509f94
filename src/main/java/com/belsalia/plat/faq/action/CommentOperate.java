/*
 * Records an administrator's reply to a FAQ score entry. reply builds a FaqScore from the
 * request's faqID and memberID, fills in the reply text, the showReply flag, the current date and
 * the current admin as replyer, passes it to faqFacade.updateScore, and forwards to "init".
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.FaqScore;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.sql.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommentOperate extends BaseAction {
  private FaqFacade faqFacade;
  private ItemsFacade itemsFacade;

  public void setFaqFacade(FaqFacade faqFacade) {
    this.faqFacade = faqFacade;
  }
  public void setItemsFacade(ItemsFacade itemsFacade) {
    this.itemsFacade = itemsFacade;
  }

  private static Logger log = Logger.getLogger(CommentOperate.class.getName());

  public ActionForward reply(
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    if (log.isLoggable(Level.INFO)) {
      log.log(Level.INFO, "Begin init...");
    }

    FaqScore score = new FaqScore();
    score.setFaqID(RequestHandler.getString(request,"faqID"));
    score.setMemberID(RequestHandler.getString(request,"memberID"));
    score.setReply(RequestHandler.getString(request,"reply"));
    score.setShowReply(RequestHandler.getShort(request,"showReply"));
    // The reply date is stamped on the server from the system clock, not read from a request
    // field.
    score.setReplyDate(new Date(System.currentTimeMillis()));
    score.setReplyer(RequestHandler.getCurrentAdmin(request));

    // faqID and memberID are the only identifying fields set here; they are the same pair
    // CommentView.replyView uses to load the entry that is shown before this reply is submitted.
    faqFacade.updateScore(score);
    return mapping.findForward("init");
  }

}
