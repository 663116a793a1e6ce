/*
 * Shows one user's body, glucose and blood-pressure records in three tabs, each a list backed by
 * its own cursor and adapter. onCreate reads unit and date-format preferences, opens the database,
 * loads the user's name, height and records, then builds the tabs. The cursors and database stay
 * open until onDestroy closes them. A long press on a row offers edit, which starts the matching
 * form in update mode, or delete, which asks first and then removes the row and requeries that
 * table's cursor.
 */
package com.torsatia.phr_lite;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class view_records_activity extends TabActivity {
		
	 // Cursor
    private BodyRecordAdapter bodyAdapter;
    private BloodCursorAdapter bloodAdapter;
    private GlucoseCursorAdapter glucoseAdapter;
	Cursor glucoseCursor;
	Cursor bodyCursor;
	Cursor bloodCursor;

    // Settings
    String weightUnits;
    String dateFormat;
    String lengthUnits;
    String glucoseUnits;
    String glycatedHemoglobinUnits;
    /**
     * Read once in onCreate from the person's record and used by computeBmi; 0 or less makes the
     * BMI 0.
     */
    float height;
    
	long selectedRecordId;
    
	medic_db_adapter dbAdapter;
	private ListView bodyListView;
	private ListView bloodListView;
	private ListView glucoseListView;
    
    TabHost tabHost;
    
    /**
     * Stays 0 when the intent carries no user.
     */
    short userId;
    private String userName;
    
    private AdView adView;
    
    /**
     * Prints one decimal; for example, 72.46 becomes "72.5".
     */
    NumberFormat numberFormat = new DecimalFormat("#0.0");

    // Body mass index from the given weight and the user's height; 0 when the height is unknown
    static float computeBmi(view_records_activity activity, float weight) {
        float bmi = 0.0F;
        // Any unit value other than "1" or "2" leaves bmi at 0. For example, weight 70 and height
        // 1.75 give 70 / 3.0625 ≈ 22.86.
        if (activity.weightUnits.equals("1")) {
            if (activity.height > 0.0F) {
                bmi = weight / (activity.height * activity.height);
                DecimalFormat.getInstance().setMaximumFractionDigits(2);
            }
        } else if (activity.weightUnits.equals("2") && activity.height > 0.0F) {
            // Scales by 703, the factor the BMI formula uses with pounds and inches. For example,
            // 154 and 69 give 703 × 154 / 4761 ≈ 22.74.
            bmi = 703.0F * weight / (activity.height * activity.height);
            DecimalFormat.getInstance().setMaximumFractionDigits(2);
        }
        return bmi;
    }

    /**
     * The first band that matches wins, reading from the top. For example, 24.9 gives "Normal" and
     * 30.0 gives "Obese Class I". NaN fails every comparison and gives "".
     */
    static String getBmiCategory(float bmi) {
        return bmi < 16.0F ? "Severe underweight"
                : bmi >= 16.0F && bmi < 18.5 ? "underweight"
                : bmi >= 18.4 && bmi < 25.0F ? "Normal"
                : bmi >= 25.0F && bmi < 30.0F ? "Overweight"
                : bmi >= 30.0F && bmi < 35.0F ? "Obese Class I"
                : bmi >= 35.0F && bmi < 40.0F ? "Obese Class II" : bmi >= 40.0F ? "Obese Class III" : "";
    }

    /**
     * Upper bounds are inclusive: 120 is "Ideal", 121 and 140 are "Pre-High", and 141 is "High".
     * Every int falls into one band.
     */
    static String getSystolicCategory(int systolic) {
        return systolic < 90 ? "Low"
                : systolic >= 90 && systolic <= 120 ? "Ideal"
                : systolic > 120 && systolic <= 140 ? "Pre-High" : systolic > 140 ? "High" : null;
    }

    /**
     * A list recycles row views, so a row first gets its layout's plain look back: no background,
     * no note mark, and the given views empty in the date's text size and colour.
     */
    static void resetRow(View row, int itemId, int noteImageId, int... textIds) {
        // The date view is the reference for the text size and colour that each listed view gets
        // back.
        TextView date = (TextView) row.findViewById(R.id.diary_date);
        row.findViewById(itemId).setBackgroundColor(Color.TRANSPARENT);
        row.findViewById(noteImageId).setVisibility(View.GONE);
        for (int id : textIds) {
            TextView text = (TextView) row.findViewById(id);
            text.setText("");
            // getTextSize returns pixels, so the size is set back in pixels; a scaled unit would
            // enlarge it again.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, date.getTextSize());
            text.setTextColor(date.getTextColors());
            text.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Removes the record and refreshes the cursor of its table
    static void deleteRecord(view_records_activity activity, String table_name, long id) {
        // The row is deleted first, so the requery below no longer returns it and the list drops
        // it.
        activity.dbAdapter.deleteRow(table_name, id);
        // A table name other than the three listed deletes the row but refreshes no cursor.
        if (table_name.compareTo("body") == 0) {
            activity.bodyCursor.requery();
        } else if (table_name.compareTo("blood") == 0) {
            activity.bloodCursor.requery();
        } else if (table_name.compareTo("glucose") == 0) {
            activity.glucoseCursor.requery();
        }
    }

    //============================================================
    // Context menu for removing items
	
	private void confirmDelete (String table_name, long id) {
		// A negative id shows no dialog at all.
		if (id < 0)
			return;

		// Confirm Deletion Dialog
		new AlertDialog.Builder(this)
				.setTitle(R.string.delete_title)
				.setPositiveButton(R.string.ok,	new DeleteConfirmListener(this, table_name, id))
				.setNegativeButton(R.string.cancel,	new DeleteCancelListener(this)).show();
	}

    /**
     * 80 is "Ideal", 81 to 90 is "Pre-High", and 91 or more is "High".
     */
    static String getDiastolicCategory(int diastolic) {
        return diastolic < 60 ? "Low"
                : diastolic >= 60 && diastolic <= 80 ? "Ideal"
                : diastolic > 80 && diastolic <= 90 ? "Pre-High" : diastolic > 90 ? "High" : null;
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The three lists are registered for context menus in onCreate, so the menu info describes
		// an adapter row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// The row view's parent is the list that was pressed, which tells which table the row
		// belongs to.
		View list_view = (View) info.targetView.getParent();

		if (list_view == bodyListView) {
			
			long rowId = info.id;

			switch (item.getItemId()) {
			case R.id.context_menu_edit:			

				// The form gets the row id, the user and update mode. The result comes back with
				// request code 0.
				Intent body_record_intent = new Intent(this, body_rec_activity.class);
				body_record_intent.putExtra("record_id", rowId);
				body_record_intent.putExtra("user_id", userId);
				body_record_intent.putExtra("status", FormMode.toInt(FormMode.Update));				
				startActivityForResult(body_record_intent, 0);			
			return true;
			case R.id.context_menu_delete:	
				confirmDelete("body", rowId);
			return true;
			default:
				break;
			}
					
		} else if (list_view == bloodListView) {
			
			long rowId = info.id;

			switch (item.getItemId()) {
			case R.id.context_menu_edit:			

				Intent blood_record_intent = new Intent(this, blood_rec_activity.class);
				blood_record_intent.putExtra("record_id", rowId);
				blood_record_intent.putExtra("user_id", userId);
				blood_record_intent.putExtra("status", FormMode.toInt(FormMode.Update));				
				startActivityForResult(blood_record_intent, 0);			
			return true;
			case R.id.context_menu_delete:	
				confirmDelete("blood", rowId);
			return true;
			default:
				break;
			}

		} else if (list_view == glucoseListView) {
			
			long rowId = info.id;

			switch (item.getItemId()) {
			case R.id.context_menu_edit:			

				Intent glucose_record_intent = new Intent(this, glucose_rec_activity.class);
				glucose_record_intent.putExtra("record_id", rowId);
				glucose_record_intent.putExtra("user_id", userId);
				glucose_record_intent.putExtra("status", FormMode.toInt(FormMode.Update));				
				startActivityForResult(glucose_record_intent, 0);			
			return true;
			case R.id.context_menu_delete:	
				confirmDelete("glucose", rowId);
			return true;
			default:
				break;
			}
					
		}
		
		// Items from lists other than these three, or menu items other than edit and delete, go to
		// the default handling.
		return super.onContextItemSelected(item);
	}

	//============================================================
	// Create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_db_data);

        // Each setting below falls back to a default string resource when no preference is stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Get the user settings
        weightUnits =
            prefs.getString(getResources().getString(R.string.weight_units_prefs_key),
            		        getResources().getString(R.string.defaults_weight_units));
        dateFormat =
            prefs.getString(getResources().getString(R.string.date_format_prefs_key),
            				getResources().getString(R.string.default_date_format));
        lengthUnits =
            prefs.getString(getResources().getString(R.string.length_units_prefs_key),
                            getResources().getString(R.string.defaults_length_units));
        glucoseUnits =
            prefs.getString(getResources().getString(R.string.glucose_units_prefs_key),
            				getResources().getString(R.string.defaults_glucose_units));
        glycatedHemoglobinUnits =
            prefs.getString(getResources().getString(R.string.glycated_hemoglobin_units_prefs_key),
            				getResources().getString(R.string.defaults_glycated_hemoglobin_units));
        
        numberFormat.setMaximumFractionDigits(1);
   
        // The database must be open before the name, height and record queries below.
        dbAdapter = new medic_db_adapter(this);
		dbAdapter.open();	
		
		// The activity is a tab host
        tabHost = getTabHost();        
		// setup must run before any tab is added.
		tabHost.setup();
		
		// Select the first record page
        tabHost.setCurrentTabByTag("bodyTab");
		
		//	Get the user
        Bundle extras = getIntent().getExtras();
        // With no extras the user id is 0. With extras but no "user_id" key, getShort also gives
        // 0.
        if (extras == null) userId = 0;
        else userId = extras.getShort("user_id");
        
        // The name is looked up only for a positive id. A failure is logged and the title stays as
        // it was.
        if (userId > 0)
        	try
        	{
        		userName = dbAdapter.getPersonName(userId);
        		if (userName.length() > 0) setTitle(getString(R.string.app_name) + " - " + userName);
        	} catch(Exception e2) {
        		Log.e("-- view records activiry --", "blood on resume error: " + e2.getMessage(), e2);
        	}
 
		bodyListView = (ListView) findViewById(R.id.list_view_body); // The ListView
  		registerForContextMenu(bodyListView);

  		// The mapping of the returned columns        
        String[] fromBody = new String[] {"timedate", "weight", "fat"};
        // Column names pair with view ids by position, so timedate fills diary_date, weight fills
        // diary_weight, and so on.
        int[] toBody = new int[] {R.id.diary_date, R.id.diary_weight, R.id.diary_fat};
		   			
        // The Cursor returned by the database 
        height = dbAdapter.getPersonHeight(userId);
        bodyCursor = dbAdapter.getBodyRecords(userId);
        // The activity then manages the cursor across its lifecycle; onDestroy also closes it.
        startManagingCursor(bodyCursor);
   		
   		// The Adapter through which the ListView can access the Cursor
   		bodyAdapter = new BodyRecordAdapter(this, bodyCursor, fromBody, toBody, dateFormat, weightUnits, lengthUnits);
   		bodyListView.setAdapter(bodyAdapter);

		// Each tab shows only an icon, since its label is null. Tabs are added in the order body,
		// glucose, blood.
		TabHost.TabSpec bodyTab = tabHost.newTabSpec("bodyTabSpec"); 
		bodyTab.setIndicator(null, getResources().getDrawable(R.drawable.icon_weight_c));
		bodyTab.setContent(R.id.list_view_body_layout);
   		tabHost.addTab(bodyTab);
         
		// Each list's click listener holds this activity so it can reach its fields.
		bodyListView.setOnItemClickListener(new BodyRecordItemListener(this));
        
		glucoseListView = (ListView) findViewById(R.id.list_view_glucose); // The ListView
   		registerForContextMenu(glucoseListView);
		        
		// The mapping of the returned columns        
        String[] fromGlucose = new String[] {"timedate", "glucose",
        									 "glucose_category", "glycated_hemoglobin", "note"};
        int[] toGlucose = new int[] {R.id.diary_date, R.id.diary_glucose, R.id.diary_glycated};
        
        // The Cursor returned by the database 
        glucoseCursor = dbAdapter.getGlucoseRecords(userId);
        startManagingCursor(glucoseCursor);
        
        // The Adapter through which the ListView can access the Cursor
		glucoseAdapter = new GlucoseCursorAdapter(this, glucoseCursor, fromGlucose, toGlucose,
												  dateFormat, glucoseUnits, glycatedHemoglobinUnits);
		glucoseListView.setAdapter(glucoseAdapter);

		TabHost.TabSpec glucoseTab = tabHost.newTabSpec("glucoseTabSpec");
		glucoseTab.setIndicator(null, getResources().getDrawable(R.drawable.icon_glucose));
		glucoseTab.setContent(R.id.list_view_glucose_layout);
		tabHost.addTab(glucoseTab);
        
		glucoseListView.setOnItemClickListener(new GlucoseRecordItemListener(this));

		bloodListView = (ListView) findViewById(R.id.list_view_blood); // The ListView
   		registerForContextMenu(bloodListView);
   		
   		// The mapping of the returned columns        
        String[] fromBlood = new String[] {"timedate", "systolic", 
        								   "diastolic", "heart_rate", "note"};
        int[] toBlood = new int[] {R.id.diary_date,R.id.diary_systolic, R.id.diary_diastolic, R.id.diary_heart_rate};
        
        // The Cursor returned by the database 
        bloodCursor = dbAdapter.getBloodRecords(userId);
       	startManagingCursor(bloodCursor);
         
        // The Adapter through which the ListView can access the Cursor
		bloodAdapter = new BloodCursorAdapter(this, bloodCursor, fromBlood, toBlood, dateFormat);
		bloodListView.setAdapter(bloodAdapter);
        
		TabHost.TabSpec bloodTab = tabHost.newTabSpec("bloodTabSpec");
		bloodTab.setIndicator(null, getResources().getDrawable(R.drawable.icon_blood_pressure_c));
		bloodTab.setContent(R.id.list_view_blood_layout);
		tabHost.addTab(bloodTab);
		 
		bloodListView.setOnItemClickListener(new BloodItemClickListener(this));
		
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The animation plays unless the preference is turned off; it is on by default.
        boolean run_anim = preferences.getBoolean(getResources().getString(R.string.animation_prefs_key), true);
	    if (run_anim) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.layout_in);
			// Fill-before applies the animation's first frame straight away, so the tabs do not
			// flash in their final state first.
			anim.setFillBefore(true);
			tabHost.startAnimation(anim);
		}

		AdRequest adRequest = new AdRequest();
		adView = (AdView) findViewById(R.id.admob_view);
		// The banner is released in onDestroy.
		adView.loadAd(adRequest);
       }
    	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// All three lists share one menu, and onContextItemSelected tells them apart.
		inflater.inflate(R.menu.list_db_context_menu, menu);
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Cursors are closed before the database they read from.
		bodyCursor.close();
		bloodCursor.close();
		glucoseCursor.close();
        dbAdapter.close();
        adView.destroy();
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the lists redraw when the activity returns, for example after an edit form closes.
        bodyAdapter.notifyDataSetChanged();
        bloodAdapter.notifyDataSetChanged();
        glucoseAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onStart() {
      super.onStart();
      // Starts analytics tracking for this screen; onStop stops it.
      EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
    }
}
