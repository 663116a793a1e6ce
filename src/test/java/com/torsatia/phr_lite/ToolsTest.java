/*
 * Drives the tools screen through the app's own UI under Robolectric to test deleting all records
 * and importing CSV files. The tests build on the base class's menu, db, userId and time. The
 * helpers follow the screens as a user would: openTools goes through the options menu, importFile
 * goes from the import button to the file-pick dialog, press answers the latest dialog, and write
 * puts CSV files in external storage for the import to offer. Each import returns the summary
 * dialog's message, so the assertions check both that summary and the rows in the database.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends FromMenuTest {

	/** The tools screen as the main menu's options menu opens it for the wheel's user. */
	private export_activity openTools() {
		RoboMenu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		menu.onOptionsItemSelected(options.findItem(R.id.tools_menu_item));
		// The tools screen is started for a result, so its intent is read from the
		// started-for-result queue and then used to build the activity.
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(export_activity.class, intent).setup().get();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work that the click posted, so the test can check its
		// effect right after the call returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sums the body, blood and glucose rows of userId only; with one row from addRecords in each
	 * table this gives 3.
	 */
	private int rows() {
		return db.getBodyRecords(userId).getCount() + db.getBloodRecords(userId).getCount()
				+ db.getGlucoseRecords(userId).getCount();
	}

	private void addRecords() {
		db.insertBody(userId, time, 72.5f, 21, 90f, 85f, 99f, "run");
		db.insertBlood(userId, time, 130, 85, 66, "ok");
		db.insertGlucose(userId, time, 5.5f, 3, 40f, "meal");
	}

	@Test
	public void deleteAllAsksThenDeletesEveryRecordButNoUser() {
		addRecords();
		export_activity tools = openTools();
		tools.findViewById(R.id.delete_all).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows());

		tools.findViewById(R.id.delete_all).performClick();
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("All data was deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
		// Deleting all records leaves the person row in place, so the count stays at 1.
		assertEquals(1, db.getPersonCount());
	}

	/** Opens the import from the tools screen's button and picks the file; returns the summary. */
	private String importFile(String name) {
		export_activity tools = openTools();
		tools.findViewById(R.id.button_import).performClick();
		Intent intent = shadowOf(tools).getNextStartedActivity();
		// The import must receive the user as a short extra; -1 is returned only when the extra is
		// missing.
		assertEquals(userId, intent.getShortExtra("user_id", (short) -1));
		// The activity is set up and then recreated before the latest dialog is read, so the
		// file-pick dialog must appear again after recreation.
		Robolectric.buildActivity(ImportCSV_Activity.class, intent).setup().recreate();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("pick the file", shadowOf(pick).getTitle().toString());
		CharSequence[] files = shadowOf(pick).getItems();
		// If name is not among the listed files, indexOf gives -1 and the click that follows
		// cannot pick a file.
		int index = java.util.Arrays.asList(files).indexOf(name);
		shadowOf(pick).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		// After the pick and the idle, the latest dialog is the summary, not the file list.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void write(String name, String... lines) throws Exception {
		// Joins the lines with CRLF, writes them as UTF-8 to the root of external storage, and
		// replaces any file with the same name.
		Files.write(new File(Environment.getExternalStorageDirectory(), name).toPath(),
				String.join("\r\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void exportedFileImportsBackItsUserBodyAndPressureRows() {
		db.insertBody(userId, time, 72.5f, 21, 90f, 85f, 99f, "run");
		db.insertBlood(userId, time, 130, 85, 66, "ok");
		manage_activity manage = openFromMenu(R.id.button_manage, manage_activity.class);
		manage.findViewById(R.id.save_csv_file_button).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		db.deleteAll();

		assertEquals("3 items Imported.0 Errors", importFile("HealthTracker_Default User.csv"));

		Cursor body = db.getBodyRecords(userId);
		assertEquals(1, body.getCount());
		body.moveToFirst();
		assertEquals(time, body.getLong(1));
		// Column 4 holds 90, column 5 holds 99 and column 6 holds 85, while the insert passed them
		// in the order 90, 85, 99, so column order differs from argument order.
		assertEquals(90f, body.getFloat(4), 0.001f);
		assertEquals(99f, body.getFloat(5), 0.001f);
		assertEquals(85f, body.getFloat(6), 0.001f);
		Cursor blood = db.getBloodRecords(userId);
		blood.moveToFirst();
		assertEquals(130, blood.getInt(2));
		assertEquals("ok", blood.getString(5));

		// Importing the same file again, with the body and pressure rows already present, is
		// expected to give 1 import and 2 errors.
		assertEquals("1 items Imported.2 Errors", importFile("HealthTracker_Default User.csv"));
	}

	@Test
	public void sectionFileAddsItsUserAndSkipsBadRows() throws Exception {
		write("family.csv",
				"section,units",
				"date,dd/MM/yyyy,weight,kg,length,cm,glucose,mmol/L,HbA1c,mmol/mol",
				"",
				"section,user",
				"ID,User Name,Gender,Age,Height,",
				"7,Hana,2,33,1.7,",
				"",
				"section,body",
				"ID,Date,Time,Weight,Fat,Abdomen,Waist,Hip,Note,",
				"1,05/03/2024,14:15,abc,21,90.0,85.0,99.0,bad,",
				"",
				"section,glucose",
				"ID,Date,Time,Glucose,HbA1c,Category,Note,",
				"1,05/03/2024,14:15,110,48,3,meal,",
				"2,05/03/2024,14:15,110,48,3,again,");

		// The 2 errors are the body row with weight "abc" and the second glucose row at the same
		// date and time, as the counts below confirm.
		assertEquals("1 items Imported.2 Errors", importFile("family.csv"));

		int hana = db.findPersonIdByName("Hana");
		Cursor person = db.getPerson(hana);
		person.moveToFirst();
		// Gender code 2 in the user section maps to Female.
		assertEquals(Gender.Female, Gender.fromCode(person.getInt(2)));
		Cursor glucose = db.getGlucoseRecords(hana);
		assertEquals(1, glucose.getCount());
		glucose.moveToFirst();
		// time must be 05/03/2024 14:15, read with the dd/MM/yyyy format from the units section.
		assertEquals(time, glucose.getLong(1));
		assertEquals(110f, glucose.getFloat(2), 0f);
		assertEquals(3, glucose.getInt(3));
		assertEquals(48f, glucose.getFloat(4), 0f);
		assertEquals(0, db.getBodyRecords(hana).getCount());
	}

	@Test
	public void unreadableStorageOffersNoFile() {
		// delete() succeeds only on an empty directory, so this also asserts that external storage
		// starts empty.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		export_activity tools = openTools();
		tools.findViewById(R.id.button_import).performClick();
		Robolectric.buildActivity(ImportCSV_Activity.class, shadowOf(tools).getNextStartedActivity()).setup();
		assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}

	@Test
	public void olderHeaderFileImportsForTheChosenUser() throws Exception {
		// Has no section lines, so each table is recognised by its header row alone and the rows
		// go to the user passed in the intent.
		write("old.csv",
				"ID,Date,Time,Weight,Fat,Abdomen,Waist,Hip,Note",
				"1,05/03/2024,14:15,80,25,95,88,101,old",
				"ID,Date,Time,Systolic,Diastolic,HeartRate,Note",
				"1,05/03/2024,14:15,140,90,75,old");

		assertEquals("2 items Imported.0 Errors", importFile("old.csv"));

		Cursor body = db.getBodyRecords(userId);
		body.moveToFirst();
		assertEquals(80f, body.getFloat(2), 0f);
		assertEquals(time, body.getLong(1));
		Cursor blood = db.getBloodRecords(userId);
		blood.moveToFirst();
		assertEquals(140, blood.getInt(2));
		assertEquals(1, blood.getCount());
	}
}
