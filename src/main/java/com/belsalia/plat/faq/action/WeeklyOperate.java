/*
 * Struts dispatch handlers that create, delete, edit and finalize weekly records. Each handler
 * builds a Weekly from request parameters, makes one facade call (modify makes three), and always
 * forwards to "msg" with a success or failure text in the "msg" request attribute. modify also
 * reads the stored record first and writes a WeeklyLog pairing that old record with the new name
 * and content. The facade must be injected through setFaqFacade before any handler runs.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Weekly;
import com.belsalia.plat.faq.domain.WeeklyLog;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WeeklyOperate extends BaseAction {
    /**
     * Null until setFaqFacade is called; all four handlers depend on it.
     */
    private FaqFacade faqFacade;

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        Weekly weekly = new Weekly();
        weekly.setWeeklyName(RequestHandler.getString(request, "weeklyName"));
        // New records start at status 0; create later moves a year and issue to status 1.
        weekly.setStatus(0);
        weekly.setTemplateID(RequestHandler.getString(request, "templateID"));
        weekly.setOperator(RequestHandler.getCurrentAdmin(request));
        weekly.setYearNo(RequestHandler.getShort(request, "yearNo"));
        weekly.setIssue(RequestHandler.getShort(request, "issue"));
        weekly.setContent(RequestHandler.getString(request, "content"));
        weekly.setCourseID(RequestHandler.getString(request, "courseSelect"));
        weekly.setOperator(RequestHandler.getCurrentAdmin(request));
        // Any exception from the insert is caught here, so the caller sees the failure message
        // rather than an error page.
        try {
             faqFacade.insertWeekly(weekly);
        }catch(Exception e)  {
            request.setAttribute("msg", "添加周刊失败");
            return mapping.findForward("msg");
        }
        request.setAttribute("msg", "添加周刊成功");
        return mapping.findForward("msg");
      
    }

    public ActionForward del(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        Weekly weekly = new Weekly();
        // Only the ID from the "id" parameter is set, so removal is keyed on that alone.
        weekly.setWeeklyID(RequestHandler.getString(request, "id"));
        try{
            faqFacade.removeWeekly(weekly);
        }catch(Exception e)  {
            request.setAttribute("msg", "删除周刊失败");
            return mapping.findForward("msg");
        }
        request.setAttribute("msg", "删除周刊成功");
        return mapping.findForward("msg");
    }

    public ActionForward modify(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        Weekly weekly  = new Weekly();
        weekly.setWeeklyID(RequestHandler.getString(request, "id"));
        // Runs before the setters below, so the lookup sees only the ID. It sits outside the try,
        // so a failure here propagates instead of producing the "msg" forward.
        Weekly oldWeekly = faqFacade.getWeekly(weekly);
        WeeklyLog log = new WeeklyLog();
        log.setOldWeekly(oldWeekly);
        weekly.setWeeklyName(RequestHandler.getString(request, "weeklyName"));
       
        weekly.setTemplateID(RequestHandler.getString(request, "templateID"));
        weekly.setOperator(RequestHandler.getCurrentAdmin(request));
        weekly.setYearNo(RequestHandler.getShort(request, "yearNo"));
        weekly.setIssue(RequestHandler.getShort(request, "issue"));
        weekly.setContent(RequestHandler.getString(request, "content"));
        weekly.setCourseID(RequestHandler.getString(request, "courseSelect"));
        weekly.setOperator(RequestHandler.getCurrentAdmin(request));
        log.setOperator(RequestHandler.getCurrentAdmin(request));
        // New name and content are copied from the edited weekly; the old values travel inside
        // oldWeekly.
        log.setNameNew(weekly.getWeeklyName());
        log.setContentNew(weekly.getContent());
        try {
            // Update runs before the log insert in one try, so a log failure after a successful
            // update still reports the failure message.
            faqFacade.updateWeekly(weekly);
            faqFacade.insertWeeklyLog(log);
        }catch(Exception e)  {
            request.setAttribute("msg", "修改周刊失败");
            return mapping.findForward("msg");
        }
        request.setAttribute("msg", "修改周刊成功");
        return mapping.findForward("msg");
       
    }

    public ActionForward create(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Only year, issue and status 1 are passed to updateWeekly; no ID, name or content is set
        // here.
        Weekly weekly = new Weekly();
        weekly.setYearNo(RequestHandler.getShort(request, "yearNo"));
        weekly.setIssue(RequestHandler.getShort(request, "issue"));
        weekly.setStatus(1);
        try {
            faqFacade.updateWeekly(weekly);
        }catch(Exception e)  {
            request.setAttribute("msg", "生成周刊失败");
            return mapping.findForward("msg");
        }
        request.setAttribute("msg", "生成周刊成功");
        return mapping.findForward("msg");
       
    }

}
