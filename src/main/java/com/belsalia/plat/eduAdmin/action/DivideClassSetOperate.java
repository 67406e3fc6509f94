/*
 * Creates a single class-division strategy from a submitted form. addSingle reads the major, the
 * class name and the ticked courses, and joins the course IDs into one comma-separated string. It
 * then saves a new ClassStrategy through the facade and returns to the strategy list.
 * addCombinations only forwards to the memberReport mapping.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.ClassStrategy;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DivideClassSetOperate extends BaseAction {
	
	private EduAdminFacade eduAdminFacade;
	
	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}
	
	public ActionForward addSingle(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		String majorID = RequestHandler.getString(request, "majorID");
		String className = RequestHandler.getString(request, "className");
		String[] checkBox = RequestHandler.getCheckBox(request, "courses");
		// Holds the joined IDs. With no boxes ticked it stays empty, and the strategy is saved
		// with an empty course list.
		String course = "";
		String courseID = "";
		// each checkbox value is "courseID|...", keep only the ID part
		for(String courseItem:checkBox){
			// Every value must contain a pipe; otherwise indexOf yields -1 and substring throws.
			// For the values 12|A and 15|B the loop builds 12,15.
			courseID = courseItem.substring(0, courseItem.indexOf("|"));
			// The separator depends on whether course is still empty, so a leading empty ID is
			// dropped: |A followed by 5|B gives 5.
			if(StringUtils.isEmpty(course)){
				course = courseID;
			}else{
				course+=","+courseID;
			}
		}
		ClassStrategy strategy = new ClassStrategy();
		strategy.setMajors(majorID);
		strategy.setClassName(className);
		strategy.setCourses(course);
		strategy.setOperator(RequestHandler.getCurrentAdmin(request));
		strategy.setStatus(Short.valueOf("0"));
		strategy.setSequence(0);
		eduAdminFacade.insertClassStrategy(strategy);
		return new ActionForward("/divideClassSet/view.do?op=init");
	}
	
	public ActionForward addCombinations(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.findForward("memberReport");
	}

}
