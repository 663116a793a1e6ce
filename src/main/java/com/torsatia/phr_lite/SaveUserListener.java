/*
 * Save button handler of the user form. It parses age and height and reads the gender from the
 * checked radio button. It then inserts a new person or updates the current one, depending on the
 * form mode, and returns the person id to the caller in the newUserId extra. The database is
 * opened on demand and closed after a successful save.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

final class SaveUserListener implements View.OnClickListener {

	final user_form_activity activity;

	SaveUserListener(user_form_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Integer age;
		final float height;
		String temp_str;

		try {
			// An empty field becomes 0; for example, age "42" with an empty height gives age 42
			// and height 0.
			temp_str = activity.ageEditText.getText().toString();
			if (temp_str.length() > 0) {
				age = Integer.parseInt(temp_str);
			} else {
				age = 0;
			}

			temp_str = activity.heightEditText.getText().toString();
			if (temp_str.length() > 0) {
				height = Float.parseFloat(temp_str);
			} else {
				height = 0;
			}
		} catch (NumberFormatException e) {
			// An age or height that is not a number, such as a lone ".", saves nothing.
			Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
			return;
		}

		final int selected = activity.genderGroup.getCheckedRadioButtonId();
		final RadioButton genderButton = (RadioButton) activity.findViewById(selected);
		temp_str = genderButton.getText().toString();
		// Only a button whose text is exactly "Male" gives Male; any other checked button is
		// stored as Female.
		if (temp_str.equals("Male")) {
			activity.gender = Gender.Male;
		} else {
			activity.gender = Gender.Female;
		}

		// Nothing is written unless age, height or name is filled in; otherwise the form just
		// finishes at the end with no result set, which Android reports as RESULT_CANCELED.
		String temp_user_name = activity.usernameEditText.getText().toString();

		/* user inputs data into the edit boxes */
		if ((age > 0) || (height > 0) || (temp_user_name.length() > 0)) {
			/* open database connection */
			if (!activity.dbAdapter.isOpen()) {
				activity.dbAdapter.open();
			}

			if (activity.mode == FormMode.AddNew) {
				final long new_user_id = activity.dbAdapter.insertPerson(
						activity.usernameEditText.getText().toString(),
						age,
						activity.gender,
						height);

				// A negative id marks a failed insert; the result is set to cancelled and the
				// final finish closes the form.
				if (new_user_id < 0) {
					Toast.makeText(activity, "Error, Cannot create database (Err=" + new_user_id + ")", Toast.LENGTH_LONG).show();

					Intent i = new Intent();
					activity.setResult(Activity.RESULT_CANCELED, i);
				} else {
					Intent modalResult = new Intent();
					modalResult.putExtra("newUserId", new_user_id);
					activity.setResult(Activity.RESULT_OK, modalResult);
					Log.d("--user form Activity--", "return extra - NEW user id=" + new_user_id);

					activity.dbAdapter.close();
					activity.finish();
				}
			} else if (activity.mode == FormMode.Update) {

				final ContentValues cv = new ContentValues();
				cv.put("name", temp_user_name);
				cv.put("age", age);
				cv.put("height", height);
				// The ordinal matches the codes Gender.fromCode reads; for example, Female is 2.
				cv.put("gender", activity.gender.ordinal());

				try {
					final int rc = activity.dbAdapter.updateRow("persons",
							activity.userId,
							cv);

					// Only a positive row count counts as saved; otherwise the result is cancelled
					// and the form closes at the end.
					if (rc > 0) {
						Intent modalResult = new Intent();
						modalResult.putExtra("newUserId", activity.userId);
						activity.setResult(Activity.RESULT_OK, modalResult);
						Log.d("--user form Activity--", "return extra - EDIT user id=" + activity.userId);
						activity.dbAdapter.close();
						activity.finish();
						return;
					} else {
						Intent modalResult = new Intent();
						activity.setResult(Activity.RESULT_CANCELED, modalResult);
					}
				} catch (Exception ee) {
					/* a failed update is ignored; the form is closed below */
				}

			}
		}

		activity.finish();
	}

}
