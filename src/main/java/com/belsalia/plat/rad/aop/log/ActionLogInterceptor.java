/*
 * After-returning advice that records each successful four-argument call with an
 * HttpServletRequest third as an action row in LoggerDAO. The row includes the servlet path and
 * all request parameters rebuilt into a query string. Unlike AfterReturningInterceptor, it applies
 * no class-name filter and logs the full parameter list, masking values of sensitive keys and
 * truncating long ones.
 */
package com.belsalia.plat.rad.aop.log;

import com.belsalia.plat.rad.dao.log.LoggerDAO;
import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.net.ProxyUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.aop.AfterReturningAdvice;

/**
 * <p>
 * 在RadController.Operate操作中横切入Log操作。
 * </p>
 */
public class ActionLogInterceptor implements AfterReturningAdvice {
        private LoggerDAO loggerDAO;

        @Override
        public void afterReturning(Object returnValue, Method method, Object[] args, Object target) throws Throwable {
                if (args.length == 4 && args[2] instanceof HttpServletRequest) {
                        HttpServletRequest request = (HttpServletRequest) args[2];
                        String adminID = null;
                        // The current admin may be a String or an Integer; a missing admin becomes
                        // an empty string, while an object of any other type leaves adminID null.
                        Object objAdminID = RequestHandler.getCurrentAdminObject(request);
                        if (objAdminID != null) {
                                if (objAdminID instanceof String) {
                                        adminID = (String) objAdminID;
                                } else if (objAdminID instanceof Integer) {
                                        adminID = objAdminID.toString();
                                }
                        } else {
                                adminID = "";
                        }

                        String remoteAddress = ProxyUtil.getRemoteIp(request);
                        String url = request.getServletPath();
                        // Builds path?k=v&k=v& in the parameter map's iteration order, with values
                        // appended unencoded. For path /user.do with name=a and two ids 1 and 2,
                        // the result is /user.do?name=a&id=1&id=2&, keeping the trailing
                        // ampersand. A request with no parameters gives /user.do?.
                        StringBuffer parameters = new StringBuffer(url).append("?");
                        Set<Map.Entry<String, String[]>> pairs = request.getParameterMap().entrySet();
                        String[] vals = null;
                        for (Map.Entry<String, String[]> entry : pairs) {
                                String key = entry.getKey();
                                vals = entry.getValue();
                                for (String val : vals) {
                                        // 单个参数值最多记录1024个字符
                                        String value = null;
                                        // Masks a key that contains "pass" in any letter case,
                                        // such as password or PassCode, or that equals "secret"
                                        // exactly; the "secret" match is case-sensitive.
                                        if (key.toLowerCase().indexOf("pass") != -1 || "secret".equals(key)) {
                                                // passwords and the login token are not logged
                                                value = "******";
                                        } else if (val.length() > 1024) {
                                                // Masking is checked first, so a masked value is
                                                // never truncated; a 2000-character value keeps only
                                                // its first 1024 characters.
                                                value = val.substring(0, 1024);
                                        } else {
                                                value = val;
                                        }
                                        parameters.append(key).append("=").append(value).append("&");
                                }
                        }
                        String methodName = request.getParameter("op");
                        String entityName = target.getClass().getName();
                        loggerDAO.logActionToDB(entityName, methodName, parameters.toString(), remoteAddress, adminID);
                }
        }

        public LoggerDAO getLoggerDAO() {
                return loggerDAO;
        }

        public void setLoggerDAO(LoggerDAO loggerDAO) {
                this.loggerDAO = loggerDAO;
        }

}
