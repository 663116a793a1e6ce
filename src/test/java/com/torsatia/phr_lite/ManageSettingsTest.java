/*
 * Robolectric tests of the manage screen's CSV export and mail, its buttons, the unit settings
 * that rewrite stored values, the animation and height settings, and the help, about, feedback and
 * buy screens. FromMenuTest has already mounted external storage and started the main menu, so
 * userId is that menu's first user, whose name, "Default User", is part of the CSV file name. The
 * checks read back what the app wrote: CSV lines, database rows, preferences and the intents it
 * started.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageSettingsTest extends FromMenuTest {

	private static File csv() {
		// The export file sits in the external storage root and carries the user's name.
		return new File(Environment.getExternalStorageDirectory(), "HealthTracker_Default User.csv");
	}

	@Test
	public void exportAsksThenWritesEverySectionOfTheUser() throws Exception {
		// The note holds a comma and quotes, so its field must be wrapped in quotes with each
		// inner quote doubled.
		db.insertBody(userId, time, 72.5f, 21, 90f, 85f, 99f, "run, then \"rest\"");
		// A null note is written as an empty field.
		db.insertBlood(userId, time, 130, 85, 66, null);
		db.insertGlucose(userId, time, 5.5f, 3, 40f, "meal");
		menu.findViewById(R.id.button_manage).performClick();
		// The export is run on the instance that recreate() produced.
		manage_activity manage = Robolectric.buildActivity(manage_activity.class, shadowOf(menu).getNextStartedActivity())
				.setup().recreate().get();

		manage.findViewById(R.id.save_csv_file_button).performClick();
		// Save asks first, and only the positive answer writes the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		List<String> lines = Files.readAllLines(csv().toPath(), StandardCharsets.UTF_8);
		assertEquals("section,units", lines.get(0));
		assertEquals("date,dd/MM/yyyy,weight,kg,length,cm,glucose,mmol/L,HbA1c,mmol/mol", lines.get(1));
		int user = lines.indexOf("section,user");
		// Each section has a header, a column line and then its rows, so the first row sits two
		// lines below the header; every row ends with a comma.
		assertEquals(userId + ",Default User,1,1,1.0,", lines.get(user + 2));
		int body = lines.indexOf("section,body");
		assertEquals("ID,Date,Time,Weight,Fat,Abdomen,Waist,Hip,Note,", lines.get(body + 1));
		// The time comes out as a dd/MM/yyyy date and a 24-hour clock; the whole-number fat has no
		// decimals while the lengths keep one.
		assertTrue(lines.get(body + 2).endsWith(",05/03/2024,14:15,72.5,21,90.0,85.0,99.0,\"run, then \"\"rest\"\"\","));
		int blood = lines.indexOf("section,blood pressure");
		assertTrue(lines.get(blood + 2).endsWith(",05/03/2024,14:15,130,85,66,,"));
		int glucose = lines.indexOf("section,glucose");
		// Glucose context 3 is written by name, "Pre Lunch", and the HbA1c 40 without decimals.
		assertTrue(lines.get(glucose + 2).endsWith(",05/03/2024,14:15,5.5,Pre Lunch,40,meal,"));
		// Sections appear in the order user, body, blood pressure, glucose.
		assertTrue(user < body && body < blood && blood < glucose);
	}

	@Test
	public void cancelledExportWritesNothing() {
		manage_activity manage = openFromMenu(R.id.button_manage, manage_activity.class);
		manage.findViewById(R.id.save_csv_file_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(csv().exists());
	}

	@Test
	public void mailButtonWritesTheCsvAndOffersItAsAttachment() {
		manage_activity manage = openFromMenu(R.id.button_manage, manage_activity.class);
		// Mail writes the file without asking, then offers it through a chooser.
		manage.findViewById(R.id.send_csv_email_button).performClick();

		assertTrue(csv().exists());
		Intent chooser = shadowOf(manage).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/csv", send.getType());
		assertEquals("Default User's Health Tracker medical information file attached",
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The attachment is a file: URI pointing at the written CSV.
		assertEquals(Uri.parse("file://" + csv().getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void manageButtonsOpenFeedbackSettingsAboutAndBuy() {
		manage_activity manage = openFromMenu(R.id.button_manage, manage_activity.class);
		int[] buttons = {R.id.manage_feedback, R.id.manage_settings, R.id.manage_about, R.id.buy_button};
		Class<?>[] screens = {feedback_activity.class, main_settings_activity.class, about_activity.class,
				buy_activity.class};
		for (int i = 0; i < buttons.length; i++) {
			manage.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Sets the value as the settings screen's list or text dialog does. */
	private static void change(main_settings_activity settings, String key, String value) {
		// The value is set on the preference itself, which saves it to shared preferences; each
		// test then expects the screen to have reacted to the change.
		Preference preference = settings.findPreference(key);
		if (preference instanceof ListPreference) {
			((ListPreference) preference).setValue(value);
		} else {
			((EditTextPreference) preference).setText(value);
		}
	}

	private Cursor row(String table, long id) {
		// The cursor is moved to its first row for the caller, which reads columns by index.
		Cursor cursor = db.getRow(table, id);
		cursor.moveToFirst();
		return cursor;
	}

	@Test
	public void unitChangesConvertTheStoredValuesAndTitleTheList() {
		// Lengths of 254, 127 and 50.8 cm convert to exactly 100, 50 and 20 inches.
		long body = db.insertBody(userId, time, 100f, 0, 254f, 127f, 50.8f, "");
		long glucose = db.insertGlucose(userId, time, 5f, 0, 53f, "");
		db.updateRow("persons", userId, heightOf(1.75f));
		main_settings_activity settings = Robolectric.buildActivity(main_settings_activity.class).setup().get();

		change(settings, "weight_units", "2");
		// Column 3 holds the weight: 100 kg becomes about 220.46 lb, and switching back restores
		// 100.
		assertEquals(220.46f, row("body", body).getFloat(3), 0.01f);
		// Each list title gains the chosen unit in brackets.
		assertEquals("Weight units (lbs)", settings.findPreference("weight_units").getTitle().toString());
		change(settings, "weight_units", "1");
		assertEquals(100f, row("body", body).getFloat(3), 0.01f);

		change(settings, "length_units", "2");
		// Columns 5 to 7 hold the three lengths, each divided by 2.54, and the height of 1.75
		// becomes 175 / 2.54 ≈ 68.9 inches.
		assertEquals(100f, row("body", body).getFloat(5), 0.01f);
		assertEquals(50f, row("body", body).getFloat(6), 0.01f);
		assertEquals(20f, row("body", body).getFloat(7), 0.01f);
		assertEquals(68.9f, db.getPersonHeight(userId), 0.01f);
		assertEquals("Length units (inch)", settings.findPreference("length_units").getTitle().toString());
		change(settings, "length_units", "1");
		assertEquals(254f, row("body", body).getFloat(5), 0.01f);
		assertEquals(1.75f, db.getPersonHeight(userId), 0.001f);

		change(settings, "glucose_units", "2");
		// 5 mmol/L becomes 90 mg/dL, a factor of 18.
		assertEquals(90f, row("glucose", glucose).getFloat(3), 0.01f);
		assertEquals("Glucose units (mg/dL)", settings.findPreference("glucose_units").getTitle().toString());
		change(settings, "glucose_units", "1");
		assertEquals(5f, row("glucose", glucose).getFloat(3), 0.01f);

		change(settings, "glycated_hemoglobin_units", "2");
		// Column 4 holds the HbA1c: 53 mmol/mol becomes 7.0 %, and converting back gives 53 within
		// 0.1.
		assertEquals(7.0f, row("glucose", glucose).getFloat(4), 0.01f);
		assertEquals("HbA1c units (DCCT(%))",
				settings.findPreference("glycated_hemoglobin_units").getTitle().toString());
		change(settings, "glycated_hemoglobin_units", "1");
		assertEquals(53f, row("glucose", glucose).getFloat(4), 0.1f);
	}

	private static android.content.ContentValues heightOf(float height) {
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("height", height);
		return values;
	}

	@Test
	public void startInInchesTurnsHeightsInFeetToInches() {
		// A height of 5.5 stored while the length unit is already inches is read as feet when the
		// menu starts: 5.5 × 12 = 66.
		db.updateRow("persons", userId, heightOf(5.5f));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("length_units", "2").commit();

		Robolectric.buildActivity(main_menu_icons.class).setup();

		assertEquals(66f, db.getPersonHeight(userId), 0.001f);
	}

	@Test
	public void animationAndHeightSettings() {
		main_settings_activity settings = Robolectric.buildActivity(main_settings_activity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

		((CheckBoxPreference) settings.findPreference("animation")).setChecked(false);
		// The animation checkbox drives the static phr_manager_base.active flag.
		assertFalse(phr_manager_base.active);
		((CheckBoxPreference) settings.findPreference("animation")).setChecked(true);
		assertTrue(phr_manager_base.active);

		change(settings, "height", "tall");
		// A height that is not a number is refused with a toast and the stored value becomes "0";
		// a number is kept as typed.
		assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
		assertEquals("0", prefs.getString("height", null));
		change(settings, "height", "1.8");
		assertEquals("1.8", prefs.getString("height", null));
	}

	@Test
	public void helpAndAboutShowTheirTexts() {
		help_activity help = Robolectric.buildActivity(help_activity.class).setup().get();
		// Only the opening words of the long texts are compared.
		assertTrue(((TextView) help.findViewById(R.id.TextView_HelpText)).getText().toString()
				.startsWith("Health Tracker keeps body measures"));

		about_activity about = Robolectric.buildActivity(about_activity.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.TextView_AboutText)).getText().toString()
				.startsWith("Health Tracker, a personal health record"));
		assertEquals("Health Tracker 1.0",
				((TextView) about.findViewById(R.id.TextView_version_val)).getText().toString());
	}

	private static Intent click(Activity screen, int button) {
		// Returns the next intent the screen started after the click, or null if it started none.
		screen.findViewById(button).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void feedbackAboutAndBuyButtonsStartTheirIntents() {
		feedback_activity feedback = Robolectric.buildActivity(feedback_activity.class).setup().get();
		Intent mail = click(feedback, R.id.button_mail);
		// Mail wraps an ACTION_SEND in a chooser, with the app name as subject.
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Health Tracker", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(buy_activity.class.getName(), click(feedback, R.id.button_buy).getComponent().getClassName());
		Intent rate = click(feedback, R.id.button_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate points at the store page of the package under test.
		assertEquals("market://details?id=com.torsatia.phr_lite", rate.getDataString());

		about_activity about = Robolectric.buildActivity(about_activity.class).setup().get();
		assertEquals(Intent.ACTION_CHOOSER, click(about, R.id.button_mail).getAction());
		assertEquals(buy_activity.class.getName(), click(about, R.id.button_buy).getComponent().getClassName());

		buy_activity buy = Robolectric.buildActivity(buy_activity.class).setup().get();
		Intent store = click(buy, R.id.button_buy);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The buy screen searches the store for the app name, encoded so that its space becomes
		// %20.
		assertEquals("market://search?q=Health%20Tracker", store.getDataString());
	}
}
