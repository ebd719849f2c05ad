package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrimex.ui.CodeActivation;
import com.pelrimex.ui.MainMenuActivity;

import org.junit.Test;

/**
 * Jobs 2-5: register, activate, log in.
 */
public class FirstUseTest extends AppTest {

	@Test
	public void registerOpensActivation() {
		Activity activation = register();
		assertTrue(lastResult, activation instanceof CodeActivation);
	}

	@Test
	public void rightCodeActivatesAndOpensHome() {
		Activity home = registerAndActivate();
		assertTrue(home instanceof MainMenuActivity);
	}
}
