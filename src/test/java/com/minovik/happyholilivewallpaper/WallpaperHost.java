/*
 * Stands in for the wallpaper picker in every wallpaper test: attach must run first, then drawnIn
 * advances the paused main looper and returns the canvas history of that span only. Tests also
 * call the engine's visibility, surface and touch methods directly through the public fields.
 */
package com.minovik.happyholilivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Does the wallpaper picker's part, which Robolectric leaves out: binds the service, creates its
 * engine and gives it a surface to draw on. Started by itself (mvn -q test -Dtest=WallpaperHost),
 * it opens the settings screen and shows the wallpaper's first frames.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	public WallpaperService.Engine engine;
	/**
	 * Every frame the engine draws is read from this canvas's history, so the holder must hand
	 * this same canvas out again.
	 */
	public Canvas canvas;

	/** Binds the service and shows its engine on a width x height surface, as the picker does. */
	public static WallpaperHost attach(int width, int height) throws Exception {
		WallpaperHost host = new WallpaperHost();
		host.engine = Robolectric.setupService(HappyHoliLiveWallpaperService.class).onCreateEngine();
		// The real host allows drawing once the surface exists.
		Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		drawingAllowed.setAccessible(true);
		drawingAllowed.setBoolean(host.engine, true);
		SurfaceHolder holder = host.engine.getSurfaceHolder();
		// Posting it back unlocks the holder for the engine's own frames.
		host.canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(host.canvas);
		// Created, sized, then made visible, as a real host does; the first frame waits for
		// drawnIn(0) to run the looper.
		host.engine.onCreate(holder);
		host.engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		host.engine.onVisibilityChanged(true);
		return host;
	}

	/** Lets the main looper's clock run for the given time and tells what was drawn meanwhile. */
	public String drawnIn(long millis) {
		ShadowCanvas shadow = shadowOf(canvas);
		shadow.resetCanvasHistory();
		// idleFor moves the looper clock and runs every message falling due, so 0 ms runs only
		// those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadow.getDescription();
	}

	@Test
	public void run() throws Exception {
		ViewGroup rows = (ViewGroup) Robolectric.buildActivity(HappyHoliSettingsActivity.class).setup().get()
				.findViewById(R.id.llAdsView).getParent();
		System.out.println("Settings:");
		printTexts(rows);
		WallpaperHost host = attach(480, 800);
		for (int frame = 1; frame <= 3; frame++) {
			System.out.println("Frame " + frame + ":\n" + host.drawnIn(frame == 1 ? 0 : 40));
		}
	}

	private static void printTexts(View view) {
		// Buttons and check boxes are TextViews and print here too.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
