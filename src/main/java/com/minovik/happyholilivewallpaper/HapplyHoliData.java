/*
 * Picks the wallpaper background bitmap. If the user-background flag in HappyHoliSharedPreferences
 * is set, it decodes the image the settings screen saved to external storage. If the flag is
 * clear, or that decode gives nothing or runs out of memory, it decodes the bundled drawable for
 * the stored theme number, 1 to 8.
 */
package com.minovik.happyholilivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class HapplyHoliData {
	
	/**
	 * Can return null, for instance when the user image is unusable and the stored theme lies
	 * outside 1 to 8.
	 */
	public static Bitmap getBgDrawable(Context _context) {	
		HappyHoliSharedPreferences objHappyHoliPreferences = new HappyHoliSharedPreferences(_context);
		Bitmap bmpBackGround = null;
		
		// Same name under the same external storage root that HappyHoliSettingsActivity writes to,
		// so the two must change together.
		String filename = "happyholiliveWallpaper_a.jpg";
		File sd = Environment.getExternalStorageDirectory();
		
		try {
			// decodeFile gives null for a missing or undecodable file, and the null check below
			// treats that like a cleared flag.
			if (objHappyHoliPreferences.getUserBackgroundChk(_context)) {										
				bmpBackGround = BitmapFactory.decodeFile(sd +"/" + filename);
			}
		} catch (OutOfMemoryError ex) {
			Toast.makeText(_context, "Low on memory", Toast.LENGTH_SHORT).show();
			bmpBackGround = null;
		}
		
		// Reached after a null decode, an out-of-memory failure or a cleared flag, and every one
		// of these falls back to the theme.
		if (bmpBackGround == null) {
			bmpBackGround = getBgTheme(_context, objHappyHoliPreferences);
		}
		
		return bmpBackGround;
		
	}
	
	private static Bitmap getBgTheme(Context _context, HappyHoliSharedPreferences objHappyHoliPreferences) {
		
		Bitmap bmpBackGround = null;
		
		// Theme values are stored 1-based because the settings dialog writes row index plus one,
		// so the last row, index 7, maps to 8 and bg_theme8. An unset value reads as BG_THEME_2.
		switch (objHappyHoliPreferences.getThemeVal(_context)) {
		case HappyHoliSharedPreferences.BG_THEME_1:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme1);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_2:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme2);
			break;
	
			
		case HappyHoliSharedPreferences.BG_THEME_3:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme3);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_4:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme4);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_5:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme5);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_6:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme6);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_7:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme7);
			break;
			
		case HappyHoliSharedPreferences.BG_THEME_8:
			bmpBackGround = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bg_theme8);
			break;
			
		// Any other stored number leaves the result null.
		default:
			
			break;
		}
		
		return bmpBackGround;
		
	}
	
}
