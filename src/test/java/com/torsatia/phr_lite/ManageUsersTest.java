/*
 * Drives user management from the main menu: the Manage button starts manage_activity, and its
 * manage-user dialog offers new, edit and delete. New and edit start user_form_activity for a
 * result. Each test then reads the person row back through the shared medic_db_adapter to check
 * what was saved. Delete goes through a confirmation AlertDialog, and the work behind its buttons
 * is only checked after the main looper is idled. In tests that build the menu first, the user
 * shown as "Default User" is the one being edited or deleted.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageUsersTest {

	/**
	 * Every test seeds and reads rows through this adapter, so the screens under test and the
	 * assertions see the same data.
	 */
	private medic_db_adapter db = MainMenuTest.db();

	/** The manage screen as the main menu's Manage button starts it for the wheel's user. */
	private manage_activity openManage(main_menu_icons menu) {
		menu.findViewById(R.id.button_manage).performClick();
		// The Manage click only records the start intent, so the next line builds the screen from
		// that intent to give it the same extras it gets in the app.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// setup() runs create, start and resume, so the screen's views exist before any click.
		return Robolectric.buildActivity(manage_activity.class, intent).setup().get();
	}

	private Dialog openManageUserDialog(manage_activity manage) {
		manage.findViewById(R.id.manage_user).performClick();
		// The choice is fetched as the most recent dialog shown, and its buttons are then found by
		// id.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The intent is the one manage_activity passed to startActivityForResult, so the form sees the
	 * same extras, including its mode.
	 */
	private user_form_activity openForm(ShadowActivity.IntentForResult started) {
		return Robolectric.buildActivity(user_form_activity.class, started.intent).setup().get();
	}

	/**
	 * Only the three text fields are filled here; gender is a radio group and is set separately.
	 */
	private static void fill(user_form_activity form, String name, String age, String height) {
		((EditText) form.findViewById(R.id.EditText_username)).setText(name);
		((EditText) form.findViewById(R.id.EditText_user_age)).setText(age);
		((EditText) form.findViewById(R.id.EditText_height)).setText(height);
	}

	@Test
	public void newUserFormStartsOnMaleAndSavesTheCheckedGender() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		manage_activity manage = openManage(menu);
		openManageUserDialog(manage).findViewById(R.id.button_new_user).performClick();
		ShadowActivity.IntentForResult started = shadowOf(manage).getNextStartedActivityForResult();
		// Starting a new user uses request code 2; editing uses 3.
		assertEquals(2, started.requestCode);
		user_form_activity form = openForm(started);
		assertEquals(FormMode.AddNew, form.mode);
		// Male is checked by default, so a form saved without touching the group would store Male.
		assertTrue(((RadioButton) form.findViewById(R.id.radioMale)).isChecked());

		fill(form, "Hana", "33", "1.7");
		form.genderGroup.check(R.id.radioFemale);
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// In a person row, column 2 holds the gender code, 3 the age and 4 the height, so "Hana"
		// should read Female, 33 and 1.7.
		Cursor row = db.getPerson(db.findPersonIdByName("Hana"));
		row.moveToFirst();
		assertEquals(Gender.Female, Gender.fromCode(row.getInt(2)));
		assertEquals(33, row.getInt(3));
		assertEquals(1.7f, row.getFloat(4), 0.001f);
	}

	@Test
	public void editUserFormShowsTheRowAndUpdatesIt() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		manage_activity manage = openManage(menu);
		openManageUserDialog(manage).findViewById(R.id.button_edit_user).performClick();
		ShadowActivity.IntentForResult started = shadowOf(manage).getNextStartedActivityForResult();
		assertEquals(3, started.requestCode);
		user_form_activity form = openForm(started);
		assertEquals(FormMode.Update, form.mode);
		// The edit form is filled from the wheel's user, here the row the menu shows as "Default
		// User" with age 1.
		assertEquals("Default User", form.usernameEditText.getText().toString());
		assertEquals("1", form.ageEditText.getText().toString());

		fill(form, "Ivan", "52", "1.82");
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		// The edited row keeps its id, which the form returns in the "newUserId" extra.
		assertEquals(menu.userIds[0], shadowOf(form).getResultIntent().getLongExtra("newUserId", -1));
		Cursor row = db.getPerson(menu.userIds[0]);
		row.moveToFirst();
		assertEquals("Ivan", row.getString(1));
		assertEquals(52, row.getInt(3));
		// The gender group was left alone, so the stored Male survives the update.
		assertEquals(Gender.Male, Gender.fromCode(row.getInt(2)));
	}

	@Test
	public void deleteUserAsksByNameThenRemovesUserAndRecords() {
		// Both rows are inserted before the menu is built, so its wheel lists "Default User" at
		// index 0 and Eve at index 1. Eve also gets one body, one blood and one glucose record.
		db.insertPerson("Default User", 1, Gender.Male, 1f);
		short eve = (short) db.insertPerson("Eve", 30, Gender.Female, 1.6f);
		db.insertBody(eve, 1000L, 60f, 20, 80f, 70f, 90f, "");
		db.insertBlood(eve, 1000L, 120, 80, 70, "");
		db.insertGlucose(eve, 1000L, 5.5f, 1, 40f, "");
		ActivityController<main_menu_icons> controller = Robolectric.buildActivity(main_menu_icons.class).setup();
		main_menu_icons menu = controller.get();
		// Moving the wheel to index 1 makes Eve the user the Manage screen acts on.
		menu.userWheel.setCurrentItem(1);
		manage_activity manage = openManage(menu);

		openManageUserDialog(manage).findViewById(R.id.button_delete_user).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation title names the user taken from the wheel.
		assertEquals("Delete Eve data. ARE YOU SURE ???", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the dialog click posted before the results are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(manage.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
		assertEquals(-1, db.findPersonIdByName("Eve"));
		assertEquals(0, db.getBodyRecords(eve).getCount());
		assertEquals(0, db.getBloodRecords(eve).getCount());
		assertEquals(0, db.getGlucoseRecords(eve).getCount());
		// Pausing and resuming makes the menu reload its user list, which now holds only the
		// remaining user.
		controller.pause().resume();
		assertArrayEquals(new String[] {"Default User"}, menu.userNames);
	}

	@Test
	public void deletingTheLastUserBringsBackADefaultUser() {
		ActivityController<main_menu_icons> controller = Robolectric.buildActivity(main_menu_icons.class).setup();
		main_menu_icons menu = controller.get();
		manage_activity manage = openManage(menu);
		openManageUserDialog(manage).findViewById(R.id.button_delete_user).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting the only user leaves the table empty until the menu resumes.
		assertEquals(0, db.getPersonCount());

		// On resume with no rows, the menu brings back "Default User" and shows a dialog to change
		// its details.
		controller.pause().resume();

		assertArrayEquals(new String[] {"Default User"}, menu.userNames);
		assertEquals("Change the default user details",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void cancellingTheDeleteKeepsTheUser() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		manage_activity manage = openManage(menu);
		openManageUserDialog(manage).findViewById(R.id.button_delete_user).performClick();
		// The negative button finishes the manage screen with RESULT_CANCELED and deletes nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(manage.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(manage).getResultCode());
		assertEquals(1, db.getPersonCount());
	}

	@Test
	public void emptyUserFormStoresNothing() {
		// The form is built without an intent, and a save with every field empty still finishes it
		// without adding a row.
		user_form_activity form = Robolectric.buildActivity(user_form_activity.class).setup().get();
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		assertEquals(0, db.getPersonCount());
	}

	@Test
	public void duplicateNameIsRefusedAndReported() {
		// The existing "Eve" makes the new insert fail; the form reports Err=-1 in a toast and
		// leaves its result as RESULT_CANCELED.
		db.insertPerson("Eve", 30, Gender.Female, 1.6f);
		user_form_activity form = Robolectric.buildActivity(user_form_activity.class).setup().get();
		fill(form, "Eve", "40", "1.5");
		form.findViewById(R.id.button_save).performClick();

		assertEquals("Error, Cannot create database (Err=-1)", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
		assertEquals(1, db.getPersonCount());
		// The first Eve row can still be found.
		assertFalse(db.findPersonIdByName("Eve") < 0);
	}
}
