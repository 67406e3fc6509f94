/*
 * Saves edits to a class from the all-classes pages and shows the result. modify copies five
 * request parameters onto a MemberClass and passes it to the injected facade's updateClass. It
 * then reloads the class by classID, so the result view shows the stored state. The facade must be
 * set through the setter before any request is handled.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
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
 * 服务于 all 页面下的各 Action
 */

public class AllClassManagerOperate extends BaseAction {
    /**
     * Set by setEduAdminFacade; modify dereferences it without a null check, so it must be
     * injected first.
     */
    private EduAdminFacade eduAdminFacade;
    private static Logger log = Logger.getLogger(AllClassManagerOperate.class.getName());
    public AllClassManagerOperate() {
    }

    public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
        this.eduAdminFacade = eduAdminFacade;
    }


    /**
     * 修改班级信息修改
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward modify(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        MemberClass mc = new MemberClass();
        mc.setClassID(RequestHandler.getString(request, "classID"));
        mc.setIntroduction(RequestHandler.getString(request, "introduction"));
        mc.setAdmin(RequestHandler.getString(request, "admin"));
        mc.setDisplayAdviser(RequestHandler.getString(request, "displayAdviser"));
        mc.setClassName(RequestHandler.getString(request, "className"));
        eduAdminFacade.updateClass(mc);

        // A fresh MemberClass carrying only classID serves as the lookup key, so the page shows
        // what updateClass stored rather than the submitted values.
        MemberClass mc1 = new MemberClass();
        mc1.setClassID(RequestHandler.getString(request, "classID"));
        request.setAttribute("mc",eduAdminFacade.getClass(mc1));
        return mapping.findForward("result");
    }
}
