package com.torsatia.phr_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Tests whose screens are started from the main menu, for its first user, storage mounted. */
public abstract class FromMenuTest {

	final medic_db_adapter db = MainMenuTest.db();
	final long time = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 15).getTimeInMillis();
	main_menu_icons menu;
	short userId;

	@Before
	public void startMenu() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		userId = menu.userIds[0];
	}

	/** The screen that the main menu's button starts for the wheel's user. */
	<T extends Activity> T openFromMenu(int button, Class<T> screen) {
		menu.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}
}
