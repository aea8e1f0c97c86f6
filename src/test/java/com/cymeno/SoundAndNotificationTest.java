/*
 * Checks that the sound screen is reached from settings and returns there, and that its two
 * vibration checkboxes are stored and restored each on its own.
 */
package com.cymeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundAndNotificationTest {

	static SoundAndNotification open() {
		return Robolectric.buildActivity(SoundAndNotification.class).setup().get();
	}

	@Test
	public void vibrationOptionsAreStoredAndRestoredAndBackReturnsToSettings() {
		SettingsScreen settings = SettingsScreenTest.open();
		settings.findViewById(R.id.txtsound).performClick();
		// Only the started intent's class is checked; the sound screen is then built fresh rather
		// than from that intent.
		assertEquals(SoundAndNotification.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		SoundAndNotification screen = open();
		screen.findViewById(R.id.chkboxvibrateoneachbead).performClick();
		screen.findViewById(R.id.chkboxonmalacomp).performClick();
		screen = open();
		assertTrue(screen.<CheckBox>findViewById(R.id.chkboxvibrateoneachbead).isChecked());
		assertTrue(screen.<CheckBox>findViewById(R.id.chkboxonmalacomp).isChecked());
		// Clearing completion vibration must leave per-bead vibration ticked, so each box keeps
		// its own stored value.
		screen.findViewById(R.id.chkboxonmalacomp).performClick();
		assertFalse(open().<CheckBox>findViewById(R.id.chkboxonmalacomp).isChecked());
		assertTrue(open().<CheckBox>findViewById(R.id.chkboxvibrateoneachbead).isChecked());

		// Back is expected to start SettingsScreen explicitly, not only finish this screen.
		screen.findViewById(R.id.btnback).performClick();
		assertEquals(SettingsScreen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
