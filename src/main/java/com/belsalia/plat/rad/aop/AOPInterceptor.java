/*
 * Spring before-advice that writes an audit row through LogDAO before an advised call runs. It
 * acts only when the target's fully qualified class name contains "Operate" (case-sensitive) and
 * the call has exactly four arguments with an HttpServletRequest third. Because it runs first, a
 * change is recorded even if the call itself then throws.
 */
package com.belsalia.plat.rad.aop;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.net.ProxyUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.springframework.aop.MethodBeforeAdvice;

/**
 * <p>
 * 在RadController.Operate操作中横切入Log操作。
 * </p>
 */
public class AOPInterceptor implements MethodBeforeAdvice {
        /**
         * Injected through setLogDAO; it must be set before any matching call, or logChangeToDB
         * throws NullPointerException.
         */
        private LogDAO logDAO;

        @Override
        public void before(Method method, Object[] args, Object target) throws Throwable {
                if (target.getClass().getName().indexOf("Operate") != -1 && args.length == 4
                                && args[2] instanceof HttpServletRequest) {
                        HttpServletRequest request = (HttpServletRequest) args[2];
                        // A request with no logged-in admin is logged with an empty operator, as
                        // AfterReturningInterceptor does.
                        String adminID = RequestHandler.getCurrentAdmin(request);
                        if (adminID == null) {
                                adminID = "";
                        }
                        String remoteAddress = ProxyUtil.getRemoteIp(request);
                        // The Java method name is logged here, whereas AfterReturningInterceptor
                        // logs the request's op parameter.
                        String methodName = method.getName();
                        String entityName = target.getClass().getName();
                        logDAO.logChangeToDB(entityName, methodName, remoteAddress, adminID);
                }
        }

        public LogDAO getLogDAO() {
                return logDAO;
        }

        public void setLogDAO(LogDAO logDAO) {
                this.logDAO = logDAO;
        }

}
