/*
 * Robolectric tests of the main menu, main_menu_icons: which users its wheel lists, the dialogs
 * shown on first start, the user id that each button and the tools item pass on, and how the wheel
 * recovers when its selected user is gone. db() is also used by DiaryTest and FromMenuTest to
 * reach the same database the screens use.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static medic_db_adapter db() {
		// Each call opens a new adapter on the Robolectric application's database.
		return new medic_db_adapter(RuntimeEnvironment.getApplication()).open();
	}

	static void tap(kankan.wheel.widget.WheelView wheel) {
		// A single ACTION_UP at the origin with no ACTION_DOWN before it; the wheel test below
		// relies on it to run a scroll through to its end.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void startOnEmptyDatabaseShowsDefaultUserOnWheel() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();

		// On an empty database the menu ends up with one user, "Default User", and selects it.
		assertEquals("Default User", menu.userNames[menu.userWheel.getCurrentItem()]);
		assertEquals(1, menu.userIds.length);
	}

	@Test
	public void firstStartOffersUserFormThenSettingsDialogWhoseOkRebuildsWheel() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Change the default user details", shadowOf(details).getTitle().toString());

		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult form = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(user_form_activity.class.getName(), form.intent.getComponent().getClassName());
		// The user form is started for a result with request code 3 and the default user's id.
		assertEquals(3, form.requestCode);
		assertEquals(menu.userIds[0], form.intent.getShortExtra("user_id", (short) -1));

		// A person added while the form is open must appear once the settings dialog's OK rebuilds
		// the wheel.
		db().insertPerson("Eve", 30, Gender.Female, 1.6f);
		shadowOf(menu).receiveResult(form.intent, android.app.Activity.RESULT_OK, new Intent());
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("First time settings", shadowOf(settings).getTitle().toString());
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(new String[] {"Default User", "Eve"}, menu.userNames);
	}

	@Test
	public void wheelPicksTheUserEverySectionAndToolsReceive() {
		medic_db_adapter db = db();
		db.insertPerson("Default User", 1, Gender.Male, 1f);
		long eve = db.insertPerson("Eve", 30, Gender.Female, 1.6f);
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		// This person is added after the menu has loaded its users, so only a reload can put them
		// on the wheel.
		db.insertPerson("Gus", 40, Gender.Male, 1.8f);

		tap(menu.userWheel);
		// The scroll's end reloaded the users, so the user added meanwhile is on the wheel.
		assertArrayEquals(new String[] {"Default User", "Eve", "Gus"}, menu.userNames);
		// The tap leaves the second user selected, and every button below must pass that user's
		// id.
		assertEquals(1, menu.userWheel.getCurrentItem());

		int[] buttons = {R.id.button_body, R.id.button_glucose, R.id.button_blood, R.id.button_diary,
				R.id.button_graphs, R.id.button_calcs, R.id.button_manage};
		Class<?>[] screens = {body_rec_activity.class, glucose_rec_activity.class, blood_rec_activity.class,
				view_records_activity.class, charts_activity.class, statistics_activity.class, manage_activity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(eve, started.getShortExtra("user_id", (short) -1));
		}

		RoboMenu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		menu.onOptionsItemSelected(options.findItem(R.id.tools_menu_item));
		ShadowActivity.IntentForResult tools = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(export_activity.class.getName(), tools.intent.getComponent().getClassName());
		// Tools opens the export screen for a result with request code 1, again with the selected
		// user's id.
		assertEquals(1, tools.requestCode);
		assertEquals(eve, tools.intent.getShortExtra("user_id", (short) -1));
	}

	@Test
	public void optionsMenuOpensSettingsAndHelp() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		RoboMenu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);

		menu.onOptionsItemSelected(options.findItem(R.id.settings_menu_item));
		assertEquals(main_settings_activity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.onOptionsItemSelected(options.findItem(R.id.help_menu_item));
		assertEquals(help_activity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wheelGoesBackToFirstUserWhenItsIndexIsPastTheUsers() {
		medic_db_adapter db = db();
		db.insertPerson("Default User", 1, Gender.Male, 1f);
		db.insertPerson("Eve", 30, Gender.Female, 1.6f);
		long gus = db.insertPerson("Gus", 40, Gender.Male, 1.8f);
		ActivityController<main_menu_icons> controller = Robolectric.buildActivity(main_menu_icons.class).setup();
		main_menu_icons menu = controller.get();
		// Selects the third user, who is deleted next.
		menu.userWheel.setCurrentItem(2);

		db.deletePerson(gus);
		// Pausing and resuming reloads the users; index 2 now lies past the two that are left, so
		// the wheel goes back to 0.
		controller.pause().resume();

		assertEquals(0, menu.userWheel.getCurrentItem());
		assertArrayEquals(new String[] {"Default User", "Eve"}, menu.userNames);
		// Users already existed at start, so no first-start dialog was ever shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
