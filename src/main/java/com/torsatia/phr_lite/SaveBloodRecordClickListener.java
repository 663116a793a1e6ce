/*
 * Click handler that reads the blood_rec_activity form, treats each empty number field as 0, and
 * then inserts a new blood row or updates the row at the activity's recordId, depending on
 * editState.
 */
package com.torsatia.phr_lite;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

final class SaveBloodRecordClickListener implements View.OnClickListener {

	final blood_rec_activity activity;

	SaveBloodRecordClickListener(final blood_rec_activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An empty field stays 0; for example systolic "120" with the other two blank gives 120,
		// 0, 0, whose sum of 120 counts as data.
		Integer systolic = 0;
		String temp = activity.systolicEdit.getText().toString();
		if (temp.length() > 0) {
			systolic = Integer.parseInt(temp);
		}
		Integer diastolic = 0;
		temp = activity.diastolicEdit.getText().toString();
		if (temp.length() > 0) {
			diastolic = Integer.parseInt(temp);
		}
		Integer heartRate = 0;
		temp = activity.heartRateEdit.getText().toString();
		if (temp.length() > 0) {
			heartRate = Integer.parseInt(temp);
		}
		// A zero sum together with an empty note means the form carries nothing to store.
		int sum = systolic + diastolic + heartRate;
		String note = activity.noteEdit.getText().toString();
		if ((sum == 0) && (note.length() == 0)) {
			// A new entry with nothing typed just closes; an update with nothing typed keeps the
			// form open and shows a not-saved message instead.
			if (activity.editState == FormMode.AddNew) {
				activity.finish();
			} else if (activity.editState == FormMode.Update) {
				Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
			}
		} else { // not empty
			if (activity.editState == FormMode.AddNew) {
				final long x = activity.dbAdapter.insertBlood(activity.userId, activity.dateTime, systolic, diastolic, heartRate, activity.noteEdit.getText().toString());
				// The activity closes only when insertBlood returns a positive id; otherwise the
				// form stays open.
				if (x > 0) {
					Toast.makeText(activity, R.string.information_saved, Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else if (activity.editState == FormMode.Update) {
				final ContentValues updatedValues = new ContentValues();
				updatedValues.put("timedate", Long.valueOf(activity.dateTime));
				updatedValues.put("systolic", systolic);
				updatedValues.put("diastolic", diastolic);
				updatedValues.put("heart_rate", heartRate);
				updatedValues.put("note", activity.noteEdit.getText().toString());
				final int retVal = activity.dbAdapter.updateRow("blood", activity.recordId, updatedValues);
				if (retVal > 0) {
					activity.finish();
				}
			}
		}
	}
}
