/*
 * Launches the app on a fresh install, prints the landing screen's class name and its texts to
 * standard output, and requires that screen to be login.
 */
package com.pelrimex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrimex.ui.LoginActivity;

import org.junit.Test;

/**
 * Job 1, and the app's start (see README): launches the launcher activity on a fresh install and
 * prints what the screen it lands on shows.
 */
public class StartTest extends AppTest {

	@Test
	public void freshInstallOpensLogin() {
		Activity screen = launch();
		System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + texts(screen));
		assertTrue(screen instanceof LoginActivity);
	}
}
