/*
 * Drives the settings screen and the password change through Robolectric against a local shop
 * server held by a class rule. The first test writes a cache file and clears it. It then opens the
 * about page from the intent the click started and runs the update check with long version notes.
 * It follows the download through to the install intent and compares the saved package byte for
 * byte with what the server serves. The second test creates and signs in a member, goes from
 * personal data to the password screen and checks the stored hash on the server. After each test
 * the device's stored member is removed.
 */
package com.landanex.shop.ui.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.ui.usercentre.TestMembers;
import com.landanex.shop.ui.usercentre.personal.PersonalDataActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.Md5Helper;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** Settings: clear the cache, about, check for an update and download it; change the password (from the personal data). */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/**
	 * One server serves every test in this class; tests reach it through SERVER or the static
	 * helpers of ShopServerRule.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** Other test classes start from a device without a stored member. */
	@After
	public void leaveNoMember() {
		// Runs after each test whether it passed or failed, so the member signed in by the
		// password test does not carry over.
		TestMembers.clearDevice();
	}

	/**
	 * setup runs create, start and resume, so the screen's views take clicks as soon as this
	 * returns.
	 */
	static MoreActivity openSettings() {
		return Robolectric.buildActivity(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class))
				.setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void clearsTheCacheShowsAboutAndDownloadsTheUpdate() throws IOException {
		// A 2048-byte file under the app storage root that the clear-cache row must delete.
		File cached = new File(AppStorage.getRootDir(), "cache/page.json");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		MoreActivity activity = openSettings();

		// The toast and the file's absence are checked with no idling, so clearing is expected to
		// be done within the click.
		activity.findViewById(R.id.rl_more_cache).performClick();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		activity.findViewById(R.id.rl_more_about).performClick();
		// getNextStartedActivity consumes this intent; otherwise the later wait that peeks for the
		// install intent would see it at once.
		Intent about = Shadows.shadowOf(activity).getNextStartedActivity();
		AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("Acme生活当前版本：V1.0.0", ((TextView) aboutPage.findViewById(R.id.tv_version)).getText().toString());

		// notes of one long paragraph: the dialog keeps them in a scroll area 150dp high
		SERVER.server().state().seed.getAsJsonObject("appVersion").addProperty("desc", "全新个人中心，签到赚积分，".repeat(40));
		// The update check goes over the network, so the test idles until a dialog is showing
		// instead of reading it straight after the click.
		activity.findViewById(R.id.rl_more_update).performClick();
		ShopServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		// V2.0.0 comes from the seed's verShow, which the server only sends when its verCode is
		// above the app's.
		assertEquals("最新版本 : V2.0.0 更新", ((TextView) update.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals(DisplayUtil.dip2px(activity, 150), update.findViewById(R.id.dialogText1).getLayoutParams().height);

		// "体验新版": the package is saved in the app's own folder and handed to the installer through the FileProvider.
		File apk = new File(activity.getFilesDir(), "AirPurifier/AirPurifier.apk");
		// The right button starts the download.
		update.findViewById(R.id.dialogRightBtn).performClick();
		// Each round moves the main looper's clock on by 100 ms so delayed posts from the download
		// run; the loop ends once an activity start is queued.
		ShopServerRule.idleUntil(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return Shadows.shadowOf(activity).peekNextStartedActivity() != null;
		});
		Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The content URI uses the app's FileProvider authority and the "update" path that maps
		// the package folder.
		assertEquals(Uri.parse("content://com.landanex.shop.fileprovider/update/AirPurifier.apk"), install.getData());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// toServerUrl points the public download URL at the local test server; the saved file must
		// match those bytes exactly.
		try (InputStream served = new URL(VolleyHelper.toServerUrl("https://api.shop.example/download/landanex-shop-2.0.0.apk")).openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		} finally {
			// Deleted in finally so the package does not remain in the files folder even when the
			// comparison fails.
			apk.delete();
		}
	}

	@Test
	public void passwordIsChangedAfterTheOldOneAndTheCodeAreChecked() {
		// Starts from a device with no stored member before creating one.
		TestMembers.clearDevice();
		// The old password typed below, 123456, has to be the one this member is created with.
		TestMembers.create("uc_password");
		ShopServerRule.signIn("uc_password");
		PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
		personal.findViewById(R.id.text_revise).performClick();
		Intent next = Shadows.shadowOf(personal).getNextStartedActivity();
		UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();

		((EditText) activity.findViewById(R.id.et_old_pwd)).setText("123456");
		((EditText) activity.findViewById(R.id.et_new_pwd1)).setText("xyz98765");
		((EditText) activity.findViewById(R.id.et_new_pwd2)).setText("xyz98765");
		((EditText) activity.findViewById(R.id.iv_show)).setText(activity.captchaHelper.getCaptchaCode());
		// The captcha field iv_show was filled with the captcha helper's current code, so the code
		// check passes before the request is sent.
		activity.findViewById(R.id.btn_update_password).performClick();
		// The screen finishes itself on success, so finishing is the signal that the server
		// answered.
		ShopServerRule.idleUntil(activity::isFinishing);

		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The server stores the MD5 of the new password, not the text.
		assertEquals(Md5Helper.md5("xyz98765"), ShopServerRule.server().state().findMember("uc_password").get("password").getAsString());
	}
}
