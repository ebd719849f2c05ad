/*
 * A callback with one method that hands a response string to its implementer.
 */
package com.pelrimex.helper;

public interface AddFBLVerifyListener {
	public void onResponse(String resp);
}
