package com.velvitix.miniTown.exception;

/**
 * Raised by the persistence layer. Unchecked, because callers also catch it around calls that
 * declare no throws.
 */
public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceException() {
		super();
	}

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
