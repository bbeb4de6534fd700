/*
 * Checks the shared screen behaviour BasicActivity gives its subclasses, running each activity in
 * Robolectric through a small subclass that records what updateResultsInUi receives. The two
 * long-running tests start an Operation and inspect the progress dialog while the work is blocked
 * or failing. They then poll the main looper until the result or exception is handed back. The
 * other tests check the alert dialogs and the intent that gotoActivity starts. The result only
 * reaches updateResultsInUi while the tests idle the main looper.
 */
package com.brilavex.layerpainting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.priledor.paintshop.util.Operation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {

	/** A subclass as the screens are, keeping what updateResultsInUi is handed. */
	public static class ResultActivity extends BasicActivity {
		Object results = null;
		/**
		 * Kept apart from results because a null result would otherwise look the same as no
		 * delivery at all.
		 */
		boolean delivered = false;

		@Override
		protected void updateResultsInUi(Object results) {
			this.results = results;
			delivered = true;
		}
	}

	/**
	 * Polls for up to ten seconds. Each pass runs whatever is queued on the main looper, then
	 * sleeps 10 ms so the background work can progress. The assertion fails if the hand-back never
	 * arrived in that time.
	 */
	private static void waitForResults(ResultActivity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!activity.delivered && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("updateResultsInUi was not called", activity.delivered);
	}

	@Test
	public void longRunningOperationShowsProgressThenHandsOnItsResult() throws Exception {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		// Holds perform on its thread until the test has checked the dialog, so the progress state
		// is seen before any result can arrive. The 10 second bound on await keeps a failed test
		// from leaving the worker blocked.
		final CountDownLatch release = new CountDownLatch(1);
		activity.runLongRunningOperation(new Operation() {
			public Object perform(android.content.Context context) throws Exception {
				release.await(10, TimeUnit.SECONDS);
				return "painted";
			}
		}, "Saving the layers");

		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Saving the layers", shadowOf(dialog).getMessage().toString());
		// Nothing may be delivered while perform is still waiting on the latch.
		assertFalse(activity.delivered);

		// Releasing perform lets it return "painted", which must reach updateResultsInUi and
		// dismiss the dialog.
		release.countDown();
		waitForResults(activity);
		assertEquals("painted", activity.results);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void longRunningOperationHandsOnItsException() throws Exception {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		// The test checks this instance with assertSame, so it proves the thrown object itself is
		// handed on, not a wrapper around it.
		final IllegalStateException failure = new IllegalStateException("no space left");
		activity.runLongRunningOperation(new Operation() {
			public Object perform(android.content.Context context) throws Exception {
				throw failure;
			}
		}, "Uploading");

		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitForResults(activity);
		assertSame(failure, activity.results);
		assertFalse(dialog.isShowing());
	}

	/**
	 * Checks the latest alert's title, message and positive button label, then taps the button and
	 * idles the looper so the dismissal takes effect.
	 */
	private static void assertAlert(String message) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Layer Painting", shadowOf(alert).getTitle().toString());
		assertEquals(message, shadowOf(alert).getMessage().toString());
		assertEquals("Close", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}

	@Test
	public void alertsShowTheAppNameTheMessageAndACloseButton() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		activity.showAlert(activity, "The layer is saved");
		assertAlert("The layer is saved");

		// The second alert replaces the first as the latest one, so assertAlert now checks it
		// against the string resource text.
		activity.showTryLaterAlert(activity);
		assertAlert(activity.getString(R.string.try_later));
	}

	@Test
	public void gotoActivityBringsTheScreenToTheFront() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		activity.gotoActivity(activity, ScreenOrientationActivity.class);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScreenOrientationActivity.class.getName(), started.getComponent().getClassName());
		// Comparing the whole flags value means reorder-to-front must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
	}
}
