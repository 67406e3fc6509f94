/*
 * Empty interface with no methods, implemented by FacadeImpl.
 */
package com.belsalia.plat.rad.facade;

public interface LMSFacade {

}
