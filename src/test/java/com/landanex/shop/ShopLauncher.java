/*
 * Drives a full app start under Robolectric against the in-process server from ShopServerRule. It
 * resolves the launcher activity from the manifest, builds it, then keeps building whatever
 * activity the current one started until none is pending, taking the last one as the main screen.
 * Next it clicks each view id in that activity's static TAB_IDS, and after each click it saves a
 * PNG and prints the visible texts. settle runs after every step so that server replies land
 * before anything is drawn.
 */
package com.landanex.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as Android would, with the stand-in server in this process: the Application from the manifest, then
 * the manifest's launcher activity, and each activity that one starts, until the main screen is up. Then it opens each
 * tab of the main screen, writes a picture of it to target/screens/ and prints the texts it shows.
 * Run: mvn -q test -Dtest=ShopLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopLauncher {

	/**
	 * The rule only needs to exist: constructing it starts the server and sets the system property
	 * the app reads.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void launch() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// With several launcher activities, only the first one found is started; with none, get(0)
		// throws.
		launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		Activity activity = start(launch);
		File screens = new File("target/screens");
		screens.mkdirs();
		// Only this first activity is saved as a picture; the activities it leads to are not.
		shoot(activity, new File(screens, "0-" + activity.getClass().getSimpleName() + ".png"));
		// getNextStartedActivity hands over each started intent once. The loop ends at the first
		// activity that has started nothing, and earlier activities are not finished.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			activity = start(next);
		}
		System.out.println("main screen: " + activity.getClass().getName());
		// TAB_IDS has to be a static int[] declared on the main screen's own class, or
		// getDeclaredField throws; setAccessible allows a private field.
		java.lang.reflect.Field tabIds = activity.getClass().getDeclaredField("TAB_IDS");
		tabIds.setAccessible(true);
		int[] tabs = (int[]) tabIds.get(null);
		for (int i = 0; i < tabs.length; i++) {
			// An id with no matching view in the window makes findViewById return null, and the
			// click then throws.
			activity.findViewById(tabs[i]).performClick();
			settle();
			shoot(activity, new File(screens, "tab" + i + ".png"));
			System.out.println("== tab " + i + " ==");
			printTexts(activity.getWindow().getDecorView());
		}
	}

	/** Creates, starts and resumes the activity of this intent, and lets its animations and server replies run. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent has to name a component; an implicit intent would fail here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start, post-create, resume and visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("started " + type.getName());
		settle();
		return activity;
	}

	static void settle() {
		// Forty rounds of 100 ms of looper time, each followed by 20 ms of real sleep, give 4 s of
		// simulated time in about 0.8 s of wall time. The real sleep lets Volley's background
		// threads deliver answers to the main looper between rounds.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends settling early without failing the test.
				return;
			}
		}
	}

	static void shoot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A window that was never laid out gets a fixed 480x800 layout so the bitmap has a size.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}

	static void printTexts(View view) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; each text is printed on its own indented line, in tree order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
