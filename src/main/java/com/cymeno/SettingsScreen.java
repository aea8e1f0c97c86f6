/*
 * Builds the settings screen for the mala counter. onCreate loads a banner and an interstitial ad,
 * restores the saved mala name and the volume-key preference into the views, and then wires one
 * listener per setting. Two dialogs read every saved mala through SQDataSource into
 * arraymalacounter and a parallel name list shown in a ListView: one deletes a mala, and the other
 * picks a mala and opens BlinkActivity with its values. The beads dialog stores the typed count in
 * getmalacount, and the back button returns that count to the caller as its result. Preferences
 * pass through Utility's shared keys "ListSelName" and "volumekey".
 */
package com.cymeno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeno.Common.Utility;
import com.cymeno.SetGet.MalaCounterSetGet;
import com.cymeno.Sqlite.SQDataSource;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SettingsScreen extends Activity
{
 /**
  * Log tag for this class's Log.i calls.
  */
 private static final String tag = SettingsScreen.class.getSimpleName();
 TextView txtnumbersofbeads,txtprayerlable,txtselectprayer,txtdeletesavedprayers,txtsound,txtratethisapp;
 Context context;
 String savedmalaname;
 ImageButton btnback;
 CheckBox chkboxvolumekey;
 String volumnecheckbox;
 LinearLayout linernumberofbeads,linerprayes;
 /**
  * Bead count typed in the beads dialog; it stays null until that dialog's Ok is pressed, and the
  * back button sends whatever it holds.
  */
 String getmalacount;
 SQDataSource sqdatasource;
 ArrayAdapter<String> adp ;
 /**
  * Records from the last database read; index k here matches index k in malacountname, which is
  * what lets a tapped list position pick its record.
  */
 ArrayList<MalaCounterSetGet> arraymalacounter;
 ArrayList<String> malacountname;
 MalaCounterSetGet malasetget;
 
 /**
  * Filled from the records returned by GetAllRecordsfromid; after the loop they hold the values of
  * the last record returned.
  */
 String strmalaname,strcount,strmycount,strmytotalcount,strmalabeads;
 private InterstitialAd interstitial;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.settingsxml);
    	
    	// Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
 
        // Begin loading the banner and the interstitial
        adView.loadAd(adRequest); 
        // The banner and the interstitial are loaded with the same request object.
        interstitial.loadAd(adRequest);
        
     // Show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            // Runs as soon as the interstitial finishes loading, so the ad appears over the
            // settings screen without any user action.
            displayInterstitial();
        }
        }); 
    	btnback = (ImageButton)findViewById(R.id.btnback);
    	txtnumbersofbeads = (TextView)findViewById(R.id.txtnumbersofbeads);
    	linernumberofbeads = (LinearLayout)findViewById(R.id.linernumberofbeads);
    	linerprayes = (LinearLayout)findViewById(R.id.linerprayes);
    	txtselectprayer = (TextView)findViewById(R.id.txtselectprayer);
    	txtdeletesavedprayers = (TextView)findViewById(R.id.txtdeletesavedprayers);
    	txtsound = (TextView)findViewById(R.id.txtsound);
    	txtprayerlable = (TextView)findViewById(R.id.txtprayerlable);
    	chkboxvolumekey = (CheckBox)findViewById(R.id.chkboxvolumekey);
    	txtratethisapp = (TextView)findViewById(R.id.txtratethisapp);
    	
    	
    	txtratethisapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final String appPackageName = getPackageName();
			    try {
			        // Tries the store app first through the market scheme; if no app handles that
			        // scheme, startActivity throws ActivityNotFoundException and the catch opens
			        // the same page in the web store instead.
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			    } catch (ActivityNotFoundException anfe) {
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			    }
			}
		});
    	
    	context=SettingsScreen.this;
    	// The name saved by the mala list dialog becomes the prayer label; an empty value leaves
    	// the layout's text in place.
    	savedmalaname = Utility.getSharedKey("ListSelName", context);
    	if(!(TextUtils.isEmpty(savedmalaname)))
		 {
			 txtprayerlable.setText(savedmalaname);
		 }
    	
    	try 
    	{
    		// Any exception while reading or comparing the stored value is caught and printed,
    		// leaving the checkbox in its layout state; this runs before the change listener is
    		// attached, so setChecked here does not write the preference back.
    		volumnecheckbox  = Utility.getSharedKey("volumekey", context);
    		 if(volumnecheckbox.equalsIgnoreCase("true"))
    			 {
    			 chkboxvolumekey.setChecked(true);
    			 }
    			 else
    			 {
    				 chkboxvolumekey.setChecked(false);
    			 }
		} 
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    	
    	btnback.setOnClickListener(new View.OnClickListener() 
    	{
			
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(SettingsScreen.this, BlinkActivity.class);
			  	// Returns the bead count under "prayerbeads" as this screen's result; it is null
			  	// if the beads dialog was never confirmed.
			  	i.putExtra("prayerbeads",getmalacount);
			  	SettingsScreen.this.setResult(Activity.RESULT_OK, i);
			    SettingsScreen.this.finish();
			}
		});
    	
    	
    	// Delete mala saved prayer
    	txtdeletesavedprayers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		    	 dialog.setTitle("Delete Saved Mala");
		    	 dialog.setCancelable(true);
		    	 
		    	 LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		    	 final View view = inflater.inflate(R.layout.prayerslist, null);
		    	 
		    	 final ListView lst = (ListView)view.findViewById(R.id.listView1);
		    	 
		    		// Every record is read again each time the dialog opens, so the list reflects
		    		// deletions and selections made since the last open.
		    		sqdatasource = new SQDataSource(context);
		    		arraymalacounter = new ArrayList<MalaCounterSetGet>();
		    		sqdatasource.open();
		    		arraymalacounter = sqdatasource.GetAllRecords();
		    		sqdatasource.close();
		    		
		    		malacountname = new ArrayList<String>();
		    		// A null result from GetAllRecords leaves the name list empty instead of
		    		// failing in the loop.
		    		if (arraymalacounter != null) 
		    		{ 
		    			for (int k = 0; k < arraymalacounter.size(); k++)
		    			{ 
		    				malasetget =  arraymalacounter.get(k);
		    				malacountname.add(malasetget.getMala_name());
		    				Log.i(tag, "mala name....."+malasetget.getMala_name());
		    				Log.i(tag, "malasetget get ID....."+malasetget.getMala_id());
		    			}
		    		}
		    		
		    		// Each name is drawn with the lstraw row layout.
		    		adp = new ArrayAdapter<String>(context, R.layout.lstraw,malacountname); 
		    		lst.setAdapter(adp);
		    	
		    		lst.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    		{
						@Override
						public void onItemClick(AdapterView<?> parent, View view,final int position, long id) 
						{
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
							alertDialog.setMessage("Are you sure to delete mala?");
							alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					    	{
					      
								  @Override
								  public void onClick(DialogInterface dialog, int which) 
						     	{
								// The tapped position indexes arraymalacounter directly because
								// the names were added in the same order as the records.
								malasetget = arraymalacounter.get(position);
					    		Log.i("Prayesr List", "Selected list item ID...."+malasetget.getMala_id());
					    		Log.i(tag, "Position....."+position);							
					    		
					    		// The record id, passed as a string, is the key the data source
					    		// deletes by.
					    		Integer myid = malasetget.getMala_id();
					    		Log.i(tag, "myid after add 1....."+myid.toString());
					    		
					      		try 
							    {
							    		 sqdatasource  = new SQDataSource(context);
						    			 sqdatasource.open();
						    			 sqdatasource.deletecontsetget(myid.toString());
						    			 sqdatasource.close();
					    			
							    		
					    		} 
					    		catch (SQLException e1)
								{
									e1.printStackTrace();
								}
					    		
					    	     // Keep the records in step with the shown names
					    	     arraymalacounter.remove(position);
					    	     malacountname.remove(position);
					    		 // notifyDataSetChanged redraws the list from malacountname, now
					    		 // without the removed name.
					    		 adp.notifyDataSetChanged();
					    		lst.setAdapter( adp);
					    		// This dismisses only the confirmation dialog; the list dialog
					    		// stays open for further deletions.
					    		dialog.dismiss();
						    
						     }
						      }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
							    {
							    	 @Override
							    	 public void onClick(DialogInterface dialog, int which) 
							    	   {
							    	          
							    	          dialog.dismiss();
							    	      }
							    });
						    
						    	alertDialog.show();

							
						}
					});
		    	 
		    	    dialog.setView(view);
		    	    dialog.show();

			}
		});
    	
    	// Load saved prayer list on selected prayer
		linerprayes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
		    	 
		    	 // Unlike the delete dialog, this is a plain Dialog with no buttons; choosing a
		    	 // row is what closes it.
		    	 final Dialog mdialog = new Dialog(context);
				 mdialog.setContentView(R.layout.prayerslist);
				 mdialog.setTitle("Mala List");
				 mdialog.setCancelable(true);
		    	 
		    	 final ListView lst = (ListView)mdialog.findViewById(R.id.listView1);
		    	 
		    		sqdatasource = new SQDataSource(context);
		    		arraymalacounter = new ArrayList<MalaCounterSetGet>();
		    		sqdatasource.open();
		    		arraymalacounter = sqdatasource.GetAllRecords();
		    		sqdatasource.close();
		    		
		    		malacountname = new ArrayList<String>();
		    		if (arraymalacounter != null) 
		    		{ 
		    			for (int j = 0; j < arraymalacounter.size(); j++)
		    			{ 
		    				malasetget =  arraymalacounter.get(j);
		    				malacountname.add(malasetget.getMala_name());
		    				Log.i(tag, "mala name....."+malasetget.getMala_name());
		    			}
		    		}
		    		
		    		adp = new ArrayAdapter<String>(context, R.layout.lstraw,malacountname); 
		    		lst.setAdapter(adp);
		    	
		    		lst.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    		{
						@Override
						public void onItemClick(AdapterView<?> parent, View view,final int position, long id) 
						{
							
							// Picks the record by the tapped position, then reads again from the
							// data source by that record's id to get its stored counts.
							malasetget = arraymalacounter.get(position);
				    		Log.i("Prayesr List", "Selected list item ID...."+malasetget.getMala_id());
				    		
				    		// Reopens the sqdatasource instance that was created when the dialog
				    		// opened.
				    		sqdatasource.open();
				    		arraymalacounter = sqdatasource.GetAllRecordsfromid(malasetget.getMala_id());
				    		sqdatasource.close();
				    		if(arraymalacounter!=null)
				    		{
				    			for(int i=0;i<arraymalacounter.size();i++)
				    			{
				    				malasetget = arraymalacounter.get(i);
				    				
				    				strmalaname = malasetget.getMala_name();
				    				strcount = malasetget.getMala_count();
				    				strmycount = malasetget.getMy_malacount();
				    				strmytotalcount = malasetget.getMala_totalcount();
				    				strmalabeads = malasetget.getMala_beads();
				    				
				    				Log.i(tag, "strmalaname......"+strmalaname);
				    				Log.i(tag, "strcount......"+strcount);
				    				Log.i(tag, "strmycount......"+strmycount);
				    				Log.i(tag, "strmytotalcount......"+strmytotalcount);
				    				Log.i(tag, "strmalabeads......"+strmalabeads);
				    			}
				    			
				    			// Saving the name under "ListSelName" is what makes onCreate show
				    			// it as the prayer label next time.
				    			Utility.setSharedKey("ListSelName", strmalaname, context);
				    			Intent i = new Intent(SettingsScreen.this, BlinkActivity.class);
				    			// If a BlinkActivity is already in the task, CLEAR_TOP finishes
				    			// every activity above it, this screen included, before the new
				    			// values are delivered.
				    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			i.putExtra("MalaName", strmalaname);
				    			i.putExtra("MalaCount", strcount);
				    			i.putExtra("MalaMyConut", strmycount);
				    			i.putExtra("MalaTotalCount", strmytotalcount);
				    			i.putExtra("MalaBeads", strmalabeads);
				    	
				    			startActivity(i);
				    			
				    			 
				    		}
				    		// The dialog closes whether or not any record came back for the id.
				    		mdialog.dismiss();
						}
					});
		    		
		    	 mdialog.show();
		     
		}
	});
		
	// Save setting by checked or Cheked volume key
	chkboxvolumekey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// Stores the string "true" or "false", which is exactly what onCreate compares against
			// when it restores the box.
			if(chkboxvolumekey.isChecked())
			{
				volumnecheckbox="true";
				Utility.setSharedKey("volumekey", volumnecheckbox, context);
			}
			else
			{
				volumnecheckbox = "false";
				Utility.setSharedKey("volumekey", volumnecheckbox, context);
				
			}
			
		}
	});
	
	// Selet number of beads for mala
	
	linernumberofbeads.setOnClickListener(new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	    	 dialog.setTitle("Mala Beads");
	    	 dialog.setCancelable(true);
	    	 
	    	 LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	    	   View view = inflater.inflate(R.layout.savemalabeads, null);
	    	    
	    	    // Set an EditText view to get user input 
	    	    final EditText userInput = (EditText) view.findViewById(R.id.edtprayername);
	    	    
	    	    // setCancelable(false) overrides the earlier true, so this dialog closes only
	    	    // through Ok or Cancel.
	    	    dialog.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		    	{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// The text is taken as typed, with no number check; an empty field gives
						// an empty count.
						getmalacount = userInput.getText().toString();
						txtnumbersofbeads.setText(getmalacount);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		    	{
					
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.cancel();
					}
				});
	    	    
	    	    dialog.setView(view);
	    	    dialog.show();
	    	 
			
		}
	});
	
	
	txtsound.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(SettingsScreen.this, SoundAndNotification.class);
			// SoundAndNotification's back button starts this screen with the same flag, so moving
			// between the two finishes the screens above an existing instance instead of stacking
			// new copies.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	});
    
}

public void displayInterstitial() 
{
	  // The check makes the call do nothing until the ad is ready.
	  if (interstitial.isLoaded()) 
	  {
	    interstitial.show();
	  }
}
    
}
