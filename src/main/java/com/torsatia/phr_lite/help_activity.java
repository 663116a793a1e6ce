/*
 * Help screen that reads a raw text resource line by line and shows the whole text in a single
 * TextView.
 */
package com.torsatia.phr_lite;

import android.os.Bundle;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Help screen displays information regarding the program usage. 
 */
public class help_activity extends phr_manager_base {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		TextView mytextView = (TextView) findViewById(R.id.TextView_HelpText);
		InputStream raw_text = getResources().openRawResource(R.raw.help_text); 
		
		String text;
		StringBuffer fileContent = new StringBuffer();
		DataInputStream dis = new DataInputStream(raw_text);
		String line;
		try {
			// readLine removes line endings, so each line gets a newline added back; an empty
			// resource leaves the text empty.
			while ((line = dis.readLine()) != null) 
			{
				fileContent.append(line + "\n");
			}
			dis.close();
			raw_text.close();
			text= fileContent.toString();
		} catch (IOException e) {
			// If reading fails, the view is set to null text instead of showing part of the file.
			text=null;
			e.printStackTrace();
		}
		mytextView.setText(text);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop, so it covers only the time the
		// screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
