/*
 * Shows the About screen. It displays the app name with the installed versionName and text read
 * from the raw resource about_text. Its mail and buy buttons are wired to MailButtonListener and
 * BuyOpenClickListener. onStart and onStop report the activity's visibility to EasyTracker.
 */
package com.torsatia.phr_lite;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class about_activity extends phr_manager_base {
	
	/**
	 * readLine strips line terminators, so each line is rebuilt with "\n". A last line without a
	 * newline gains one and "\r\n" endings become "\n". Both streams are closed only when reading
	 * finishes without an exception.
	 */
	private static String readStream(InputStream is) throws IOException {    
		  StringBuffer sb = new StringBuffer(); 
		  DataInputStream in = new DataInputStream(is);
		  String line;
		  while ((line = in.readLine()) != null) {
		    sb.append(line + "\n");
		  }
		  in.close();
		  is.close();
		  return sb.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
        
		PackageInfo pInfo = null;
		// If the lookup fails, pInfo stays null and the version label keeps its layout text.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
		}
		if(pInfo != null) {
			String appName = getResources().getString(R.string.app_name) + " "
					+ pInfo.versionName;
			TextView tv_version = (TextView) findViewById(R.id.TextView_version_val);
			tv_version.setText(appName);
		}
		
        TextView aboutText = (TextView) findViewById(R.id.TextView_AboutText);
        InputStream inputStream = getResources().openRawResource(R.raw.about_text);        
        String result = null;
        // On an IOException, result stays null and that null is what setText receives.
        try {
            result = readStream(inputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        aboutText.setText(result);
        Button mail_button = (Button) findViewById(R.id.button_mail);
        mail_button.setOnClickListener(new MailButtonListener(this));
        Button buy_button = (Button) findViewById(R.id.button_buy);
        buy_button.setOnClickListener(new BuyOpenClickListener(this));
	}
	
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the matching call in onStop on the same EasyTracker instance.
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }
}
