/*
 * Launches whatever activity the manifest names as launcher and prints the opening layout's text.
 * It then checks the title and that the swag button hands over to MainActivity.
 */
package com.bramerio.swag.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does; the README's start command runs this and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsOpeningScreenAndSwagButtonOpensMeter() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The class comes from the package's launch intent rather than a fixed name, so a change
		// of launcher in the manifest is tested too.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The launch intent is passed on, and setup() runs the lifecycle through resume so the
		// views exist.
		Activity opening = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(launcher.getSimpleName() + " shows: "
				+ shadowOf((ViewGroup) opening.findViewById(R.id.openingLayout)).innerText());

		assertEquals(context.getString(R.string.app_name), ((TextView) opening.findViewById(R.id.title)).getText());
		opening.findViewById(R.id.swagbutton).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(opening).getNextStartedActivity().getComponent().getClassName());
		// The opening screen must finish after the click, not stay behind the meter.
		assertTrue(opening.isFinishing());
	}
}
