/*
 * Hosts the CSV import screen. onCreate settles the user id and reads the user's date format and
 * unit preferences. It then builds an ImportCSV_FileHelper with them and opens the file pick
 * dialog at once, whose choices are the helper's file names. Dialogs are built on request by id in
 * onCreateDialog, and the user id is saved across recreation so the screen keeps the same person.
 */
package com.torsatia.phr_lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

public class ImportCSV_Activity extends phr_manager_base {

	/**
	 * These ids are compile-time constants so they can serve as case labels in onCreateDialog;
	 * each must stay distinct.
	 */
	final int pickDialogId = 1;
	final int progressDialogId = 2;
	private final int doneDialogId = 3;
	final int summaryDialogId = 4;

	private boolean running = false;
	private short userId;
	private String dateFormat;
	private String weightUnits;
	private String lengthUnits;
	private String hba1cUnits;
	private String glucoseUnits;
	private float height;
	
	ImportCSV_FileHelper fileHelper;
	Handler handler;	
	/**
	 * Counts shown by the summary dialog; they are read when that dialog is built.
	 */
	int itemsImported = 0;
	int importErrors = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.import_csv);

		// Extras are read only on a fresh start; a recreated screen keeps its user. With no extras
		// the import runs for user 0.
		if (savedInstanceState == null) {
			// Create from scratch			
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				userId = 0;
			}  else {
				userId = extras.getShort("user_id");			
			}
		} else {
			userId = savedInstanceState.getShort("user_id");
		}		

		// Created in onCreate on the main thread, so work posted to it runs on the UI thread.
		handler = new Handler();
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		dateFormat = settings.getString(getResources().getString(R.string.date_format_prefs_key), getResources().getString(R.string.default_date_format));
		weightUnits = settings.getString(getResources().getString(R.string.weight_units_prefs_key), getResources().getString(R.string.defaults_weight_units)); 
		// Stored unit codes "1" and "2" become short label strings; any other stored value passes
		// to the helper unchanged. The three blocks below follow the same rule.
		if (weightUnits.equals("1"))
			weightUnits = getString(R.string.weight_kg_short);
		else if (weightUnits.equals("2"))
			weightUnits = getString(R.string.weight_lbs_short);
		lengthUnits = settings.getString(getResources().getString(R.string.length_units_prefs_key), getResources().getString(R.string.defaults_length_units));
		if (lengthUnits.equals("1"))
			lengthUnits = getString(R.string.lenght_cm);
		else if (lengthUnits.equals("2"))
			lengthUnits = getString(R.string.lenght_inch_short);
		glucoseUnits = settings.getString(getResources().getString(R.string.glucose_units_prefs_key), getResources().getString(R.string.defaults_glucose_units));
		if (glucoseUnits.equals("1"))
			glucoseUnits = getString(R.string.glucose_units_global_short);
		else if (glucoseUnits.equals("2"))
			glucoseUnits = getString(R.string.glucose_units_usa_short);
		hba1cUnits = settings.getString(getResources().getString(R.string.glycated_hemoglobin_units_prefs_key), getResources().getString(R.string.defaults_glycated_hemoglobin_units));
		if (hba1cUnits.equals("1"))
			hba1cUnits = getString(R.string.glycated_hemoglobin_units_IFCC_short);
		else if (hba1cUnits.equals("2"))
			hba1cUnits = getString(R.string.glycated_hemoglobin_units_DCCT_short);

		// A missing height reads as "0", and non-numeric text also falls back to 0.
		String heightStr = settings.getString(getResources().getString(R.string.height_prefs_key), "0");
		try {
			height = Float.parseFloat(heightStr);
		} catch (NumberFormatException e) {
			height = 0;
		}
		
		// Must follow the preference reads, since the helper receives the resolved labels and the
		// date format.
		fileHelper = new ImportCSV_FileHelper(this, userId, dateFormat, weightUnits, lengthUnits, glucoseUnits, hba1cUnits);		 

		// The first request for an id goes through onCreateDialog; the framework reuses a managed
		// dialog on later requests with that id.
		this.showDialog(pickDialogId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by the savedInstanceState branch of onCreate.
		outState.putShort("user_id", userId);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDialog = null;

		switch (id) {
		case pickDialogId:
			CharSequence[] files = fileHelper.getFileNames();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("pick the file");
			builder.setCancelable(true);
			// -1 leaves no item preselected; the tap is handled by PickFileListener.
			builder.setSingleChoiceItems(files, -1, new PickFileListener(this));
			mDialog = builder.create();
			break;
		case progressDialogId:
			mDialog = new ProgressDialog(this);
			((ProgressDialog)mDialog).setMessage("Please wait ... ");
			break;
		case doneDialogId:
			AlertDialog.Builder done = new AlertDialog.Builder(this);
			done.setMessage("Data Have been imported.")
			       .setCancelable(false)
			       .setPositiveButton("Ok", new DoneDialogListener(this));
			mDialog = done.create();
			break;
		case summaryDialogId:
			// With managed dialogs this text is fixed when the dialog is first created, e.g. 12
			// and 3 give "12 items Imported.3 Errors".
			String message = Integer.toString(itemsImported) + " items Imported." +
				Integer.toString(importErrors) + " Errors";
		
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage(message)
			       .setCancelable(false)
			       .setPositiveButton("Ok", new SummaryDialogListener(this));
			mDialog = builder1.create();
			break;
		}

		return mDialog;
	}

}
