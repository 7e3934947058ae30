/*
 * Settings screen for the live wallpaper: a banner ad and rows that each open a single-choice
 * dialog, which writes one value straight into HappyHoliSharedPreferences, so no separate save
 * step follows. Theme, style and flower size are stored as row index plus one, while the frame
 * rate is stored as the raw index into itemsFPS. For a custom background it either launches a
 * gallery crop aimed at a fixed file on external storage or starts the camera, whose returned
 * bitmap onActivityResult writes to that same file. The checkbox flag decides whether
 * HapplyHoliData reads that file.
 */
package com.minovik.happyholilivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as the click listener for every settings row and as the change listener for the
 * user-background checkbox, telling them apart by view id.
 */
public class HappyHoliSettingsActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	//Keeps track of activity result request codes.
    private static final int INTENT_START_CAMERA = 10001;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell camera results from
     * gallery ones.
     */
    private static final int INTENT_START_GALLERY = 10002;

    //Files name to save the temporary selected image.
    private static final String TEMP_PHOTO_FILE = "happyholiliveWallpaper_a.jpg";
    
    //Dialog Items for frame per second
    public static final  CharSequence[] itemsFPS = { "5", "10",
		"20", "25", "50",
		"100", "125", "200", "500",
		"1000" };
    
	// ============================ Gallery content provider ==============================

    //Keeps track of whether to return in the data or MediaStore.Images.Media.EXTERNAL_CONTENT_URI.
    protected boolean return_data = false;

    //Output X dimension.
    protected int outputX = 400;

    //Output Y dimension.
    protected int outputY = 600;

    //Aspect X ratio.
    protected int aspectX = 1;

    //Aspect Y ratio.
    protected int aspectY = 1;

    //Determines whether image is scaled to fit the values of outputX and outputY.
    protected boolean scale = true;

    //Determines whether face detection is used while cropping.
    protected boolean faceDetection = true;

    //Determines whether return a circular image.
    protected boolean circleCrop = false;

    // ====================================================================================
    
	private AdView adView;
	
	/**
	 * Created once in onCreate and used by every dialog callback, which passes the application
	 * context to its methods.
	 */
	private HappyHoliSharedPreferences  objHappyHoliSharedPreferences;
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.settings);
		
		//Ads
		LinearLayout lladView = findViewById(R.id.llAdsView);
		// Built in code and placed in the llAdsView container, and onDestroy releases it before
		// the activity goes away.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    lladView.addView(adView);
	    
	    // Initiate a generic request to load it with an ad
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	    
	    objHappyHoliSharedPreferences = new HappyHoliSharedPreferences(this);
	    
	    // Each row layout and its label text get the same listener, so a tap on either opens the
	    // same dialog in onClick.
	    findViewById(R.id.llSelectTheme).setOnClickListener(this);	    	    
	    findViewById(R.id.txtSelectTheme).setOnClickListener(this);
	    
	    findViewById(R.id.llSetUserImage).setOnClickListener(this);	    
	    findViewById(R.id.txtSetUserImage).setOnClickListener(this);

	    findViewById(R.id.llSetNoOfFlower).setOnClickListener(this);	    
	    findViewById(R.id.txtNoOfFlower).setOnClickListener(this);
	    
	    findViewById(R.id.llSelectStyle).setOnClickListener(this);	    
	    findViewById(R.id.txtStyle).setOnClickListener(this);

	    findViewById(R.id.llFramePerSecond).setOnClickListener(this);	    
	    findViewById(R.id.txtFramePerSecond).setOnClickListener(this);	    	    
	    
	    CheckBox cbSetUserBackground = findViewById(R.id.cbSetUserBackground);
	    // The saved state is applied before the listener is attached, so this initial setChecked
	    // does not write back to preferences.
	    cbSetUserBackground.setChecked(objHappyHoliSharedPreferences.getUserBackgroundChk(this));
	    cbSetUserBackground.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){    
			case R.id.llSelectStyle:
			case R.id.txtStyle:			
				selectWallpaperStyle();
			break;			
			
			case R.id.llSelectTheme:
			case R.id.txtSelectTheme:			
				// The eight names line up by position with BG_THEME_1 to BG_THEME_8.
				final CharSequence[] items = {"Hazy Sunshine", "GirlyPink", "Colors of Life", "Bucket of Colors", "Keep it Sober", "Ocean Blue", "Bubbles", "Empty Sheet"  };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Select Background Style");
				// Stored theme minus one gives the checked row, so with the default theme 2 the
				// second row, GirlyPink, starts checked.
				builder.setSingleChoiceItems(items, objHappyHoliSharedPreferences.getThemeVal(getApplicationContext())-1, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        
				    	// Adding one back keeps the stored value in the 1 to 8 range that
				    	// getBgTheme switches on.
				    	objHappyHoliSharedPreferences.setThemeVal(getApplicationContext(), item+1);
				    	
				        // A single tap both saves and closes the dialog, so there is no confirm
				        // button.
				        dialog.dismiss();
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
				
			break;
			
			case R.id.llSetUserImage:
			case R.id.txtSetUserImage:
				//Dialog for Select_from_gallery and take_from_camera					
				selectUserBackground();
			break;
			
			case R.id.llSetNoOfFlower:
			case R.id.txtNoOfFlower:
				//Dialog for Select Flower Size				
				selectFlowerSize();
			break;
			
			case R.id.llFramePerSecond:
			case R.id.txtFramePerSecond:
				//Dialog for Select Frame Per Second				
				selectFramePerSecond();
			break;
				
			
		}
	}
	
	//Dialog for Select Frame Per Second
	private void selectFramePerSecond() {
		

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Frame per second(FPS)");
		// Unlike the other dialogs, the stored value is the row index itself, so the default of 3
		// checks the fourth entry, "25".
		builder.setSingleChoiceItems(itemsFPS, objHappyHoliSharedPreferences.getWallpaperFPS(getApplicationContext()), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        
		    	// Stores the index 0 to 9, not the rate, and a reader gets the rate by indexing
		    	// itemsFPS.
		    	objHappyHoliSharedPreferences.setWallpaperFPS(getApplicationContext(), item);
		    	
		        dialog.dismiss();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
				
	}
	
	private void selectWallpaperStyle() {

		final CharSequence[] items = { "Balloon", "Flowers"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Wallpaper Style");
		// Style is stored 1-based: Balloon is 1 and Flowers is 2, matching WALLPAPER_STYLE_BALLOON
		// and WALLPAPER_STYLE_FLOWER. With nothing stored, Flowers starts checked.
		builder.setSingleChoiceItems(items, objHappyHoliSharedPreferences.getWallpaperStyle(getApplicationContext())-1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        
		    	objHappyHoliSharedPreferences.setWallpaperStyle(getApplicationContext(), item+1);
		    	
		        dialog.dismiss();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	
	}
	
	private void selectFlowerSize() {

		final CharSequence[] items = { "Small", "Medium", "Large"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Flowers Size");
		// Sizes map by position to FLOWER_SIZE_SMALL, FLOWER_SIZE_MEDIUM and FLOWER_SIZE_LARGE, 1
		// to 3, and an unset value checks Medium, the second row.
		builder.setSingleChoiceItems(items, objHappyHoliSharedPreferences.getFlowerSize(getApplicationContext())-1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        
		    	objHappyHoliSharedPreferences.setFlowerSize(getApplicationContext(), item+1);
		    	
		        dialog.dismiss();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	
	}
	
	private void selectUserBackground() {

		final CharSequence[] items = { "Select from Gallery", "Take from Camera" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Image");
		// Row 1, the camera, starts checked, and tapping either row starts its activity at once.
		builder.setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	
		    	if (item == 0) {
		            // Gallery path: asks the picker to crop to outputX by outputY, 400 by 600,
		            // using the aspect fields. Since return_data is false, the result is requested
		            // as a write to the temp file rather than returned in the intent.
		            Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
		                    null);
		            intent.setType("image/*");
		            intent.putExtra("crop", "true");
		            intent.putExtra("aspectX", aspectX);
		            intent.putExtra("aspectY", aspectY);
		            intent.putExtra("outputX", outputX);
		            intent.putExtra("outputY", outputY);
		            intent.putExtra("scale", scale);
		            intent.putExtra("return-data", return_data);
		            // getTempUri yields null when external storage is not mounted.
		            intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		            intent.putExtra("noFaceDetection", !faceDetection);
		            if (circleCrop) {
		                intent.putExtra("circleCrop", true);
		            }
		            startActivityForResult(intent, INTENT_START_GALLERY);
		        } else if (item == 1)  {
		            // No output Uri is given here, so onActivityResult reads the captured image
		            // from the "data" extra.
		            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		            startActivityForResult(intent, INTENT_START_CAMERA);
		        }
		    	
		        dialog.dismiss();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	// ========================== Gallery Image Content Provider Methods ========================================
    
    //Determines if SDCARD is mounted.
    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    //Retrieves the Uri of the temporary file, or null if the SDCARD is not mounted.
    private Uri getTempUri() {
        File f = getTempFile();
        return f == null ? null : Uri.fromFile(f);
    }

    //Gets handle for the temporary file, or null if the SDCARD is not mounted.
    private File getTempFile() {
        if (isSDCARDMounted()) {

            File f = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE);
            try {
                // createNewFile leaves an existing file untouched and just returns false in that
                // case.
                f.createNewFile();
            } catch (IOException e) {
            	// On an IOException the message is shown, but f is still returned.
            	Toast.makeText(getApplicationContext(), "No photo was selected from the MediaStore Gallery", Toast.LENGTH_LONG).show();
          }

            return f;
        } else {
            return null;
        }
    }
    	 
	 // ========================== Camera Picture Capture and Content Provider Methods ========================================
	    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result arrives as a Bitmap under the "data" extra, and an out-of-memory error
        // while reading or saving it ends in a toast.
        if (requestCode == INTENT_START_CAMERA && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            
            try {
            	Bitmap bitmap = (Bitmap) extras.get("data");
            	saveBitmap(bitmap);
            } catch (OutOfMemoryError ex) {
            	Toast.makeText(getApplicationContext(), "Low on memory", Toast.LENGTH_SHORT).show();
            }
            
        } else if (requestCode == INTENT_START_GALLERY && resultCode == RESULT_OK) {

            // Nothing is copied for the gallery, since the image was requested at the temp Uri;
            // only a null result is reported here.
            if (data == null) {
                Log.w("HappyHoliLiveWallpaper", "Null data, but RESULT_OK, from image picker!");
                Toast.makeText(this, "No photo was selected from the MediaStore Gallery", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Every path except the null gallery result also reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }    
    
    /**
     * Writes the bitmap under the fixed name that HapplyHoliData decodes, and any exception,
     * including a failed open, ends in the catch below.
     */
    private void saveBitmap(Bitmap bitmap) {
    	String filename = "happyholiliveWallpaper_a.jpg";
    	File sd = Environment.getExternalStorageDirectory();
    	File dest = new File(sd, filename);
    		try {
    		    FileOutputStream out = new FileOutputStream(dest);
    		    // Writes the same file the gallery picker targets, so the latest image from either
    		    // source wins. Errors are logged and shown.
    		    try {
    		        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
    		        out.flush();
    		    } finally {
    		        out.close();
    		    }
    		} catch (Exception e) {
    		    e.printStackTrace();
    		    Toast.makeText(getApplicationContext(), "The photo could not be saved", Toast.LENGTH_SHORT).show();
    		}
     }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the user-background checkbox is handled, and its flag is written the moment it
		// changes.
		switch(buttonView.getId()){    
		case R.id.cbSetUserBackground:
			objHappyHoliSharedPreferences.setUserBackgroundChk(this, isChecked);			
		break;
		}
	}
     

}
