/*
 * Exercises BrowserFileActivity against a real temporary folder holding one subfolder and three
 * files. Each test builds the screen with an intent naming the mode (file or folder) and the start
 * directory. It then reads rows back from the list view, taps rows by file name, and checks the
 * header, the visible controls and the result the screen finishes with. In file mode the screen
 * shows folders and image files and returns a tapped image. In folder mode it shows folders only
 * and returns the folder shown when OK is pressed.
 */
package com.brilavex.layerpainting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priledor.paintshop.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserFileActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File sub;

	/**
	 * Creates the files before building the activity, because the screen lists the directory as it
	 * is set up.
	 */
	private BrowserFileActivity open(String action, String currentDir) throws Exception {
		sub = folder.newFolder("sub");
		folder.newFile("a.png");
		folder.newFile("b.jpg");
		folder.newFile("c.txt");
		Intent intent = new Intent().putExtra("action", action).putExtra("currentDir", currentDir);
		return Robolectric.buildActivity(BrowserFileActivity.class, intent).setup().get();
	}

	/** Each row as the screen shows it: its name, then "folder" or "file" for its icon. */
	private static List<String> rows(Activity activity) {
		// Idles the main looper first so pending list layout is done. Only rows laid out as child
		// views are read, so a list taller than the screen would give fewer rows.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.browseList);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			ImageView icon = (ImageView) row.findViewById(R.id.browseIcon);
			// Identifies the icon by the drawable resource it was created from. Any icon other
			// than folder or file shows as "?", so an unexpected icon fails the comparison.
			int iconId = shadowOf(icon.getDrawable()).getCreatedFromResId();
			rows.add(((TextView) row.findViewById(R.id.listFile)).getText() + " "
					+ (iconId == R.drawable.folder ? "folder" : iconId == R.drawable.file ? "file" : "?"));
		}
		return rows;
	}

	private static void tap(Activity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.browseList);
		// Searches adapter items rather than child views, so a row off screen can still be found.
		// Each item is cast to File.
		for (int i = 0; i < list.getCount(); i++) {
			if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		fail("no row " + name);
	}

	private static String header(Activity activity) {
		return ((TextView) activity.findViewById(R.id.directoryPath)).getText().toString();
	}

	@Test
	public void fileModeListsFoldersAndImagesAndReturnsTheTappedImage() throws Exception {
		String root = folder.getRoot().getAbsolutePath();
		// These files are added before open. d.JPG checks that the image filter ignores case, and
		// e.jpeg checks that jpeg is accepted alongside jpg. c.txt is the one file that must be
		// left out.
		folder.newFile("d.JPG");
		folder.newFile("e.jpeg");
		BrowserFileActivity activity = open(BrowserFileActivity.ACTION_FILE, root);
		assertEquals(root, header(activity));
		List<String> rows = rows(activity);
		// The parent entry .. and then sub come first, in that order. The files after them are
		// compared as a set, so the test does not depend on their order.
		assertEquals(Arrays.asList(".. folder", "sub folder"), rows.subList(0, 2));
		assertEquals(new HashSet<String>(Arrays.asList("a.png file", "b.jpg file", "d.JPG file", "e.jpeg file")), new HashSet<String>(rows.subList(2, rows.size())));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.browseButton).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.okCancelLayout).getVisibility());

		tap(activity, "sub");
		// After moving into sub, the header shows its canonical path, and the empty folder lists
		// only its .. entry.
		assertEquals(sub.getCanonicalPath(), header(activity));
		assertEquals(Arrays.asList(".. folder"), rows(activity));

		// Going up through .. returns to the root, again shown as a canonical path, with six rows:
		// .., sub and the four images.
		tap(activity, "..");
		assertEquals(folder.getRoot().getCanonicalPath(), header(activity));
		assertEquals(6, rows(activity).size());

		tap(activity, "b.jpg");
		// Tapping an image finishes the screen with Util.INTENT_BROWSER as the result code and the
		// file's absolute path under RESULT_FILE.
		assertTrue(activity.isFinishing());
		assertEquals(Util.INTENT_BROWSER, shadowOf(activity).getResultCode());
		assertEquals(new File(folder.getRoot().getCanonicalPath(), "b.jpg").getAbsolutePath(),
				shadowOf(activity).getResultIntent().getStringExtra(BrowserFileActivity.RESULT_FILE));
	}

	@Test
	public void folderModeListsFoldersOnlyAndReturnsTheShownFolder() throws Exception {
		BrowserFileActivity activity = open(BrowserFileActivity.ACTION_FOLDER, folder.getRoot().getAbsolutePath());
		assertEquals(Arrays.asList(".. folder", "sub folder"), rows(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.browseButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.okCancelLayout).getVisibility());

		// In folder mode, tapping a folder only moves into it. OK then returns the folder
		// currently shown.
		tap(activity, "sub");
		activity.findViewById(R.id.browserOk).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Util.INTENT_BROWSER, shadowOf(activity).getResultCode());
		assertEquals(sub.getCanonicalPath(),
				shadowOf(activity).getResultIntent().getStringExtra(BrowserFileActivity.RESULT_FILE));
	}

	@Test
	public void folderModeCancelReturnsNothing() throws Exception {
		BrowserFileActivity activity = open(BrowserFileActivity.ACTION_FOLDER, folder.getRoot().getAbsolutePath());
		activity.findViewById(R.id.browserCancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Cancel sets no result intent at all, rather than an empty one.
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void aStartThatIsNoFolderShowsNoRows() throws Exception {
		// Starting from a file path instead of a directory leaves the list empty rather than
		// failing.
		BrowserFileActivity activity = open(BrowserFileActivity.ACTION_FILE, new File(folder.getRoot(), "a.png").getPath());
		assertEquals(0, ((ListView) activity.findViewById(R.id.browseList)).getCount());
	}
}
