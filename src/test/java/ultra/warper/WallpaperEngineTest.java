/*
 * Runs the wallpaper engine that the service creates against a shadowed surface holder whose
 * canvas records line endpoints, colors and non-identity matrices instead of drawing. Each frame()
 * call reports a surface size and reads the canvas locked during that frame. The tests set the
 * service's counters and stored preferences directly, then check line counts, alpha, positions and
 * rotation. The holder's static size carries between tests and is reset to 480 by 800 before each.
 */
package ultra.warper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine as the service creates it, drawing onto the canvas that the wallpaper system's surface lends it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest
{
	/**
	 * The host's part: a surface of the given size whose canvas records the lines drawn on it. Named in
	 * robolectric.properties, as the test classes share one sandbox.
	 */
	@Implements(className = "com.android.internal.view.BaseSurfaceHolder")
	public static class ShadowSurfaceHolder
	{
		/**
		 * Static so tests can change the size reported to the engine. The landscape test swaps
		 * these values, which is why createEngine resets them.
		 */
		static int width = 480;
		static int height = 800;
		static RecordingCanvas canvas;

		@Implementation
		protected Canvas lockCanvas()
		{
			// A new canvas each lock, so canvas holds only the lines of the most recent frame.
			canvas = new RecordingCanvas(width, height);
			return canvas;
		}

		@Implementation
		protected void unlockCanvasAndPost(Canvas posted)
		{
		}
	}

	static class RecordingCanvas extends Canvas
	{
		final List<float[]> lines = new ArrayList<>();
		final List<Integer> colors = new ArrayList<>();
		int rotations;

		RecordingCanvas(int width, int height)
		{
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint)
		{
			lines.add(new float[] { startX, startY, stopX, stopY });
			// Colors are kept in the same order as lines, one per drawLine.
			colors.add(paint.getColor());
		}

		@Override
		public void setMatrix(Matrix matrix)
		{
			// Only a non-null, non-identity matrix counts, so a portrait frame that sets no
			// rotation records 0.
			if (matrix != null && !matrix.isIdentity()) rotations++;
		}

		int maxAlpha()
		{
			// Returns 0 when nothing was drawn.
			int max = 0;
			for (int color : colors) max = Math.max(max, Color.alpha(color));
			return max;
		}
	}

	/** Lines of one curve in one frame at the default settings: 150 steps of 6 trails, less the first step's. */
	private static final int CURVE_LINES = 150 * 6 - 6;

	/**
	 * The tests read and set the service's counters and settings, so the service is kept as well
	 * as its engine.
	 */
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;
	private SharedPreferences prefs;

	@Before
	public void createEngine()
	{
		ShadowSurfaceHolder.width = 480;
		ShadowSurfaceHolder.height = 800;
		service = Robolectric.setupService(LiveWallpaperService.class);
		// The same preference file the settings screen uses, so store() acts like a change made in
		// settings.
		prefs = service.getSharedPreferences(LiveWallpaperService.PREFERENCES, 0);
		engine = service.onCreateEngine();
	}

	private RecordingCanvas frame()
	{
		// Reporting a surface change makes the engine draw one frame. If it locked no canvas, the
		// previous frame's canvas is returned.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, ShadowSurfaceHolder.width, ShadowSurfaceHolder.height);
		return ShadowSurfaceHolder.canvas;
	}

	private void store(String key, String value)
	{
		prefs.edit().putString(key, value).commit();
	}

	@Test
	public void drawsCurveOneThenCurveTwoInEachPaletteFamily()
	{
		// With count at 10000 and count2 at 8000 only the first curve draws, 894 lines. Raising
		// count2 to 9999 draws both, 1788 lines.
		for (String texture : new String[] { "10", "2", "4" })
		{
			store(LiveWallpaperService.PREFERENCE_TEXTURE, texture);
			service.count = 10000;
			service.count2 = 8000;
			assertEquals(texture, CURVE_LINES, frame().lines.size());

			service.count2 = 9999;
			RecordingCanvas both = frame();
			assertEquals(texture, 2 * CURVE_LINES, both.lines.size());
			if (texture.equals("2"))
			{
				// For texture 2 the red and green bytes of every color must be zero, leaving only
				// blue and alpha.
				for (int color : both.colors) assertEquals(0, color & 0xffff00);
			}
		}
	}

	@Test
	public void storedSettingsReachTheRunningEngine()
	{
		assertEquals(0, service.loopDelay);
		assertEquals(0, service.colorModeR);
		assertEquals(10, service.iIncr);
		assertEquals(600, service.toLoop);
		assertEquals(6, service.toSmallLool);

		// Storing a value must update the running service at once, checked here through the
		// frequencies it derives.
		store(LiveWallpaperService.PREFERENCE_IINCR, "2");
		assertEquals(698, service.freqA);
		assertEquals(968, service.freqB);
		assertEquals(698, service.freqA2);
		assertEquals(968, service.freqB2);

		store(LiveWallpaperService.PREFERENCE_Visual, "300");
		store(LiveWallpaperService.PREFERENCE_TOSMALLLOOP, "4");
		store(LiveWallpaperService.PREFERENCE_RADIUS, "35");
		store(LiveWallpaperService.PREFERENCE_TEXTURE, "3");
		assertEquals(300, service.toLoop);
		assertEquals(4, service.toSmallLool);
		assertEquals(35, service.loopDelay);
		assertEquals(3, service.colorModeR);
		// A Visual of 300 and a trail count of 4 give 75 steps of 4 trails less the first step's:
		// 75 * 4 - 4 = 296 lines.
		assertEquals(75 * 4 - 4, frame().lines.size());
	}

	@Test
	public void curvesFadeInHideAndChangeShapeOnTheirCycle()
	{
		frame();
		service.count2 = 8000;
		service.count = 10100;
		// The alpha at count 10100 must be below that at 10500, so the curve fades in as count
		// rises.
		int fadingIn = frame().maxAlpha();
		service.count = 10500;
		assertTrue(fadingIn < frame().maxAlpha());

		service.count = 11050;
		// At count 11050 the curve is hidden and draws nothing.
		assertEquals(0, frame().lines.size());

		service.count = 12070;
		frame();
		// A frame drawn at 12070 brings count back to 10000, and the frame after it draws the full
		// first curve again.
		assertEquals(10000, service.count);
		assertEquals(CURVE_LINES, frame().lines.size());
	}

	@Test
	public void curveTwoIsPlacedWithItsOwnFactor()
	{
		frame();
		service.adjuster = 0;
		service.count = 11500;
		service.count2 = 10300;
		boolean spread = false;
		for (float[] line : frame().lines)
		{
			// Starting points of 240 and 400 are the centre of 480 by 800. Any line starting
			// elsewhere shows that curve two moved from the centre while the adjuster was 0.
			spread |= line[0] != 240 || line[1] != 400;
		}
		assertTrue(spread);
	}

	@Test
	public void landscapeRotatesAndTinySettingsAreRaised()
	{
		assertEquals(0, frame().rotations);
		ShadowSurfaceHolder.width = 800;
		ShadowSurfaceHolder.height = 480;
		// A surface wider than tall makes the engine set a rotation matrix.
		assertTrue(frame().rotations > 0);

		store(LiveWallpaperService.PREFERENCE_TOSMALLLOOP, "1");
		store(LiveWallpaperService.PREFERENCE_Visual, "20");
		frame();
		// Settings of 1 and 20 are below what the engine accepts, and the frame raises them to 6
		// and 600.
		assertEquals(6, service.toSmallLool);
		assertEquals(600, service.toLoop);
	}

	@Test
	public void visibilityStartsAndStopsTheFrameLoop()
	{
		engine.onVisibilityChanged(true);
		int drawn = service.count;
		// One task of the visible loop advances count by 1 and posts the next frame, so the looper
		// is not idle.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(drawn + 1, service.count);
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

		// Hiding the wallpaper, or destroying the engine, must remove the pending frame and leave
		// the looper idle.
		engine.onVisibilityChanged(false);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}
}
