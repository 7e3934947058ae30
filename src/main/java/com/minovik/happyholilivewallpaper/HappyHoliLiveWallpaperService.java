/*
 * Runs a live wallpaper that redraws its surface on a Handler loop, choosing each frame between a
 * rising-balloon animation and a bouncing, spinning-flower animation according to the style stored
 * in preferences. Each frame locks the canvas, paints a background stretched to the screen, the
 * chosen style's sprites and a drifting text bitmap, then posts the canvas and reschedules itself
 * at the preferred frame rate while visible. Sprite state lives in fields and is advanced in place
 * every frame, so positions carry over from one frame to the next. The screen size comes from
 * onSurfaceChanged and feeds every layout, spawn position and edge test. Touches in balloon style
 * can burst the newest balloon early.
 */
package com.minovik.happyholilivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public class HappyHoliLiveWallpaperService extends WallpaperService {

	/**
	 * Direction codes: a flower's intUPDown holds MOVE_UP or MOVE_DOWN and its intLeftRight holds
	 * MOVE_LEFT or MOVE_RIGHT, and setFlowerOnCanvas picks its movement branch from that pair.
	 */
	private static final int MOVE_UP = 1;
	private static final int MOVE_DOWN = 2;
	private static final int MOVE_LEFT = 3;
	private static final int MOVE_RIGHT = 4;

	/**
	 * Null until the first flower-style frame, then rebuilt whenever its size no longer matches
	 * the size preference (4 large, 6 medium, 8 small); as a field of the service it is shared by
	 * every engine the service creates.
	 */
	public ArrayList<Flower> listFlower = null;
	/**
	 * Holds at most one entry: a slide is added only when the list is empty and removed once its
	 * top edge reaches the screen top.
	 */
	public ArrayList<TopImage> listTop = new ArrayList<TopImage>();

	@Override
	public Engine onCreateEngine() {
		// Each engine starts its own draw loop from its constructor.
		return new MyWallpaperEngine();
	}

	/**
	 * One spinning flower: top-left position, current diagonal direction, rotation in degrees,
	 * spin sense (is360 counts down from 360, otherwise up from 0) and target drawn size in
	 * pixels.
	 */
	private class Flower {
		public int intLeftRight;
		public int intUPDown;
		public int intX;
		public int intY;
		public int intRotateAngle;
		public boolean is360 = false;
		public int scaleX;
		public int scaleY;
	}

	/**
	 * Vertical position of the sliding top overlay, which starts one image height above the screen
	 * and moves down 10 px per frame.
	 */
	private class TopImage {
		public int intX;
		public int intY;
	}

	private class MyWallpaperEngine extends Engine {
		/**
		 * The no-argument Handler binds to the looper of the thread that builds the engine, so
		 * every scheduled frame runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		/**
		 * Read at the end of draw to decide whether to schedule the next frame.
		 */
		private boolean visible = true;
		/**
		 * Scratch values overwritten by each drawing helper before use; they carry no meaning from
		 * one helper to the next.
		 */
		int bitmapWidth = 0;
		int bitmapHeight = 0;
		float scaleWidth = 0f;
		float scaleHeight = 0f;
		Matrix matrix;
		Bitmap bmpBackGround;
		/**
		 * Built on the first balloon-style frame; the last element is the active balloon, the only
		 * one a touch can burst, while earlier entries keep drawing their burst splashes.
		 */
		private ArrayList<BalloonClass> listBalloonClass = null;
		private int screenWidth, screenHeight;
		HappyHoliSharedPreferences happyHoliSP;
		/**
		 * Flips each time a top-image slide completes, so the two top images alternate.
		 */
		private boolean isFirstImage = true;
		/**
		 * Text position and bounce directions are shared by both styles, so switching style
		 * continues the bounce where it was.
		 */
		int txtX = 0;
		int txtY = 0;
		boolean isTextRight = true;
		boolean isDown = true;

		public MyWallpaperEngine() {
			// Posts the first frame; after that draw keeps the loop going by posting itself again.
			handler.post(drawRunner);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this the engine receives no touch events.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			final float touchX = event.getX();
			final float touchY = event.getY();
			if (happyHoliSP.getWallpaperStyle(getApplicationContext()) == HappyHoliSharedPreferences.WALLPAPER_STYLE_BALLOON) {
				if (listBalloonClass != null) {
					// The hit test checks only the newest balloon, using a fixed 100 by 100 box
					// from its top-left corner whatever its current drawn size; with the balloon
					// at (200, 900) a touch at (250, 950) hits and one at (310, 950) misses.
					BalloonClass obj = listBalloonClass.get(listBalloonClass.size() - 1);
					if (obj.x < touchX && obj.x + 100 > touchX && obj.y < touchY && obj.y + 100 > touchY) {
						// Moving the burst point to the touch makes the splash appear where the
						// user tapped.
						obj.xBlast = (int) touchX;
						obj.yBlast = (int) touchY;
						obj.isBlast = true;
						listBalloonClass.set(listBalloonClass.size() - 1, obj);
						// Drawing at once shows the burst immediately; draw removes any pending
						// run before posting the next one, so this does not start a second loop.
						draw();
					}
				}
			}
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Showing restarts the loop and hiding cancels the pending frame, so no frames are
			// drawn while hidden.
			if (visible) {
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Stored before any drawing helper reads them for scaling, spawn positions and edge
			// tests.
			screenWidth = width;
			screenHeight = height;
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag stops a frame already running from scheduling another.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready; that frame then draws
				// nothing but still reschedules.
				c = holder.lockCanvas();
				if (c != null) {
					c.save();
					// Recreated every frame so a style or size change in preferences shows on the
					// next frame.
					happyHoliSP = new HappyHoliSharedPreferences(getApplicationContext());
					if (happyHoliSP.getWallpaperStyle(getApplicationContext()) == HappyHoliSharedPreferences.WALLPAPER_STYLE_BALLOON) {
						setWallpaperBalloonStyle(c);
					} else if (happyHoliSP.getWallpaperStyle(getApplicationContext()) == HappyHoliSharedPreferences.WALLPAPER_STYLE_FLOWER) {
						setWallpaperFlowerStyle(c);
					}
					c.restore();
				}
			} finally {
				if (c != null) {
					// Posting in finally releases the surface even if drawing throws, so it is not
					// left locked.
					holder.unlockCanvasAndPost(c);
				}
			}
			// Clearing pending runs first keeps at most one frame queued, even when draw was also
			// called from a touch.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				int intFPS = 10;
				try {
					// The stored FPS preference indexes the settings list; any failure while
					// reading or parsing falls back to 10 fps.
					String strFPS = HappyHoliSettingsActivity.itemsFPS[happyHoliSP.getWallpaperFPS(getApplicationContext())].toString();
					intFPS = Integer.parseInt(strFPS);
				} catch (Exception e) {
					intFPS = 10;
				}
				// The delay is 1000 / fps milliseconds, e.g. 100 ms at 10 fps or 33 ms at 30 fps
				// (integer division).
				handler.postDelayed(drawRunner, 1000 / intFPS);
			}
		}

		private void setWallpaperBalloonStyle(Canvas c) {
			// Background first so balloons and text are painted over it.
			setBackgroundonCanvas(c);
			if (listBalloonClass == null) {
				listBalloonClass = new ArrayList<BalloonClass>();
				setBalloonList();
			}
			// A new balloon is added each time the active one bursts, so finished splashes pile
			// up; at nine entries the three oldest are dropped, leaving six.
			if (listBalloonClass.size() == 9) {
				listBalloonClass.remove(0);
				listBalloonClass.remove(0);
				listBalloonClass.remove(0);
			}
			drawBallononCanvas(c);
			setTextonCanvas(c, R.drawable.happy_holi1);
		}

		/**
		 * Advances and paints every balloon: rising ones grow and climb toward their burst height,
		 * burst ones play a four-stage splash that grows on each frame.
		 */
		private void drawBallononCanvas(Canvas c) {
			if (listBalloonClass != null) {
				for (int i = 0; i < listBalloonClass.size(); i++) {
					BalloonClass ob = listBalloonClass.get(i);
					if (ob.isBlast) {
						Bitmap bmpBalloonBG = BitmapFactory.decodeResource(getResources(), ob.bitmapBG);
						bitmapWidth = bmpBalloonBG.getWidth();
						bitmapHeight = bmpBalloonBG.getHeight();
						matrix = new Matrix();
						// Stage 1 draws the splash at about one sixth size, e.g. 300 px wide gives
						// (300 / 6) / 300 = 0.167; the integer division yields 0 for images
						// narrower than 6 px, which the check below replaces by 1.
						if (ob.countBG == 1) {
							scaleWidth = ((float) (bitmapWidth / 6)) / bitmapWidth;
							scaleHeight = ((float) (bitmapHeight / 6)) / bitmapHeight;
							ob.countBG = 2;
							if (scaleWidth <= 0) {
								scaleWidth = 1f;
							}
							if (scaleHeight <= 0) {
								scaleHeight = 1f;
							}
							matrix.postScale(scaleWidth, scaleHeight);
							bmpBalloonBG = Bitmap.createBitmap(bmpBalloonBG, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
							c.drawBitmap(bmpBalloonBG, ob.xBlast, ob.yBlast, null);
						} else if (ob.countBG == 2) {
							scaleWidth = ((float) (bitmapWidth / 4)) / bitmapWidth;
							scaleHeight = ((float) (bitmapHeight / 4)) / bitmapHeight;
							ob.countBG = 3;
							if (scaleWidth <= 0) {
								scaleWidth = 1f;
							}
							if (scaleHeight <= 0) {
								scaleHeight = 1f;
							}
							matrix.postScale(scaleWidth, scaleHeight);
							bmpBalloonBG = Bitmap.createBitmap(bmpBalloonBG, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
							c.drawBitmap(bmpBalloonBG, ob.xBlast - 5, ob.yBlast - 10, null);
						} else if (ob.countBG == 3) {
							scaleWidth = ((float) (bitmapWidth / 2)) / bitmapWidth;
							scaleHeight = ((float) (bitmapHeight / 2)) / bitmapHeight;
							ob.countBG = 4;
							if (scaleWidth <= 0) {
								scaleWidth = 1f;
							}
							if (scaleHeight <= 0) {
								scaleHeight = 1f;
							}
							matrix.postScale(scaleWidth, scaleHeight);
							bmpBalloonBG = Bitmap.createBitmap(bmpBalloonBG, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
							c.drawBitmap(bmpBalloonBG, ob.xBlast - 14, ob.yBlast - 20, null);
						} else {
							scaleWidth = ((float) (bitmapWidth)) / bitmapWidth;
							scaleHeight = ((float) (bitmapHeight)) / bitmapHeight;
							ob.countBG = 4;
							if (scaleWidth <= 0) {
								scaleWidth = 1f;
							}
							if (scaleHeight <= 0) {
								scaleHeight = 1f;
							}
							matrix.postScale(scaleWidth, scaleHeight);
							bmpBalloonBG = Bitmap.createBitmap(bmpBalloonBG, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
							c.drawBitmap(bmpBalloonBG, ob.xBlast - 18, ob.yBlast - 28, null);
						}
						listBalloonClass.set(i, ob);
						// When the active balloon is burst, a new one is spawned; the return stops
						// the loop from also drawing the newcomer this frame.
						if (i == listBalloonClass.size() - 1) {
							if (listBalloonClass.size() < 10) {
								setBalloonList();
								return;
							} else {
								// Replacing the list with a single new balloon also ends the loop,
								// since i is then past the new size.
								listBalloonClass = new ArrayList<BalloonClass>();
								setBalloonList();
							}
						}
					} else {
						Bitmap bmpballoon = BitmapFactory.decodeResource(getResources(), ob.bitmap);
						bitmapWidth = bmpballoon.getWidth();
						bitmapHeight = bmpballoon.getHeight();
						matrix = new Matrix();
						// The balloon is drawn at sWidth by sHeight pixels; once a size falls to 0
						// or below, the scale falls back to 1 and the image is drawn at its
						// natural size.
						scaleWidth = ((float) ob.sWidth) / bitmapWidth;
						scaleHeight = ((float) ob.sHeight) / bitmapHeight;
						if (scaleWidth <= 0) {
							scaleWidth = 1f;
						}
						if (scaleHeight <= 0) {
							scaleHeight = 1f;
						}
						matrix.postScale(scaleWidth, scaleHeight);
						bmpballoon = Bitmap.createBitmap(bmpballoon, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
						c.drawBitmap(bmpballoon, ob.x, ob.y, null);

						// Width grows 10 px per frame from 20 to 90, then the flag clears and it
						// shrinks 10 px per frame from then on; height does the same from 30 up to
						// 110.
						if (ob.sWidth < 90 && ob.isWidthInc) {
							ob.sWidth = ob.sWidth + 10;
						} else {
							ob.isWidthInc = false;
							ob.sWidth = ob.sWidth - 10;
						}

						if (ob.sHeight < 110 && ob.isHeightInc) {
							ob.sHeight = ob.sHeight + 10;
						} else {
							ob.isHeightInc = false;
							ob.sHeight = ob.sHeight - 10;
						}
						// Each frame the balloon climbs one tenth of the distance from the screen
						// bottom to its burst height; with screenHeight 1920 and yBlast 600 the
						// step is 132, reaching 600 after 10 frames.
						if (ob.yBlast < ob.y) {
							ob.y = ob.y - (screenHeight - ob.yBlast) / 10;
							ob.count = ob.count + 1;
						}
						// count starts at 1 and rises with each climbing step, so from the seventh
						// step on the balloon also drifts 2 px left per frame.
						if (ob.count > 7) {
							ob.x = ob.x - 2;
						}
						// Reaching or passing the burst height marks the balloon burst; the splash
						// starts next frame at xBlast, yBlast, not at the drifted x.
						if (ob.yBlast >= ob.y) {
							ob.isBlast = true;
						}
						listBalloonClass.set(i, ob);
					}
				}
			}
		}

		/**
		 * Appends one new balloon at a random x along the bottom edge with a random burst point;
		 * needs screenWidth and screenHeight already set.
		 */
		private void setBalloonList() {
			BalloonClass balloonClass;
			int blastPosX;
			int blastPosY;
			Random r = new Random();
			blastPosX = r.nextInt(screenWidth);
			// Keeps the balloon at least 20 px from the left edge.
			if (blastPosX < 20) {
				blastPosX = 20;
			} else if (blastPosX == screenWidth) {
				blastPosX = screenWidth - (screenWidth / 8);
			}
			blastPosY = r.nextInt(screenHeight);
			// The burst height is kept between 30 px from the top and three quarters of the screen
			// height, e.g. 1440 on a 1920 px screen; this keeps screenHeight - yBlast at least a
			// quarter of the height, so the climb step in drawBallononCanvas is positive for any
			// screen 40 px or taller.
			if (blastPosY < 30) {
				blastPosY = 30;
			} else if (blastPosY > (screenHeight * 3) / 4) {
				blastPosY = screenHeight - (screenHeight / 4);
			}
			balloonClass = new BalloonClass();
			// Picks one of eight colors; each balloon image is paired with the splash image of the
			// same index.
			int rValue = r.nextInt(8);
			if (rValue == 0) {
				balloonClass.bitmap = R.drawable.ballon1;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon1;
			} else if (rValue == 1) {
				balloonClass.bitmap = R.drawable.ballon2;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon2;
			} else if (rValue == 2) {
				balloonClass.bitmap = R.drawable.ballon3;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon3;
			} else if (rValue == 3) {
				balloonClass.bitmap = R.drawable.ballon4;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon4;
			} else if (rValue == 4) {
				balloonClass.bitmap = R.drawable.ballon5;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon5;
			} else if (rValue == 5) {
				balloonClass.bitmap = R.drawable.ballon6;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon6;
			} else if (rValue == 6) {
				balloonClass.bitmap = R.drawable.ballon7;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon7;
			} else {
				balloonClass.bitmap = R.drawable.ballon8;
				balloonClass.bitmapBG = R.drawable.img_bg_balloon8;
			}
			balloonClass.x = blastPosX;
			// Starting at y = screenHeight puts the balloon's top on the bottom edge, so it rises
			// into view.
			balloonClass.y = screenHeight;
			balloonClass.sWidth = 20;
			balloonClass.sHeight = 30;
			balloonClass.count = 1;
			balloonClass.countBG = 1;
			balloonClass.isWidthInc = true;
			balloonClass.isHeightInc = true;
			balloonClass.xBlast = blastPosX;
			balloonClass.yBlast = blastPosY;
			balloonClass.isBlast = false;
			listBalloonClass.add(balloonClass);
		}

		/**
		 * State of one balloon: x, y is the top-left while rising, sWidth and sHeight its current
		 * drawn size, xBlast and yBlast both the burst height and the splash position, count the
		 * climbing steps plus one, and countBG the splash stage from 1 to 4.
		 */
		private class BalloonClass {
			public int x;
			public int y;
			public int sWidth;
			public int sHeight;
			public int xBlast;
			public int yBlast;
			public int bitmap;
			public int bitmapBG;
			public int count;
			public boolean isBlast;
			public boolean isWidthInc = true;
			public boolean isHeightInc = true;
			public int countBG = 1;
		}

		/**
		 * Stretches the background to exactly the screen size, ignoring its aspect ratio, and
		 * paints it at the origin; each style calls it first so it sits beneath everything else.
		 */
		private void setBackgroundonCanvas(Canvas bgCanvas) {
			bmpBackGround = HapplyHoliData.getBgDrawable(getApplicationContext());
			bitmapWidth = bmpBackGround.getWidth();
			bitmapHeight = bmpBackGround.getHeight();
			matrix = new Matrix();
			scaleWidth = (float) (screenWidth) / bitmapWidth;
			scaleHeight = (float) (screenHeight) / bitmapHeight;
			matrix.postScale(scaleWidth, scaleHeight);
			bmpBackGround = Bitmap.createBitmap(bmpBackGround, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			bgCanvas.drawBitmap(bmpBackGround, 0, 0, null);
		}

		/**
		 * Paint order sets stacking: background, sliding top image, flowers, then text on top.
		 */
		private void setWallpaperFlowerStyle(Canvas c) {
			setBackgroundonCanvas(c);
			setTopImageonCanvas(c);

			// The list is rebuilt only when missing or sized for another setting, so changing the
			// size preference resets every flower to its start position.
			if (happyHoliSP.getFlowerSize(getApplicationContext()) == HappyHoliSharedPreferences.FLOWER_SIZE_LARGE && (listFlower == null || listFlower.size() != 4)) {
				setFlowerListLarge();
			} else if (happyHoliSP.getFlowerSize(getApplicationContext()) == HappyHoliSharedPreferences.FLOWER_SIZE_MEDIUM && (listFlower == null || listFlower.size() != 6)) {
				setFlowerListMedium();
			} else if (happyHoliSP.getFlowerSize(getApplicationContext()) == HappyHoliSharedPreferences.FLOWER_SIZE_SMALL && (listFlower == null || listFlower.size() != 8)) {
				setFlowerListSmall();
			}
			if (listFlower != null && listFlower.size() > 0) {
				setFlowerOnCanvas(c);
			}
			setTextonCanvas(c, R.drawable.happy_holi);
		}

		/**
		 * Scales the top image to screen width and 1.6 times screen height, starts it fully above
		 * the screen and slides it down 10 px per frame; on a 1000 px screen it is 1600 px tall
		 * and takes 160 frames to arrive.
		 */
		public void setTopImageonCanvas(Canvas topCanvas) {
			Bitmap bmpTop;
			if (isFirstImage) {
				bmpTop = BitmapFactory.decodeResource(getResources(), R.drawable.top);
			} else {
				bmpTop = BitmapFactory.decodeResource(getResources(), R.drawable.top1);
			}
			bitmapWidth = bmpTop.getWidth();
			bitmapHeight = bmpTop.getHeight();
			matrix = new Matrix();
			scaleWidth = (float) (screenWidth) / bitmapWidth;
			scaleHeight = (float) (screenHeight + (screenHeight * 0.6f)) / bitmapHeight;
			matrix.postScale(scaleWidth, scaleHeight);
			bmpTop = Bitmap.createBitmap(bmpTop, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

			if (listTop != null && listTop.size() == 0) {
				TopImage topI = new TopImage();
				topI.intX = 0;
				topI.intY = 0 - bmpTop.getHeight();
				listTop.add(topI);
			}
			if (listTop != null && listTop.size() > 0) {
				for (int i = 0; i < listTop.size(); i++) {
					TopImage topI = listTop.get(i);
					topCanvas.drawBitmap(bmpTop, topI.intX, topI.intY, null);
					topI.intY += 10;
					// Once the top edge reaches the screen top the slide ends; the next frame
					// starts a new slide with the other image.
					if (topI.intY >= 0) {
						listTop.remove(i);
						isFirstImage = (!isFirstImage);
					}
				}
			}
		}

		/**
		 * Draws the greeting bitmap scaled to screen width minus 50 and 10 px shorter than its
		 * natural height, then moves it 5 px sideways and 1 px vertically, bouncing off the edges.
		 */
		public void setTextonCanvas(Canvas txtCanvas, int intDrawable) {
			Bitmap bmpHappyHoli = BitmapFactory.decodeResource(getResources(), intDrawable);
			bitmapWidth = bmpHappyHoli.getWidth();
			bitmapHeight = bmpHappyHoli.getHeight();

			matrix = new Matrix();
			scaleWidth = (float) (screenWidth - 50) / bitmapWidth;
			scaleHeight = (float) (bitmapHeight - 10) / bitmapHeight;
			matrix.postScale(scaleWidth, scaleHeight);
			bmpHappyHoli = Bitmap.createBitmap(bmpHappyHoli, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			txtCanvas.drawBitmap(bmpHappyHoli, txtX, txtY, null);

			if (isTextRight) {
				txtX += 5;
			} else {
				txtX -= 5;
			}
			if (isDown) {
				txtY += 1;
			} else {
				txtY -= 1;
			}

			// An overshoot is clamped to the edge before reversing; with a 1080 px screen the text
			// is 1030 px wide, so x runs 0, 5, ..., 50 and the step to 55 is clamped back to 50.
			if (isTextRight && txtX > screenWidth - bmpHappyHoli.getWidth()) {
				txtX = screenWidth - bmpHappyHoli.getWidth();
				isTextRight = false;
			} else if (!isTextRight && txtX < 0) {
				txtX = 0;
				isTextRight = true;
			}

			if (isDown && txtY > screenHeight - bmpHappyHoli.getHeight()) {
				txtY = screenHeight - bmpHappyHoli.getHeight();
				isDown = false;
			} else if (!isDown && txtY < 0) {
				txtY = 0;
				isDown = true;
			}
		}

		/**
		 * Decodes the flower image once per frame and, for each flower, scales it to scaleX by
		 * scaleY pixels (200 over a 500 px image gives 0.4) and rotates it about its center, then
		 * moves it 1 px on each axis.
		 */
		private void setFlowerOnCanvas(Canvas flowerCanvas) {
			Bitmap bmpflower = BitmapFactory.decodeResource(getResources(), R.drawable.flower);
			bitmapWidth = bmpflower.getWidth();
			bitmapHeight = bmpflower.getHeight();
			for (int index1 = 0; index1 < listFlower.size(); index1++) {
				Flower flower = listFlower.get(index1);
				matrix = new Matrix();
				matrix.setScale((float) flower.scaleX / bmpflower.getWidth(), (float) flower.scaleY / bmpflower.getHeight(), bmpflower.getWidth() / 2, bmpflower.getHeight() / 2);
				matrix.postRotate(flower.intRotateAngle, bmpflower.getWidth() / 2, bmpflower.getHeight() / 2);

				// Creating the bitmap with a rotation yields the bounds of the rotated image,
				// which vary with the angle, so the edge tests below use this bitmap's size rather
				// than scaleX and scaleY.
				Bitmap newBMPFlower = Bitmap.createBitmap(bmpflower, 0, 0, bmpflower.getWidth(), bmpflower.getHeight(), matrix, true);
				// Each branch moves diagonally and flips only the axis that has reached the edge
				// it is heading toward; spin is 2 degrees per frame, wrapping below 0 to 360 or
				// above 360 to 0.
				if (flower.intUPDown == MOVE_DOWN && flower.intLeftRight == MOVE_RIGHT) {
					// right down move
					flower.intX++;
					flower.intY++;
					if (flower.is360) {
						flower.intRotateAngle -= 2;
						if (flower.intRotateAngle < 0)
							flower.intRotateAngle = 360;
					} else {
						flower.intRotateAngle += 2;
						if (flower.intRotateAngle > 360)
							flower.intRotateAngle = 0;
					}
					if (flower.intX >= screenWidth - newBMPFlower.getWidth()) {
						// move left
						flower.intLeftRight = MOVE_LEFT;
					}
					if (flower.intY >= screenHeight - newBMPFlower.getHeight()) {
						// move up
						flower.intUPDown = MOVE_UP;
					}
				} else if (flower.intUPDown == MOVE_UP && flower.intLeftRight == MOVE_LEFT) {
					// left up move
					flower.intX--;
					flower.intY--;
					if (flower.is360) {
						flower.intRotateAngle -= 2;
						if (flower.intRotateAngle < 0)
							flower.intRotateAngle = 360;
					} else {
						flower.intRotateAngle += 2;
						if (flower.intRotateAngle > 360)
							flower.intRotateAngle = 0;
					}
					if (flower.intX <= 0) {
						// move right
						flower.intLeftRight = MOVE_RIGHT;
					}
					if (flower.intY <= 0) {
						// move down
						flower.intUPDown = MOVE_DOWN;
					}
				} else if (flower.intUPDown == MOVE_DOWN && flower.intLeftRight == MOVE_LEFT) {
					// left down move
					flower.intX--;
					flower.intY++;
					if (flower.is360) {
						flower.intRotateAngle -= 2;
						if (flower.intRotateAngle < 0)
							flower.intRotateAngle = 360;
					} else {
						flower.intRotateAngle += 2;
						if (flower.intRotateAngle > 360)
							flower.intRotateAngle = 0;
					}
					if (flower.intX <= 0) {
						// move right
						flower.intLeftRight = MOVE_RIGHT;
					}
					if (flower.intY >= screenHeight - newBMPFlower.getHeight()) {
						// move up
						flower.intUPDown = MOVE_UP;
					}
				} else if (flower.intUPDown == MOVE_UP && flower.intLeftRight == MOVE_RIGHT) {
					// right up move
					flower.intX++;
					flower.intY--;
					if (flower.is360) {
						flower.intRotateAngle -= 2;
						if (flower.intRotateAngle < 0)
							flower.intRotateAngle = 360;
					} else {
						flower.intRotateAngle += 2;
						if (flower.intRotateAngle > 360)
							flower.intRotateAngle = 0;
					}
					if (flower.intX >= screenWidth - newBMPFlower.getWidth()) {
						// move left
						flower.intLeftRight = MOVE_LEFT;
					}
					if (flower.intY <= 0) {
						// move down
						flower.intUPDown = MOVE_DOWN;
					}
				}
				listFlower.set(index1, flower);
				// Position is updated before drawing, so each flower appears at its new position
				// this frame.
				flowerCanvas.drawBitmap(newBMPFlower, flower.intX, flower.intY, null);
			}
		}

		/**
		 * Four 200 px flowers, one per corner, each heading diagonally inward; those on the right
		 * or bottom start at screenWidth or screenHeight, just past the edge, and drift in, and
		 * diagonal pairs spin in opposite senses.
		 */
		private void setFlowerListLarge() {
			listFlower = new ArrayList<Flower>();

			Flower flower = new Flower();
			flower.intLeftRight = MOVE_RIGHT;
			flower.intUPDown = MOVE_DOWN;
			flower.intX = 0;
			flower.intY = 0;
			flower.intRotateAngle = 0;
			flower.is360 = false;
			flower.scaleX = 200;
			flower.scaleY = 200;
			listFlower.add(flower);

			Flower flower2 = new Flower();
			flower2.intLeftRight = MOVE_LEFT;
			flower2.intUPDown = MOVE_DOWN;
			flower2.intX = screenWidth;
			flower2.intY = 0;
			flower2.intRotateAngle = 360;
			flower2.is360 = true;
			flower2.scaleX = 200;
			flower2.scaleY = 200;
			listFlower.add(flower2);

			Flower flower3 = new Flower();
			flower3.intLeftRight = MOVE_LEFT;
			flower3.intUPDown = MOVE_UP;
			flower3.intX = screenWidth;
			flower3.intY = screenHeight;
			flower3.intRotateAngle = 360;
			flower3.is360 = true;
			flower3.scaleX = 200;
			flower3.scaleY = 200;
			listFlower.add(flower3);

			Flower flower4 = new Flower();
			flower4.intLeftRight = MOVE_RIGHT;
			flower4.intUPDown = MOVE_UP;
			flower4.intX = 0;
			flower4.intY = screenHeight;
			flower4.intRotateAngle = 0;
			flower4.is360 = false;
			flower4.scaleX = 200;
			flower4.scaleY = 200;
			listFlower.add(flower4);
		}

		/**
		 * The same four corners at 150 px, plus two flowers on the mid-height line at one quarter
		 * and three quarters of the width moving in opposite diagonals.
		 */
		private void setFlowerListMedium() {
			listFlower = new ArrayList<Flower>();

			Flower flower = new Flower();
			flower.intLeftRight = MOVE_RIGHT;
			flower.intUPDown = MOVE_DOWN;
			flower.intX = 0;
			flower.intY = 0;
			flower.intRotateAngle = 0;
			flower.is360 = false;
			flower.scaleX = 150;
			flower.scaleY = 150;
			listFlower.add(flower);

			Flower flower2 = new Flower();
			flower2.intLeftRight = MOVE_LEFT;
			flower2.intUPDown = MOVE_DOWN;
			flower2.intX = screenWidth;
			flower2.intY = 0;
			flower2.intRotateAngle = 360;
			flower2.is360 = true;
			flower2.scaleX = 150;
			flower2.scaleY = 150;
			listFlower.add(flower2);

			Flower flower3 = new Flower();
			flower3.intLeftRight = MOVE_LEFT;
			flower3.intUPDown = MOVE_UP;
			flower3.intX = screenWidth;
			flower3.intY = screenHeight;
			flower3.intRotateAngle = 360;
			flower3.is360 = true;
			flower3.scaleX = 150;
			flower3.scaleY = 150;
			listFlower.add(flower3);

			Flower flower4 = new Flower();
			flower4.intLeftRight = MOVE_RIGHT;
			flower4.intUPDown = MOVE_UP;
			flower4.intX = 0;
			flower4.intY = screenHeight;
			flower4.intRotateAngle = 0;
			flower4.is360 = false;
			flower4.scaleX = 150;
			flower4.scaleY = 150;
			listFlower.add(flower4);

			Flower flower5 = new Flower();
			flower5.intLeftRight = MOVE_RIGHT;
			flower5.intUPDown = MOVE_UP;
			flower5.intX = (screenWidth / 4);
			flower5.intY = (screenHeight / 2);
			flower5.intRotateAngle = 0;
			flower5.is360 = false;
			flower5.scaleX = 150;
			flower5.scaleY = 150;
			listFlower.add(flower5);

			Flower flower6 = new Flower();
			flower6.intLeftRight = MOVE_LEFT;
			flower6.intUPDown = MOVE_DOWN;
			flower6.intX = (screenWidth * 3) / 4;
			flower6.intY = (screenHeight / 2);
			flower6.intRotateAngle = 0;
			flower6.is360 = false;
			flower6.scaleX = 150;
			flower6.scaleY = 150;
			listFlower.add(flower6);
		}

		/**
		 * The four corners at 100 px, plus flowers at top center, screen center, left middle and
		 * right middle; positions use the screen size at the moment the list is built.
		 */
		private void setFlowerListSmall() {
			listFlower = new ArrayList<Flower>();

			Flower flower = new Flower();
			flower.intLeftRight = MOVE_RIGHT;
			flower.intUPDown = MOVE_DOWN;
			flower.intX = 0;
			flower.intY = 0;
			flower.intRotateAngle = 0;
			flower.is360 = false;
			flower.scaleX = 100;
			flower.scaleY = 100;
			listFlower.add(flower);

			Flower flower2 = new Flower();
			flower2.intLeftRight = MOVE_LEFT;
			flower2.intUPDown = MOVE_DOWN;
			flower2.intX = screenWidth;
			flower2.intY = 0;
			flower2.intRotateAngle = 360;
			flower2.is360 = true;
			flower2.scaleX = 100;
			flower2.scaleY = 100;
			listFlower.add(flower2);

			Flower flower3 = new Flower();
			flower3.intLeftRight = MOVE_LEFT;
			flower3.intUPDown = MOVE_UP;
			flower3.intX = screenWidth;
			flower3.intY = screenHeight;
			flower3.intRotateAngle = 360;
			flower3.is360 = true;
			flower3.scaleX = 100;
			flower3.scaleY = 100;
			listFlower.add(flower3);

			Flower flower4 = new Flower();
			flower4.intLeftRight = MOVE_RIGHT;
			flower4.intUPDown = MOVE_UP;
			flower4.intX = 0;
			flower4.intY = screenHeight;
			flower4.intRotateAngle = 0;
			flower4.is360 = false;
			flower4.scaleX = 100;
			flower4.scaleY = 100;
			listFlower.add(flower4);

			Flower flower5 = new Flower();
			flower5.intLeftRight = MOVE_RIGHT;
			flower5.intUPDown = MOVE_DOWN;
			flower5.intX = (screenWidth / 2);
			flower5.intY = 0;
			flower5.intRotateAngle = 0;
			flower5.is360 = false;
			flower5.scaleX = 100;
			flower5.scaleY = 100;
			listFlower.add(flower5);

			Flower flower6 = new Flower();
			flower6.intLeftRight = MOVE_LEFT;
			flower6.intUPDown = MOVE_UP;
			flower6.intX = (screenWidth / 2);
			flower6.intY = (screenHeight / 2);
			flower6.intRotateAngle = 360;
			flower6.is360 = true;
			flower6.scaleX = 100;
			flower6.scaleY = 100;
			listFlower.add(flower6);

			Flower flower7 = new Flower();
			flower7.intLeftRight = MOVE_RIGHT;
			flower7.intUPDown = MOVE_UP;
			flower7.intX = 0;
			flower7.intY = (screenHeight / 2);
			flower7.intRotateAngle = 360;
			flower7.is360 = true;
			flower7.scaleX = 100;
			flower7.scaleY = 100;
			listFlower.add(flower7);

			Flower flower8 = new Flower();
			flower8.intLeftRight = MOVE_LEFT;
			flower8.intUPDown = MOVE_DOWN;
			flower8.intX = screenWidth;
			flower8.intY = (screenHeight / 2);
			flower8.intRotateAngle = 0;
			flower8.is360 = false;
			flower8.scaleX = 100;
			flower8.scaleY = 100;
			listFlower.add(flower8);
		}
	}
}
