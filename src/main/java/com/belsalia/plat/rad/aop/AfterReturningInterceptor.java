/*
 * Spring after-returning advice that records the same audit row as AOPInterceptor, but only once
 * an advised call has returned normally, so calls that throw leave no record. It matches the same
 * targets: class name containing "Operate", four arguments and an HttpServletRequest third. It
 * passes entity, operation, client address and operator to LogDAO.
 */
package com.belsalia.plat.rad.aop;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.net.ProxyUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.springframework.aop.AfterReturningAdvice;

public class AfterReturningInterceptor implements AfterReturningAdvice {
        private LogDAO logDAO;

        @Override
        public void afterReturning(Object returnValue, Method method, Object[] args, Object target) throws Throwable {
                if (target.getClass().getName().indexOf("Operate") != -1 && args.length == 4
                                && args[2] instanceof HttpServletRequest) {
                        HttpServletRequest request = (HttpServletRequest) args[2];
                        String adminID = RequestHandler.getCurrentAdmin(request);
                        String adminIDstr = "";
                        if (adminID == null)
                                adminIDstr = "";
                        else
                                adminIDstr = adminID.toString();

                        String remoteAddress = ProxyUtil.getRemoteIp(request);
                        // The operation is the request's op parameter, not the Java method name,
                        // and it is null when the request carries no op.
                        String methodName = request.getParameter("op");
                        String entityName = target.getClass().getName();

                        logDAO.logChangeToDB(entityName, methodName, remoteAddress, adminIDstr);
                }
        }

        public LogDAO getLogDAO() {
                return logDAO;
        }

        public void setLogDAO(LogDAO logDAO) {
                this.logDAO = logDAO;
        }

}
