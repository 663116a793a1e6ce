/*
 * Starts the main menu once and prints its title, the user on the wheel, each Button label found
 * by walking the view tree, and the title and message of any dialog showing. External storage is
 * reported as mounted first, so the menu starts as it would with storage available.
 */
package com.torsatia.phr_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: launches main_menu_icons as Android's launcher would, with Robolectric as the host,
 * and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main_menu_icons menu = Robolectric.buildActivity(main_menu_icons.class).setup().get();
		System.out.println("== " + menu.getTitle());
		// userNames is indexed by the wheel's position, so this prints the selected user.
		System.out.println("User on the wheel: " + menu.userNames[menu.userWheel.getCurrentItem()]);
		printButtons(menu.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// There may be no dialog, or one that has been dismissed; both cases print nothing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
			System.out.println("  " + shadowOf(dialog).getMessage());
		}
	}

	/**
	 * Buttons are printed, and any other ViewGroup is searched child by child in order, so labels
	 * come out in layout order.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
