/*
 * Read-only pages for managing all classes. Each method builds a query object from request
 * parameters and the current admin, asks the injected facade for data, stores the results as
 * request attributes and forwards to a named view. init and search fill the same 'init' view with
 * the admin's class list, one page of detailed class rows, and the total row count for paging. The
 * other methods show a class's students, its admins, or the edit form for one class, each keyed by
 * the classID parameter.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.AdminUser;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.Student;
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
 * 服务于 all 页面
 */
public class AllClassManagerView extends BaseAction {
    private EduAdminFacade eduAdminFacade;
    private static Logger log = Logger.getLogger(AllClassManagerView.class.getName());
    public AllClassManagerView() {
    }

    public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
        this.eduAdminFacade = eduAdminFacade;
    }

    /**
     * 班级管理主页,显示当前登录用户可见的所有班级列表
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward init(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        // Class list scoped to the logged-in admin, stored as 'cs' for the page.
        MemberClass mc = new MemberClass();
        mc.setAdminID(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("cs", eduAdminFacade.getClassList(mc));
        //从页面获取classID
        String classID = RequestHandler.getString(request, "classID");
        // Echoed back so the view can keep the chosen class.
        request.setAttribute("classID", classID);
        // Query filter combining the chosen classID with the current admin; the same object drives
        // both the count and the page query, so the two agree.
        MemberClass mc1 = new MemberClass();
        mc1.setClassID(classID);
        mc1.setAdminID(RequestHandler.getCurrentAdmin(request));
        //计算总记录数
        request.setAttribute(BaseAction.RESULT_SET_COUNT, eduAdminFacade.getClassAllInfoListCount(mc1));
        // The page window comes from getFrom(request) and BaseAction.PAGE_COUNT, paired with the
        // RESULT_SET_COUNT total set just above.
        request.setAttribute("classes", eduAdminFacade.getClassAllInfoList(mc1, getFrom(request), BaseAction.PAGE_COUNT));
        return mapping.findForward("init");

    }

    /**
     * 学生信息管理时，查看学员基本信息
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward studentView(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        // Only classID is set, so the facade returns student info for that one class.
        Student student = new Student();
        student.setClassID(RequestHandler.getString(request, "classID"));
        request.setAttribute("studentList", eduAdminFacade.getStudentInfoList(student));
        return mapping.findForward("student-view");
    }

    /**
     * 查看班级的管理员信息
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward adminView(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }

        // AdminUser serves here only as a carrier for classID when listing the class's admins.
        AdminUser user = new AdminUser();
        user.setClassID(RequestHandler.getString(request, "classID"));
        request.setAttribute("adminList", eduAdminFacade.getAdminListByClassID(user));
        return mapping.findForward("admin-view");
    }

    /**
     * 修改班级信息页面的初始化
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward modifyView(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        MemberClass mc = new MemberClass();
        mc.setClassID(RequestHandler.getString(request, "classID"));
        // The loaded record is exposed as 'mc', the same attribute name
        // AllClassManagerOperate.modify uses for its result page.
        request.setAttribute("mc",eduAdminFacade.getClass(mc));
        return mapping.findForward("modify-view");
    }

    /**
     * Builds the same 'cs', count and 'classes' attributes as init from the classID parameter,
     * read via getParameter rather than getString, and forwards to the same 'init' view. Unlike
     * init, it does not echo classID back as a request attribute.
     */
    public ActionForward search(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        RequestHandler.getParameter(request, "memberID");
        String classID = RequestHandler.getParameter(request,"classID");

        MemberClass mc = new MemberClass();
        mc.setAdminID(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("cs", eduAdminFacade.getClassList(mc));

        MemberClass mc1 = new MemberClass();
        mc1.setClassID(classID);
        mc1.setAdminID(RequestHandler.getCurrentAdmin(request));
        request.setAttribute(BaseAction.RESULT_SET_COUNT, eduAdminFacade.getClassAllInfoListCount(mc1));
        request.setAttribute("classes", eduAdminFacade.getClassAllInfoList(mc1, getFrom(request), BaseAction.PAGE_COUNT));
        return mapping.findForward("init");
    }
}
