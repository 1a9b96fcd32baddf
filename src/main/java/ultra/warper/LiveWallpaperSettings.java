/*
 * Settings screen inflated from the settings XML and stored in the preferences file named by
 * LiveWallpaperService.PREFERENCES. It registers itself as a change listener in onCreate and
 * unregisters in onDestroy. The "Rate" entry opens the app's store page. AppRater reads the static
 * samsung flag to choose its store link.
 */
package ultra.warper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("deprecation")
public class LiveWallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean samsung = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before addPreferencesFromResource so the inflated preferences read and write
		// this file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaperService.PREFERENCES);

		addPreferencesFromResource(R.xml.settings);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// Relies on the settings XML declaring a preference keyed "Rate"; findPreference returns
		// null otherwise.
		Preference ratePreference = findPreference("Rate");
		ratePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				rate();
				return true;
			}
		});

	}


	private void openURL(String goURL) {
		try {
			new URL(goURL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goURL)));
	}

	public void rate() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=ultra.warper")));
		} catch (ActivityNotFoundException e) {
		}

		// The exception above is swallowed, so the toast appears whether or not a store app
		// opened.
		Toast.makeText(getApplicationContext(),
				"Thank you for your continued support", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

}
