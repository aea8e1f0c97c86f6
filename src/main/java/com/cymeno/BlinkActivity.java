/*
 * Counts prayer beads on a mala. Each downward swipe, or each volume-down press when that option
 * is enabled in preferences, calls countMala. countMala raises the current bead count and the
 * running total, rolls over to a completed-mala count when the bead target is reached, and blinks
 * five message images. Starting counts, the mala name and the bead target come from intent extras,
 * and the settings screen can later replace the bead target. Save writes the name and the three
 * counters through SQDataSource, and refresh clears the counters after a confirmation. A
 * full-screen ad is shown as soon as it finishes loading.
 */
package com.cymeno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeno.Common.Utility;
import com.cymeno.Sqlite.SQDataSource;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BlinkActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener,
		Animation.AnimationListener {

	/**
	 * Request code for the settings screen; onActivityResult acts only on results carrying it.
	 */
	private static final int RESULT_SETTINGS = 111;
	private static final String tag = BlinkActivity.class.getSimpleName();

	ImageButton refreshbtn;
	Context context;
	SQDataSource sqdatasource;
	/**
	 * Raw text from intent extras. malabeads is the bead target: countMala parses it on every bead
	 * and falls back to 108 when it is null or empty.
	 */
	String strMalaName, strcount, strmycount, malacount, strmytotalcount,
			malabeads;
	String chkboxeachbead, chkboxcompmalabead;
	/**
	 * mycount is beads in the current mala, mymalacount is completed malas, and totalcount is
	 * every bead counted. They are boxed, but comparisons with int values unbox them, so ==
	 * compares numbers.
	 */
	Integer mycount = 0, mymalacount = 0, totalcount = 0;
	Animation animBlink;
	String volumecontrol;

	// Texts
	TextView mycont, mymalacont, totalcont, textheader, mymalacountbeads;

	/**
	 * Receives every touch from dispatchTouchEvent and calls back onSwipe or onDoubleTap.
	 */
	SimpleGestureFilter detector;
	ImageView imgmesg, imgmesg1, imgmesg2, imgmesg3, imgmesg4;

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blink);
		// Must run before init, because init writes into the views looked up here.
		bindComponent();
		init();
	}

	private void bindComponent() {
		refreshbtn = (ImageButton) findViewById(R.id.refreshbtn);
		imgmesg = (ImageView) findViewById(R.id.imgmesg);
		imgmesg1 = (ImageView) findViewById(R.id.imgmesg1);
		imgmesg2 = (ImageView) findViewById(R.id.imgmesg2);
		imgmesg3 = (ImageView) findViewById(R.id.imgmesg3);
		imgmesg4 = (ImageView) findViewById(R.id.imgmesg4);

		textheader = (TextView) findViewById(R.id.textheader);
		mycont = (TextView) findViewById(R.id.mycont);
		mymalacont = (TextView) findViewById(R.id.mymalacont);
		totalcont = (TextView) findViewById(R.id.totalcont);

		mymalacountbeads = (TextView) findViewById(R.id.mymalacountbeads);
	}

	private void init() {
		context = this;

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner and the interstitial are loaded from the same request.
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		Intent i = getIntent();
		// A missing key leaves its field null, and the isEmpty checks below skip it. Non-numeric
		// count text would make Integer.parseInt throw NumberFormatException.
		if (i.getExtras() != null) {
			strMalaName = i.getExtras().getString("MalaName");
			malacount = i.getExtras().getString("malacount");
			strcount = i.getExtras().getString("MalaCount");
			strmycount = i.getExtras().getString("MalaMyConut");
			strmytotalcount = i.getExtras().getString("MalaTotalCount");
			malabeads = i.getExtras().getString("MalaBeads");
		}

		if (!TextUtils.isEmpty(strMalaName)) {
			textheader.setText(strMalaName);
		}

		if (!TextUtils.isEmpty(strcount)) {
			mycont.setText("Count : " + strcount);
			mycount = Integer.parseInt(strcount);
		}

		if (!TextUtils.isEmpty(strmycount)) {
			mymalacont.setText(strmycount);
			mymalacount = Integer.parseInt(strmycount);
		}

		if (!TextUtils.isEmpty(strmytotalcount)) {
			totalcont.setText("" + strmytotalcount);
			totalcount = Integer.parseInt(strmytotalcount);
		}

		if (!TextUtils.isEmpty(malabeads)) {
			mymalacountbeads.setText(malabeads);
		}

		// A single animation instance drives all five images, so they blink together.
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animBlink.setAnimationListener(this);

		// Detect touched area
		detector = new SimpleGestureFilter(this, this);

		// Rewrites both counters as bare numbers, replacing the "Count : " prefix set above; with
		// no extras both show 0.
		mycont.setText(mycount.toString());
		mymalacont.setText(mymalacount.toString());

		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only Ok zeroes the three counters. The name and bead target stay as they are,
				// and nothing is written to the database.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						context);
				alertDialog.setMessage("Are you sure to clear counters?");
				// On pressing Ok, reset all counters
				alertDialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								mycount = 0;
								mymalacount = 0;
								totalcount = 0;

								totalcont.setText(totalcount.toString());
								mycont.setText(mycount.toString());
								mymalacont.setText(mymalacount.toString());
							}
						});
				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}
		});
	}

	/**
	 * Does nothing if the ad has not finished loading.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void savebtnClick(View v) {
		showDialog();
	}

	public void showDialog() {
		// Alertdialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("Save Mala");
		dialog.setCancelable(true);
		LayoutInflater factory = ((Activity) context).getLayoutInflater();
		View view = factory.inflate(R.layout.prayersavename, null);

		final EditText userInput = (EditText) view
				.findViewById(R.id.edtprayername);
		// setCancelable(false) overrides the earlier true, so the dialog closes only through its
		// buttons.
		dialog.setCancelable(false)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								// An empty name is still saved, but the header then keeps its
								// previous text.
								strMalaName = userInput.getText().toString();
								if (!TextUtils.isEmpty(strMalaName)) {
									textheader.setText(strMalaName);
								}

								// Storing the default in the field also makes later countMala
								// calls use 108 through their parsed-target branch.
								if (TextUtils.isEmpty(malabeads)) {
									malabeads = "108";
								}

								// Define database
								sqdatasource = new SQDataSource(context);
								sqdatasource.open();
								sqdatasource.createcontsetget(strMalaName,
										mycount.toString(),
										mymalacount.toString(),
										totalcount.toString(), malabeads);
								sqdatasource.close();

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		dialog.setView(view);

		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Returning true for both volume keys consumes them, so they never change the system volume.
	 * Counting only on ACTION_DOWN keeps the key release from adding a second bead.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume up is consumed without action
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				volumecontrol = Utility.getSharedKey("volumekey", context);
				if (volumecontrol.equalsIgnoreCase("true")) {
					countMala();
				} else {
					Utility.showDialogwithTitle(context,
							"Please select volume key option from settings.");
				}
			}
			break;
		default:
			// All other keys keep their normal handling, including Back.
			result = super.dispatchKeyEvent(event);
			break;
		}
		return result;
	}

	public void SettingsClick(View v) {
		Intent i = new Intent(this, SettingsScreen.class);
		startActivityForResult(i, RESULT_SETTINGS);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// The gesture filter sees every event first; passing it on to super keeps buttons and
		// other views responsive.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {

		// Only a downward swipe counts a bead; other swipes are ignored.
		case SimpleGestureFilter.SWIPE_DOWN:
			// Count Mala
			countMala();
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Preferences are read again on every bead, so changes made in settings apply at once. Example
	 * with target "27": mycount goes from 26 to 27 and the view shows 27. The count then equals
	 * the target, so the dialog appears, mycount resets to 0 and mymalacount goes up by one. The
	 * next bead shows 1.
	 */
	private void countMala() {
		chkboxeachbead = Utility.getSharedKey("chkboxeachbead", context);
		chkboxcompmalabead = Utility.getSharedKey("chkboxmalabead", context);

		if (chkboxeachbead.equalsIgnoreCase("true")) {
			// Vibration Functionality
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}

		mycount = mycount + 1;
		totalcount = totalcount + 1;

		totalcont.setText(totalcount.toString());
		mycont.setText(mycount.toString());

		if (!TextUtils.isEmpty(malabeads)) {
			// A non-numeric target would make Integer.parseInt throw on every bead.
			if (mycount == Integer.parseInt(malabeads)) {

				if (chkboxcompmalabead.equalsIgnoreCase("true")) {
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(50);
				}
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						context);
				alertDialog.setMessage("Mala is completed.");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// Showing Alert Message
				alertDialog.show();
				// show() does not block, so the reset happens immediately, before the user taps
				// OK.
				mycount = 0;
				mymalacount = mymalacount + 1;
			}
		} else {
			// Same rollover as above, using the default of 108 beads.
			if (mycount == 108) {

				if (chkboxcompmalabead.equalsIgnoreCase("true")) {
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(50);
				}

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						context);
				alertDialog.setMessage("Mala is completed.");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// Showing Alert Message
				alertDialog.show();
				mycount = 0;
				mymalacount = mymalacount + 1;
			}
		}
		mymalacont.setText(mymalacount.toString());

		// Restarting the animation on each bead retriggers the blink, even while a previous blink
		// is still running.
		imgmesg.setVisibility(View.VISIBLE);
		imgmesg.startAnimation(animBlink);
		imgmesg1.startAnimation(animBlink);
		imgmesg2.startAnimation(animBlink);
		imgmesg3.startAnimation(animBlink);
		imgmesg4.startAnimation(animBlink);
	}

	@Override
	public void onDoubleTap() {
	}

	/**
	 * Only an RESULT_OK result from the settings screen changes the target. The counters are left
	 * as they are.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_SETTINGS:

			if (resultCode == Activity.RESULT_OK) {

				malabeads = data.getExtras().getString("prayerbeads");
				Log.i(tag, "get beads..." + malabeads);

				if (!TextUtils.isEmpty(malabeads)) {
					mymalacountbeads.setText(malabeads);
				} else {
					// The label shows 108 while malabeads stays empty, which makes countMala use
					// its 108 fallback.
					mymalacountbeads.setText("108");
				}
			}
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
