/*
 * Exercises the body, blood and glucose record forms in add and edit modes. Add-mode forms come
 * from openFromMenu, and edit-mode forms from openForEdit, which passes the user id, record id and
 * Update mode as extras. Most tests fill fields, often pick a date and time through the real
 * picker dialogs, and pause and resume the form to check the values survive. They then press save
 * and read the row back through db. Other tests type into one field at a time and press Enter to
 * check each field's accepted range and where focus moves next.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordFormsTest extends FromMenuTest {

	/** The form as the diary opens it to edit one record. */
	private <T extends Activity> T openForEdit(Class<T> form, long recordId) {
		// "status" carries the mode as the int FormMode.toInt gives, so the form opens in Update
		// mode on the given record.
		Intent intent = new Intent(menu, form).putExtra("user_id", userId).putExtra("record_id", recordId)
				.putExtra("status", FormMode.toInt(FormMode.Update));
		return Robolectric.buildActivity(form, intent).setup().get();
	}

	/**
	 * month is zero-based, as DatePickerDialog and Calendar count it, so 2 means March and 0 means
	 * January.
	 */
	private static void pickDateAndTime(View dateButton, View timeButton, int year, int month, int day, int hour,
			int minute) {
		dateButton.performClick();
		// Each button opens its picker as the latest dialog; updateDate and updateTime set it as a
		// user would before pressing OK.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the OK click posted, before the next button is
		// pressed and again before returning.
		shadowOf(Looper.getMainLooper()).idle();
		timeButton.performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user leaves the form for another app and comes back to it. */
	private static void leaveAndReturn(Activity form) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// Going through Instrumentation calls the form's own onPause and onResume, so tests can
		// check that picked values and typed text survive them.
		instrumentation.callActivityOnPause(form);
		instrumentation.callActivityOnResume(form);
	}

	private static void assertTime(long millis, int year, int month, int day, int hour, int minute) {
		// The comparison uses the default time zone, so the stored millis must decode to the
		// picked local date and time.
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(millis);
		assertEquals(year, calendar.get(Calendar.YEAR));
		assertEquals(month, calendar.get(Calendar.MONTH));
		assertEquals(day, calendar.get(Calendar.DAY_OF_MONTH));
		assertEquals(hour, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, calendar.get(Calendar.MINUTE));
	}

	private static void set(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static String text(Activity form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	/** Types text into the field and presses Enter; true when the field kept it. */
	private static boolean enter(EditText field, String text) {
		field.setText(text);
		// The field must consume the Enter key. The return value then tells whether it kept the
		// text or replaced it after rejecting it.
		assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		return field.getText().toString().equals(text);
	}

	private static Cursor row(medic_db_adapter db, String table, long id) {
		// getRow reads the raw table row, whose columns differ from those of getBodyRecords and
		// the like; moveToFirst fails the test if no row has the id.
		Cursor cursor = db.getRow(table, id);
		assertTrue(cursor.moveToFirst());
		return cursor;
	}

	@Test
	public void bodyFormAddsOneRowAtThePickedTime() {
		body_rec_activity form = openFromMenu(R.id.button_body, body_rec_activity.class);
		pickDateAndTime(form.dateButton, form.timeButton, 2024, 2, 5, 7, 5);
		leaveAndReturn(form);
		// Month 2 shows as 03, so the date button reads day/month/year with a two-digit day and
		// month.
		assertEquals("05/03/2024", form.dateButton.getText().toString());
		assertEquals("07:05", form.timeButton.getText().toString());
		set(form, R.id.EditText_weight, "72.5");
		set(form, R.id.EditText_fat, "21");
		set(form, R.id.EditText_abdomn, "90");
		set(form, R.id.EditText_waist, "85");
		set(form, R.id.EditText_hip, "99");
		set(form, R.id.EditText_note, "after run");
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		Cursor rows = db.getBodyRecords(userId);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// getBodyRecords gives the id in column 0, and the raw row is then read to get every
		// value.
		Cursor stored = row(db, "body", rows.getLong(0));
		// In the raw body row, column 2 holds the time, 3 the weight, 4 fat, 5 abdomen, 6 waist, 7
		// hip and 8 the note.
		assertTime(stored.getLong(2), 2024, 2, 5, 7, 5);
		assertEquals(72.5f, stored.getFloat(3), 0.001f);
		assertEquals(21, stored.getInt(4));
		assertEquals(90f, stored.getFloat(5), 0.001f);
		assertEquals(85f, stored.getFloat(6), 0.001f);
		assertEquals(99f, stored.getFloat(7), 0.001f);
		assertEquals("after run", stored.getString(8));
	}

	@Test
	public void bodyFormCancelAndEmptySaveStoreNothing() {
		body_rec_activity form = openFromMenu(R.id.button_body, body_rec_activity.class);
		set(form, R.id.EditText_weight, "72.5");
		// Cancel finishes the form without saving the typed weight.
		form.findViewById(R.id.button_cancel).performClick();
		assertTrue(form.isFinishing());

		body_rec_activity empty = openFromMenu(R.id.button_body, body_rec_activity.class);
		// A save with nothing filled also finishes, and neither form adds a row.
		empty.findViewById(R.id.button_save).performClick();
		assertTrue(empty.isFinishing());
		assertEquals(0, db.getBodyRecords(userId).getCount());
	}

	@Test
	public void bodyFormEditsTheStoredRow() {
		long id = db.insertBody(userId, 1700000000000L, 80f, 25, 95f, 88f, 101f, "old");
		body_rec_activity form = openForEdit(body_rec_activity.class, id);
		// Stored floats load back as text such as "80.0", while the whole-number fat shows as
		// "25".
		assertEquals("80.0", text(form, R.id.EditText_weight));
		assertEquals("25", text(form, R.id.EditText_fat));
		assertEquals("95.0", text(form, R.id.EditText_abdomn));
		assertEquals("88.0", text(form, R.id.EditText_waist));
		assertEquals("101.0", text(form, R.id.EditText_hip));
		assertEquals("old", text(form, R.id.EditText_note));

		set(form, R.id.EditText_weight, "79");
		// Resuming must not reload the row over the typed 79.
		leaveAndReturn(form);
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		Cursor stored = row(db, "body", id);
		assertEquals(79f, stored.getFloat(3), 0.001f);
		// No time was picked, so the stored time is kept as it was.
		assertEquals(1700000000000L, stored.getLong(2));
	}

	@Test
	public void emptiedEditFormsSayNotSavedAndStayOpen() {
		// One row of each kind is stored so that each edit form has something to load.
		long body = db.insertBody(userId, 1000L, 80f, 0, 0f, 0f, 0f, "");
		long blood = db.insertBlood(userId, 1000L, 120, 80, 60, "");
		long glucose = db.insertGlucose(userId, 1000L, 5.5f, 0, 0f, "");
		Activity[] forms = {openForEdit(body_rec_activity.class, body), openForEdit(blood_rec_activity.class, blood),
				openForEdit(glucose_rec_activity.class, glucose)};
		// Row i lists the numeric fields of forms[i]; the note fields keep what was loaded.
		int[][] fields = {{R.id.EditText_weight, R.id.EditText_fat, R.id.EditText_abdomn, R.id.EditText_waist,
				R.id.EditText_hip}, {R.id.EditText_systolic, R.id.EditText_diastolic, R.id.EditText_user_age},
				{R.id.EditText_glucose, R.id.EditText_glycated_hemo}};
		for (int i = 0; i < forms.length; i++) {
			for (int field : fields[i]) {
				set(forms[i], field, "");
			}
			forms[i].findViewById(R.id.button_save).performClick();
			// With every number cleared, each form shows this toast and stays open instead of
			// finishing.
			assertEquals("Information NOT saved", ShadowToast.getTextOfLatestToast());
			assertFalse(forms[i].isFinishing());
		}
		// The body row still holds its old weight.
		assertEquals(80f, row(db, "body", body).getFloat(3), 0.001f);
	}

	@Test
	public void unreadableNumbersAreNotSaved() {
		body_rec_activity body = openFromMenu(R.id.button_body, body_rec_activity.class);
		set(body, R.id.EditText_weight, ".");
		glucose_rec_activity glucose = openFromMenu(R.id.button_glucose, glucose_rec_activity.class);
		set(glucose, R.id.EditText_glycated_hemo, ".");
		user_form_activity user = Robolectric.buildActivity(user_form_activity.class).setup().get();
		set(user, R.id.EditText_height, ".");
		for (Activity form : new Activity[] {body, glucose, user}) {
			// Resetting the toasts makes each check see only the toast from that form's save.
			ShadowToast.reset();
			form.findViewById(R.id.button_save).performClick();
			assertEquals("Information NOT saved", ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
		assertEquals(0, db.getBodyRecords(userId).getCount() + db.getGlucoseRecords(userId).getCount());
		// The person count stays at the one that existed before, so the user form added nothing.
		assertEquals(1, db.getPersonCount());
	}

	@Test
	public void bodyFieldsAreCheckedOnEnter() {
		body_rec_activity form = openFromMenu(R.id.button_body, body_rec_activity.class);
		// 500 is the top of the weight range and is kept; focus then moves down to the fat field.
		assertTrue(enter(form.weightEdit, "500"));
		assertEquals(R.id.EditText_fat, form.weightEdit.getNextFocusDownId());
		// 0.5 is below 1, so it is refused with a toast that names the range.
		assertFalse(enter(form.weightEdit, "0.5"));
		assertEquals("Weight must be a number from 1 to 500", ShadowToast.getTextOfLatestToast());
		assertFalse(enter(form.weightEdit, "heavy"));
		// After a refused value, focus down stays on the weight field itself.
		assertEquals(R.id.EditText_weight, form.weightEdit.getNextFocusDownId());

		// Fat takes whole numbers: 100 is kept, while 12.5 and 0 are refused.
		assertTrue(enter(form.fatEdit, "100"));
		assertFalse(enter(form.fatEdit, "12.5"));
		assertFalse(enter(form.fatEdit, "0"));
		// Abdomen, waist and hip take 1 to 200: 200 and 1 are kept, while 201 and 0.9 are refused.
		assertTrue(enter(form.abdomenEdit, "200"));
		assertFalse(enter(form.abdomenEdit, "201"));
		assertTrue(enter(form.waistEdit, "1"));
		assertFalse(enter(form.waistEdit, "0.9"));
		assertTrue(enter(form.hipEdit, "96"));
		// A kept hip value moves focus down to the note.
		assertEquals(R.id.EditText_note, form.hipEdit.getNextFocusDownId());
		assertFalse(enter(form.hipEdit, "201"));
		assertEquals("Hip must be a number from 1 to 200", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bloodFormAddsOneRowAtThePickedTime() {
		blood_rec_activity form = openFromMenu(R.id.button_blood, blood_rec_activity.class);
		// Month 11 with day 31 is 31 December, and 23:59 checks the last minute of the day.
		pickDateAndTime(form.dateButton, form.timeButton, 2023, 11, 31, 23, 59);
		leaveAndReturn(form);
		set(form, R.id.EditText_systolic, "135");
		set(form, R.id.EditText_diastolic, "85");
		set(form, R.id.EditText_user_age, "66");
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		Cursor rows = db.getBloodRecords(userId);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// The records cursor puts the time in column 1, followed by systolic, diastolic and heart
		// rate.
		assertTime(rows.getLong(1), 2023, 11, 31, 23, 59);
		assertEquals(135, rows.getInt(2));
		assertEquals(85, rows.getInt(3));
		assertEquals(66, rows.getInt(4));
	}

	@Test
	public void bloodFormEditsTheStoredRow() {
		long id = db.insertBlood(userId, 1700000000000L, 150, 95, 80, "tired");
		blood_rec_activity form = openForEdit(blood_rec_activity.class, id);
		assertEquals("150", text(form, R.id.EditText_systolic));
		assertEquals("95", text(form, R.id.EditText_diastolic));
		assertEquals("80", text(form, R.id.EditText_user_age));
		assertEquals("tired", text(form, R.id.EditText_note));

		set(form, R.id.EditText_systolic, "140");
		leaveAndReturn(form);
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		// In the raw blood row, systolic sits in column 3, one further right than in
		// getBloodRecords.
		assertEquals(140, row(db, "blood", id).getInt(3));
	}

	@Test
	public void bloodAndGlucoseFieldsAreCheckedOnEnter() {
		blood_rec_activity blood = openFromMenu(R.id.button_blood, blood_rec_activity.class);
		// Blood fields take whole numbers from 1 to 400: 400 and 1 are kept, while 0, 401 and text
		// are refused.
		assertTrue(enter(blood.systolicEdit, "400"));
		assertFalse(enter(blood.systolicEdit, "0"));
		assertEquals("Systolic must be a whole number from 1 to 400", ShadowToast.getTextOfLatestToast());
		assertTrue(enter(blood.diastolicEdit, "1"));
		assertFalse(enter(blood.diastolicEdit, "401"));
		assertTrue(enter(blood.heartRateEdit, "72"));
		assertFalse(enter(blood.heartRateEdit, "fast"));
		assertEquals("Heart rate must be a whole number from 1 to 400", ShadowToast.getTextOfLatestToast());

		glucose_rec_activity glucose = openFromMenu(R.id.button_glucose, glucose_rec_activity.class);
		assertTrue(enter(glucose.glucoseInput, "110"));
		assertFalse(enter(glucose.glucoseInput, "5.5"));
		assertEquals(R.id.EditText_systolic, glucose.glucoseInput.getNextFocusDownId());
		assertTrue(enter(glucose.glycatedInput, "48"));
		assertFalse(enter(glucose.glycatedInput, "high"));
		assertEquals("Diastolic must be a whole number from 1 to 400", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void glucoseFormStoresTheWheelsContextAtThePickedTime() {
		glucose_rec_activity form = openFromMenu(R.id.button_glucose, glucose_rec_activity.class);
		assertEquals(FormMode.AddNew, form.mode);
		// A tap on the wheel toasts the context it is on, and setCurrentItem(4) toasts the new
		// one.
		MainMenuTest.tap(form.glucoseTypeWheel);
		assertEquals("Pre Breakfast", ShadowToast.getTextOfLatestToast());
		form.glucoseTypeWheel.setCurrentItem(4);
		assertEquals("Post Lunch", ShadowToast.getTextOfLatestToast());
		// Month 0 is January, and 00:30 checks a time just after midnight.
		pickDateAndTime(form.dateButton, form.timeButton, 2025, 0, 1, 0, 30);
		leaveAndReturn(form);
		set(form, R.id.EditText_glucose, "6.2");
		set(form, R.id.EditText_glycated_hemo, "42");
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		Cursor rows = db.getGlucoseRecords(userId);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertTime(rows.getLong(1), 2025, 0, 1, 0, 30);
		assertEquals(6.2f, rows.getFloat(2), 0.001f);
		// The stored context is the wheel's index, 4, and the glycated value follows it in column
		// 4.
		assertEquals(4, rows.getInt(3));
		assertEquals(42f, rows.getFloat(4), 0.001f);
	}

	@Test
	public void glucoseFormEditsTheStoredRowFromItsContext() {
		long id = db.insertGlucose(userId, 1700000000000L, 7.1f, 11, 50f, "late");
		glucose_rec_activity form = openForEdit(glucose_rec_activity.class, id);
		// The stored context 11 is loaded back as the wheel's position.
		assertEquals(11, form.glucoseTypeWheel.getCurrentItem());
		assertEquals("7.1", text(form, R.id.EditText_glucose));
		assertEquals("50.0", text(form, R.id.EditText_glycated_hemo));
		assertEquals("late", text(form, R.id.EditText_note));

		set(form, R.id.EditText_glucose, "6.8");
		leaveAndReturn(form);
		form.findViewById(R.id.button_save).performClick();

		assertTrue(form.isFinishing());
		Cursor stored = row(db, "glucose", id);
		// In the raw glucose row, the value is in column 3 and the context in column 5.
		assertEquals(6.8f, stored.getFloat(3), 0.001f);
		assertEquals(11, stored.getInt(5));
	}

	@Test
	public void glucoseCancelStoresNothing() {
		glucose_rec_activity form = openFromMenu(R.id.button_glucose, glucose_rec_activity.class);
		set(form, R.id.EditText_glucose, "6.2");
		// Cancel finishes the form without inserting the typed value.
		form.findViewById(R.id.button_cancel).performClick();

		assertTrue(form.isFinishing());
		assertEquals(0, db.getGlucoseRecords(userId).getCount());
	}
}
