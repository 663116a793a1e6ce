package com.torsatia.phr_lite;

import android.view.View;

final class ExportClickListener implements
		android.view.View.OnClickListener {
	
	ExportClickListener(export_activity export_activity) {
		this.activity = export_activity;
	}
	final export_activity activity;
	
	public final void onClick(View view) {
		// Asks the owning export_activity to confirm deleting all data.
		activity.showDeleteAllDialog();
	}
}
