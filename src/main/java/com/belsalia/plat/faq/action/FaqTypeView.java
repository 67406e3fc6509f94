/*
 * Struts action whose only request method, init, logs at INFO and forwards to "init" without
 * setting any request attribute. The facade injected through setFaqFacade is stored but not read
 * by any method shown here.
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

public class FaqTypeView extends BaseAction {

	private FaqFacade faqFacade;

	private static Logger log = Logger.getLogger(FaqTypeView.class.getName());

	public FaqTypeView() {
	}

	public void setFaqFacade(FaqFacade f) {
		this.faqFacade = f;
	}

	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...");
		}
		return mapping.findForward("init");
	}
}
