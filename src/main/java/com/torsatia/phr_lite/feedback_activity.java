/*
 * Feedback menu that connects three buttons, for mail, buy and rate, to their own listeners, each
 * given this activity so it can start whatever that button needs.
 */
package com.torsatia.phr_lite;

import android.os.Bundle;
import android.widget.Button;

/**
 * feedback menu
 */
public class feedback_activity extends phr_manager_base {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		Button bt = (Button) findViewById(R.id.button_mail);
		bt.setOnClickListener(new MailButtonListener(this));
		bt = (Button) findViewById(R.id.button_buy);
		bt.setOnClickListener(new BuyOpenClickListener(this));
		bt = (Button) findViewById(R.id.button_rate);
		bt.setOnClickListener(new RateButtonListener(this));
	}
}
