/*
 * Renders each blood pressure row of a cursor into a list item itself, rather than through the
 * from/to mapping handed to the base class. getView reads the row's columns by index and formats
 * the timestamp with the date pattern given at construction. It then shows either a note-only row
 * highlighted in yellow, or the systolic and diastolic values coloured by range together with the
 * pulse and a note icon. A new view is inflated only when the list offers none to recycle.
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

import java.text.SimpleDateFormat;

public final class BloodCursorAdapter extends SimpleCursorAdapter{
	private Context mContext;
	/**
	 * The cursor given at construction; getView moves it to each requested position and reads it
	 * directly.
	 */
	private Cursor mCursor;
	/**
	 * SimpleDateFormat pattern applied to every row's timestamp.
	 */
	private String mDateFormat;
	
    /**
     * C'tor.
     *
     */
    public BloodCursorAdapter(Context context, Cursor cursor, String[] from, int[] to, String dateFormat) {
    	super(context, R.layout.view_blood_db_item, cursor, from, to);
    	mContext = context;
    	mCursor = cursor;
    	mDateFormat = dateFormat;
	}  

	@Override
	public final View getView(int pos, View inView, ViewGroup parent) {
        // Columns are read by index: 1 timestamp, 2 systolic, 3 diastolic, 4 pulse, 5 note; column
        // 0 is not read here.
        mCursor.moveToPosition(pos);
        long timeStamp = mCursor.getLong(1);
        int systolic = mCursor.getInt(2);
        int diastolic = mCursor.getInt(3);
        int pulse = mCursor.getInt(4);
        String note = mCursor.getString(5);
        View v = inView;
        // Notes over 32 characters are cut to their first 29 plus "...", so a 40-character note
        // shows as exactly 32 characters.
        if (note.length() > 32)
        	note = note.subSequence(0,  29) + "...";
       
        if (inView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.view_blood_db_item, null);
        }
        
	    // Runs on every row, new or recycled, before any field is set; the note-only branch
	    // changes background and text size, which the value branch below never sets back itself.
	    view_records_activity.resetRow(v, R.id.blood_list_item, R.id.blood_note_image, R.id.diary_systolic,
	    		R.id.diary_diastolic, R.id.diary_heart_rate);
	    ((TextView) v.findViewById(R.id.blood_seperator)).setText("/");
	    // Formatting a long treats it as milliseconds since the epoch.
	    SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);
    	((TextView) v.findViewById(R.id.diary_date)).setText(sdf.format(timeStamp));
	    // A row whose three readings sum to zero or less but has a note is shown as a note, e.g.
	    // 0/0 with pulse 0 and note "fasting" puts "fasting" in the systolic field on yellow, and
	    // the separator is blanked.
	    if (systolic + diastolic + pulse <= 0 && note.length() > 0) {
	    	LinearLayout l = (LinearLayout) v.findViewById(R.id.blood_list_item);
        	l.setBackgroundColor(Color.YELLOW);
        	TextView tw = ((TextView) v.findViewById(R.id.diary_systolic));
        	tw.setText(note);
    	    tw.setTextSize(20);
        	tw.setBackgroundColor(Color.YELLOW);
    	    ((TextView) v.findViewById(R.id.blood_seperator)).setText(" ");
	    } else {
		    // Systolic bands: below 90 blue_bp, 90 to 120 green_bp, 121 to 140 magenta, above 140
		    // red_bp; zero or less shows "--" and sets no colour.
		    if (systolic > 0) {
	    		TextView t = ((TextView) v.findViewById(R.id.diary_systolic));
		    	t.setText(Integer.toString(systolic));
		    	if (systolic < 90){
		    		t.setTextColor(mContext.getResources().getColor(R.color.blue_bp));
		    	} else if (systolic >= 90 && systolic <= 120){
		    		t.setTextColor(mContext.getResources().getColor(R.color.green_bp));
		    	} else if (systolic > 120 && systolic <= 140){
		    		t.setTextColor(Color.MAGENTA);
		    	} else if (systolic > 140){
		    		t.setTextColor(mContext.getResources().getColor(R.color.red_bp));
		    	}
		    } else {
		    	((TextView) v.findViewById(R.id.diary_systolic)).setText("--");
		    }
		    // Diastolic bands: below 60, 60 to 80, 81 to 90, above 90, with the same colours; a
		    // 135/85 reading is magenta on both sides.
		    if (diastolic > 0) {
		    	TextView t = ((TextView) v.findViewById(R.id.diary_diastolic));
		    	t.setText(Integer.toString(diastolic));
		    	if (diastolic < 60){
		    		t.setTextColor(mContext.getResources().getColor(R.color.blue_bp));
		    	} else if (diastolic >= 60 && diastolic <= 80){
		    		t.setTextColor(mContext.getResources().getColor(R.color.green_bp));
		    	} else if (diastolic > 80 && diastolic <= 90){
		    		t.setTextColor(Color.MAGENTA);
		    	} else if (diastolic > 90){
		    		t.setTextColor(mContext.getResources().getColor(R.color.red_bp));
		    	}
		    } else {
		    	((TextView) v.findViewById(R.id.diary_diastolic)).setText("--");
		    }
		    if (pulse > 0) {
		    	((TextView) v.findViewById(R.id.diary_heart_rate)).setText(Integer.toString(pulse));
		    } else {
		    	((TextView) v.findViewById(R.id.diary_heart_rate)).setText("--");
		    }
		    // The note icon is handled only in this branch; GONE also removes its space from the
		    // row when there is no note.
		    ImageView iw = ((ImageView) v.findViewById(R.id.blood_note_image));
		    if (note.length() > 0) {
		    	iw.setVisibility(View.VISIBLE);
		    	iw.setImageDrawable(mContext.getResources().getDrawable(R.drawable.note_org));
		    } else
		    	iw.setVisibility(View.GONE);
	    }
	    
	    return v;
	}
}
