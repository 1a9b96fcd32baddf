/*
 * Runs an animated live wallpaper that draws two fading parametric curves on a black background,
 * built from integer sine-table lookups and redrawn in a handler-driven loop. The engine reads
 * five string preferences into outer-class fields. draw() then locks the surface, doDraw()
 * advances the two frame counters and hands off to one of three curve-drawing pairs chosen by
 * colorModeR, and draw() reposts itself after loopDelay milliseconds while the wallpaper is
 * visible. Each curve's counter runs it through fade-in, full, fade-out and hidden phases, and at
 * the end picks new random frequencies and a new palette. All animation state lives in fields of
 * the service, so every engine it creates reads and writes the same counters, frequencies and
 * static paints.
 */
package ultra.warper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService
{
	/**
	 * Name of the private SharedPreferences file the engine reads at construction and listens to
	 * afterwards.
	 */
	public static final String PREFERENCES = "mobile.visuals.inter.curves";
	/**
	 * The value under this key is stored in loopDelay through setRadius, so it sets the delay in
	 * milliseconds between frames.
	 */
	public static final String PREFERENCE_RADIUS = "preference_radius";
	/**
	 * The value under this key becomes colorModeR, which selects the curve-drawing pair in doDraw.
	 */
	public static final String PREFERENCE_TEXTURE = "texture";
	/**
	 * The value under this key becomes toSmallLool, the number of line sub-steps drawn for each
	 * tail point.
	 */
	public static final String PREFERENCE_TOSMALLLOOP = "toSmallLool";
	/**
	 * The value under this key becomes toLoop, the tail length that the curve loops walk.
	 */
	public static final String PREFERENCE_Visual = "Visual";
	/**
	 * The value under this key becomes iIncr, which either fixes the frequency preset or, at 10,
	 * asks for a random one on each shape change.
	 */
	public static final String PREFERENCE_IINCR = "iIncr";

	/**
	 * Line paint, recoloured once per tail point; it is static, so constructing another engine
	 * replaces the paint that every engine draws with.
	 */
	public static Paint mLinePaint;
	/**
	 * Opaque black fill used to clear the background at the start of each frame.
	 */
	public static Paint mLinePaint2;
	private int height;
	private int width;

	/**
	 * Smaller and larger canvas dimension; lowestDim sets the curve size through adjuster and
	 * adjuster2 whenever a preset is applied.
	 */
	int lowestDim;
	int highestDim;
	
	boolean first = true;
	boolean ready;

	/**
	 * Scratch value for the first curve's x term, recomputed for every point in curve1.
	 */
	long xT;
	/**
	 * Frequency pair for the first curve, taken by setParams1 from its preset table.
	 */
	long freqA;
	long freqB;

	/**
	 * Pixel scale of the first curve: lowestDim times a preset factor divided by adjNemn, so
	 * lowestDim 720 with the default factor 45 gives 3240.
	 */
	long adjuster;

	long toSin1;

	/**
	 * Frequency pair and scale for the second curve, set by setParams2 from the same table.
	 */
	int freqA2;
	int freqB2;
	int adjuster2;

	/**
	 * Curve centre in pixels, and also the pivot of the landscape rotation.
	 */
	int centerX;
	int centerY;

	int radie;

	/**
	 * x and y hold the latest point, while oldx/oldy and oldx2/oldy2 hold each curve's previous
	 * point, so the two curves never join each other's lines.
	 */
	int x = 0;
	int y = 0;
	int oldx;
	int oldy;
	int oldx2;
	int oldy2;

	int FcenterX;
	int FcenterY;

	int angleRad;
	/**
	 * setValues fixes amplitude at 45 and incr at 4; incr is the step of the tail loop.
	 */
	int amplitude;
	int incr;

	/**
	 * Per-curve frame counters: each shape change restarts its counter at 10000, and its value
	 * drives that curve's fade, visibility and motion.
	 */
	int count;
	int count2;
	int curve1 = 0;
	int curve2 = 0;

	int interferens;

	float statValue;
	/**
	 * Preset choice: 10 means pick randomly on each shape change, while 0 to 10 from preferences
	 * would force that preset, except that 10 itself always means random.
	 */
	int iIncr = 10;
	boolean upp;
	private long timefirst;

	/**
	 * Sub-steps per tail point; doDraw raises any value below 3 to 6 before drawing.
	 */
	int toSmallLool = 6;

	int colorModeR;
	/**
	 * Milliseconds passed to postDelayed between frames; 0 posts the next frame with no delay.
	 */
	int loopDelay = 0;

	int MAX;
	int MAXR;
	int MAXG;
	int MAXB;

	int MINR;
	int MING;
	int MINB;

	int XD;
	int XDG;
	int XDB;
	
	int gRel;
	int bRel;
	int rRel;

	int ColorIncr;
	int numberOfShapes;
	// the divider for adjuster, used because of int arithmetic
	int adjNemn = 10;
	/**
	 * True when the surface is at least as wide as it is tall; it makes the curve methods draw
	 * through a 90 degree rotation.
	 */
	boolean land = false;

	/**
	 * Kept as fields so rotateLand and rotateBackLand reuse them instead of allocating a Matrix
	 * every frame.
	 */
	Matrix matrixRotation;
	Matrix matrixRotation2;
	
	int xnewshape;
	int ynewshape;
	int xoldshape;
	int yoldshape;
	int xchange;
	int ychange;


	
	/**
	 * Each call creates a new engine, and all of them share this service's fields.
	 */
	@Override
	public Engine onCreateEngine()
	{
		return new DemoWallpaperEngine();
	}

	/**
	 * The rotation matrices are created here, before any engine exists, because rotateLand and
	 * rotateBackLand use them without a null check.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		matrixRotation = new Matrix();
		matrixRotation2 = new Matrix();
	}

	/**
	 * Runs the frame loop on the handler of the thread that constructs it and reacts to preference
	 * changes; mVisible decides whether draw() reposts itself.
	 */
	private class DemoWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		private boolean mVisible = false;
		private final Handler mHandler = new Handler();
		/**
		 * Posted to mHandler for each next frame; draw() removes it before reposting so at most
		 * one frame is pending.
		 */
		private final Runnable mUpdateDisplay = new Runnable()
		{
			public void run()
			{
				draw();
			}
		};
		private SharedPreferences prefs;

		/**
		 * Reads the five preferences in a fixed order. setiIncr runs setParams1 and setParams2
		 * here while lowestDim is still 0, so the adjusters stay 0 until doDraw's first frame
		 * measures the canvas and calls changeShape and changeShape2. Each stored string must
		 * parse as an integer, or parseInt throws NumberFormatException.
		 */
		public DemoWallpaperEngine()
		{
			prefs = LiveWallpaperService.this.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			mLinePaint2 = new Paint();
			mLinePaint2.setARGB(255, 0, 0, 0);
			mLinePaint2.setStyle(Paint.Style.FILL);

			mLinePaint = new Paint();
			mLinePaint.setAntiAlias(true);
			mLinePaint.setARGB(255, 0, 255, 0);

			// The defaults are sentinel strings that setDefaultValues turns into working values;
			// for example "30" for iIncr becomes 10.
			setRadius(Integer.parseInt(prefs.getString(PREFERENCE_RADIUS, "10")));
			setColorMode(Integer.parseInt(prefs.getString(PREFERENCE_TEXTURE, "10")));
			setiIncr(Integer.parseInt(prefs.getString(PREFERENCE_IINCR, "30")));
			setVisual(Integer.parseInt(prefs.getString(PREFERENCE_Visual, "10")));
			settoSmallLool(Integer.parseInt(prefs.getString(PREFERENCE_TOSMALLLOOP, "11")));

			init();
		}

		/**
		 * Re-reads all five preferences whatever key changed, so any change also makes setiIncr
		 * reapply presets to both curves without restarting their counters.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			setRadius(Integer.parseInt(sharedPreferences.getString(PREFERENCE_RADIUS, "10")));
			setColorMode(Integer.parseInt(sharedPreferences.getString(PREFERENCE_TEXTURE, "10")));
			setiIncr(Integer.parseInt(sharedPreferences.getString(PREFERENCE_IINCR, "30")));
			setVisual(Integer.parseInt(sharedPreferences.getString(PREFERENCE_Visual, "10")));
			settoSmallLool(Integer.parseInt(sharedPreferences.getString(PREFERENCE_TOSMALLLOOP, "11")));
		}

		/**
		 * Maps sentinel values to working values: colorModeR 10 to 0, loopDelay 10 to 0, toLoop 10
		 * to 600, iIncr 30 to 10, toSmallLool 11 to 6. Every field is checked on each call, so any
		 * setter also applies mappings still pending on the others, and a user value equal to a
		 * sentinel is mapped too.
		 */
		public void setDefaultValues()
		{
			if (colorModeR == 10) colorModeR = 0;
			if (loopDelay == 10) loopDelay = 0;
			if (toLoop == 10) toLoop = 600;
			if (iIncr == 30) iIncr = 10;
			if (toSmallLool == 11) toSmallLool = 6;
		}

		/**
		 * Stores the frame delay in milliseconds in loopDelay.
		 */
		public void setRadius(int nr)
		{
			loopDelay = nr;
			setDefaultValues();
		}

		public void setColorMode(int nr)
		{
			colorModeR = nr;
			setDefaultValues();
		}

		public void settoSmallLool(int nr)
		{
			toSmallLool = nr;
			setDefaultValues();
		}

		/**
		 * Besides storing the choice, reapplies presets to both curves at once using the current
		 * lowestDim, which is 0 if no frame has been drawn yet.
		 */
		public void setiIncr(int nr)
		{
			iIncr = nr;
			setDefaultValues();
			setParams1();
			setParams2();

		}
		
		

		/**
		 * Stores the tail length in toLoop; doDraw replaces values below 40 with 600.
		 */
		public void setVisual(int nr)
		{
			toLoop = nr;
			setDefaultValues();
		}

		/*
		 * Draws one frame and schedules the next one while the wallpaper is visible.
		 */
		private void draw()
		{
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try
			{
				// lockCanvas can return null when the surface is not available; then nothing is
				// drawn, but the loop is still rescheduled below.
				c = holder.lockCanvas();
				if (c != null)
				{
					doDraw(c);
				}
			} finally
			{
				if (c != null)
				{
					try
					{
						// Unlocking in finally keeps the surface from staying locked if doDraw
						// throws; an IllegalArgumentException here is printed and swallowed so
						// rescheduling still runs.
						holder.unlockCanvasAndPost(c);
					} catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
				}
			}

			// Removing first keeps a single pending frame when draw() is also called directly from
			// onVisibilityChanged or onSurfaceChanged.
			mHandler.removeCallbacks(mUpdateDisplay);
			if (mVisible)
			{
				mHandler.postDelayed(mUpdateDisplay, loopDelay);
			}
		}

		/*
		 * Called when the visibility of the wallpaper changes; starts or stops the drawing loop.
		 */
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			mVisible = visible;
			if (visible)
			{
				// Drawing at once both shows a frame and restarts the posting loop.
				draw();
			} else
			{
				// Cancelling the pending frame stops the loop while hidden.
				mHandler.removeCallbacks(mUpdateDisplay);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			// A square surface counts as landscape.
			if (height > width){
				land = false;
			} else {
				land = true;
			}
			setCenter(width, height);
			draw();
		}

		/**
		 * Sets only the centre; doDraw's first frame sets it again from the canvas size.
		 */
		public void setCenter(int width, int height)
		{
			LiveWallpaperService.this.centerX = width / 2;
			LiveWallpaperService.this.centerY = height / 2;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Unregistering stops preference callbacks from reaching this engine once it is
			// destroyed.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		/**
		 * Advances both counters once per frame, clamps the tail settings, measures the canvas on
		 * the first frame, clears to black and draws both curves. colorModeR 0 selects the pair
		 * with 11 random palettes, 4 the pair with 6 random palettes, and any other value uses
		 * colorModeR itself as the palette.
		 */
		private void doDraw(Canvas c)
		{
			count++;
			count2++;
			// These clamps run every frame, so the loops always use at least 3 sub-steps and a
			// tail of at least 40, whatever the preferences hold.
			if (toSmallLool < 3) toSmallLool = 6;
			if (toLoop < 40) toLoop = 600;
			// The first frame is where the real size becomes known; changeShape and changeShape2
			// rebuild the adjusters from it. count2 is then set 1015 below count, so curve 2 first
			// appears about 1015 frames after curve 1.
			if (first)
			{

				width = c.getWidth();
				height = c.getHeight();
				if (width < height)
				{
					lowestDim = width;
					highestDim = height;
				} else
				{
					lowestDim = height;
					highestDim = width;
				}
				centerX = width / 2;
				centerY = height / 2;
				changeShape();
				changeShape2();
				count2 = 8985;
				first = false;
			}

			// A highestDim by highestDim square from the origin covers the whole surface in either
			// orientation.
			c.drawRect(0, 0, highestDim, highestDim, LiveWallpaperService.mLinePaint2);

			if (colorModeR == 0) {
				curve1a(c); curve2a(c);
			}else if (colorModeR == 4) {  
				curve1b(c); curve2b(c);
			}else {
				curve1(c); curve2(c);
			}
			

		}

		/**
		 * Resets the counters and derives the dimensions. It is called from the constructor while
		 * width and height are still 0, so lowestDim and the adjusters set by setValues start at
		 * 0.
		 */
		public void init()
		{
			count = 10000;
			// Starting curve 2 below 10000 keeps it hidden at first, because the curve 2 methods
			// skip drawing while count2 is under 10000.
			count2 = 8985;
			ready = true;
			if (width < height)
			{
				lowestDim = width;
				highestDim = height;
			} else
			{
				lowestDim = height;
				highestDim = width;
			}
			timefirst = System.currentTimeMillis();
			numberOfShapes = 18;
			setValues();
			centerX = width / 2;
			centerY = height / 2;
		}

		/**
		 * Picks a preset from 0 to 10, at random when iIncr is 10, and sets freqA, freqB and
		 * adjuster from it. Math.random() * 110 lies in [0, 110); the int cast gives 0 to 109, and
		 * dividing by 10 gives 0 to 10, each with an equal share of 10 values.
		 */
		protected void setParams1()
		{
			if (iIncr == 10)
			{
				chooser1 = (int)(Math.random() * 110) / 10;
			}
			else chooser1 = iIncr;
			// Fallback for a chooser1 outside 0 to 10: the switch then matches no case, leaving
			// freqA and freqB unchanged and adjuster at 45/adjNemn of lowestDim.
			adjuster = (lowestDim * 45)/adjNemn;

			switch (chooser1)
			{
			case 0:
				freqA = 551;
				freqB = 1148;
				// Example: lowestDim 720 gives 720 * 23 / 10 = 1656 pixels of scale.
				adjuster = (lowestDim * 23)/adjNemn;
			break;
			case 1:
				freqA = 1244;
				freqB = 457;
				adjuster = (lowestDim * 74)/adjNemn;
			break;
			case 2:
				freqA = 698;
				freqB = 968;
				adjuster = (lowestDim * 76)/adjNemn;
			break;
			case 3:
				freqA = 1364;
				freqB = 540;
				adjuster = (lowestDim * 75)/adjNemn;
			break;
			case 4:
				freqA = 852;
				freqB = 744;
				adjuster = (lowestDim * 66)/adjNemn;
			break;
			case 5:
				freqA = 513;
				freqB = 1348;
				adjuster = (lowestDim * 56)/adjNemn;
			break;
			case 6:
				freqA = 1047;
				freqB = 281;
				adjuster = (lowestDim * 67)/adjNemn;
			break;
			case 7:
				freqA = 755;
				freqB = 1270;
				adjuster = (lowestDim * 75)/adjNemn;
			break;
			case 8:
				freqA = 250;
				freqB = 1384;
				adjuster = (lowestDim * 67)/adjNemn;
			break;
			case 9:
				freqA = 422;
				freqB = 1542;
				adjuster = (lowestDim * 72)/adjNemn;
			break;
			case 10:
				freqA = 266;
				freqB = 1349;
				adjuster = (lowestDim * 59)/adjNemn;
			break;
			}
		}

		/**
		 * Runs when count passes countChangeLimit, and once on the first frame. It picks new
		 * palettes and, unless still is set, restarts the count cycle with a newly chosen preset.
		 */
		protected void changeShape()
		{

			// A new colour palette is picked on every shape change: colorMode ranges 0..10 and
			// colorModeB ranges 0..5.
			colorMode = (int)(Math.random() * 110) / 10; // sets the colorMode
			colorModeB= (int)(Math.random() * 60) / 10;
			if (still)
			{
			} else
			{
				// Restarting at 10000 puts the curve back at the start of its fade-in.
				count = 10000;
				adjuster = (lowestDim * 45)/adjNemn;

				setParams1();
			}
		}

		/**
		 * Second-curve counterpart of changeShape, using colorMode2, colorModeB2, count2,
		 * adjuster2 and setParams2.
		 */
		protected void changeShape2()
		{
			colorMode2 = (int)(Math.random() * 110) / 10; // sets the colorMode
			colorModeB2= (int)(Math.random() * 60) / 10;
			if (still)
			{}else{
			count2 = 10000;
			adjuster2 = (lowestDim * 45)/adjNemn;
			setParams2();
			}
		}

		/**
		 * Uses the same preset table as setParams1, but assigns no fallback first: for a chooser2
		 * outside 0 to 10, adjuster2 keeps its prior value, which changeShape2 sets to 45/adjNemn
		 * of lowestDim just before the call.
		 */
		private void setParams2()
		{

			if (iIncr == 10)
			{
				chooser2 = (int)(Math.random() * 110) / 10;
			}else chooser2 = iIncr;
			switch (chooser2)
			{
			case 0:
				freqA2 = 551;
				freqB2 = 1148;
				adjuster2 = (lowestDim * 23)/adjNemn;
			break;
			case 1:
				freqA2 = 1244;
				freqB2 = 457;
				adjuster2 = (lowestDim * 74)/adjNemn;
			break;
			case 2:
				freqA2 = 698;
				freqB2 = 968;
				adjuster2 = (lowestDim * 76)/adjNemn;
			break;
			case 3:
				freqA2 = 1364;
				freqB2 = 540;
				adjuster2 = (lowestDim * 75)/adjNemn;
			break;
			case 4:
				freqA2 = 852;
				freqB2 = 744;
				adjuster2 = (lowestDim * 66)/adjNemn;
			break;
			case 5:
				freqA2 = 513;
				freqB2 = 1348;
				adjuster2 = (lowestDim * 56)/adjNemn;
			break;
			case 6:
				freqA2 = 1047;
				freqB2 = 281;
				adjuster2 = (lowestDim * 67)/adjNemn;
			break;
			case 7:
				freqA2 = 755;
				freqB2 = 1270;
				adjuster2 = (lowestDim * 75)/adjNemn;
			break;
			case 8:
				freqA2 = 250;
				freqB2 = 1384;
				adjuster2 = (lowestDim * 67)/adjNemn;
			break;
			case 9:
				freqA2 = 422;
				freqB2 = 1542;
				adjuster2 = (lowestDim * 72)/adjNemn;
			break;
			case 10:
				freqA2 = 266;
				freqB2 = 1349;
				adjuster2 = (lowestDim * 59)/adjNemn;
			break;
			}
		}

		/**
		 * Fixes amplitude and the tail step, and gives both curves the default scale; with
		 * lowestDim 0, as during init, both adjusters become 0.
		 */
		protected void setValues()
		{

			ColorIncr = 1;
			amplitude = 45;
			upp = true;
			incr = 4;

			adjuster = (lowestDim * 45)/adjNemn;
			adjuster2 = (lowestDim * 45)/adjNemn;

		}
        /**
         * In landscape, replaces the canvas matrix with a 90 degree rotation about the centre, so
         * the curve is drawn turned on its side.
         */
        private void rotateLand(Canvas canvas){
            if (land) {
                matrixRotation.setRotate(90, centerX, centerY);
                canvas.setMatrix(matrixRotation);
            }
        }
        /**
         * In landscape, replaces the canvas matrix with a -90 degree rotation about the centre;
         * Canvas.setMatrix replaces the current matrix rather than combining with it.
         */
        private void rotateBackLand(Canvas canvas){
            if (land) {
                matrixRotation2.setRotate(-90, centerX, centerY);
                canvas.setMatrix(matrixRotation2);
            }
        }
		/**
		 * Draws curve 1 with colorModeR as its palette; cases 1, 2 and 3 set a colour, and any
		 * other value keeps the paint's last colour. It also re-measures the canvas every frame,
		 * which updates lowestDim for later presets.
		 */
		private void curve1(Canvas c)
		{
			width = c.getWidth();
			height = c.getHeight();
			if (width < height)
			{
				lowestDim = width;
				highestDim = height;
			} else
			{
				lowestDim = height;
				highestDim = width;
			}

			// color fadeIn fadeOut
			if (count < countFadeLowerLimit)
			{
				// fader is how far the curve is faded out. At count 10000 it is (10200 - 10000) *
				// 0.005 = 1, which is invisible; at 10100 it is 0.5; from 10200 to 10950 it is 0;
				// past 10950 it rises again, giving 0.5 at 11000 and 1 at 11050.
				fader = ((float)countFadeLowerLimit - count) * 0.005f;
			} else if (count > countFadeUpperLimitFade)
			{
				fader = 1 - ((float)countFadeUpperLimit - count) * 0.01f;
			} else
			{
				fader = 0;
			}

			// After 11050 the curve is hidden until count passes 12070, when changeShape resets it
			// to 10000.
			if (count > countFadeUpperLimit)
			{
				drawCurve1 = false;
			} else drawCurve1 = true;
			if (count > countChangeLimit)
			{
				changeShape();
			}
			if (drawCurve1)
			{
			    rotateLand(c);
			    
				// Walks the tail in steps of incr; each step gets one colour and toSmallLool line
				// segments.
				for (int i = 0; i < toLoop; i += incr)
				{
					// x1 is the position along the tail, from 0 to just under 1, truncated to
					// thousandths by the int division; toLoop 600 and i 300 give 500, so 0.5.
					float x1 = ((i * 1000) / toLoop) * 0.001f;

					double value;

					if (i < (toLoop * 0.1))
					{
						// value is the alpha envelope: it rises from 0 over the first tenth of the
						// tail, holds at 1, then falls toward 0 over the last quarter. With toLoop
						// 600, i 30 gives 0.5, and i 525 gives 1 - 75/150 = 0.5.
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else {
						value = 1;
					}
			 
					switch (colorModeR)
					{
					case 1:
						statValue = 1;
						if (i >= toLoop / 4)
						{
						}
						else
						{
							// Over the first quarter, statValue ramps from 0 up to 1; with toLoop
							// 600 and i 75 it is 1 - (150 - 75) / 150 = 0.5.
							statValue = (float)(statValue - ((((toLoop * 0.25) - i) * 1000 * 0.001f) / (toLoop * 0.25) * statValue));
							if (statValue <= 0)
							{
								statValue = 0;
							}
						}

						// Alpha is the envelope times (1 - fader), so a fully faded curve draws
						// transparent lines.
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(statValue * 255 / 2), (int)(x1 * 255 / 3), (int)(statValue * 255));
					break;
					case 2:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), 0, 0, (int)(x1 * 255));
					break;
					case 3:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, 0);
					break;
					}

					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						// kStep is the curve parameter. count adds 3 per frame, which moves the
						// curve; i spreads the tail; each sub-step adds 12. For example, count
						// 10000, i 8 and topWave 2 give 30032.
						long kStep = count * 3 + i + topWave * 12;

						// The long product is divided by 1000 before conversion. Preset 0 (551,
						// 1148) at kStep 30032 gives -597 * 30032 / 1000 = -17929, then times
						// pi/180 is about -312.9, cast to -312; the sign is dropped below.
						long fA = (long)((freqA - freqB) * kStep / 1000 * Math.PI / 180);
						toSin1 = (freqA + freqB) * kStep / 1000;
						xT = (long)amplitude * TrigLookupTable.getSinus((int)toSin1) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						// ip is reduced to 0..359 before the lookup; for preset 0 at kStep 30032
						// it is 34476 % 360 = 276.
						long ip = freqB * kStep / 1000 % 360;
						long fB = freqA * kStep / 1000;

						// The 2l literal makes the whole product long. The second lookup is
						// divided by 100 on its own first, so its remainder is lost before
						// multiplying.
						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;
						long pointX;
						long pointY;
						// Dividing by a lookup of 0 would throw ArithmeticException, and a
						// negative one would mirror the point, so those cases use the fixed
						// divisor 900000.
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster * xT) / (10 * sinDiff);
							pointY = centerY + (adjuster * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster * xT) / (900000);
							pointY = centerY + (adjuster * Trigg) / (900000);
						}
						x = (int)pointX;
						y = (int)pointY;
						// here we draw lines between all coordinates
						if (i != 0 || i == toLoop * 10 - incr)
						{
							// No segment is drawn for i == 0, because after doDraw's clamp toLoop
							// * 10 - incr is at least 396. Those points only seed oldx/oldy, so a
							// frame's curve does not link back to the previous frame's last point.
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx, oldy, mLinePaint);
						}
						// oldx/oldy belong to curve 1 only, so curve 2's segments start from their
						// own previous point.
						oldx = x;
						oldy = y;
					}
				}
				   rotateBackLand(c);
			}
		}

		/**
		 * Second-curve counterpart of curve1, using count2, fader2, freqA2, freqB2, adjuster2 and
		 * oldx2/oldy2.
		 */
		private void curve2(Canvas c)
		{
			width = c.getWidth();
			height = c.getHeight();
			if (width < height)
			{
				lowestDim = width;
				highestDim = height;
			} else
			{
				lowestDim = height;
				highestDim = width;
			}

			if (count2 < countFadeLowerLimit)
			{
				fader2 = ((float)countFadeLowerLimit - count2) * 0.005f;
			} else if (count2 > countFadeUpperLimitFade)
			{
				fader2 = 1 - ((float)countFadeUpperLimit - count2) * 0.01f;
			} else
			{
				fader2 = 0;
			}

			// Unlike curve 1, this curve is also hidden while count2 is below 10000, which covers
			// the 1015 frames after count2 is set to 8985; fader2 exceeds 1 in that span but is
			// never used for drawing.
			if (count2 < 10000)
			{
				drawCurve2 = false;
			} else if (count2 > countFadeUpperLimit)
			{
				drawCurve2 = false;
			} else drawCurve2 = true;
			if (count2 > countChangeLimit)
			{
				changeShape2();
			}
			if (drawCurve2)
			{
			    rotateLand(c);
				for (int i = 0; i < toLoop; i += incr)
				{
					float x1 = ((i * 1000) / toLoop) * 0.001f;
					double value;
					if (i < (toLoop * 0.1))
					{
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else {
						value = 1;
					}
					switch (colorModeR)
					{
					case 1:
						statValue = 1;
						if (i >= toLoop / 4)
						{
						}else{						
							statValue = (float)(statValue - ((((toLoop * 0.25) - i) * 1000 * 0.001f) / (toLoop * 0.25) * statValue));
							if (statValue <= 0) statValue = 0;}

						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(statValue * 255 / 2), (int)(x1 * 255 / 3), (int)(statValue * 255));
					break;
					case 2:
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), 0, 0, (int)(x1 * 255));
					break;
					case 3:
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, 0);
					break;
					}

					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						long kStep = count2 * 3 + i + topWave * 12;

						long fA = (long)((freqA2 - freqB2) * kStep / 1000 * Math.PI / 180);
						// These values are locals here, while curve1 stores the matching ones in
						// the fields toSin1 and xT.
						long toSin2 = (freqA2 + freqB2) * kStep / 1000;
						long xT2 = (long)amplitude * TrigLookupTable.getSinus((int)toSin2) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						long ip = freqB2 * kStep / 1000 % 360;
						long fB = freqA2 * kStep / 1000;

						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;

						long pointX;
						long pointY;
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster2 * xT2) / (10 * sinDiff);
							pointY = centerY + (adjuster2 * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster2 * xT2) / (900000);
							pointY = centerY + (adjuster2 * Trigg) / (900000);
						}
						x = (int)pointX;
						y = (int)pointY;

						if (i != 0 || i == toLoop * 10 - incr)
						{
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx2, oldy2, mLinePaint);
						}
						oldx2 = x;
						oldy2 = y;
					}
				}
			  rotateBackLand(c);
			}
		}

		/**
		 * Draws curve 1 with one of 11 palettes that changeShape picks at random (colorMode 0 to
		 * 10); used when colorModeR is 0. It relies on lowestDim from the last measurement instead
		 * of measuring the canvas itself.
		 */
		private void curve1a(Canvas c)
		{
			if (count < countFadeLowerLimit)
			{
				fader = ((float)countFadeLowerLimit - count) * 0.005f;
			} else if (count > countFadeUpperLimitFade)
			{
				fader = 1 - ((float)countFadeUpperLimit - count) * 0.01f;
			} else
			{
				fader = 0;
			}

			if (count > countFadeUpperLimit)
			{
				drawCurve1 = false;
			} else drawCurve1 = true;
			if (count > countChangeLimit)
			{
				changeShape();
			}
			if (drawCurve1)
			{
			    rotateLand(c);
				for (int i = 0; i < toLoop; i += incr)
				{
					float x1 = ((i * 1000) / toLoop) * 0.001f;
					// x2 runs the other way along the tail, from 1 at i 0 toward 0.
					float x2 = 1 - x1;
					double value;
					if (i < (toLoop * 0.1))
					{
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else{
						value = 1;
					}
					switch (colorMode)
					{
					case 0:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, 0);
					break;
					case 1:
						if (i < toLoop / 4)
						{
							// Over the first quarter, x1 is scaled by a ramp that rises from 0 to
							// 1, darkening that end of the tail further.
							x1 = (float)(x1 * (1 - ((toLoop * 0.25) - i) * 1000 / (toLoop * 0.25) * 0.001f));
							if (x1 <= 0) x1 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), 0, 0, (int)(x1 * 255));
					break;
					case 2:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), 0);
					break;
					case 3:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, (int)(x1 * 255) / 2);
					break;
					case 4:
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255) / 2, 0, (int)(x1 * 255));
					break;
					case 5:
						if (i < toLoop / 4)
						{
							// Over the first quarter, x2 is cut by the falling ramp times (toLoop
							// - i) / toLoop. With toLoop 600 and i 75: x2 = 0.875 - 0.5 * 0.875 =
							// 0.4375.
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), (int)(x2 * 255));
					break;
					case 6:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255 / 2), (int)(x2 * 255));

					break;
					case 7:
					{
						double shade = 1;
						if (i < toLoop / 4)
						{
							// shade stays 1 except over the first quarter, where it ramps up from
							// 0; it sets red directly and also scales green through x1.
							shade = 1 - ((toLoop * 0.25) - i) * 1000 / (toLoop * 0.25) * 0.001f;
							x1 = (float)(x1 * shade);
							if (x1 <= 0) x1 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(shade * 255), (int)(x1 * 255), 0);
					}
					break;
					case 8:
					{
						// statValue starts at 0, and subtracting a multiple of itself keeps it 0,
						// so green stays 0. Blue ramps from 0 to 1 over the first quarter, and red
						// follows x2.
						statValue = 0;
						float blue;
						if (i < toLoop / 4)
						{
							double step = ((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25);
							x2 -= (float)((toLoop - i) * 1000 / toLoop * 0.001f * step);
							if (x2 <= 0) x2 = 0;
							statValue = statValue - (float)(statValue * step);
							if (statValue <= 0) statValue = 0;
							blue = 1 - (float)step;
							if (blue <= 0) blue = 0;
						}
						else blue = 1;
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x2 * 255), (int)(statValue * 255), (int)(blue * 255));
					}
					break;
					case 9:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					case 10:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					}
					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						long kStep = count * 3 + i + topWave * 12;

						long fA = (long)((freqA - freqB) * kStep / 1000 * Math.PI / 180);
						long toSin = (freqA + freqB) * kStep / 1000;
						long xAmp = (long)amplitude * TrigLookupTable.getSinus((int)toSin) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						long ip = freqB * kStep / 1000 % 360;
						long fB = freqA * kStep / 1000;

						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;

						long pointX;
						long pointY;
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster * xAmp) / (10 * sinDiff);
							pointY = centerY + (adjuster * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster * xAmp) / (900000);
							pointY = centerY + (adjuster * Trigg) / (900000);
						}
						x = (int)pointX;
						y = (int)pointY;

						if (i != 0 || i == toLoop * 10 - incr)
						{
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx, oldy, mLinePaint);
						}
						oldx = x;
						oldy = y;
					}
				}
			  rotateBackLand(c);
			}
		}

		/**
		 * Second-curve counterpart of curve1a with its own palette order chosen by colorMode2; for
		 * example, case 1 here is the red-green by x1 that is case 2 in curve1a.
		 */
		private void curve2a(Canvas c)
		{

			// color fadeIn fadeOut
			if (count2 < countFadeLowerLimit)
			{
				fader2 = ((float)countFadeLowerLimit - count2) * 0.005f;
			} else if (count2 > countFadeUpperLimitFade)
			{
				fader2 = 1 - ((float)countFadeUpperLimit - count2) * 0.01f;
			} else
			{
				fader2 = 0;
			}

			if (count2 < 10000)
			{
				drawCurve2 = false;
			} else if (count2 > countFadeUpperLimit)
			{
				drawCurve2 = false;
			} else drawCurve2 = true;
			if (count2 > countChangeLimit)
			{
				changeShape2();
			}
			if (drawCurve2)
			{
			    rotateLand(c);
				for (int i = 0; i < toLoop; i += incr)
				{
					float x1 = ((i * 1000) / toLoop) * 0.001f;
					float x2 = 1 - x1;
					double value;
					if (i < (toLoop * 0.1))
					{
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else value = 1;
					switch (colorMode2)
					{
					case 0:
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, 0);
					break;
					case 1:
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), 0);
					break;
					case 2:
					{
						// x2 and statValue are computed here, but only x1 sets the colour in this
						// case.
						statValue = 0;
						if (i < toLoop / 4)
						{
							double step = ((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25);
							x2 -= (float)((toLoop - i) * 1000 / toLoop * 0.001f * step);
							if (x2 <= 0) x2 = 0;
							statValue = statValue - (float)(statValue * step);
							if (statValue <= 0) statValue = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, (int)(x1 * 255) / 2);
					}
					break;
					case 3:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255) / 2, 0, (int)(x1 * 255));

					break;
					case 4:
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), 0, 0, (int)(x1 * 255));

					break;
					case 5:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), (int)(x2 * 255));

					break;
					case 6:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255 / 2), (int)(x2 * 255));

					break;
					case 7:
					{
						double shade = 1;
						if (i < toLoop / 4)
						{
							shade = 1 - ((toLoop * 0.25) - i) * 1000 / (toLoop * 0.25) * 0.001f;
							x1 = (float)(x1 * shade);
							if (x1 <= 0) x1 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(shade * 255), (int)(x1 * 255), 0);
					}
					break;
					case 8:
					{
						statValue = 0;
						float blue;
						if (i < toLoop / 4)
						{
							double step = ((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25);
							x2 -= (float)((toLoop - i) * 1000 / toLoop * 0.001f * step);
							if (x2 <= 0) x2 = 0;
							statValue = statValue - (float)(statValue * step);
							if (statValue <= 0) statValue = 0;
							blue = 1 - (float)step;
							if (blue <= 0) blue = 0;
						}
						else blue = 1;
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x2 * 255), (int)(statValue * 255), (int)(blue * 255));
					}
					break;
					case 9:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					case 10:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					}

					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						long kStep = count2 * 3 + i + topWave * 12;

						long fA = (long)((freqA2 - freqB2) * kStep / 1000 * Math.PI / 180);
						long toSin = (freqA2 + freqB2) * kStep / 1000;
						long xAmp = (long)amplitude * TrigLookupTable.getSinus((int)toSin) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						long ip = freqB2 * kStep / 1000 % 360;
						long fB = freqA2 * kStep / 1000;

						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;

						long pointX;
						long pointY;
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster2 * (xAmp)) / (10 * sinDiff);
							pointY = centerY + (adjuster2 * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster2 * (xAmp)) / (900000);
							pointY = centerY + (adjuster2 * Trigg) / (900000);
						}

						x = (int)pointX;
						y = (int)pointY;

						if (i != 0 || i == toLoop * 10 - incr)
						{
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx2, oldy2, mLinePaint);
						}
						oldx2 = x;
						oldy2 = y;
					}
				}
			 rotateBackLand(c);	
			}
		}

		/**
		 * Draws curve 1 with one of six palettes that changeShape picks (colorModeB 0 to 5); used
		 * when colorModeR is 4. Values 4 and 5 share one palette.
		 */
		private void curve1b(Canvas c)
		{
			if (count < countFadeLowerLimit)
			{
				fader = ((float)countFadeLowerLimit - count) * 0.005f;
			} else if (count > countFadeUpperLimitFade)
			{
				fader = 1 - ((float)countFadeUpperLimit - count) * 0.01f;
			} else
			{
				fader = 0;
			}

			if (count > countFadeUpperLimit)
			{
				drawCurve1 = false;
			} else drawCurve1 = true;
			if (count > countChangeLimit)
			{
				changeShape();
			}
			if (drawCurve1)
			{
			    rotateLand(c);
				for (int i = 0; i < toLoop; i += incr)
				{
					float x1 = ((i * 1000) / toLoop) * 0.001f;
					float x2 = 1 - x1;
					double value;
					if (i < (toLoop * 0.1))
					{
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else value = 1;
					switch (colorModeB)
					{
					case 0:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), (int)(x2 * 255));
					break;
					case 1:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255 / 2), (int)(x2 * 255));

					break;
					case 2:
					{
						double shade = 1;
						if (i < toLoop / 4)
						{
							shade = 1 - ((toLoop * 0.25) - i) * 1000 / (toLoop * 0.25) * 0.001f;
							x1 = (float)(x1 * shade);
							if (x1 <= 0) x1 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(shade * 255), (int)(x1 * 255), 0);
					}
					break;
					case 3:
					{
						statValue = 0;
						float blue;
						if (i < toLoop / 4)
						{
							double step = ((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25);
							x2 -= (float)((toLoop - i) * 1000 / toLoop * 0.001f * step);
							if (x2 <= 0) x2 = 0;
							statValue = statValue - (float)(statValue * step);
							if (statValue <= 0) statValue = 0;
							blue = 1 - (float)step;
							if (blue <= 0) blue = 0;
						}
						else blue = 1;
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x2 * 255), (int)(statValue * 255), (int)(blue * 255));
					}
					break;
					case 4:
					case 5:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					}

					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						long kStep = count * 3 + i + topWave * 12;

						long fA = (long)((freqA - freqB) * kStep / 1000 * Math.PI / 180);
						long toSin = (freqA + freqB) * kStep / 1000;
						long xAmp = (long)amplitude * TrigLookupTable.getSinus((int)toSin) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						long ip = freqB * kStep / 1000 % 360;
						long fB = freqA * kStep / 1000;

						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;

						long pointX;
						long pointY;
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster * xAmp) / (10 * sinDiff);
							pointY = centerY + (adjuster * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster * xAmp) / (900000);
							pointY = centerY + (adjuster * Trigg) / (900000);
						}
						x = (int)pointX;
						y = (int)pointY;

						if (i != 0 || i == toLoop * 10 - incr)
						{
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx, oldy, mLinePaint);
						}
						oldx = x;
						oldy = y;
					}
				}
			  rotateBackLand(c);	
			}
		}

		/**
		 * Second-curve counterpart of curve1b, using colorModeB2, count2, fader2 and the second
		 * curve's preset fields.
		 */
		private void curve2b(Canvas c)
		{
			
			// color fadeIn fadeOut
			if (count2 < countFadeLowerLimit)
			{
				fader2 = ((float)countFadeLowerLimit - count2) * 0.005f;
			} else if (count2 > countFadeUpperLimitFade)
			{
				fader2 = 1 - ((float)countFadeUpperLimit - count2) * 0.01f;
			} else
			{
				fader2 = 0;
			}

			if (count2 < 10000)
			{
				drawCurve2 = false;
			} else if (count2 > countFadeUpperLimit)
			{
				drawCurve2 = false;
			} else drawCurve2 = true;
			if (count2 > countChangeLimit)
			{
				changeShape2();
			}
			if (drawCurve2)
			{
			    rotateLand(c);
				for (int i = 0; i < toLoop; i += incr)
				{
					float x1 = ((i * 1000) / toLoop) * 0.001f;
					float x2 = 1 - x1;
					double value;
					if (i < (toLoop * 0.1))
					{
						value = (1 - ((toLoop * 0.1) - i) / (toLoop * 0.1));
					} else if (i > (toLoop * 0.75))
					{
						value = (1 - (i - toLoop * 0.75) / (toLoop * 0.25));
					}else value = 1;
					switch (colorModeB2)
					{
					case 0:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}

						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255), (int)(x2 * 255));
					break;
					case 1:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), (int)(x1 * 255 / 2), (int)(x2 * 255));

					break;
					case 2:
					{
						double shade = 1;
						if (i < toLoop / 4)
						{
							shade = 1 - ((toLoop * 0.25) - i) * 1000 / (toLoop * 0.25) * 0.001f;
							x1 = (float)(x1 * shade);
							if (x1 <= 0) x1 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(shade * 255), (int)(x1 * 255), 0);
					}
					break;
					case 3:
					{
						statValue = 0;
						float blue;
						if (i < toLoop / 4)
						{
							double step = ((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25);
							x2 -= (float)((toLoop - i) * 1000 / toLoop * 0.001f * step);
							if (x2 <= 0) x2 = 0;
							statValue = statValue - (float)(statValue * step);
							if (statValue <= 0) statValue = 0;
							blue = 1 - (float)step;
							if (blue <= 0) blue = 0;
						}
						else blue = 1;
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x2 * 255), (int)(statValue * 255), (int)(blue * 255));
					}
					break;
					case 4:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}
						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));
					break;
					case 5:
						if (i < toLoop / 4)
						{
							x2 -= (float)(((toLoop * 0.25) - i) * 1000 * 0.001f / (toLoop * 0.25) * ((toLoop - i) * 1000 / toLoop * 0.001f));
							if (x2 <= 0) x2 = 0;
						}

						mLinePaint.setARGB((int)((1 - fader2) * (value * 255)), (int)(x1 * 255), 0, (int)(x2 * 255));

					break;
					}

					for (int topWave = 0; topWave < toSmallLool; topWave++)
					{

						long kStep = count2 * 3 + i + topWave * 12;

						long fA = (long)((freqA2 - freqB2) * kStep / 1000 * Math.PI / 180);
						long toSin = (freqA2 + freqB2) * kStep / 1000;
						long xAmp = (long)amplitude * TrigLookupTable.getSinus((int)toSin) / 100;

						if (fA < 0) fA = -fA;
						long sinDiff = TrigLookupTable.getSinus((int)fA);
						long ip = freqB2 * kStep / 1000 % 360;
						long fB = freqA2 * kStep / 1000;

						long Trigg = (amplitude * 2l * TrigLookupTable.getSinus((int)fB) * ((TrigLookupTable.getSinus((int)ip)) / 100)) / 100000;

						long pointX;
						long pointY;
						if (sinDiff > 0)
						{
							pointX = centerX + (adjuster2 * xAmp) / (10 * sinDiff);
							pointY = centerY + (adjuster2 * Trigg) / (10 * sinDiff);
						}else{
							pointX = centerX + (adjuster2 * xAmp) / (900000);
							pointY = centerY + (adjuster2 * Trigg) / (900000);
						}
						x = (int)pointX;
						y = (int)pointY;

						if (i != 0 || i == toLoop * 10 - incr)
						{
							if (c != null && mLinePaint != null) c.drawLine(x, y, oldx2, oldy2, mLinePaint);
						}
						oldx2 = x;
						oldy2 = y;
					}
				}
			}
		}
	}

	/**
	 * Tail length. The tail loop runs i from 0 up to below toLoop in steps of incr, so toLoop 600
	 * with incr 4 gives 150 coloured points per curve.
	 */
	int toLoop;
	int c;
	/**
	 * Preset index last chosen for each curve; chooser1 is -1 until setParams1 first runs.
	 */
	int chooser1 = -1;
	int chooser2;
	//fader for curve 1
	float fader;
	//fader for curve 2
	float fader2;

	// whether each curve is currently drawn
	boolean drawCurve1 = true;
	/**
	 * Curve 2 starts hidden; the curve 2 methods recompute this flag every frame.
	 */
	boolean drawCurve2 = false;
	/**
	 * When true, changeShape and changeShape2 only pick new palettes and leave the counters and
	 * presets as they are.
	 */
	boolean still = false;
	/**
	 * One curve cycle in frames: fade in from 10000 to 10200, full until 10950, fade out to 11050,
	 * hidden until the count passes 12070, then a new shape restarts at 10000, about 2070 frames
	 * in all.
	 */
	int countChangeLimit = 12070;
	/**
	 * The 200 frames from 10000 at 0.005 each take fader from 1 down to 0.
	 */
	int countFadeLowerLimit = 10200;
	int countFadeUpperLimit = 11050;
	/**
	 * The 100-frame gap up to countFadeUpperLimit matches the 0.01 step, so fader reaches exactly
	 * 1 when drawing stops.
	 */
	int countFadeUpperLimitFade = 10950;

	//Color Modes
	int colorMode = -1;
	/**
	 * colorModeB and colorModeB2 range over 0 to 5 for curve1b and curve2b, and colorMode2 over 0
	 * to 10 for curve2a; all are repicked at random on each shape change.
	 */
	int colorModeB;
	int colorMode2;
	int colorModeB2;

}
