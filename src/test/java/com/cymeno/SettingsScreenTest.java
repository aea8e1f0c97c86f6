/*
 * Checks the settings screen: the beads-per-mala round trip with the counter, the stored
 * volume-key option, picking and deleting saved malas, and the rate link. Saved malas are written
 * straight through SQDataSource so the list dialogs have rows to show. Robolectric does not hand
 * results back by itself, so the round trip builds settings from the intent the counter started
 * for a result and feeds the settings result back into the counter. Key presses, dialog clicks and
 * text reads come from BlinkActivityTest.
 */
package com.cymeno;

import static com.cymeno.BlinkActivityTest.click;
import static com.cymeno.BlinkActivityTest.latestMessage;
import static com.cymeno.BlinkActivityTest.press;
import static com.cymeno.BlinkActivityTest.startCounting;
import static com.cymeno.BlinkActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cymeno.SetGet.MalaCounterSetGet;
import com.cymeno.Sqlite.SQDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	static SettingsScreen open() {
		return Robolectric.buildActivity(SettingsScreen.class).setup().get();
	}

	static void save(Activity activity, String name, String count, String malas, String total, String beads) {
		// Opens and closes its own data source around one insert; values go in as given, in the
		// order name, bead count, malas, total, beads per mala.
		SQDataSource source = new SQDataSource(activity);
		source.open();
		source.createcontsetget(name, count, malas, total, beads);
		source.close();
	}

	/** Opens settings from the counter's Settings button and hands its result back. */
	static void settingsRoundTrip(BlinkActivity blink, String beads) {
		blink.findViewById(R.id.settingsbtn).performClick();
		// Taking the pending request intent keeps any extras the counter sent, and receiveResult
		// needs that same intent to match the answer to it.
		Intent request = shadowOf(blink).getNextStartedActivityForResult().intent;
		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class, request).setup().get();
		// With beads null nothing is entered, so the caller sees what settings hands back when no
		// number was chosen.
		if (beads != null) {
			settings.findViewById(R.id.linernumberofbeads).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.edtprayername)).setText(beads);
			click(dialog, AlertDialog.BUTTON_POSITIVE);
			assertEquals(beads, text(settings, R.id.txtnumbersofbeads));
		}
		settings.findViewById(R.id.btnback).performClick();
		// Back must finish the screen, so its result code and intent are final before they are
		// passed to the counter.
		assertTrue(settings.isFinishing());
		shadowOf(blink).receiveResult(request, shadowOf(settings).getResultCode(),
				shadowOf(settings).getResultIntent());
	}

	@Test
	public void theChosenNumberOfBeadsSetsTheCounterAndBackWithoutOneRestores108() {
		// Choosing 3 makes three presses complete a mala; a second visit with no choice must set
		// the counter back to 108 rather than keep 3.
		BlinkActivity blink = startCounting();
		settingsRoundTrip(blink, "3");
		assertEquals("3", text(blink, R.id.mymalacountbeads));
		press(blink, KeyEvent.KEYCODE_VOLUME_DOWN, 3);
		assertEquals("Mala is completed.", latestMessage());
		assertEquals("1", text(blink, R.id.mymalacont));

		settingsRoundTrip(blink, null);
		assertEquals("108", text(blink, R.id.mymalacountbeads));
	}

	@Test
	public void restoresTheVolumeKeyOptionOnTheNextVisit() {
		// Each open() builds a new screen that reads the option back: the first stores it ticked,
		// the second shows it ticked and clears it, the third shows it unticked.
		open().findViewById(R.id.chkboxvolumekey).performClick();
		CheckBox box = open().findViewById(R.id.chkboxvolumekey);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(open().<CheckBox>findViewById(R.id.chkboxvolumekey).isChecked());
	}

	@Test
	public void pickingASavedMalaOpensTheCounterWithItAndLabelsSettings() {
		// Two malas are saved so the list has a second row to pick.
		SettingsScreen settings = open();
		save(settings, "Morning", "1", "2", "3", "27");
		save(settings, "Evening", "5", "6", "7", "54");
		settings.findViewById(R.id.linerprayes).performClick();
		// Cancelling the first list dialog must close the database its data source opened; the
		// fields sqdatasource and sqlitedb are read by reflection to check that.
		ShadowDialog.getLatestDialog().cancel();
		SQDataSource listed = ReflectionHelpers.getField(settings, "sqdatasource");
		assertFalse(ReflectionHelpers.<SQLiteDatabase>getField(listed, "sqlitedb").isOpen());
		settings.findViewById(R.id.linerprayes).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is Evening, the second saved; the counter built from the started intent must
		// show its name, counts and 54 beads, and a fresh settings screen must label it as the
		// current mala.
		list.performItemClick(null, 1, 1);

		Intent intent = shadowOf(settings).getNextStartedActivity();
		BlinkActivity blink = Robolectric.buildActivity(BlinkActivity.class, intent).setup().get();
		assertEquals("Evening", text(blink, R.id.textheader));
		assertEquals("5", text(blink, R.id.mycont));
		assertEquals("6", text(blink, R.id.mymalacont));
		assertEquals("7", text(blink, R.id.totalcont));
		assertEquals("54", text(blink, R.id.mymalacountbeads));
		assertEquals("Evening", text(open(), R.id.txtprayerlable));
	}

	@Test
	public void deletingASavedMalaAsksAndRemovesItOnlyOnOk() {
		SettingsScreen settings = open();
		save(settings, "Morning", "1", "0", "1", "108");
		save(settings, "Evening", "2", "0", "2", "108");
		settings.findViewById(R.id.txtdeletesavedprayers).performClick();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);

		// Position 0 is Morning. Cancel keeps both rows; OK must remove Morning from the list
		// adapter and the database, leaving Evening alone in each.
		list.performItemClick(null, 0, 0);
		assertEquals("Are you sure to delete mala?", latestMessage());
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Evening", list.getAdapter().getItem(0));
		SQDataSource source = new SQDataSource(settings);
		source.open();
		ArrayList<MalaCounterSetGet> rows = source.GetAllRecords();
		source.close();
		assertEquals(1, rows.size());
		assertEquals("Evening", rows.get(0).getMala_name());
	}

	@Test
	public void rateThisAppOpensTheStoreOrElseTheWebPage() {
		SettingsScreen settings = open();
		settings.findViewById(R.id.txtratethisapp).performClick();
		// With activity checks off, Robolectric records the market intent even though nothing
		// handles it.
		assertEquals(Uri.parse("market://details?id=com.cymeno"),
				shadowOf(settings).getNextStartedActivity().getData());

		// With checks on, starting an intent no activity resolves fails, so the screen is expected
		// to fall back to the web page; a fake browser is registered for that web intent so it can
		// start.
		shadowOf(settings.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.cymeno"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
		settings.findViewById(R.id.txtratethisapp).performClick();
		assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
	}
}
