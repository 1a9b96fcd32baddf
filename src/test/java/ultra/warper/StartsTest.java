/*
 * Builds the starts the manifest declares, each resolved through the package manager rather than
 * named directly, and checks that each opens with what it needs. The launcher activity must show
 * its banner, progress bar and every button. The settings screen must hold its preferences in the
 * service's preference file. The wallpaper service must carry metadata that names both itself and
 * the settings activity, and it must produce an engine.
 */
package ultra.warper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each start that the manifest declares opens. */
@RunWith(RobolectricTestRunner.class)
public class StartsTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** Also the README's way to start the app: the launcher activity as the manifest declares it. */
	@Test
	public void launcherOpensWithBannerAndButtons() throws Exception
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		// The class comes from the resolved activity's name, so a change to the manifest's
		// launcher entry changes what this test builds.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// The MAIN intent is passed to the activity, as a home screen would start it.
		Activity activity = Robolectric.buildActivity(type, main).setup().get();

		int[] views = { R.id.banner, R.id.pbrLoadImage, R.id.btnSetWP, R.id.btnMoreWP, R.id.btnVideo, R.id.btnYT,
				R.id.btnRate, R.id.btnShare, R.id.btnGplus, R.id.btnTwitt, R.id.btnFB, R.id.browserbtn, R.id.btnEmail };
		for (int id : views)
		{
			assertNotNull(activity.findViewById(id));
		}
	}

	@Test
	public void settingsOpenWithTheirPreferences()
	{
		PreferenceActivity settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();

		// The key is passed as the message, so a failure names the missing preference.
		for (String key : new String[] { "preference_radius", "texture", "iIncr", "Visual", "toSmallLool", "Rate" })
		{
			assertNotNull(key, settings.findPreference(key));
		}
		// The settings and the service must read and write the same preference file, or changes
		// made in settings never reach the engine.
		assertEquals(LiveWallpaperService.PREFERENCES, settings.getPreferenceManager().getSharedPreferencesName());
	}

	@Test
	public void wallpaperSystemFindsTheServiceAndItGivesAnEngine() throws Exception
	{
		Intent bind = new Intent("android.service.wallpaper.WallpaperService").setPackage(app.getPackageName());
		ResolveInfo service = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
		// WallpaperInfo parses the service's wallpaper metadata and throws if it is missing or
		// malformed.
		WallpaperInfo info = new WallpaperInfo(app, service);

		assertEquals(LiveWallpaperService.class.getName(), info.getServiceName());
		assertEquals(LiveWallpaperSettings.class.getName(), info.getSettingsActivity());
		assertNotNull(Robolectric.setupService(LiveWallpaperService.class).onCreateEngine());
	}
}
