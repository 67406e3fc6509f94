/*
 * Struts dispatch action whose one handler, init, logs at INFO when that level is enabled and
 * forwards to the init view without reading the request or calling the facade.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqSubjectView extends BaseAction {
	private static Logger log = Logger.getLogger(FaqSubjectView.class.getName());
	
	private FaqFacade faqFacade;
	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}
	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		// The mapping must define an "init" forward, since findForward returns null when none
		// matches.
		return mapping.findForward("init");
	}
	
}
