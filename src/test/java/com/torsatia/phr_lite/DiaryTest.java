/*
 * Robolectric tests of the diary screen, view_records_activity, opened the way a user reaches it:
 * through the main menu's diary button, which passes on the wheel user's id. addRecords seeds one
 * person with two body records, two blood records and one glucose record at two times, and keeps
 * their row ids so later checks can tell which record a row, an edit form or a deletion touched.
 * Helpers click rows, press dialog buttons and fake long-press menu picks; the tests then read
 * adapters, dialog texts and started intents, and call the static BMI and pressure category
 * helpers directly.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	/**
	 * Each test instance opens its own adapter on the Robolectric application's database through
	 * MainMenuTest.db().
	 */
	private medic_db_adapter db = MainMenuTest.db();
	private short userId;
	private long oldBody;
	private long newBody;
	private long highBlood;
	private long lowBlood;
	private long glucose;

	@Before
	public void addRecords() {
		// insertPerson returns a long row id, and the cast to short matches the short user ids
		// that the other inserts take.
		userId = (short) db.insertPerson("Eve", 30, Gender.Female, 1.75f);
		// Time 1000000 is older than 2000000, so in the newest-first lists the old records sit at
		// position 1 and the new ones at position 0.
		oldBody = db.insertBody(userId, 1000000L, 70f, 0, 0f, 0f, 0f, "");
		// Zero weight with a note makes a note-only row, which the diary shows with the note text
		// and a yellow background.
		newBody = db.insertBody(userId, 2000000L, 0f, 0, 0f, 0f, 0f, "walked");
		highBlood = db.insertBlood(userId, 2000000L, 150, 95, 70, "");
		// Heart rate 0 is shown as "--", and the note "dizzy" makes the note icon visible.
		lowBlood = db.insertBlood(userId, 1000000L, 80, 50, 0, "dizzy");
		// Glucose context 2 shows as "Post Breakfast" in the details dialog, and the zero HbA1c
		// shows as "--".
		glucose = db.insertGlucose(userId, 1000000L, 5.5f, 2, 0f, "");
	}

	/** The diary as the main menu's diary button starts it for the wheel's user. */
	private view_records_activity openDiary() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		menu.findViewById(R.id.button_diary).performClick();
		// The diary is built from the intent the menu actually started, so its extras come from
		// the menu and not from the test.
		return Robolectric.buildActivity(view_records_activity.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
	}

	private static ListView list(view_records_activity diary, int id) {
		return (ListView) diary.findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Dialog clickRow(ListView list, int position) {
		// No row view is passed; the click relies on the position and item id, and the details
		// dialog it opens is then the latest dialog.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		// Idling the main looper runs whatever the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowActivity.IntentForResult started(view_records_activity diary, Class<?> form, long id) {
		// Edits are started for a result, and each one must name the form class, carry the row id
		// as "record_id" (-1 when missing) and a "status" of 1.
		ShadowActivity.IntentForResult started = shadowOf((Activity) diary).getNextStartedActivityForResult();
		assertEquals(form.getName(), started.intent.getComponent().getClassName());
		assertEquals(id, started.intent.getLongExtra("record_id", -1));
		assertEquals(1, started.intent.getIntExtra("status", -1));
		return started;
	}

	/** Long-presses the row at position of the list and picks the menu item. */
	private static void longPress(view_records_activity diary, ListView list, int position, int item) {
		// Without a measure and layout pass the list has no child views and getChildAt returns
		// null; 480 by 800 leaves room for every seeded row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(position);
		// This is the menu info a long-pressed list row carries: its view, position and item id.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position,
				list.getAdapter().getItemId(position));
		// getMenuInfo is overridden so that the activity sees which row was pressed.
		diary.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	@Test
	public void tabsListTheUsersRecordsNewestFirstWithTheirFormats() {
		// A newer record of another person must not appear, so the body list still counts only the
		// seeded user's two rows.
		db.insertBody((short) db.insertPerson("Gus", 40, Gender.Male, 1.8f), 3000000L, 90f, 0, 0f, 0f, 0f, "");
		view_records_activity diary = openDiary();
		for (String tab : new String[] {"bodyTabSpec", "glucoseTabSpec", "bloodTabSpec"}) {
			assertNotNull(shadowOf(diary.tabHost).getSpecByTag(tab));
		}

		ListAdapter body = list(diary, R.id.list_view_body).getAdapter();
		assertEquals(2, body.getCount());
		// Position 0 is the newer, note-only body record, so its weight column holds the note and
		// the row is yellow.
		View noteOnly = body.getView(0, null, null);
		assertEquals("walked", text(noteOnly, R.id.diary_weight));
		assertEquals(Color.YELLOW, ((ColorDrawable) noteOnly.findViewById(R.id.body_list_item).getBackground()).getColor());
		View weight = body.getView(1, null, null);
		// The 70 kg reading prints with one decimal, a zero fat shows as "--", and an empty note
		// hides the note icon.
		assertEquals("70.0", text(weight, R.id.diary_weight));
		assertEquals("kg", text(weight, R.id.diary_weight_units));
		assertEquals("--", text(weight, R.id.diary_fat));
		assertEquals(View.GONE, weight.findViewById(R.id.body_note_image).getVisibility());

		ListAdapter blood = list(diary, R.id.list_view_blood).getAdapter();
		View high = blood.getView(0, null, null);
		// Systolic 150 is coloured red_bp, and the 80/50 reading at position 1 has its diastolic
		// coloured blue_bp.
		assertEquals("150", text(high, R.id.diary_systolic));
		assertEquals(diary.getResources().getColor(R.color.red_bp),
				((TextView) high.findViewById(R.id.diary_systolic)).getCurrentTextColor());
		View low = blood.getView(1, null, null);
		assertEquals(diary.getResources().getColor(R.color.blue_bp),
				((TextView) low.findViewById(R.id.diary_diastolic)).getCurrentTextColor());
		assertEquals("--", text(low, R.id.diary_heart_rate));
		assertEquals(View.VISIBLE, low.findViewById(R.id.blood_note_image).getVisibility());

		View sugar = list(diary, R.id.list_view_glucose).getAdapter().getView(0, null, null);
		assertEquals("5.5", text(sugar, R.id.diary_glucose));
		assertEquals("mmol/L", text(sugar, R.id.diary_glucose_units));
		assertEquals("--", text(sugar, R.id.diary_glycated));
	}

	/** What a row shows: its background, then each view's text, size and colour or visibility. */
	private static String look(View row, int item, int... views) {
		Drawable background = row.findViewById(item).getBackground();
		// A row without a background records 0 in place of a colour.
		StringBuilder look = new StringBuilder().append(background == null ? 0 : ((ColorDrawable) background).getColor());
		for (int id : views) {
			View view = row.findViewById(id);
			// Text views add their text, size and current colour; other views, such as the note
			// icons, add only their visibility.
			look.append('|').append(view instanceof TextView ? ((TextView) view).getText() + " "
					+ ((TextView) view).getTextSize() + " " + ((TextView) view).getCurrentTextColor() : view.getVisibility());
		}
		return look.toString();
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnRecord() {
		// These note-only records are the newest, so each list now has a note row at position 0
		// and a reading row at position 1.
		db.insertBlood(userId, 3000000L, 0, 0, 0, "rest");
		db.insertGlucose(userId, 3000000L, 0f, 0, 0f, "fast");
		view_records_activity diary = openDiary();
		int[][] rows = {{R.id.list_view_body, R.id.body_list_item, R.id.diary_weight, R.id.diary_weight_units,
				R.id.diary_fat, R.id.diary_hip_units, R.id.body_note_image}, {R.id.list_view_blood,
				R.id.blood_list_item, R.id.diary_systolic, R.id.blood_seperator, R.id.diary_diastolic,
				R.id.diary_heart_rate, R.id.blood_note_image}, {R.id.list_view_glucose, R.id.glucose_list_item,
				R.id.diary_glucose, R.id.diary_glucose_units, R.id.diary_glycated, R.id.glucose_note_image}};
		for (int[] list : rows) {
			ListAdapter adapter = list(diary, list[0]).getAdapter();
			// Drops the list id and the row's root id, leaving only the views that look()
			// compares.
			int[] views = java.util.Arrays.copyOfRange(list, 2, list.length);
			String reading = look(adapter.getView(1, null, null), list[1], views);
			String note = look(adapter.getView(0, null, null), list[1], views);
			// A row built by recycling the other kind of row must look exactly like one built
			// fresh, so no background, colour or visibility may carry over.
			assertEquals(reading, look(adapter.getView(1, adapter.getView(0, null, null), null), list[1], views));
			assertEquals(note, look(adapter.getView(0, adapter.getView(1, null, null), null), list[1], views));
		}
	}

	@Test
	public void glucoseColoursFollowTheUnits() {
		int green = RuntimeEnvironment.getApplication().getResources().getColor(R.color.green_bp);
		View sugar = list(openDiary(), R.id.list_view_glucose).getAdapter().getView(0, null, null);
		assertEquals(green, ((TextView) sugar.findViewById(R.id.diary_glucose)).getCurrentTextColor());

		// HbA1c units "2", which the settings screen titles DCCT(%), is saved before the next
		// diary is built, and that diary must colour the new 8 reading green.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("glycated_hemoglobin_units", "2").commit();
		// At time 3000000 this record is the newest and takes position 0.
		db.insertGlucose(userId, 3000000L, 5.5f, 2, 8f, "");
		View percent = list(openDiary(), R.id.list_view_glucose).getAdapter().getView(0, null, null);
		assertEquals(green, ((TextView) percent.findViewById(R.id.diary_glycated)).getCurrentTextColor());
	}

	@Test
	@Config(qualifiers = "de")
	public void bmiIsShownWhereDecimalsTakeAComma() {
		// Under the German locale the BMI of 70 kg at 1.75 m, 70 / 1.75² ≈ 22.86, prints as 22,9
		// after its band.
		Dialog details = clickRow(list(openDiary(), R.id.list_view_body), 1);
		assertEquals("(Normal)   22,9", ((TextView) details.findViewById(R.id.textView_dialog_bmi_value)).getText().toString());
	}

	@Test
	public void bodyRowShowsDetailsWithBmiAndItsEditOpensTheForm() {
		view_records_activity diary = openDiary();
		Dialog details = clickRow(list(diary, R.id.list_view_body), 1);
		// Row 1 is the 70 kg record, and in the default locale the same BMI prints with a point.
		assertEquals("(Normal)   22.9", ((TextView) details.findViewById(R.id.textView_dialog_bmi_value)).getText().toString());
		assertEquals("70.0 kg", ((TextView) details.findViewById(R.id.textView_dialog_weight_value)).getText().toString());

		// The positive button only closes the dialog; the negative one opens the edit form for the
		// record shown.
		press(details, R.id.positiveButton);
		assertFalse(details.isShowing());
		// A new click is needed because the first dialog is already closed.
		press(clickRow(list(diary, R.id.list_view_body), 1), R.id.negativeButton);
		started(diary, body_rec_activity.class, oldBody);
	}

	@Test
	public void bloodRowShowsPressureCategoriesAndItsEditOpensTheForm() {
		view_records_activity diary = openDiary();
		Dialog details = clickRow(list(diary, R.id.list_view_blood), 0);
		// 150 over 95 falls in the top band for both numbers; see pressureBands for the limits.
		assertEquals("High", ((TextView) details.findViewById(R.id.textView_dialog_systolic_category_value)).getText().toString());
		assertEquals("High", ((TextView) details.findViewById(R.id.textView_dialog_diastolic_category_value)).getText().toString());

		press(details, R.id.negativeButton);
		started(diary, blood_rec_activity.class, highBlood);
		assertFalse(details.isShowing());
	}

	@Test
	public void glucoseRowShowsItsContextAndItsEditOpensTheForm() {
		view_records_activity diary = openDiary();
		Dialog details = clickRow(list(diary, R.id.list_view_glucose), 0);
		assertEquals("Post Breakfast",
				((TextView) details.findViewById(R.id.textView_dialog_glucose_category_value)).getText().toString());
		assertEquals("5.5 mmol/L", ((TextView) details.findViewById(R.id.textView_dialog_glucose_value)).getText().toString());

		press(details, R.id.negativeButton);
		started(diary, glucose_rec_activity.class, glucose);
	}

	@Test
	public void longPressMenuEditsOrDeletesAfterAsking() {
		view_records_activity diary = openDiary();
		ListView body = list(diary, R.id.list_view_body);
		// Row 0 of the body list is the newer record, so edit starts the form with newBody's id.
		longPress(diary, body, 0, R.id.context_menu_edit);
		started(diary, body_rec_activity.class, newBody);

		longPress(diary, body, 0, R.id.context_menu_delete);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Delete asks first, and the negative answer leaves both rows in place.
		assertEquals("Delete this record?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, body.getAdapter().getCount());

		longPress(diary, body, 0, R.id.context_menu_delete);
		// Confirming removes the row from the adapter and from the database table.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, body.getAdapter().getCount());
		assertEquals(0, db.getRow("body", newBody).getCount());

		ListView blood = list(diary, R.id.list_view_blood);
		// Row 1 of the blood list is the older, low reading.
		longPress(diary, blood, 1, R.id.context_menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, blood.getAdapter().getCount());
		assertEquals(0, db.getRow("blood", lowBlood).getCount());
	}

	@Test
	public void bmiAndItsBands() {
		view_records_activity diary = openDiary();
		// With the default metric units: 70 / 1.75² ≈ 22.86.
		assertEquals(22.86f, view_records_activity.computeBmi(diary, 70f), 0.01f);
		// weightUnits and height are set on the activity directly; "2" with a height of 65 gives
		// 703 × 150 / 65² ≈ 24.96, the pound-and-inch form of the formula.
		diary.weightUnits = "2";
		diary.height = 65f;
		assertEquals(24.96f, view_records_activity.computeBmi(diary, 150f), 0.01f);
		diary.height = 0f;
		// A zero height must give 0 rather than an infinite or NaN BMI.
		assertEquals(0f, view_records_activity.computeBmi(diary, 150f), 0f);

		// Each band starts at its lower bound: 16 is already underweight, 18.5 Normal, 25
		// Overweight, and so on up to 40.
		assertEquals("Severe underweight", view_records_activity.getBmiCategory(15.99f));
		assertEquals("underweight", view_records_activity.getBmiCategory(16f));
		assertEquals("Normal", view_records_activity.getBmiCategory(18.5f));
		assertEquals("Overweight", view_records_activity.getBmiCategory(25f));
		assertEquals("Obese Class I", view_records_activity.getBmiCategory(30f));
		assertEquals("Obese Class II", view_records_activity.getBmiCategory(35f));
		assertEquals("Obese Class III", view_records_activity.getBmiCategory(40f));
	}

	@Test
	public void pressureBands() {
		// 140 is still Pre-High and 141 the first High for systolic; for diastolic, 90 is still
		// Pre-High and 91 High.
		assertEquals("Low", view_records_activity.getSystolicCategory(89));
		assertEquals("Ideal", view_records_activity.getSystolicCategory(120));
		assertEquals("Pre-High", view_records_activity.getSystolicCategory(140));
		assertEquals("High", view_records_activity.getSystolicCategory(141));
		assertEquals("Low", view_records_activity.getDiastolicCategory(59));
		assertEquals("Ideal", view_records_activity.getDiastolicCategory(80));
		assertEquals("Pre-High", view_records_activity.getDiastolicCategory(90));
		assertEquals("High", view_records_activity.getDiastolicCategory(91));
	}
}
