/*
 * Wraps one private SharedPreferences file that holds the wallpaper settings: theme,
 * user-background flag, flower size, style and frame-rate index. Each setting has a getter that
 * returns a fixed default when nothing is stored and a setter that commits at once. Every method
 * reopens the file when the handle is null. The constructor already opens it, so the Context
 * arguments are used only in that case.
 */
package com.minovik.happyholilivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class HappyHoliSharedPreferences {
	
	private static final String SHARED_PREFERENCES_NAME = "com.a3logis.happyholilivewallpaper.setting.sharedpreferences";

	public static final int FLOWER_SIZE_SMALL = 1;
	public static final int FLOWER_SIZE_MEDIUM = 2;
	public static final int FLOWER_SIZE_LARGE = 3;

	public static final int WALLPAPER_STYLE_BALLOON = 1;
	public static final int WALLPAPER_STYLE_FLOWER = 2;
	
	/**
	 * Themes are numbered 1 to 8, matching the 1-based values the settings dialog stores and
	 * getBgTheme decodes.
	 */
	public static final int BG_THEME_1 = 1;
	public static final int BG_THEME_2 = 2;
	public static final int BG_THEME_3 = 3;
	public static final int BG_THEME_4 = 4;
	public static final int BG_THEME_5 = 5;
	public static final int BG_THEME_6 = 6;
	public static final int BG_THEME_7 = 7;
	public static final int BG_THEME_8 = 8;
	/**
	 * Returned when no theme has been stored yet.
	 */
	private static final int DEFAULT_BG_THEME = BG_THEME_2;
		
	private static final String THEME_NAME = "HAPPY_HOLI_THEME";
	private static final String SET_USER_BACKGROUND_CHK = "HAPPY_HOLI_SET_USER_BACKGROUND_CHK";
	private static final String SET_FLOWER_SIZE = "HAPPY_HOLI_SET_FLOWER_SIZE";
	private static final String SET_WALLPAPER_STYLE = "HAPPY_HOLI_SET_WALLPAPER_STYLE";
	private static final String SET_WALLPAPER_FPS = "HAPPY_HOLI_FPS";

	/**
	 * An index into the settings screen's itemsFPS list rather than a rate, so 3 selects "25".
	 */
	private static final int SET_WALLPAPER_FPS_DEFAULT = 3;
	
	/**
	 * Set by the constructor, so the null checks below only do something if the handle is null.
	 */
	private SharedPreferences sharedPreferences;
	
	public HappyHoliSharedPreferences(Context _context){
		openSharedPreferences(_context);
	}

	
	//open Shared preferences
    private void openSharedPreferences(Context _context) {
    	sharedPreferences = _context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
    
    //Theme settings
	public int getThemeVal(Context _context) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);
		
		// Values arrive from the theme dialog as row plus one, so 1 to 8.
		return sharedPreferences.getInt(THEME_NAME, DEFAULT_BG_THEME);
	}
	//Theme settings
	public void setThemeVal(Context _context, int intTheme) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);

	    Editor editor = sharedPreferences.edit();
	    editor.putInt(THEME_NAME, intTheme);
	    // commit writes synchronously on the calling thread before returning.
	    editor.commit();		
	}
	
	//UserBackground
	public boolean getUserBackgroundChk(Context _context) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);
		
		// Defaults to false, so the bundled theme is used until the checkbox is ticked.
		return sharedPreferences.getBoolean(SET_USER_BACKGROUND_CHK, false);
	}
	
	//setUserBackgroundChk
	public void setUserBackgroundChk(Context _context, boolean isUserBackgroundCHK) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);

	    Editor editor = sharedPreferences.edit();
	    editor.putBoolean(SET_USER_BACKGROUND_CHK, isUserBackgroundCHK);
	    editor.commit();		
	}
	
	// Flower size settings
	public int getFlowerSize(Context _context) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);
		
	    // Returns 2, medium, when unset, and the dialog stores row plus one, so 1 to 3.
	    return sharedPreferences.getInt(SET_FLOWER_SIZE, FLOWER_SIZE_MEDIUM);
	}

	// Flower size settings
	public void setFlowerSize(Context _context, int intFlowerSize) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);

	    Editor editor = sharedPreferences.edit();
	    editor.putInt(SET_FLOWER_SIZE, intFlowerSize);
	    editor.commit();
	}
	
	//Wallpaper style Balloon or Flower
	public int getWallpaperStyle(Context _context) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);
		
	    // Returns 2, flowers, when unset, and the dialog stores 1 or 2.
	    return sharedPreferences.getInt(SET_WALLPAPER_STYLE, WALLPAPER_STYLE_FLOWER);
	}

	//Wallpaper style Balloon or Flower
	public void setWallpaperStyle(Context _context, int intWallpaperStyle) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);

	    Editor editor = sharedPreferences.edit();
	    editor.putInt(SET_WALLPAPER_STYLE, intWallpaperStyle);
	    editor.commit();
	}

	//Wallpaper Frame Per second
	public int getWallpaperFPS(Context _context) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);
		
	    // Returns the stored row index, or 3 when unset.
	    return sharedPreferences.getInt(SET_WALLPAPER_FPS, SET_WALLPAPER_FPS_DEFAULT);
	}

	//Wallpaper Frame Per second
	public void setWallpaperFPS(Context _context, int intWallpaperFPS) {
		if(sharedPreferences == null)
			openSharedPreferences(_context);

	    Editor editor = sharedPreferences.edit();
	    // The value is the dialog's row index, 0 to 9.
	    editor.putInt(SET_WALLPAPER_FPS, intWallpaperFPS);
	    editor.commit();
	}
	
}
