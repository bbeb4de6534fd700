/*
 * Drives one screen by hand from system properties and prints its state instead of asserting
 * anything. The screen property picks the orientation screen, or by default the file browser. The
 * taps property is a comma-separated list applied in order until the screen finishes or an empty
 * entry is reached. After the taps, it prints whether the activity finished, its result code and
 * every extra of the result intent. For the orientation screen it also prints the saved
 * preferences.
 */
package com.brilavex.layerpainting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priledor.paintshop.util.PreferredData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Example, not a test: starts one screen in Robolectric as its caller does, taps it and prints what
 * it shows and returns. The test command leaves it out; the README's start command runs it:
 *   mvn -q test -Dtest=ScreenStart -Dscreen=browser -Daction=file -DcurrentDir=DIR -Dtaps=NAME,..,ok
 *   mvn -q test -Dtest=ScreenStart -Dscreen=orientation -Dtaps=dontshow,landscape
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStart {

	@Test
	public void start() {
		// With no taps property, the split gives one empty string, which stops the loop at once.
		String[] taps = System.getProperty("taps", "").split(",");
		Activity activity;
		if ("orientation".equals(System.getProperty("screen"))) {
			activity = Robolectric.buildActivity(ScreenOrientationActivity.class).setup().get();
			for (String tap : taps) {
				if (activity.isFinishing() || tap.isEmpty())
					break;
				// Any name other than portrait, landscape or close taps the don't-show checkbox,
				// so an unknown tap toggles it rather than being reported.
				int id = tap.equals("portrait") ? R.id.portaitBtn : tap.equals("landscape") ? R.id.landscapeBtn
						: tap.equals("close") ? R.id.closeBtn : R.id.dontShowChkBox;
				activity.findViewById(id).performClick();
				System.out.println("> " + tap + ": don't show "
						+ (((CheckBox) activity.findViewById(R.id.dontShowChkBox)).isChecked() ? "ticked" : "unticked"));
			}
		} else {
			// A missing action falls back to file mode, and a missing currentDir falls back to
			// /sdcard.
			Intent intent = new Intent()
					.putExtra("action", System.getProperty("action", BrowserFileActivity.ACTION_FILE))
					.putExtra("currentDir", System.getProperty("currentDir", "/sdcard"));
			activity = Robolectric.buildActivity(BrowserFileActivity.class, intent).setup().get();
			showBrowser(activity);
			for (String tap : taps) {
				if (activity.isFinishing() || tap.isEmpty())
					break;
				System.out.println("> " + tap);
				// ok and cancel press the folder-mode buttons. Any other entry is taken as a row
				// name.
				if (tap.equals("ok") || tap.equals("cancel"))
					activity.findViewById(tap.equals("ok") ? R.id.browserOk : R.id.browserCancel).performClick();
				else
					tapRow(activity, tap);
				showBrowser(activity);
			}
		}

		System.out.println(activity.isFinishing() ? "finished" : "still open");
		System.out.println("result code " + shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		// A cancelled screen may set no result intent, and an intent may carry no extras. Both
		// cases print "no extras".
		Bundle extras = data == null ? null : data.getExtras();
		if (extras == null)
			System.out.println("no extras");
		else
			for (String key : extras.keySet())
				System.out.println(key + " = " + extras.get(key));
		if (activity instanceof ScreenOrientationActivity) {
			PreferredData preferredData = new PreferredData(activity);
			System.out.println("saved orientation " + preferredData.getScreenOrientation()
					+ ", show screen orientation " + preferredData.showScreenOrientation());
		}
	}

	/** The header, then each row as getView draws it, scrolled into view or not. */
	private static void showBrowser(Activity activity) {
		// After the screen finishes, only the result lines below are printed.
		if (activity.isFinishing())
			return;
		// Idles the looper so the list shows the latest directory before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(((TextView) activity.findViewById(R.id.directoryPath)).getText());
		ListView list = (ListView) activity.findViewById(R.id.browseList);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Asks the adapter for a new view with nothing to reuse, so every row prints even if
			// the list never laid it out.
			View row = adapter.getView(i, null, list);
			// Any icon other than the folder drawable prints as file.
			int icon = shadowOf(((ImageView) row.findViewById(R.id.browseIcon)).getDrawable()).getCreatedFromResId();
			System.out.println("  [" + (icon == R.drawable.folder ? "folder" : "file") + "] "
					+ ((TextView) row.findViewById(R.id.listFile)).getText());
		}
	}

	/** Scrolls the named row into view and taps it, as a finger would. */
	private static void tapRow(Activity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.browseList);
		for (int i = 0; i < list.getCount(); i++) {
			if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
				// setSelection scrolls the row into view, and idling lets layout run. getChildAt,
				// offset by the first visible position, then finds that row's view, and the click
				// goes through the list's item click listener as a real tap would.
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
				return;
			}
		}
		System.out.println("  no row " + name);
	}
}
