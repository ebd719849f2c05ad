/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.pelrimex.models;

/**
 * Thrown by the models when they cannot reach their data, e.g. with a null context.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}
}
