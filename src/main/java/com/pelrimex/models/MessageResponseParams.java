/*
 * The field is an Integer, not an int, so a reply without success leaves it null.
 */
package com.pelrimex.models;

/**
 * Reply of Push/send. A success of 1 means the message was taken.
 */
public class MessageResponseParams {

	Integer success;

	public Integer getSuccess() {
		return success;
	}
}
