/*
 * On click, saves the body_rec_activity form. Text fields for weight, fat, abdomen, waist and hip
 * are parsed, with empty fields counting as 0. Depending on activity.editState it then inserts a
 * new body row for activity.userId or updates activity.recordId. The activity is finished only
 * when the database write reports success.
 */
package com.torsatia.phr_lite;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

final class BodySaveClickListener implements android.view.View.OnClickListener {
	
	BodySaveClickListener(body_rec_activity body_rec_activity) {
		this.activity = body_rec_activity;
	}
	final body_rec_activity activity;
	
	public final void onClick(View view) {
		String weightTxt = activity.weightEdit.getText().toString();
		// These zero defaults stand for any field left empty.
		Float weightFlt = 0.0f, abdomenFlt = 0F, waistFlt = 0F, hipFlt = 0F; 
		Integer fatInt = 0;
		try {
			if(weightTxt.length() > 0)
				weightFlt = Float.parseFloat(weightTxt);
		
			weightTxt = activity.fatEdit.getText().toString();
			if(weightTxt.length() > 0) {
				// Fat must be a whole number: "12.5" throws NumberFormatException and lands in the
				// catch, so nothing is saved.
				fatInt = Integer.parseInt(weightTxt);
			}
		
			weightTxt = activity.abdomenEdit.getText().toString();
			if(weightTxt.length() > 0) {
				abdomenFlt = Float.parseFloat(weightTxt);
			}
		
			weightTxt = activity.waistEdit.getText().toString();
			if(weightTxt.length() > 0) {
				waistFlt = Float.parseFloat(weightTxt);
			}
		
			weightTxt = activity.hipEdit.getText().toString();
			if(weightTxt.length() > 0) {
				hipFlt = Float.parseFloat(weightTxt);
			}
		} catch (NumberFormatException e) {
			// A field that is not a number, such as a lone ".", saves nothing and keeps the form.
			Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
			return;
		}
		
		// Example: weight "70" with every other field empty gives a sum of 70, so the record is
		// saved.
		float sum = weightFlt + fatInt + abdomenFlt +waistFlt + hipFlt;
		String noteStr = activity.noteEdit.getText().toString();
		
		// Nothing is saved unless at least one data field has a value or there is a note
		if((sum == 0) && (noteStr.length() == 0)) {
			if(activity.editState == FormMode.AddNew) {
				activity.finish();
			} else if(activity.editState == FormMode.Update) {
				Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
			}
			return;
		}
		
		if(activity.editState == FormMode.AddNew) {
			long rowId;
			rowId = activity.dbAdapter.insertBody(activity.userId,
					activity.dateTime, weightFlt,
					fatInt, abdomenFlt,
					waistFlt, hipFlt,
					activity.noteEdit.getText().toString());
			// If the insert returns 0 or less, no toast appears and the form stays open.
			if(rowId > 0) {
				Toast.makeText(activity, R.string.information_saved, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else if(activity.editState == FormMode.Update) {
			int rows;
			ContentValues values = new ContentValues();
			// These keys are written straight into the "body" table, so they must match its column
			// names.
			values.put("timedate", activity.dateTime);
			values.put("weight", weightFlt);
			values.put("fat", fatInt);
			values.put("abdomen", abdomenFlt);
			values.put("waist", waistFlt);
			values.put("hip", hipFlt);
			values.put("note", activity.noteEdit.getText().toString());
			rows = activity.dbAdapter.updateRow("body",
					activity.recordId, values);
			// An update touching no rows leaves the form open without a message.
			if(rows > 0) {
				activity.finish();
			}
		}
	}
}
