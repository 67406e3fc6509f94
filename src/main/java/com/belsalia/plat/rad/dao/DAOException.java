/*
 * Unchecked DataAccessException with only a message, thrown by DAO's helpers when a statement
 * fails.
 */
package com.belsalia.plat.rad.dao;

import org.springframework.dao.DataAccessException;

public class DAOException extends DataAccessException {
    private static final long serialVersionUID = -2713775435489256761L;

    public DAOException(String msg) {
        super(msg);
    }
}
