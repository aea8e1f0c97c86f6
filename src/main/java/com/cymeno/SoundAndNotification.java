/*
 * Shows two checkbox preferences and stores each as "true" or "false" under Utility's shared keys
 * "chkboxeachbead" and "chkboxmalabead", restoring both when the screen is created. Ads load the
 * same way as in SettingsScreen, with the interstitial shown as soon as it has loaded. The back
 * button returns to SettingsScreen with CLEAR_TOP.
 */
package com.cymeno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.cymeno.Common.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SoundAndNotification extends Activity {

	ImageButton btnback;
	CheckBox chkboxvibrateoneachbead,chkboxonmalacomp;
	Context context;
	/**
	 * These strings hold the values last read from or written to the two preference keys.
	 */
	String chkeachbead,chkmalabeadcomp,chkboxeachbead,chkboxcompmalabead;
	private static final String tag = SoundAndNotification.class.getSimpleName();
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soundandnotification);
		context = SoundAndNotification.this;
		
		// Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
 
        // Begin loading the banner and the interstitial
        adView.loadAd(adRequest); 
        interstitial.loadAd(adRequest);
        
     // Show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            displayInterstitial();
        }
        }); 
		
		btnback = (ImageButton)findViewById(R.id.btnback);
		chkboxvibrateoneachbead = (CheckBox)findViewById(R.id.chkboxvibrateoneachbead);
		chkboxonmalacomp = (CheckBox)findViewById(R.id.chkboxonmalacomp);
		
		try 
    	{
			// Both reads share one try block, so an exception on the first key skips the second
			// and leaves both boxes in their layout state; the listeners are attached afterwards,
			// so restoring the boxes writes nothing back.
			chkboxeachbead = Utility.getSharedKey("chkboxeachbead", context);
			chkboxcompmalabead = Utility.getSharedKey("chkboxmalabead", context);
			
			if(chkboxeachbead.equalsIgnoreCase("true"))
			{
				chkboxvibrateoneachbead.setChecked(true);
			}
			else
			{
				chkboxvibrateoneachbead.setChecked(false);
			}
			if(chkboxcompmalabead.equalsIgnoreCase("true"))
			{
				chkboxonmalacomp.setChecked(true);
			}
			else
			{
				chkboxonmalacomp.setChecked(false);
			}
  } 
	catch (Exception e)
	{
		e.printStackTrace();
	}
		
		chkboxvibrateoneachbead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Writes "true" or "false", the exact strings that the restore step compares
				// case-insensitively.
				if(chkboxvibrateoneachbead.isChecked())
				{
					chkeachbead="true";
					Utility.setSharedKey("chkboxeachbead", chkeachbead, context);
				}
				else
				{
					chkeachbead = "false";
					Utility.setSharedKey("chkboxeachbead", chkeachbead, context);
					
				}
				
			}
		});
		
		chkboxonmalacomp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The same pattern as the first box, but stored under "chkboxmalabead".
				if(chkboxonmalacomp.isChecked())
				{
					chkmalabeadcomp="true";
					Utility.setSharedKey("chkboxmalabead", chkmalabeadcomp, context);
				}
				else
				{
					chkmalabeadcomp = "false";
					Utility.setSharedKey("chkboxmalabead", chkmalabeadcomp, context);
					
				}
				
			}
		});
		
		
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(SoundAndNotification.this, SettingsScreen.class);
				// With CLEAR_TOP, an existing SettingsScreen below this one is brought forward and
				// this screen is finished, rather than a second copy being stacked.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
	}
	public void displayInterstitial() 
	{
		  if (interstitial.isLoaded()) 
		  {
		    interstitial.show();
		  }
	}

}
