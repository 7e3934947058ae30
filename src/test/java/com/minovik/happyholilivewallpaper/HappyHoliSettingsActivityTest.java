/*
 * Opens the settings screen under Robolectric, works its rows and list dialogs by clicks, and
 * checks what HappyHoliSharedPreferences then holds and which activity was started for a result.
 * pick clicks a row or its label, asserts the dialog's checked item against the saved value and
 * taps another, so each test shows how a list position maps to a stored value. The image tests
 * feed results back through receiveResult and check the file under external storage.
 */
package com.minovik.happyholilivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HappyHoliSettingsActivityTest {

	/**
	 * Each test gets a freshly built activity and, from Robolectric, empty preferences, so
	 * defaults apply unless a test saves first.
	 */
	private final HappyHoliSettingsActivity activity = Robolectric.buildActivity(HappyHoliSettingsActivity.class).setup().get();
	private final HappyHoliSharedPreferences preferences = new HappyHoliSharedPreferences(activity);

	/** Clicks a row or its text, checks which item the dialog preselects, taps another and tells the dialog. */
	private AlertDialog pick(int viewId, int preselected, int tapped) {
		activity.findViewById(viewId).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		assertEquals(preselected, list.getCheckedItemPosition());
		list.performItemClick(null, tapped, tapped);
		return dialog;
	}

	@Test
	public void openShowsTheBannerAndTheSavedCheckBox() {
		ViewGroup ads = activity.findViewById(R.id.llAdsView);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertFalse(((CheckBox) activity.findViewById(R.id.cbSetUserBackground)).isChecked());

		preferences.setUserBackgroundChk(activity, true);
		// A new activity reads the saved true into the box at creation.
		Activity reopened = Robolectric.buildActivity(HappyHoliSettingsActivity.class).setup().get();
		assertTrue(((CheckBox) reopened.findViewById(R.id.cbSetUserBackground)).isChecked());
	}

	@Test
	public void wallpaperStyleSavesTheTappedStyle() {
		// The default style is item 1; tapping item 0 saves BALLOON, and reopening from the row
		// preselects 0 again.
		AlertDialog dialog = pick(R.id.txtStyle, 1, 0);
		assertEquals(HappyHoliSharedPreferences.WALLPAPER_STYLE_BALLOON, preferences.getWallpaperStyle(activity));
		assertFalse(dialog.isShowing());
		pick(R.id.llSelectStyle, 0, 1);
	}

	@Test
	public void backgroundThemeSavesIndexPlusOne() {
		preferences.setThemeVal(activity, HappyHoliSharedPreferences.BG_THEME_5);
		// Theme 5 shows as item 4, and item 7 saves theme 8.
		AlertDialog dialog = pick(R.id.llSelectTheme, 4, 7);
		assertEquals(HappyHoliSharedPreferences.BG_THEME_8, preferences.getThemeVal(activity));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void flowerSizeSavesIndexPlusOne() {
		preferences.setFlowerSize(activity, HappyHoliSharedPreferences.FLOWER_SIZE_SMALL);
		// SMALL shows as item 0, and item 2 saves LARGE.
		AlertDialog dialog = pick(R.id.txtNoOfFlower, 0, 2);
		assertEquals(HappyHoliSharedPreferences.FLOWER_SIZE_LARGE, preferences.getFlowerSize(activity));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void frameRateSavesTheIndexNotTheRate() {
		// The default rate is item 3; item 4 stores 4 itself, which the service reads as a rate
		// index (0 there draws 5 frames a second).
		AlertDialog dialog = pick(R.id.llFramePerSecond, 3, 4);
		assertEquals(4, preferences.getWallpaperFPS(activity));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void useMyImageIsSavedAtOnce() {
		// The click saves at once, with no confirm step.
		activity.findViewById(R.id.cbSetUserBackground).performClick();
		assertTrue(preferences.getUserBackgroundChk(activity));
	}

	@Test
	public void cameraPhotoIsWrittenToTheImageFile() {
		pick(R.id.llSetUserImage, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());

		Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		// The camera's "data" bitmap is written into the image file.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
		File image = new File(Environment.getExternalStorageDirectory(), "happyholiliveWallpaper_a.jpg");
		assertTrue(image.length() > 0);
	}

	@Test
	public void galleryAsksForACropIntoTheImageFile() {
		// Unmounted storage still opens the picker; only the action is checked here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		pick(R.id.txtSetUserImage, 1, 0);
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pick(R.id.txtSetUserImage, 1, 0);
		// Mounted, the request asks for a 400 by 600 crop written straight into the image file,
		// which already exists before any result.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
		assertEquals("image/*", started.getType());
		assertEquals("true", started.getStringExtra("crop"));
		assertEquals(400, started.getIntExtra("outputX", 0));
		assertEquals(600, started.getIntExtra("outputY", 0));
		File image = new File(Environment.getExternalStorageDirectory(), "happyholiliveWallpaper_a.jpg");
		assertEquals(Uri.fromFile(image), started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertTrue(image.exists());

		// An OK result without a data intent shows this toast.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals("No photo was selected from the MediaStore Gallery", ShadowToast.getTextOfLatestToast());
	}
}
