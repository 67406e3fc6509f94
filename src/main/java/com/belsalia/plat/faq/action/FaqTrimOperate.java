/*
 * Struts action that records a verification status for one question and then redirects to a paged
 * list. setStatus builds a partial Faq holding only the ID, the new status, the current admin as
 * verifier and today's date, and passes it to updateFaq.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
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

public class FaqTrimOperate extends BaseAction {
	private FaqFacade faqFacade;
    private ItemsFacade itemsFacade;
	private static Logger log = Logger.getLogger(FaqTrimOperate.class.getName());

	public FaqTrimOperate() {
	}

    public void setFaqFacade(FaqFacade f) {
        this.faqFacade = f;
    }    
    
    public void setItemsFacade(ItemsFacade f) {
        this.itemsFacade = f;
    }
	
	public ActionForward setStatus(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...");
		}
        Faq faq = new Faq();
        // The page is read before the update, so the redirect returns to the same list page
        // whether or not the update succeeds.
        String page = RequestHandler.getPage(request, "page");
        try {
            faq.setFaqID(RequestHandler.getString(request, "faqID"));
            faq.setHasVerified(RequestHandler.getShort(request, "status"));
            faq.setVerifier(RequestHandler.getCurrentAdmin(request));
            // java.sql.Date built from the current time in milliseconds.
            faq.setVerifyDate(new Date(System.currentTimeMillis())); 
            faqFacade.updateFaq(faq);
        }catch (RuntimeException e) {
            e.printStackTrace();
        }
        
		// The redirect path is built by hand rather than taken from the mapping.
		return new ActionForward("/faqTrim/view.do?op=init&page="+page);
	}
    
}
