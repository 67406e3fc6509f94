/*
 * Struts dispatch action whose add, update, create and delete handlers each return a named forward
 * without reading the request or form. create goes to "user" and the other three go to "result".
 * The FAQ facade is injected through its setter.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PersonalStatOperate extends BaseAction {

    /**
     * Null until setFaqFacade is called by whatever wires the action.
     */
    private FaqFacade faqFacade = null;
    
    private static Logger log =
        Logger.getLogger(FaqOperateAction.class.getName());
    /**
     * @param faqFacade the faqFacade to set
     */
    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }    
    
    /**
     * Returns "result" whatever the form or parameters hold; nothing is stored.
     */
    public ActionForward add(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        
        return mapping.findForward("result");
    }
    
    public ActionForward update(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        return mapping.findForward("result");
    }
    
    /**
     * The only handler that forwards to "user" instead of "result".
     */
    public ActionForward create(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        return mapping.findForward("user");
    }
    
    public ActionForward delete(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        return mapping.findForward("result");
    }
}
