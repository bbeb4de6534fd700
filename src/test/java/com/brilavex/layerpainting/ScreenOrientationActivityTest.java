/*
 * Checks that ScreenOrientationActivity stores the picked orientation through PreferredData and
 * returns it to its caller, that Close cancels, and that the don't-show checkbox writes the show
 * flag at once.
 */
package com.brilavex.layerpainting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.priledor.paintshop.util.PreferredData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenOrientationActivityTest {

	/**
	 * JUnit creates a new test instance for each test method, so each test gets a fresh activity.
	 */
	private final ScreenOrientationActivity activity = Robolectric.buildActivity(ScreenOrientationActivity.class).setup().get();

	private void assertPicked(int buttonId, int orientation) {
		activity.findViewById(buttonId).performClick();
		assertTrue(activity.isFinishing());
		// 13 is the result code a pick finishes with. The chosen ActivityInfo constant comes back
		// under the extra "selected", and a new PreferredData reads the same value back.
		assertEquals(13, shadowOf(activity).getResultCode());
		assertEquals(orientation, shadowOf(activity).getResultIntent().getIntExtra("selected", -1));
		assertEquals(orientation, new PreferredData(activity).getScreenOrientation());
	}

	@Test
	public void portraitIsSavedAndReturned() {
		assertPicked(R.id.portaitBtn, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Test
	public void landscapeIsSavedAndReturned() {
		assertPicked(R.id.landscapeBtn, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Test
	public void closeCancels() {
		activity.findViewById(R.id.closeBtn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void dontShowTicksOffTheScreen() {
		// Each click toggles the checkbox, and the stored flag follows straight away: ticked means
		// the orientation screen is not to be shown.
		activity.findViewById(R.id.dontShowChkBox).performClick();
		assertFalse(new PreferredData(activity).showScreenOrientation());
		activity.findViewById(R.id.dontShowChkBox).performClick();
		assertTrue(new PreferredData(activity).showScreenOrientation());
	}
}
