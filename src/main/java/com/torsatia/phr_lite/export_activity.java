/*
 * Screen with two buttons: one asks for confirmation before deleting all data, and the other opens
 * import for the current user. onCreate reads user_id from the launching intent, falls back to 0
 * with a toast when there are no extras, and wires up both buttons. onActivityResult passes the
 * results for request codes 2 (new user) and 3 (name edit) back to this screen's own caller and
 * then finishes.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

/*
 * export activity
 */
public class export_activity extends phr_manager_base {
	medic_db_adapter dbAdapter;
	private short userId; // currently active user id

	// Ask for confirmation before deleting all data
	void showDeleteAllDialog() {
		// The database is opened before the confirmation dialog appears, so it is already open
		// when either button is handled.
		dbAdapter.open();
		new AlertDialog.Builder(this)
				.setTitle("Delete ALL your data. ARE YOU SURE ???")
				.setPositiveButton(R.string.ok, new DeleteAllDataClickListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this))
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == 2) { // new user
			if (resultCode == Activity.RESULT_OK) {
				// return userId
				Long resultId = intent.getLongExtra("result", 0);
				Intent data = new Intent();
				Log.d("--Export Activity--", "Activity Result (NEW user id) = "
						+ resultId);
				data.putExtra("newUserId", resultId);
				setResult(Activity.RESULT_OK, data);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				Intent data1 = new Intent();
				setResult(Activity.RESULT_CANCELED, data1);
			}
		} else if (requestCode == 3) { // name edit
			if (resultCode == Activity.RESULT_OK) {
				String editedName = intent.getStringExtra("result");
				Intent data = new Intent();
				data.putExtra("newUserId", editedName);
				setResult(Activity.RESULT_OK, data);
				Log.d("--Export Activity--",
						"Activity Result (EDIT user id) = " + editedName);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				Intent data1 = new Intent();
				setResult(Activity.RESULT_CANCELED, data1);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
		// finish runs for every request code and result, so this screen closes as soon as any
		// activity it started returns.
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_csv);
		// The id is read from the intent only on a fresh start, not when the activity is rebuilt
		// from saved state.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				Toast.makeText(this, "ERROR null bundle", Toast.LENGTH_LONG)
						.show();
				userId = 0;
			} else {
				userId = extras.getShort("user_id");
			}
		}

		// Open database
		dbAdapter = new medic_db_adapter(this);
		// This readable open is closed straight away; showDeleteAllDialog opens the database again
		// when it is needed.
		dbAdapter.openReadable();

		dbAdapter.close();

		Button bt = (Button) findViewById(R.id.delete_all);
		bt.setOnClickListener(new ExportClickListener(this));
		bt = (Button) findViewById(R.id.button_import);
		// The import listener receives the userId as it stands at this point.
		bt.setOnClickListener(new ImportOpenClickListener(this, userId));

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
