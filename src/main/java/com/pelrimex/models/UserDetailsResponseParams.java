/*
 * Gson fills name from the reply; it stays null when the key is absent.
 */
package com.pelrimex.models;

/**
 * Reply of Push/getUserDetails: the user's name, or "-" when the phone is not registered.
 */
public class UserDetailsResponseParams {

	String name;

	public String getName() {
		return name;
	}
}
