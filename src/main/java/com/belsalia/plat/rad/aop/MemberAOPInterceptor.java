/*
 * Before-advice that builds a SessionInfo from the request's member ID and client address and
 * stores it in SessionContext before the advised call runs.
 */
package com.belsalia.plat.rad.aop;

import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.SessionContext;
import com.belsalia.plat.rad.util.SessionInfo;
import com.belsalia.plat.rad.util.net.ProxyUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.springframework.aop.MethodBeforeAdvice;

public class MemberAOPInterceptor implements MethodBeforeAdvice {
        @Override
        public void before(Method method, Object[] args, Object target) throws Throwable {


                // No class-name filter is applied here; any advised call with four arguments and
                // an HttpServletRequest third is handled, and every other call passes through
                // untouched.
                if (args.length == 4 && args[2] instanceof HttpServletRequest) {
                        HttpServletRequest request = (HttpServletRequest) args[2];
                        String memberID = RequestHandler.getMemberID(request);
                        String remoteAddress = ProxyUtil.getRemoteIp(request);
                        SessionInfo si = new SessionInfo(memberID, remoteAddress, false);
                        SessionContext.put(si);
                }


        }
}
