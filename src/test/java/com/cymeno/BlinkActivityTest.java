/*
 * Drives the bead counter screen under Robolectric the way a user would: volume key presses,
 * swipes, button taps and dialog answers, then reads the counters back from their text views.
 * Options reach the counter only through checkboxes ticked on their own screens, so a helper
 * builds that screen and clicks the box before or after the counter starts. Dialog text is read
 * from the newest alert dialog, and dialog button clicks idle the main looper so their handlers
 * finish before the next assertion. The helpers are static and package-level, so the other screen
 * tests reuse them.
 */
package com.cymeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeno.SetGet.MalaCounterSetGet;
import com.cymeno.Sqlite.SQDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BlinkActivityTest {

	static BlinkActivity start() {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views exist and key and touch events reach it.
		return Robolectric.buildActivity(BlinkActivity.class).setup().get();
	}

	/** Starts the counter with "Use volume key" ticked in settings. */
	static BlinkActivity startCounting() {
		// The first test shows that ticking after start also works on the next press; ticking here
		// just saves each test that step.
		tick(SettingsScreen.class, R.id.chkboxvolumekey);
		return start();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The dialog posts work to the main looper on a click; idling runs it, so dismissal and
		// the counter updates are in place before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String latestMessage() {
		// Only the newest alert dialog is read, so a message shown earlier in the same test is not
		// seen here.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void press(Activity activity, int keyCode, int times) {
		for (int n = 0; n < times; n++) {
			// Each press is a down and then an up event, as a real key gives; the counter's own
			// handling decides which of the two counts.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
	}

	/** Ticks a checkbox on a screen of the app, as the user does, so the screen stores it. */
	static void tick(Class<? extends Activity> screen, int checkbox) {
		// A fresh instance of the screen is built, so the click toggles whatever state it
		// restored: ticking the same box twice clears it again.
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(checkbox).performClick();
	}

	static void swipe(Activity activity, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
		// The halfway move gives the detector travel to track, and the whole gesture lasts 20 ms,
		// so a 200 px swipe is a fast fling and the outcome rests on SimpleGestureFilter's 100 px
		// distance and direction.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 200 + dy / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 200 + dy, 0));
	}

	@Test
	public void volumeDownCountsOneBeadOnlyWithTheVolumeKeyOptionTicked() {
		// Without the volume option a volume-down press only shows the hint dialog and the count
		// stays 0; after ticking, two downs count 2, the up press adds nothing, and the imgmesg
		// view is expected to be visible.
		BlinkActivity activity = start();
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals("Please select volume key option from settings.", latestMessage());
		assertEquals("0", text(activity, R.id.mycont));

		tick(SettingsScreen.class, R.id.chkboxvolumekey);
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 2);
		press(activity, KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals("2", text(activity, R.id.mycont));
		assertEquals("2", text(activity, R.id.totalcont));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgmesg).getVisibility());
	}

	@Test
	public void onlyADownwardSwipeCountsABead() {
		// Up, left, right and a 30 px downward swipe all leave 0; the last points down but falls
		// short of the 100 px minimum. Only the 200 px downward swipe counts, and it needs no
		// volume option.
		BlinkActivity activity = start();
		swipe(activity, 0, -200);
		swipe(activity, -200, 0);
		swipe(activity, 200, 0);
		swipe(activity, 0, 30);
		assertEquals("0", text(activity, R.id.mycont));
		swipe(activity, 0, 200);
		assertEquals("1", text(activity, R.id.mycont));
		assertEquals("1", text(activity, R.id.totalcont));
	}

	@Test
	public void aMalaOf108BeadsCompletesAndTheCountRestarts() {
		// With the default 108 beads, 107 presses leave 0 malas; the 108th shows the completion
		// dialog and makes it 1. The next press restarts the bead count at 1 while the total runs
		// on, 108 + 1 = 109.
		BlinkActivity activity = startCounting();
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 107);
		assertEquals("0", text(activity, R.id.mymalacont));
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals("Mala is completed.", latestMessage());
		assertEquals("1", text(activity, R.id.mymalacont));
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals("1", text(activity, R.id.mycont));
		assertEquals("109", text(activity, R.id.totalcont));
	}

	@Test
	public void vibratesOnEachBeadAndOnCompletionAsTicked() {
		tick(SettingsScreen.class, R.id.chkboxvolumekey);
		tick(SoundAndNotification.class, R.id.chkboxonmalacomp);
		// MalaBeads is passed as the String "2", so every second press completes a mala: press 1
		// must not vibrate with only completion vibration ticked, press 2 must.
		Intent intent = new Intent().putExtra("MalaBeads", "2");
		BlinkActivity activity = Robolectric.buildActivity(BlinkActivity.class, intent).setup().get();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertFalse(shadowOf(vibrator).isVibrating());
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals("1", text(activity, R.id.mymalacont));

		// One simulated second lets the completion vibration run out; then, with per-bead
		// vibration ticked, press 3, the first bead of a new mala, must vibrate by itself.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertFalse(shadowOf(vibrator).isVibrating());
		tick(SoundAndNotification.class, R.id.chkboxvibrateoneachbead);
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void resetAsksFirstAndClearsTheCountersOnlyOnOk() {
		// Cancel must leave the count at 3; only OK clears all three counters to 0.
		BlinkActivity activity = startCounting();
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 3);

		activity.findViewById(R.id.refreshbtn).performClick();
		assertEquals("Are you sure to clear counters?", latestMessage());
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("3", text(activity, R.id.mycont));

		activity.findViewById(R.id.refreshbtn).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", text(activity, R.id.mycont));
		assertEquals("0", text(activity, R.id.mymalacont));
		assertEquals("0", text(activity, R.id.totalcont));
	}

	@Test
	public void saveStoresTheMalaUnderTheGivenName() {
		// The save dialog reuses the edtprayername field. After OK the header shows the name and
		// the database holds one row with counts stored as Strings: 2 beads, 0 malas, total 2, and
		// 108 beads per mala since none was chosen.
		BlinkActivity activity = startCounting();
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN, 2);

		activity.findViewById(R.id.savebtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edtprayername)).setText("Morning");
		click(dialog, AlertDialog.BUTTON_POSITIVE);

		assertEquals("Morning", text(activity, R.id.textheader));
		SQDataSource source = new SQDataSource(activity);
		source.open();
		ArrayList<MalaCounterSetGet> rows = source.GetAllRecords();
		source.close();
		assertEquals(1, rows.size());
		MalaCounterSetGet row = rows.get(0);
		assertEquals("Morning", row.getMala_name());
		assertEquals("2", row.getMala_count());
		assertEquals("0", row.getMy_malacount());
		assertEquals("2", row.getMala_totalcount());
		assertEquals("108", row.getMala_beads());
	}
}
