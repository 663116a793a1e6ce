package com.torsatia.phr_lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Main menu screen with the user wheel and the section buttons. userNames and userIds are parallel
 * arrays filled in the same cursor pass, so index i in both refers to the same row.
 */
public class main_menu_icons extends phr_manager_base {

	WheelView userWheel;
	OnWheelScrollListener scrollListener = new MenuWheelScrollListener(
			this);
	private final OnWheelChangedListener wheelChangeListener = new MenuWheelChangedListener(
			this);
	long timestamp = 0;
	Cursor cursor = null;
	private boolean defaultUserCreated = false;
	boolean firstRun = false;
	boolean pendingRefresh = false;
	medic_db_adapter dbAdapter;

	String[] userNames;
	short[] userIds;

	/**
	 * Rebuilds the wheel from the given names and reattaches both listeners. It runs on every
	 * resume and after the tools screen returns, so the wheel shows the arrays from the latest
	 * loadUsers call.
	 */
	private void populateWheel(String[] usersList) {
		userWheel = (WheelView) findViewById(R.id.WheelView_user);
		userWheel.setViewAdapter(new ArrayWheelAdapter(this, usersList));
		userWheel.addChangingListener(wheelChangeListener);
		userWheel.addScrollingListener(scrollListener);
		userWheel.invalidateWheel();
		userWheel.setDrawingCacheBackgroundColor(getResources().getColor(R.color.red_bp2));
		userWheel.setMinimumHeight(70);
		userWheel.setMinimumWidth(200);
		userWheel.setBackgroundColor(getResources().getColor(R.color.red_bp2));
		// The current wheel index may be beyond the number of users,
		// so reset it to the first one in that case.
		int nUsers = dbAdapter.getPersonCount();
		// With 3 users, item 3 passes the test (3 + 1 > 3) and the wheel goes back to 0, while
		// item 2 does not (2 + 1 is not greater than 3).
		if (userWheel.getCurrentItem() + 1 > nUsers) {
			userWheel.setCurrentItem(0, true);
		}

	}

	/**
	 * The count is checked before loadUsers so that an inserted default user is already in the
	 * arrays. firstRun is never set back to false here, and it gates the first-time settings
	 * dialog for request code 3.
	 */
	private void ensureDefaultUser() {
		int userCount = dbAdapter.getPersonCount();

		// Create a default user when the user table is empty
		if (userCount == 0) {
			dbAdapter.insertPerson(
					"Default User",
					1,
					defaultGender,
					1.0f);
			defaultUserCreated = true;
			firstRun = true;
		}
		loadUsers();
	}

	/**
	 * The arrays are sized from getCount, so the loop fills exactly that many entries. An empty
	 * cursor gives zero-length arrays.
	 */
	private void loadUsers() {
		Cursor localCursor = dbAdapter.getAllPersons();
		int userCount = localCursor.getCount();
		userNames = new String[userCount];
		userIds = new short[userCount];
		// Now pulling into String[] the USERS names array
		localCursor.moveToFirst();
		int i = 0;
		while (!localCursor.isAfterLast()) {
			userNames[i] = localCursor.getString(localCursor
					.getColumnIndex("name"));
			userIds[i] = localCursor.getShort(localCursor
					.getColumnIndex("_id"));
			localCursor.moveToNext();
			i++;
		}
		localCursor.close();

	}

	/**
	 * Re-reads the users from the database, opening it for the read only when it is closed.
	 */
	static void reloadUsers(main_menu_icons menu) {
		boolean closeDb = !menu.dbAdapter.isOpen();
		if (closeDb)
			menu.dbAdapter.open();
		menu.loadUsers();
		if (closeDb)
			menu.dbAdapter.close();
	}

	/**
	 * Re-reads the users and rebuilds the wheel, as when the tools screen returns. The database
	 * is opened, and closed again, only when it was closed.
	 */
	static void refreshMenu(main_menu_icons menu) {
		boolean closeDb = !menu.dbAdapter.isOpen();
		if (closeDb)
			menu.dbAdapter.open();
		menu.userWheel.destroyDrawingCache();
		menu.loadUsers();
		menu.populateWheel(menu.userNames);
		if (closeDb)
			menu.dbAdapter.close();
	}

	/**
	 * Does nothing when animations are off in settings, and then the visibility of these layouts
	 * is not changed here.
	 */
	private void animateLayouts() {
		if (active) {
			// Setting up out form animation
			int count;
			final Animation layoutBottomAnimation = AnimationUtils
					.loadAnimation(this, R.anim.layout_in);
			layoutBottomAnimation.setFillBefore(true);
			LayoutAnimationController controller = new LayoutAnimationController(
					layoutBottomAnimation);
			LinearLayout LinearLayout_add_user_mesurement = (LinearLayout) findViewById(R.id.LinearLayout_add_user_mesurement);
			LinearLayout_add_user_mesurement.setVisibility(View.VISIBLE);
			// Children of the add-user row start their animation at once. Table rows get a
			// controller instead, which plays when each row next lays out its children.
			for (int i = 0; i < LinearLayout_add_user_mesurement
					.getChildCount(); i++)
				LinearLayout_add_user_mesurement.getChildAt(i).startAnimation(
						layoutBottomAnimation);

			TableLayout TableLayout_main_menu = (TableLayout) findViewById(R.id.TableLayout_main_menu);
			TableLayout_main_menu.setVisibility(View.VISIBLE);
			count = TableLayout_main_menu.getChildCount();
			for (int i = 0; i < count; i++)
				((TableRow) TableLayout_main_menu.getChildAt(i))
						.setLayoutAnimation(controller);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in onOptionsItemSelected.
		if (requestCode == 1) {// Tools activity ended
			if (resultCode == RESULT_OK) {
				// Just open and/or refresh the DB
				refreshMenu(this);
			}
		} else if (requestCode == 3 && this.firstRun) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_title_first_time_settings)
					.setMessage(
							"This is the first time you use Health Tracker.\n "
									+ "We recommend you change some settings according to your Preferences."
									+ "\n\npress the MENU button on your device and then press the settings button on the bottom menu.")
					.setPositiveButton(R.string.ok,
							new MenuRefreshDialogListener(this)).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Orientation changes need no handling here.
		try {
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				;
			else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				;
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_icons);

		// One adapter per activity. onCreate and onResume each call open() first and close()
		// after their database work.
		dbAdapter = new medic_db_adapter(this);
		dbAdapter.open();

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		// First, check for animations
		active = settings.getBoolean(
				getResources().getString(R.string.animation_prefs_key), true);

		// Then, determine units and configuration
		String length_unit = settings
				.getString(getResources().getString(
						R.string.length_units_prefs_key), getResources()
						.getString(R.string.defaults_length_units));
		// Only the stored value "2" triggers convertFeetToInches(). Any other value leaves the
		// adapter as it is.
		if (length_unit.equals("2"))// Inches
			dbAdapter.convertFeetToInches();

		// Then, ensure user table exist and fill up some global variables
		ensureDefaultUser();

		// Continue with other Views
		Button BODY_MEASURES = (Button) findViewById(R.id.button_body);
		BODY_MEASURES.setOnClickListener(new BodyOpenClickListener(this));
		Button GLUCOSE_MEASURES = (Button) findViewById(R.id.button_glucose);
		GLUCOSE_MEASURES.setOnClickListener(new GlucoseOpenClickListener(this));
		Button BLOOD_MEASURES = (Button) findViewById(R.id.button_blood);
		BLOOD_MEASURES.setOnClickListener(new BloodOpenClickListener(this));
		Button DIARY_MEASURES = (Button) findViewById(R.id.button_diary);
		DIARY_MEASURES.setOnClickListener(new ViewRecordsOpenClickListener(
				this));
		Button GRAPHS_MEASURES = (Button) findViewById(R.id.button_graphs);
		GRAPHS_MEASURES.setOnClickListener(new ChartsOpenClickListener(this));

		Button CALCS_MEASURES = (Button) findViewById(R.id.button_calcs);
		CALCS_MEASURES
				.setOnClickListener(new StatisticsOpenClickListener(this));

		Button MANAGE_USERS = (Button) findViewById(R.id.button_manage);
		MANAGE_USERS.setOnClickListener(new ManageOpenClickListener(this));

		// Lastly, close this at a good known state
		dbAdapter.close();

	}

	/**
	 * Every dialog id gets the same licence dialog, with a buy button and a quit button.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		AlertDialog alertDialog = builder.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body)
				.setPositiveButton(R.string.buy_button,
						new BuyOpenClickListener(this))
				.setNegativeButton(R.string.quit_button, new MenuExitDialogListener(this))
				.create();
		return alertDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options, menu);
		// Attach the target activities to the menu items
		menu.findItem(R.id.settings_menu_item).setIntent(
				new Intent(this, main_settings_activity.class));
		menu.findItem(R.id.help_menu_item).setIntent(
				new Intent(this, help_activity.class));
		Intent i = new Intent(this, export_activity.class);
		menu.findItem(R.id.tools_menu_item).setIntent(i);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent i;
		switch (item.getItemId()) {
		case R.id.tools_menu_item:
			// An empty name at the wheel position shows a toast instead of opening the tools
			// screen. The user id is passed as a short extra under "user_id".
			if ((userNames[userWheel.getCurrentItem()].length() > 0)) {
				i = item.getIntent();
				i.putExtra("user_id", userIds[userWheel.getCurrentItem()]);
				startActivityForResult(i, 1);
			} else
				Toast.makeText(this, "No User Exist !", Toast.LENGTH_SHORT)
						.show();
			break;
		default:
			// Other items start the intent attached in onCreateOptionsMenu, and no result is
			// expected.
			startActivity(item.getIntent());

		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		dbAdapter.open();

		// Make sure the default user is still there...
		ensureDefaultUser();

		// If there was a new default user created - show a guide message
		if (defaultUserCreated) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_title_change_default_user_details)
					.setMessage(R.string.dialog_message_please_enter_your_details)
					.setPositiveButton(R.string.ok,
							new UserFormOpenDialogListener(this)).show();
			// Cleared right after showing, so the prompt appears once for each default user
			// created, even though onResume runs again later.
			defaultUserCreated = false;
		} 
		// Runs before close() because populateWheel calls getPersonCount() on the adapter.
		populateWheel(userNames);
		dbAdapter.close();
		animateLayouts();
	}
}
