/*
 * Renders one list row per body record, reading the cursor by fixed column index: 1 is the date in
 * milliseconds, 2 weight, 3 fat, 4 abdomen, 5 hip, 6 waist and 7 the note. Each getView call moves
 * the stored cursor to the row's position and calls view_records_activity.resetRow on the view. It
 * then either shows a note-only row in yellow or fills each measurement with its value and unit,
 * or "--". Unit labels come from the weightUnit and lengthUnit codes given to the constructor.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public final class BodyRecordAdapter extends SimpleCursorAdapter {
	private String dateFormat;
    /**
     * One decimal with at least one integer digit, for example 72.36f gives "72.4" and 0.5f gives
     * "0.5".
     */
    NumberFormat decimalFormat = new DecimalFormat("#0.0");
    private Context context;
    private int layoutId;
    /**
     * getView reads from this stored cursor rather than getCursor(), so it has to stay the open
     * cursor behind the list.
     */
    private Cursor cursor;
    /**
     * In getView a code of "2" selects "inch" or "lb"; any other value gives "cm" or "kg". A null
     * code would fail on equals().
     */
    private String lengthUnit;
    private String weightUnit;
    
    public BodyRecordAdapter(Context context, Cursor cursor,
    		String[] from, int[] to, String dateFormat,
    		String weightUnit, String lengthUnit) {
    	super(context, R.layout.view_body_db_item, cursor, from, to);
    	this.context = context;
    	layoutId = R.layout.view_body_db_item;
    	this.cursor = cursor;
    	this.dateFormat = dateFormat;
    	this.weightUnit = weightUnit;
    	this.lengthUnit = lengthUnit;    	
    }

	@Override
	public View getView(int position,  View view, ViewGroup parent) {
		String w_unit_str = "kg";
		if(weightUnit.equals("2")) {
			w_unit_str = "lb";
		}
		String l_unit_str = "cm";
		if(lengthUnit.equals("2")) {
			l_unit_str = "inch";
		}

		// Moving the cursor first is needed because the same cursor serves every row and the
		// column reads use whatever row it sits on.
		cursor.moveToPosition(position);
		float weight = cursor.getFloat(2);
		int fat = cursor.getInt(3);
		float abdomen = cursor.getFloat(4);
		float hip = cursor.getFloat(5);
		float waist = cursor.getFloat(6);
		long recordDate = cursor.getLong(1);
		
		String weightStr = decimalFormat.format(weight);
		String hipStr = decimalFormat.format(hip);
		String abdomenStr = decimalFormat.format(abdomen);
		String waistStr = decimalFormat.format(waist);

		String noteStr = cursor.getString(7);
		// Notes over 32 characters are cut to 29 plus "...", so a 40-character note shows as 32
		// characters. A null note would fail here.
		if(noteStr.length() > 32) {
			noteStr = noteStr.substring(0, 29) + "...";
		}
		
		// Inflates a new row only when no view is recycled; a reused view is reset to the plain
		// look below.
		if(view == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(layoutId, null);
		}
		
		// This runs for fresh and recycled rows alike, before any field is set.
		view_records_activity.resetRow(view, R.id.body_list_item, R.id.body_note_image, R.id.diary_weight,
				R.id.diary_weight_units, R.id.diary_fat, R.id.diary_fat_units, R.id.diary_abdomen,
				R.id.diary_abdomen_units, R.id.diary_waist, R.id.diary_waist_units, R.id.diary_hip,
				R.id.diary_hip_units);
		// A new formatter is built per row from the dateFormat pattern; an invalid pattern throws
		// IllegalArgumentException here.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		TextView date = (TextView)view.findViewById(R.id.diary_date);
		date.setText(formatter.format(recordDate));
		
		// If the record has only a note, show the note enlarged in the weight field and color the row yellow
		if(((fat+weight+hip+abdomen+waist) <= 1) && (noteStr.length() > 0)) {
			LinearLayout layout = (LinearLayout)view.findViewById(R.id.body_list_item);
			layout.setBackgroundColor(Color.YELLOW);
			TextView noteTxt = (TextView)view.findViewById(R.id.diary_weight);
			noteTxt.setText(noteStr);
			noteTxt.setTextSize(20f);
			noteTxt.setBackgroundColor(Color.YELLOW);
		} else {			
			// Each value shows only when above zero. Otherwise the value reads "--" and its unit
			// view keeps whatever resetRow left.
			if(weight > 0) {
				// Record has weight data
				TextView textWeight = (TextView)view.findViewById(R.id.diary_weight);
				textWeight.setText(weightStr);
				TextView textWeightUnits = (TextView)view.findViewById(R.id.diary_weight_units);
				textWeightUnits.setText(w_unit_str);
			} else {
				// Record has no weight data
				TextView textWeight = (TextView)view.findViewById(R.id.diary_weight);
				textWeight.setText("--");
			}
			if(fat > 0) {
				// Record has fat data
				TextView textFat = (TextView)view.findViewById(R.id.diary_fat);
				textFat.setText(Integer.toString(fat));
				TextView textFatUnits = (TextView)view.findViewById(R.id.diary_fat_units);
				textFatUnits.setText("%");
			} else {
				// Record has no fat data
				TextView textFat = (TextView)view.findViewById(R.id.diary_fat);
				textFat.setText("--");
			}
			if(abdomen > 0) {
				// Record has abdomen data
				TextView textAbdomen = (TextView)view.findViewById(R.id.diary_abdomen);
				textAbdomen.setText(abdomenStr);
				TextView textAbdomenUnits = (TextView)view.findViewById(R.id.diary_abdomen_units);
				textAbdomenUnits.setText(l_unit_str);
			} else {
				// Record has no abdomen data
				TextView textAbdomen = (TextView)view.findViewById(R.id.diary_abdomen);
				textAbdomen.setText("--");
			}	
			if(waist > 0) {
				// Record has waist data
				TextView textWaist = (TextView)view.findViewById(R.id.diary_waist);	
				textWaist.setText(waistStr);
				TextView textWaistUnits = (TextView)view.findViewById(R.id.diary_waist_units);
				textWaistUnits.setText(l_unit_str);
			} else {
				// Record has no waist data
				TextView textWaist = (TextView)view.findViewById(R.id.diary_waist);	
				textWaist.setText("--");
			}
			if(hip > 0) {
				// Record has hip data
				TextView textHip = (TextView)view.findViewById(R.id.diary_hip);
				textHip.setText(hipStr);	
				TextView textHipUnits = (TextView)view.findViewById(R.id.diary_hip_units);
				textHipUnits.setText(l_unit_str);
			} else {
				// Record has no hip data
				TextView textHip = (TextView)view.findViewById(R.id.diary_hip);
				textHip.setText("--");	
			}

			ImageView bodyNoteImage = (ImageView)view.findViewById(R.id.body_note_image);
			// The image is hidden when there is no note, so a recycled row cannot keep an icon
			// from an earlier record.
			if(noteStr.length() > 0) {
				// if record has note, we will display a note-image indicating the fact
				bodyNoteImage.setVisibility(ImageView.VISIBLE);
				bodyNoteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.note_org));			
			} else {
				bodyNoteImage.setVisibility(ImageView.GONE);
			}
		}
		
		return view;
	}
}
