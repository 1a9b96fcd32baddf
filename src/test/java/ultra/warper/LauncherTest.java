/*
 * Drives the launcher activity, the settings screen and the rate prompt through Robolectric, and
 * checks each click by the intent it starts. started() takes the next intent from the
 * application's queue of started activities, so each assertion reads the intent started by the
 * click just before it. The banner tests wait on a read that runs off the main thread and steer it
 * with the JVM's HTTP proxy properties, clearing them in finally. The rate-prompt test counts
 * launches through the "apprater" shared preferences, which persist across launches within one
 * test.
 */
package ultra.warper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, its buttons and menu, the settings' Rate and the rate prompt, checked by the intents they start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	/**
	 * The store address that the Rate button, the Rate menu item, the settings' Rate and the
	 * prompt's Rate button all open.
	 */
	private static final String STORE_PAGE = "market://details?id=ultra.warper";
	private static final String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example%20Studio";
	private static final String VIDEOS = "https://www.youtube.com/user/ExampleUser/videos";
	private static final String THANKS = "Thank you for your continued support";

	private Activity launch()
	{
		return Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
	}

	/**
	 * Consumes the queued intent, so a second call returns the one after it, or null once the
	 * queue is empty.
	 */
	private Intent started()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * If nothing was started, started() returns null and getAction throws, so a click that starts
	 * no activity fails here.
	 */
	private void assertViews(String address)
	{
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	private void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	/** Waits for the launch's read of the promoted address, which runs off the main thread. */
	private void awaitBannerAddress(Activity activity) throws Exception
	{
		// Reads the private field by reflection and polls up to 200 times at 50 ms, about 10
		// seconds. It returns quietly on timeout, leaving the following click to show the
		// fallback.
		Field address = SetWallpaperActivity.class.getDeclaredField("URL_BANNER");
		address.setAccessible(true);
		for (int wait = 0; wait < 200 && address.get(activity) == null; wait++)
		{
			Thread.sleep(50);
		}
	}

	@Test
	public void bannerShowsTheSitesImageAndOpensThePromotedAddress() throws Exception
	{
		// The expected address comes from the stub site's file, trimmed of its trailing newline,
		// so the test follows whatever that file holds.
		String promoted = new String(Files.readAllBytes(Paths.get("stubs/site/latestapp.txt")), StandardCharsets.UTF_8).trim();
		Activity activity = launch();
		ImageView banner = activity.findViewById(R.id.banner);
		// Idling the main looper between sleeps lets the image, decoded off the main thread, be
		// posted to the view.
		for (int wait = 0; wait < 200 && banner.getDrawable() == null; wait++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// A width of 480 checks that a real bitmap arrived. The progress bar must then be gone.
		assertEquals(480, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, activity.findViewById(R.id.pbrLoadImage).getVisibility());
		awaitBannerAddress(activity);
		banner.performClick();
		assertViews(promoted);
	}

	@Test
	public void bannerOpensMoreAppsWithoutNetworkOrOnAFailedRead() throws Exception
	{
		// Every HTTP request in this JVM goes through a proxy on the loopback address, so the
		// launch's read fails. The finally block removes the proxy so later launches and tests
		// connect normally.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try
		{
			Activity activity = launch();
			awaitBannerAddress(activity);
			click(activity, R.id.banner);
		} finally
		{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertViews(MORE_APPS);

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection, and the banner must still fall back to
		// the more-apps page.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(launch(), R.id.banner);
		assertViews(MORE_APPS);
	}

	@Test
	public void aStalledReadNeitherHoldsTheLaunchNorTheBanner() throws Exception
	{
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		// Port 0 takes any free port, and the backlog of 1 is enough for the launch's single
		// connection.
		ServerSocket site = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread server = new Thread(() -> {
			// The server accepts but holds its reply until the latch is released, for at most 5
			// seconds, so the read stalls.
			try (Socket client = site.accept())
			{
				release.await(5, TimeUnit.SECONDS);
				// A bare HTTP/1.0 reply whose body is the address, ending when the socket closes.
				client.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nhttp://www.studio.example/newapp\n".getBytes(StandardCharsets.US_ASCII));
				answered.set(true);
			} catch (Exception e)
			{
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getLocalPort()));
		try
		{
			Activity activity = launch();
			// The launch has returned while the reply is still held, so setup did not wait for the
			// read.
			assertFalse(answered.get());
			click(activity, R.id.banner);
			// While the read stalls, the banner opens the fallback page.
			assertViews(MORE_APPS);

			release.countDown();
			// join ensures the reply was written before the test waits for the field to be set.
			server.join();
			awaitBannerAddress(activity);
			click(activity, R.id.banner);
			assertViews("http://www.studio.example/newapp");
		} finally
		{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			site.close();
		}
	}

	@Test
	public void setWallpaperShareAndEmailStartTheirIntents()
	{
		Activity activity = launch();

		click(activity, R.id.btnSetWP);
		Intent picker = started();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		// The picker must name this package's wallpaper service as its preselected component.
		assertEquals(new ComponentName(activity, LiveWallpaperService.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		click(activity, R.id.btnShare);
		// Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT. The
		// thanks toast follows the share.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=ultra.warper", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(THANKS, ShadowToast.getTextOfLatestToast());

		click(activity, R.id.btnEmail);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("contact@studio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void linkButtonsAndMenuItemsOpenTheirAddresses()
	{
		Activity activity = launch();
		// Pairs of button id and expected address, clicked in order. Each click must start exactly
		// one intent, or the pairs after it are checked against the wrong intent.
		Object[][] links = {
				{ R.id.btnMoreWP, MORE_APPS },
				{ R.id.btnVideo, VIDEOS },
				{ R.id.btnYT, VIDEOS },
				{ R.id.btnRate, STORE_PAGE },
				{ R.id.btnGplus, "https://plus.google.com/u/0/communities/000000000000000000000" },
				{ R.id.btnTwitt, "https://twitter.com/ExampleStudio" },
				{ R.id.btnFB, "https://www.facebook.com/pages/Example-Studio/000000000000000" },
				{ R.id.browserbtn, "http://www.studio.example/" } };
		for (Object[] link : links)
		{
			click(activity, (Integer) link[0]);
			assertViews((String) link[1]);
		}
		assertEquals(THANKS, ShadowToast.getTextOfLatestToast());

		Window menu = activity.getWindow();
		for (int share : new int[] { R.id.menu_share, R.id.menu_myActionIcon })
		{
			// Both share items must be handled, which returns true, and each starts a chooser
			// around a send intent.
			assertTrue(menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, share, 0));
			assertEquals(Intent.ACTION_SEND, started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		}
		menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_videos, 0);
		assertViews(VIDEOS);
		menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_rate, 0);
		assertViews(STORE_PAGE);
		menu.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_moreWallpaper, 0);
		assertViews(MORE_APPS);
	}

	@Test
	public void settingsRateOpensTheStorePageWithThanks()
	{
		PreferenceActivity settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		ListAdapter items = settings.getListView().getAdapter();
		// The Rate preference is located by its position in the list, because performItemClick
		// needs that position to reach the preference's click handling.
		for (int position = 0; position < items.getCount(); position++)
		{
			if (items.getItem(position) == settings.findPreference("Rate"))
			{
				settings.getListView().performItemClick(null, position, position);
			}
		}
		assertViews(STORE_PAGE);
		assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratePromptShowsFromTheSecondLaunchUntilRatedOrDeclined()
	{
		// The first launch shows no dialog. The prompt appears from the second launch onward.
		launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		launch();
		promptButton("Rate Ultra warper").performClick();
		assertViews(STORE_PAGE);
		// Counting shown dialogs before and after the next launch checks that rating stops the
		// prompt.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Clearing the rater's preferences resets the launch count and the rated flag, so two more
		// launches are needed before the prompt shows again.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().clear().commit();
		launch();
		launch();
		promptButton("No, thanks").performClick();
		shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// Declining starts no activity. The store intent from the earlier Rate was already
		// consumed by assertViews.
		assertNull(started());
	}

	private View promptButton(String text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The prompt's content is one ViewGroup whose children are all read as TextViews, so any
		// other kind of child fails the cast. The first child whose text matches exactly is
		// returned.
		ViewGroup prompt = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < prompt.getChildCount(); i++)
		{
			View child = prompt.getChildAt(i);
			if (((TextView) child).getText().toString().equals(text)) return child;
		}
		throw new AssertionError("no button " + text);
	}
}
