/*
 * Counts app launches in the private "apprater" preferences file and, once enough launches have
 * passed, shows a dialog built in code that asks the user to rate the app. app_launched bumps the
 * count, records the first-launch time and hands its open editor to showRateDialog. Both dialog
 * buttons put "dontshowagain" through that editor, which makes every later app_launched call
 * return at once. The static LiveWallpaperSettings.samsung flag picks which store URI the rate
 * button opens.
 */
package ultra.warper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This class simply prompts the user to review the app periodically.
 */
public class AppRater {
	/**
	 * Zero days makes the time check below pass from the first launch, so only the launch count
	 * gates the prompt.
	 */
	private final static int DAYS_UNTIL_PROMPT = 0;
	private final static int LAUNCHES_UNTIL_PROMPT = 2;

	private final static String APP_TITLE = "Ultra warper";
	private final static String APP_PNAME = "ultra.warper";

	/**
	 * Counts launches and shows the rate dialog once enough launches have
	 * passed.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext
				.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Set by either dialog button; once true, launches are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time is stored yet, so this launch's time is recorded.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}

		// show() does not wait for the user, so the count and time are saved here first; a button
		// later commits the same editor with dontshowagain added.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		
		tv.setTextColor(Color.WHITE);
		
		tv.setText("Be sure to hit the G+ button when you rate! Thanks a lot for your support!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Rate " + APP_TITLE);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				if(LiveWallpaperSettings.samsung==true){
				String url = "samsungapps://ProductDetail/ultra.warper";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
				} else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + APP_PNAME)));
				}
				} catch (ActivityNotFoundException e) {
				}
				// Reached even when no store app handled the intent, so the prompt is suppressed
				// either way.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("No, thanks");
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
