package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startOnEmptyDatabaseShowsDefaultUserOnWheel() {
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();

		assertEquals("Default User", menu.userNames[menu.userWheel.e()]);
		assertEquals(1, menu.userIds.length);
	}
}
