/*
 * Checks PreferredData's defaults and that saved values persist. A plain Robolectric activity
 * serves as the context, and separate PreferredData instances made from it share the same stored
 * values.
 */
package com.priledor.paintshop.util;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferredDataTest {

	/**
	 * The activity is only built, not set up, because PreferredData needs nothing but a context
	 * here.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	@Test
	public void defaultsApplyUntilSaved() {
		PreferredData data = new PreferredData(activity);
		assertEquals("/sdcard", data.getSavedDirectory());
		assertNull(data.getCustomerId());
		assertFalse(data.getAutoLogin());
		assertEquals(1, data.getScreenOrientation());
		assertTrue(data.showScreenOrientation());
		assertTrue(data.getStartupAlert());
	}

	@Test
	public void savedValuesAreReadBackByANewInstance() {
		new PreferredData(activity).saveDirectory("/sdcard/paintings");
		assertEquals("/sdcard/paintings", new PreferredData(activity).getSavedDirectory());
	}

	@Test
	public void clearingTheCustomerClearsTheDisplayName() {
		PreferredData data = new PreferredData(activity);
		data.saveCustomerId("c42");
		data.saveDisplayName("Ada");
		// Saving a null customer id also clears the display name that was saved after it.
		data.saveCustomerId(null);
		assertNull(data.getCustomerId());
		assertNull(data.getDisplayName());
	}
}
