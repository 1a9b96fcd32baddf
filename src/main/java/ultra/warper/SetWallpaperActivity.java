/*
 * Launcher screen that picks a layout by screen size and loads a remote promo banner image. Its
 * buttons and menu items share the app, open the store or web pages, send email, or start the live
 * wallpaper picker. onCreate also starts a background fetch of a text file whose contents become
 * the banner's click target in URL_BANNER, and it counts the launch through AppRater. Most actions
 * end in goInternet, which fires an ACTION_VIEW intent and ignores the case where no app can
 * handle it.
 */
package ultra.warper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("deprecation")
public class SetWallpaperActivity extends Activity {
	private static final String APP_NAME = "Ultra warper Live wallpaper";
	private static final String PACKAGE_NAME = "ultra.warper";
	private static final String PACKAGE_NAME_FULL = "ultra.warper";
	// ****************************************************
	private final String shareitMSG = "Experience a never ending flow of warping 3D curves and hypnotizing patterns!";
	private final String toasSETWALLMSG = "Choose Ultra warper Live wallpaper in the list to start the Live Wallpaper";
	private ImageView banner;
	/**
	 * Written by the fetch thread and read on the UI thread, hence volatile. Null means the fetch
	 * has not finished, and "NetworkERROR" and "StringERROR" mark failures. Any other value is
	 * used as the banner's link.
	 */
	private volatile String URL_BANNER = null;
	private final String fetchBANNERURL = "http://www.studio.example/latestapp.txt";
	private final String URL_IMG_BANNER = "http://www.studio.example/appbannerTest.jpg";
	private final String URL_YOUTUBE = "https://www.youtube.com/user/ExampleUser/videos";
	private final String URL_TWITTER = "https://twitter.com/ExampleStudio";
	private final String URL_GPLUS = "https://plus.google.com/u/0/communities/000000000000000000000";
	private final String URL_HOMEPAGE = "http://www.studio.example/";
	private final String URL_MOREAPP = "https://play.google.com/store/apps/developer?id=Example%20Studio";
	private final String URL_VIDEO = "https://www.youtube.com/user/ExampleUser/videos";
	private final String URL_FB = "https://www.facebook.com/pages/Example-Studio/000000000000000";
	private AQuery aQuery;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because it sets the content view that findViewById searches below;
		// aQuery must also exist before setInternetImage uses it.
		adjustScreenLayout();
		aQuery = new AQuery(this);
		// ****Banner
		banner = findViewById(R.id.banner);
		setInternetImage(banner, URL_IMG_BANNER);
		fetchStringOnline();
		AppRater.app_launched(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_myActionIcon:
			shareIt();
			return true;
		case R.id.menu_videos:
			goInternet(URL_VIDEO);
			return true;
		case R.id.menu_rate:
			rateThisApp();
			return true;
		case R.id.menu_moreWallpaper:
			moreApp();
			return true;
		case R.id.menu_share:
			shareIt();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	private void setWallpaper() {
		Intent intent = new Intent();
		// From Jelly Bean on, the intent names LiveWallpaperService so the system opens its
		// preview directly. Older versions only get the general chooser, so a toast tells the user
		// which entry to pick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, LiveWallpaperService.class));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(this, toasSETWALLMSG, Toast.LENGTH_LONG).show();
		}
		startActivity(intent);
	}

	private void shareIt() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, shareitMSG);
		i.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
		startActivity(Intent.createChooser(i, "Share via"));
		// The chooser starts asynchronously, so the thanks toast appears at once rather than after
		// the user shares.
		toastTHANKMSG();
	}

	private void emailIntent() {
		String emailmsg = "Hi, I would like to tell you";
		Intent i = new Intent(Intent.ACTION_SEND);
		String rcp = "contact@studio.example";
		i.setType("message/rfc822");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, APP_NAME);
		i.putExtra(android.content.Intent.EXTRA_TEXT, emailmsg);
		// EXTRA_EMAIL takes an array of recipients, here holding one address.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { rcp });
		startActivity(Intent.createChooser(i, "Choose an Email client"));
	}

	private void goInternet(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
		}
	}

	private void setInternetImage(ImageView imageView, String url) {
		// AQuery shows the pbrLoadImage progress view while downloading; the two true flags turn
		// on its memory and file caching.
		aQuery.id(imageView).progress(R.id.pbrLoadImage).image(url, true, true);
	}

	private void rateThisApp() {
		goInternet("market://details?id=" + PACKAGE_NAME_FULL);
		toastTHANKMSG();
	}

	private void bannerPromote() {
		// If the banner is tapped before the fetch finishes or after it failed, the URL_MOREAPP
		// page opens instead.
		if (URL_BANNER == null || URL_BANNER.equals("NetworkERROR")
				|| URL_BANNER.equals("StringERROR")) {
			moreApp();
		} else {
			goInternet(URL_BANNER);
		}
	}

	private void moreApp() {
		goInternet(URL_MOREAPP);
	}

	private void fetchStringOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// fetch data
		if (networkInfo != null && networkInfo.isConnected()) {
			new Thread(runFetchString).start();
		} else {
			URL_BANNER = "NetworkERROR";
		}
	}

	private void adjustScreenLayout() {
		// The masked value equals at most one size constant, so at most one layout is set; a large
		// screen, for example, matches only the third check.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setContentView(R.layout.main_small);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setContentView(R.layout.main_normal);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			setContentView(R.layout.main_large);
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setContentView(R.layout.main_extralarge);
		}
	}

	private void toastTHANKMSG() {
		Toast.makeText(getApplicationContext(),
				"Thank you for your continued support", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Runs on a plain background thread and only assigns URL_BANNER, touching no views.
	 */
	private Runnable runFetchString = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(fetchBANNERURL);
				connection = (HttpURLConnection) url
						.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String inputLine;
				String fullString = "";
				// Lines are joined with no separator, so a response of "ab" then "cd" yields
				// "abcd". An empty body yields an empty string, which is not an error marker.
				while ((inputLine = in.readLine()) != null) {
					fullString = fullString + inputLine;
				}
				URL_BANNER = fullString;
			} catch (Exception e) {
				// Any failure, whether in URL parsing, connecting or reading, maps to the single
				// "StringERROR" marker.
				URL_BANNER = "StringERROR";
			} finally {
				// Runs on success and on failure, and is skipped only when no connection was ever
				// opened.
				if (connection != null) connection.disconnect();
			}
		}
	};

	// ****************BUTTON CLICK EVENT ONLY**********************//
	public void setWP_Click(View V) {
		setWallpaper();
	}

	/**
	 * This method and the other _Click methods are public and take one View, the signature Android
	 * requires for onClick attributes in layout XML.
	 */
	public void moreApp_Click(View V) {
		moreApp();
	}

	public void video_Click(View V) {
		goInternet(URL_VIDEO);
	}

	public void rate_Click(View V) {
		rateThisApp();
	}

	public void share_Click(View V) {
		shareIt();
	}

	public void banner_Click(View V) {
		bannerPromote();
	}

	public void gplus_Click(View V) {
		goInternet(URL_GPLUS);
	}

	public void youtube_Click(View V) {
		goInternet(URL_VIDEO);
	}

	public void email_Click(View V) {
		emailIntent();
	}

	public void twitter_Click(View V) {
		goInternet(URL_TWITTER);
	}

	public void fb_Click(View V) {
		goInternet(URL_FB);
	}

	public void browser_Click(View V) {
		goInternet(URL_HOMEPAGE);
	}

}
