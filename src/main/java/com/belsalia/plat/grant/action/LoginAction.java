/*
 * Struts dispatch actions for administrator sign-in, the forced password change, logout and the
 * forwards for the framed admin pages. Login accepts either a password plus the captcha code kept
 * in the session, or a DES token "N,time,name" checked by isValidSecret. Both paths load the
 * AdminUser through privilegeFacade, record login time and IP, read the role IDs and rebuild the
 * session with the user's ID, roles, names and a super-admin flag. A reset or expired password
 * sends the user to compelUpdatePwd instead; that handler stores the new password with a fresh
 * modify time. sso2Login runs the token path without a page and answers "OK".
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.grant.util.DESPlus;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.net.ProxyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @Description: 登录用户Action
 */

public class LoginAction extends BaseAction {
	
    /**
     * Set through setPrivilegeFacade before any handler runs; every user lookup and update in
     * these handlers goes through it.
     */
    private PrivilegeFacade privilegeFacade;
    
	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}
	
	public ActionForward goLogin(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("login");
	}

    /**
     * 登录
     */
    public ActionForward login(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    	// The same pattern isValidSecret parses, so the token built from this format later in
    	// login can be checked there; '*' is a literal separator between date and time.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd*HH:mm:ss");
    	DESPlus desPlus = new DESPlus();
    	String userName = request.getParameter("userName");
    	String passWd = request.getParameter("passWd");
    	String secret = RequestHandler.getString(request,"secret");
    	Integer pwdChangeSpace = RequestHandler.getInteger(request,"pwdChangeSpace");
    	if (pwdChangeSpace == null) {
    		// After this default the value is never null, so the password-age check further down
    		// is always entered.
    		pwdChangeSpace = 90; // the interval the login page sends
    	}
    	int loginMode = 0;
    	// 0为用户名密码加验证码登陆，1为免密码登陆，12小时内有效
    	if(secret != null && isValidSecret(secret, userName)){
    		loginMode = 1;
    	}
    	
    	
    	HttpSession session = request.getSession();
    	AdminUser user = null;
    	if( loginMode == 0 ) {
	    	// The comparison is an exact, case-sensitive equals against the code stored in the
	    	// session.
	    	String rand = (String) session.getAttribute("loginValidate_save_number");
	    	String input = request.getParameter("loginValidate");
	    	//校验验证码
	    	if (rand == null || null == input || !input.equals(rand)) {
				request.setAttribute("userName", userName);
				request.setAttribute("msg","验证码错误");
				return mapping.findForward("login");
			}
			// Removed only after a match, so each stored code serves one successful check; a wrong
			// code returns first and leaves it in place.
			session.removeAttribute("loginValidate_save_number"); 
			// 验证登陆
			AdminUser advo = new AdminUser();
			advo.setAdminName(userName);
			advo.setPassWd(passWd);
			user = privilegeFacade.loginUser(advo);
    	} else if( loginMode == 1){
    		// Token mode skips the password entirely and only looks the user up by name.
    		user = privilegeFacade.getUserByUserName(userName);
    	}
    	
    	// A null from either lookup gives the same message, so the page does not reveal whether
    	// the name exists.
    	if(null == user){ 
    		request.setAttribute("userName",userName); 
			request.setAttribute("msg","您的用户名或密码错误");
			return mapping.findForward("login");
    	}
    	
    	//更新用户登录信息
    	AdminUser logvo = new AdminUser();
    	// Login time and IP are recorded before the password-age check, so users sent to the
    	// forced change still get them updated.
    	logvo.setAdminID(user.getAdminID());
    	logvo.setLastLogin(new Date());
    	logvo.setLoginIP(ProxyUtil.getRemoteIp(request));
    	privilegeFacade.updateUserLoginMsgByID(logvo);
    	
    	// 检查是否需要修改密码
    	if (pwdChangeSpace != null) {
    		// A null modify time is read as an administrator reset and forces a new password.
    		if (user.getPwdModifyTime() == null) {
    			request.setAttribute("msg","管理员为您重置过密码，为安全起见，请您重新设定的密码！");
    			request.setAttribute("adminID", user.getAdminID());
    			// No session attributes are set on this path; the adminID travels to the change
    			// form as a request attribute.
    			return mapping.findForward("compelUpdatePwd");
    		} else {
    			// The day count is multiplied as long to avoid int overflow; with 90 days and a
    			// password changed 100 days ago, 100 > 90, so the change is forced.
    			if (user.getPwdModifyTime().getTime() + (pwdChangeSpace.intValue() * 86400000L) < new Date().getTime()) {
        			request.setAttribute("msg", "距离上次密码修改已经超过" + pwdChangeSpace + "天，为安全起见，请您重新设置密码！");
        			request.setAttribute("adminID", user.getAdminID());
        			return mapping.findForward("compelUpdatePwd");
    			}
    		}
    	}
    	
    	//取用户角色信息
    	Integer adminID = user.getAdminID();
    	// Elements are cast to Integer; role ID 1 marks a super administrator and the loop stops
    	// at the first match.
    	List role = privilegeFacade.loginUserRole(adminID);
    	boolean isSuperAdmin = false;
    	if (role != null && role.size() > 0) {
    		for (Iterator it = role.iterator(); it.hasNext();) {
    			// 角色1为超级管理员
    			if (((Integer) it.next()).equals(1)) {
    				isSuperAdmin = true;
    				break;
    			}
    		}
    	}
    	
    	String loginMsg = sdf.format(new Date());
    	// Same "N,<time>,<name>" shape that isValidSecret accepts, so this stored value works as a
    	// password-less token for 12 hours.
    	String newPass = desPlus.encrypt("N,"+loginMsg+","+user.getAdminName());
    	
    	// a new session for the logged-in user
    	session.invalidate();
    	session = request.getSession(true);
    	session.setAttribute("com.belsalia.plat.grant.adminID",adminID);
    	if(isSuperAdmin) {
    		session.setAttribute("com_belsalia_plat_grant_adminUser_super","Y");
    	}
    	session.setAttribute("com.belsalia.plat.grant.role",role);
    	session.setAttribute("com_belsalia_plat_grant_admin_real_name",
    							user.getRealName());
    	session.setAttribute("com_belsalia_plat_grant_adminUser_name",
								user.getAdminName());
		session.setAttribute("com_belsalia_plat_grant_admin_password",newPass);
		
		// Forwards to the transfer page's init operation rather than a named mapping.
		return new ActionForward("/user/transfer.do?op=init");
    	
	}
    	
    
    /**
     * The password-less token: "N,<login time>,<user name>" DES-encrypted, valid for 12 hours and
     * only for the user it was issued to.
     */
    private static boolean isValidSecret(String secret, String userName) throws Exception {
    	// Exactly three comma-separated parts are required, so a user name containing a comma can
    	// never match.
    	String[] ss = new DESPlus().decrypt(secret).split(",");
    	if(ss.length == 3 && "N".equals(ss[0]) && ss[2].equals(userName)){
    		Date time = new SimpleDateFormat("yyyy-MM-dd*HH:mm:ss").parse(ss[1]);
    		Date now = new Date();
    		// 12 hours is 43,200,000 ms, well within int range.
    		return now.getTime() - time.getTime() < (12*1000 * 60 * 60); //12小时内有效
    	}
    	return false;
    }
    
    //单点登录，直接用户名登陆（带该用户的免密码登陆 secret）
    public ActionForward sso2Login(ActionMapping mapping, ActionForm form,
            HttpServletRequest request,HttpServletResponse response)throws Exception {
    			AdminUser user = null;
    			String userName = request.getParameter("userName");
    			String secret = RequestHandler.getString(request,"secret");
    			// Missing name, missing secret or an invalid token ends with an empty response.
    			if(userName==null||userName.trim().equals("")||secret==null||!isValidSecret(secret, userName)){
    				return null;
    			}
    			System.out.println("@@-----<>>> "+userName);
    			user = privilegeFacade.getUserByUserName(userName);
    			
    			HttpSession session = request.getSession();
    			// An unknown user leaves the session untouched but still gets "OK" below.
    			if(user!=null){
    			// a new session for the logged-in user
    			session.invalidate();
    			session = request.getSession(true);
    			AdminUser logvo = new AdminUser();
    			logvo.setAdminID(user.getAdminID());
    			logvo.setLastLogin(new Date());
    			logvo.setLoginIP(ProxyUtil.getRemoteIp(request));
    			privilegeFacade.updateUserLoginMsgByID(logvo);
    			
    			Integer adminID = user.getAdminID();
    			//取用户角色信息
    	    	List role = privilegeFacade.loginUserRole(adminID);
    	    	boolean isSuperAdmin = false;
    	    	if (role != null && role.size() > 0) {
    	    		for (Iterator it = role.iterator(); it.hasNext();) {
    	    			// 角色1为超级管理员
    	    			if (((Integer) it.next()).equals(1)) {
    	    				isSuperAdmin = true;
    	    				break;
    	    			}
    	    		}
    	    	}
    	    	

    	    	session.setAttribute("com.belsalia.plat.grant.adminID",adminID);
    	    	if(isSuperAdmin) {
    	    		session.setAttribute("com_belsalia_plat_grant_adminUser_super","Y");
    	    	}
    	    	session.setAttribute("com.belsalia.plat.grant.role",role);
    	    	session.setAttribute("com_belsalia_plat_grant_admin_real_name",
    	    							user.getRealName());
    	    	session.setAttribute("com_belsalia_plat_grant_adminUser_name",
    									user.getAdminName());
    			}
    			// Written whether or not the user was found.
    			response.getOutputStream().println("OK");
    			
    			return null;
    	}
    
	public ActionForward logout(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 清空session
		HttpSession session = request.getSession();
		// Drops every session attribute set at login, including the admin ID and roles.
		session.invalidate();
		return mapping.findForward("loginOut");
	}

	public ActionForward error(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("transError");
	}

	public ActionForward ajaxNoLogin(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Ajax callers get this single-quoted message in GBK instead of a page.
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print("{'msg':'您的登录信息已失效，请重新登陆！'}");
		response.getWriter().flush();
		return null;
	}

	public ActionForward main(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// This and the following handlers only return the named forward for a part of the framed
		// layout.
		return mapping.findForward("transMain");
	}
	
	/** 框架页面head区* */
	public ActionForward head(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("transHead");
	}
	  	  	
  	/** 框架页面left区* */
  	public ActionForward tempLeft(ActionMapping mapping, ActionForm form, 
  									HttpServletRequest request, HttpServletResponse response)
				throws Exception{
  		return mapping.findForward("transTempLeft");
  	}
  	
  	/** 框架页面right区* */
  	public ActionForward right(ActionMapping mapping, ActionForm form, 
  									HttpServletRequest request, HttpServletResponse response)
				throws Exception{
  		return mapping.findForward("transWelcome");
  	}
  	
  	/** 框架页面bottom区* */
  	public ActionForward bottom(ActionMapping mapping, ActionForm form, 
  									HttpServletRequest request, HttpServletResponse response)
			throws Exception{
  		return mapping.findForward("transBottom");
  	}
  	
  	/**
  	 * 强制修改密码
  	 */  	  	
  	public ActionForward compelUpdatePwd(ActionMapping mapping, ActionForm form, 
												HttpServletRequest request,
												HttpServletResponse response) throws Exception{
  		Integer adminID = RequestHandler.getInteger(request,"adminID");
  		String msgValue = RequestHandler.getString(request, "msg");
  		String oldPassword = request.getParameter("oldPassword");
    	String newPassword1 = request.getParameter("newPassword1");
    	String newPassword2 = request.getParameter("newPassword2");
    	// 取当前月份，新密码中必须包含当前月份
    	String month = new SimpleDateFormat("MM").format(new Date());
    	
    	// Checks run in order: match, month, old password, then difference from the stored
    	// password; the first failure returns.
    	if (!newPassword1.equals(newPassword2)) {
    		request.setAttribute("errmsg","您两次输入的密码不一致！");
    		// Each failure re-sets msg and adminID so the form shows the original reason and keeps
    		// posting the same ID.
    		request.setAttribute("msg", msgValue);
    		request.setAttribute("adminID", adminID);
    		return mapping.findForward("compelUpdatePwd");
    	}
    	if (newPassword1.indexOf(month) == -1) {
    		request.setAttribute("errmsg","您的新密码中没有包含当前月份！");
    		request.setAttribute("msg", msgValue);
    		request.setAttribute("adminID", adminID);
    		return mapping.findForward("compelUpdatePwd");
    	}
    	
    	// The stored password is compared directly with oldPassword and then with the new one.
    	AdminUser user = privilegeFacade.getUserByID(adminID);
    	// 检查旧密码
    	if (!user.getPassWd().equals(oldPassword)) {
    		request.setAttribute("errmsg","旧密码不对！");
    		request.setAttribute("msg", msgValue);
    		request.setAttribute("adminID", adminID);
    		return mapping.findForward("compelUpdatePwd");
    	}
    	
    	// 新密码不能与原密码相同
    	if (user.getPassWd().equals(newPassword1)) {
    		request.setAttribute("errmsg","为安全起见，请不要设置与上次相同的密码！");
    		request.setAttribute("msg", msgValue);
    		request.setAttribute("adminID", adminID);
    		return mapping.findForward("compelUpdatePwd");
    	}
    	
    	// A fresh AdminUser holding only ID, password and modify time is passed to updateUser; the
    	// new time restarts the age check in login.
    	user = new AdminUser();
    	user.setAdminID(adminID);
    	user.setPassWd(newPassword1);
    	user.setPwdModifyTime(new Date());
    	privilegeFacade.updateUser(user);
    	
    	request.setAttribute("refreshLeft", "no"); // 在 ok 页面不需要刷新父框架
    	// Tells the ok page to send the user back to the login page.
    	request.setAttribute("goLogin", "yes"); // 在 ok 页面需要跳转到登陆页面
    	request.setAttribute("msg","密码修改成功，2秒后跳到登陆页面，" +
				"<a href='"+request.getContextPath()+"/login/view.do?op=goLogin" +
				"'>或点击这里登陆系统</a>");
    	
    	return mapping.findForward("ok");
		
  	}
}
