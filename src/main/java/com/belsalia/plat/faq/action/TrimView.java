/*
 * Shows the errata list for the current admin one page at a time. init builds a Corrigendum
 * holding only the admin ID and uses it for both the total count and one page of entries. It then
 * forwards to the init view with errataList and the count set.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Corrigendum;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 勘误表统计
 * 
 *  
 */
public class TrimView extends BaseAction {
	private FaqFacade faqFacade;

	private ItemsFacade itemsFacade;

	private static Logger log = Logger.getLogger(TrimView.class.getName());

	public TrimView() {
	}

	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}

	public void setItemsFacade(ItemsFacade itemsFacade) {
		this.itemsFacade = itemsFacade;
	}

	/**
	 * 初始化勘误表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...");
		}
		/* 得到勘误表 */
		Corrigendum c = new Corrigendum();
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The count and the page query use the same template, so the paging total matches the
		// listed entries. The offset comes from getFrom and the page size from PAGE_COUNT.
		request.setAttribute(RESULT_SET_COUNT, faqFacade.getCorrigendumListCount(c));

		List<Corrigendum> corrigendumList = faqFacade.getCorrigendumList(c,
				getFrom(request), PAGE_COUNT);
		request.setAttribute("errataList", corrigendumList);

		return mapping.findForward("init");
	}

}
