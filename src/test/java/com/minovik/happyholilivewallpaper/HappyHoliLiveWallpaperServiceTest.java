/*
 * Drives the wallpaper engine through WallpaperHost on a 480 by 800 surface and checks what each
 * span of main-looper time drew, read as the shadow canvas's text description. Preferences changed
 * between spans show in later frames, so the engine reads them while drawing. drawn turns a
 * description into "name x y" entries in drawing order, with index 0 being the background, and
 * count tallies one bitmap name.
 */
package com.minovik.happyholilivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HappyHoliLiveWallpaperServiceTest {

	/**
	 * Takes the name after drawable/ or after a file path's last slash, plus a closing " at (x,y)"
	 * when the line ends with it; coordinates may be negative, as in "top 0 -1280".
	 */
	private static final Pattern DRAWN = Pattern.compile("(?:drawable/|file:\\S*/)(\\w+).*?(?: at \\((-?\\d+),(-?\\d+)\\))?$", Pattern.MULTILINE);

	private final Context context = RuntimeEnvironment.getApplication();
	private final HappyHoliSharedPreferences preferences = new HappyHoliSharedPreferences(context);

	/** One line per bitmap drawn: its name and where it went. */
	private static List<String> drawn(String description) {
		List<String> names = new ArrayList<String>();
		Matcher m = DRAWN.matcher(description);
		while (m.find()) {
			// A bitmap drawn at (0,0) is described without its position.
			names.add(m.group(2) == null ? m.group(1) + " 0 0" : m.group(1) + " " + m.group(2) + " " + m.group(3));
		}
		return names;
	}

	private static int count(String description, String name) {
		// split takes a regular expression, so "ballon\\d" counts every balloon; the trailing
		// space stops "happy_holi" from matching "happy_holi1", and limit -1 keeps a match at the
		// very end counted: two matches give three pieces.
		return description.split("drawable/" + name + " ", -1).length - 1;
	}

	@Test
	public void flowersDrawBackgroundTopFlowersAndText() throws Exception {
		WallpaperHost host = WallpaperHost.attach(480, 800);
		String first = host.drawnIn(0);
		// The 60 by 100 theme image is scaled by 8 to fill 480 by 800.
		assertTrue(first.startsWith("Bitmap for resource:com.minovik.happyholilivewallpaper:drawable/bg_theme2 at (0,0) with width 60 and height 100 using matrix Matrix[pre=[], set={}, post=[scale 8.0 8.0]]"));
		assertEquals(6, count(first, "flower"));
		assertEquals(1, count(first, "happy_holi"));
		// The top image starts 1280 above the screen and comes down 10 in 40 ms.
		assertTrue(drawn(first).contains("top 0 -1280"));
		assertTrue(drawn(host.drawnIn(40)).contains("top 0 -1270"));

		preferences.setFlowerSize(context, HappyHoliSharedPreferences.FLOWER_SIZE_SMALL);
		String small = host.drawnIn(40);
		assertEquals(8, count(small, "flower"));
		// The seventh small flower turns from 360 while it moves right and up, and counts down.
		assertTrue(small.split("drawable/flower ")[7].contains("rotate 360.0"));
		assertTrue(host.drawnIn(40).split("drawable/flower ")[7].contains("rotate 358.0"));

		preferences.setFlowerSize(context, HappyHoliSharedPreferences.FLOWER_SIZE_LARGE);
		assertEquals(4, count(host.drawnIn(40), "flower"));
	}

	@Test
	public void balloonsRiseBurstIntoTheirSplashAndAreReplaced() throws Exception {
		preferences.setWallpaperStyle(context, HappyHoliSharedPreferences.WALLPAPER_STYLE_BALLOON);
		WallpaperHost host = WallpaperHost.attach(480, 800);
		List<String> frame = drawn(host.drawnIn(0));
		// Index 0 is the background; the first balloon starts with its top at 800, the bottom
		// edge.
		assertTrue(frame.get(1).matches("ballon\\d \\d+ 800"));
		assertTrue(frame.get(2).startsWith("happy_holi1 "));
		String balloon = frame.get(1).split(" ")[0];
		int y = 800;
		// Every step must draw the balloon higher; the first pass is exempt since both it and y
		// are still 800.
		for (int i = 0; i < 20 && frame.get(1).startsWith("ballon"); i++) {
			int rose = Integer.parseInt(frame.get(1).split(" ")[2]);
			assertTrue(i == 0 || rose < y);
			y = rose;
			frame = drawn(host.drawnIn(40));
		}
		// The burst draws the splash of the same number in the balloon's place; a frame later the
		// new balloon follows it at index 2.
		assertEquals("img_bg_" + balloon.replace("ballon", "balloon"), frame.get(1).split(" ")[0]);
		frame = drawn(host.drawnIn(40));
		assertTrue(frame.get(2).matches("ballon\\d \\d+ 800"));

		for (int i = 0; i < 300; i++) {
			String description = host.drawnIn(40);
			assertTrue(count(description, "ballon\\d") + count(description, "img_bg_balloon\\d") <= 9);
		}
	}

	/** Touches the wallpaper and tells what that drew at once. */
	private static String touch(WallpaperHost host, int x, int y) {
		shadowOf(host.canvas).resetCanvasHistory();
		host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return shadowOf(host.canvas).getDescription();
	}

	@Test
	public void touchInsideTheNewestBalloonPopsItAtOnce() throws Exception {
		preferences.setWallpaperStyle(context, HappyHoliSharedPreferences.WALLPAPER_STYLE_BALLOON);
		WallpaperHost host = WallpaperHost.attach(480, 800);
		String[] start = drawn(host.drawnIn(0)).get(1).split(" ");
		int x = Integer.parseInt(start[1]);
		int rise = 800 - Integer.parseInt(drawn(host.drawnIn(40)).get(1).split(" ")[2]);
		int y = 800 - 2 * rise;

		// Five left of the balloon the touch misses: nothing is drawn and the same balloon flies
		// on.
		assertEquals("", touch(host, x - 5, y + 50));
		assertTrue(drawn(host.drawnIn(40)).get(1).startsWith(start[0] + " "));

		// Three rises up is one step past the last drawn frame; a touch 50 right of and below it
		// pops the balloon, and the splash lands on the touch point: with rise 10, at (x+50, 820).
		y -= rise;
		String splash = "img_bg_" + start[0].replace("ballon", "balloon");
		assertEquals(splash + " " + (x + 50) + " " + (y + 50), drawn(touch(host, x + 50, y + 50)).get(1));
	}

	@Test
	public void frameRateAndPausing() throws Exception {
		// Rate index 0 gives 5 frames a second after the first frame.
		preferences.setWallpaperFPS(context, 0);
		WallpaperHost host = WallpaperHost.attach(480, 800);
		host.drawnIn(0);
		assertEquals(5, count(host.drawnIn(1000), "bg_theme2"));

		host.engine.onVisibilityChanged(false);
		assertEquals("", host.drawnIn(1000));
		// The second after visibility returns holds one frame more than a steady second.
		host.engine.onVisibilityChanged(true);
		assertEquals(6, count(host.drawnIn(1000), "bg_theme2"));

		host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
		assertEquals("", host.drawnIn(1000));
		host.engine.onVisibilityChanged(true);
		assertEquals(6, count(host.drawnIn(1000), "bg_theme2"));
	}

	@Test
	public void backgroundIsTheSavedThemeOrTheUsersImage() throws Exception {
		// With invalid image data refused, a missing image file decodes to nothing, so ticking the
		// box alone leaves the theme drawn.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		preferences.setThemeVal(context, HappyHoliSharedPreferences.BG_THEME_5);
		WallpaperHost host = WallpaperHost.attach(480, 800);
		assertEquals("bg_theme5 0 0", drawn(host.drawnIn(0)).get(0));

		preferences.setUserBackgroundChk(context, true);
		assertEquals("bg_theme5 0 0", drawn(host.drawnIn(40)).get(0));

		// Item 1 of the image dialog is the camera; its bitmap is saved to the file the next frame
		// draws.
		Activity settings = Robolectric.buildActivity(HappyHoliSettingsActivity.class).setup().get();
		settings.findViewById(R.id.llSetUserImage).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
		assertEquals("happyholiliveWallpaper_a 0 0", drawn(host.drawnIn(40)).get(0));
	}
}
