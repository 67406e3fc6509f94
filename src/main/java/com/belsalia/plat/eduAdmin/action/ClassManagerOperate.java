/*
 * Write actions behind the class-manager pages: editing a class introduction, recording and
 * amending outbound call follow-ups, moving a member into another class, changing a member's join
 * time or removing them, generating a process report, and creating a chat linked to several
 * classes. Each method builds a domain object from request parameters, often stamping the current
 * admin as operator or creator, then calls the injected facade. It either forwards to a named view
 * or to a /classManager/view.do op. changeClass relies on getStudentNo, which picks the lowest
 * free student number within the target class's size limit.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.ClassChat;
import com.belsalia.plat.eduAdmin.domain.ManagerChat;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.MemberReport;
import com.belsalia.plat.eduAdmin.domain.OutboundLog;
import com.belsalia.plat.eduAdmin.domain.OutboundMember;
import com.belsalia.plat.eduAdmin.domain.OutboundRecord;
import com.belsalia.plat.eduAdmin.domain.Student;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClassManagerOperate extends BaseAction {
    private EduAdminFacade eduAdminFacade;
    private static Logger log = Logger.getLogger(ClassManagerOperate.class.getName());
    public ClassManagerOperate() {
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
        // Only classID and introduction are set here, unlike the all-classes modify, which also
        // sends admin, displayAdviser and className.
        MemberClass mc = new MemberClass();
        mc.setClassID(RequestHandler.getString(request, "classID"));
        mc.setIntroduction(RequestHandler.getString(request, "introduction"));
        eduAdminFacade.updateClass(mc);
        // The class is read back by classID after the update, so the result page shows the stored
        // record.
        MemberClass mc1 = new MemberClass();
        mc1.setClassID(RequestHandler.getString(request, "classID"));
        request.setAttribute("mc",eduAdminFacade.getClass(mc1));
        return mapping.findForward("result");
    }


    /**
     * 成功保存外呼记录
     *
     * @param mapping  mapping
     * @param form     form
     * @param request  request
     * @param response response
     * @return 返回外呼列表界面
     * @throws java.lang.Exception 异常
     */
    public ActionForward addOutBoundRecord(ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        // Member, outbound item and the three free-text answers come from the form; the operator
        // is the current admin, not a request field.
        OutboundRecord outboundRecord = new OutboundRecord();
        outboundRecord.setMemberID(RequestHandler.getString(request, "memberID"));
        outboundRecord.setOutboundID(RequestHandler.getString(request, "outboundID"));
        outboundRecord.setFeedback(RequestHandler.getString(request, "feedback"));
        outboundRecord.setPersonalAsk(RequestHandler.getString(request, "personalAsk"));
        outboundRecord.setStudy(RequestHandler.getString(request, "study"));
        outboundRecord.setOperator(RequestHandler.getCurrentAdmin(request));
        eduAdminFacade.insertOutboundRecord(outboundRecord);
        // memberID and classID are passed on so the return-visit view knows which member and class
        // it belongs to.
        request.setAttribute("memberID", outboundRecord.getMemberID());
        request.setAttribute("classID", RequestHandler.getString(request, "classID"));
        return mapping.findForward("returnVisit-view");
    }

    /**
     * 修改外呼信息
     *
     * @param mapping  mapping
     * @param form     form
     * @param request  request
     * @param response response
     * @return 返回外呼列表界面
     * @throws java.lang.Exception 异常
     */
    public ActionForward modifyOutBoundMember(ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        OutboundMember outboundMember = new OutboundMember();
        outboundMember.setOutboundID(RequestHandler.getString(request, "outboundID"));
        outboundMember.setExam(RequestHandler.getString(request, "exam"));
        outboundMember.setWork(RequestHandler.getString(request, "work"));
        outboundMember.setMemory(RequestHandler.getString(request, "memory"));
        outboundMember.setStudy(RequestHandler.getString(request, "study"));
        // The update runs before the log entry; the log records only who changed which outbound
        // item, not the new values.
        eduAdminFacade.updateOutboundMember(outboundMember);
        OutboundLog outboundLog = new OutboundLog();
        outboundLog.setOperator(RequestHandler.getCurrentAdmin(request));
        outboundLog.setOutboundID(outboundMember.getOutboundID());
        eduAdminFacade.insertOutboundLog(outboundLog);
        request.setAttribute("memberID", RequestHandler.getString(request, "memberID"));
        request.setAttribute("classID", RequestHandler.getString(request, "classID"));
        return mapping.findForward("returnVisit-view");
    }

    /**
     * 班级之间转移
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward changeClass(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        // toClass is the destination; the member is checked against it first and only then given a
        // number there.
        String toClass = RequestHandler.getString(request, "toClass");
        Student s = new Student();
        //判断目标班级是否已有该学员
        s.setClassID(toClass);
        s.setMemberID(RequestHandler.getString(request, "memberID"));
        // A non-null row means the member already belongs to the target class, so nothing is
        // inserted.
        Student student = eduAdminFacade.getBaseStudent(s);
        if (student != null) {
            request.setAttribute("msg", "该班已有该学员，请不要添加相同的学员");
            return mapping.findForward("msg");
        }
        // No insert happens when every number up to the class limit is taken; the msg page reports
        // that instead.
        String studentNo = getStudentNo(toClass);
        if (studentNo != null) {
            s.setStudentNo(studentNo);
            // s now carries toClass, memberID and the allocated studentNo.
            eduAdminFacade.insertStudentClass(s);
            return new ActionForward("/classManager/view.do?op=changeClass");
        } else {
            request.setAttribute("msg", "没有学号支持添加该学员");
            return mapping.findForward("msg");
        }

    }

    /**
     * 在班级人数上限内查找最小的未占用学号，没有时返回 null
     */
    private String getStudentNo(String classID) {
        MemberClass mc = new MemberClass();
        Student student = new Student();
        mc.setClassID(classID);
        student.setClassID(classID);
        List<Integer> studentNoList = eduAdminFacade.getStudentNoList(student);
        // Used as a set: keys are the taken numbers, so duplicates in the list collapse and each
        // lookup is constant time.
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        for (Integer no : studentNoList) {
            map.put(no, no);
        }
        // The class record supplies limitAmount, the highest number that may be handed out.
        MemberClass mc1 = eduAdminFacade.getClass(mc);
        int limitAmount = mc1.getLimitAmount();
        boolean hasFound = false;
        int index;
        // Scans 1..limitAmount for the first gap. Example: taken {1, 2, 4} with limit 5 gives 3.
        // Taken {1..5} with limit 5 ends with index 6 and hasFound false, so null is returned. A
        // limit of 0 or less also returns null.
        for (index = 1; index <= limitAmount; index++) {
            if (map.get(index) == null) {
                hasFound = true;
                break;
            }
        }
        if (hasFound) {
            // Converted to a decimal string without padding, e.g. 3 becomes "3".
            return "" + index;
        }
        return null;
    }

    /**
     * 修改学员加入班级的时间
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward changeAddTime(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        // memberID and classID select the membership; addTime is the value passed for update.
        Student s = new Student();
        s.setAddTime(RequestHandler.getDate(request, "addTime"));
        s.setMemberID(RequestHandler.getString(request, "memberID"));
        s.setClassID(RequestHandler.getString(request, "classID"));
        eduAdminFacade.updateStudent(s);
        request.setAttribute("msg", "修改成功！");
        return mapping.findForward("msg");
    }

    /**
     * 从班级中删除学员
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward delMemberInClass(ActionMapping mapping, ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        Student s = new Student();
        s.setMemberID(RequestHandler.getString(request, "memberID"));
        s.setClassID(RequestHandler.getString(request, "classID"));
        // After removal, control goes to the view action's changeClass op.
        eduAdminFacade.removeStudent(s);
        return new ActionForward("/classManager/view.do?op=changeClass");
    }

    /**
     * 过程性报告生成
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward generateReport(ActionMapping mapping, ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        MemberReport mr = new MemberReport();
        String memberID = RequestHandler.getString(request, "memberID");
        String classID = RequestHandler.getString(request, "classID");
        String courseID = RequestHandler.getString(request, "courseID");

        // The report is scoped by member, class and course, covers startTime to endTime and a
        // yearNo, and records the current admin as creator.
        mr.setMemberID(memberID);
        mr.setClassID(classID);
        mr.setCourseID(courseID);
        mr.setCreator(RequestHandler.getCurrentAdmin(request));
        mr.setStartTime(RequestHandler.getDate(request, "startTime"));
        mr.setEndTime(RequestHandler.getDate(request, "endTime"));
        mr.setYearNo(RequestHandler.getInteger(request, "yearNo"));
        this.eduAdminFacade.updateGenerateReport(mr);

        // Forwards to the studentQuery op with the same member, class and course IDs appended as
        // query parameters.
        return new ActionForward("/classManager/view.do?op=studentQuery&memberID=" + memberID + "&classID=" + classID + "&courseID=" + courseID);
    }
    /**
     * 插入新聊天
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception 异常
     */
    public ActionForward addChat(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)throws Exception{
        if(log.isLoggable(Level.INFO)){
            log.log(Level.INFO,"Begin init...");
        }
        // Start and end times are assembled as 'date hour:minute:00' strings and parsed with this
        // pattern; e.g. startHour 9 and startMinute 30 give the time part 9:30:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ManagerChat managerChat = new ManagerChat();
        // The chat ID is fetched before the insert, so the same ID can be written to the chat and
        // to every class link below.
        String chatID = eduAdminFacade.getManagerChatSeq();
        managerChat.setChatID(chatID);
        managerChat.setChatName(RequestHandler.getString(request,"chatName"));
        managerChat.setRobot(RequestHandler.getString(request,"robot"));
        managerChat.setTitle(RequestHandler.getString(request,"title"));
        managerChat.setIntroduction(RequestHandler.getString(request,"introduction"));
        managerChat.setAdmin(RequestHandler.getString(request,"admin"));
        managerChat.setCreator(RequestHandler.getCurrentAdmin(request));
        String startTime = RequestHandler.getString(request, "startDate")+" "+
                RequestHandler.getString(request, "startHour")+":"+
                RequestHandler.getString(request, "startMinute")+":00";
        String endTime = RequestHandler.getString(request, "endDate")+" "+
                RequestHandler.getString(request, "endHour")+":"+
                RequestHandler.getString(request, "endMinute")+":00";
        // parse throws ParseException on a malformed string, which leaves the method before
        // anything is inserted.
        managerChat.setStartTime(sdf.parse(startTime));
        managerChat.setEndTime(sdf.parse(endTime));
        // New chats start with status 0.
        managerChat.setStatus(Short.valueOf("0"));
        eduAdminFacade.insertManagerChat(managerChat);

        //将聊天关联到所选的各班级
        String[] arr = RequestHandler.getString(request,"classes").split(",");
        List<ClassChat> classChats = new ArrayList<ClassChat>();
        // One ClassChat per comma-separated classID, all sharing chatID; e.g. classes 'a,b' yields
        // two links, inserted together in a single facade call after the chat itself.
        for (String s:arr){
            ClassChat classChat = new ClassChat();
            classChat.setClassID(s);
            classChat.setChatID(chatID);
            classChats.add(classChat);
        }
        eduAdminFacade.insertClassChatList(classChats);
        // Forwards to the view action's viewChatList op.
        return new ActionForward("/classManager/view.do?op=viewChatList");
    }
}
