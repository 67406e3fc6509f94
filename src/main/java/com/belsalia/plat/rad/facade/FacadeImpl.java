/*
 * Empty LMSFacade implementation whose constructor only calls Object's constructor.
 */
package com.belsalia.plat.rad.facade;

public class FacadeImpl implements LMSFacade {

	public FacadeImpl() {
		super();
	}

}
