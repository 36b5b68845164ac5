/*
 * Covers three screens reached from trial campaigns in one test. The first is the campaign's image
 * gallery, where the first image opens a PhotoViewDialog. The second is the guide page, which
 * loads its url with extra query parameters. The third is a web page that asks the app for a photo
 * through a custom URL scheme and gets the uploaded image's address back through a JavaScript
 * call. Each screen is built either directly or from the intent the previous screen started.
 */
package com.landanex.shop.ui.homepage.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.common.PhotoViewDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** T7: the product's image gallery from a campaign, the guide page, and the web page's photo upload. */
@RunWith(RobolectricTestRunner.class)
public class TrialGalleryAndWebPagesTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void galleryGuidePageAndTheWebPagesPhotoUpload() throws Exception {
		ShopServerRule.signIn("shopper01");
		Intent campaign = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class).putExtra("act_id", "ta1001");
		ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, campaign).setup().get();
		// Here the test waits for actDef, not actDefView, before clicking the gallery title.
		ShopServerRule.idleUntil(() -> detail.actDef != null);
		detail.findViewById(R.id.act_images_title).performClick();
		ActImageDetailActivity gallery = Robolectric.buildActivity(ActImageDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView images = gallery.findViewById(R.id.act_image_list);
		// Gallery rows load after setup, so the test waits for at least one row to be laid out.
		ShopServerRule.idleUntil(() -> images.getChildCount() > 0);
		images.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewDialog);

		Intent guideIntent = new Intent(RuntimeEnvironment.getApplication(), GuangActivity.class)
				.putExtra("url", "http://m.shop.example/guide.htm");
		GuangActivity guide = Robolectric.buildActivity(GuangActivity.class, guideIntent).setup().get();
		// The guide page appends from and sid query parameters to the url, so only the prefix is
		// compared.
		assertTrue(shadowOf(guide.webView).getLastLoadedUrl().startsWith("http://m.shop.example/guide.htm?from=app&sid="));

		Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), SpokerActivity.class)
				.putExtra("url", "http://m.shop.example/act/spokesman.htm");
		SpokerActivity page = Robolectric.buildActivity(SpokerActivity.class, pageIntent).setup().get();
		// Calls the page's WebViewClient directly with the app callback URL, as a page link would,
		// and this makes the page ask for a photo.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "app_callBack://upLoadPhotosToWeb");
		// Confirms the dialog that follows, and the album picker is then started for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload result reaches the page as a loaded javascript: URL calling addImage, so the
		// test polls for that URL.
		ShopServerRule.idleUntil(() -> shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:addImage("));
		String script = shadowOf(page.webView).getLastLoadedUrl();
		// Cuts the host prefix off the front and the two closing characters of the call off the
		// end to leave the file name. The name must carry the GI_spoker_ prefix and exist in
		// img-bucket.
		String name = script.substring("javascript:addImage('http://img.shop.example/".length(), script.length() - 2);
		assertTrue(name.startsWith("GI_spoker_"));
		assertTrue(new File(new File(com.b.a.a.a_2.storageRoot(), "img-bucket"), name).isFile());
	}
}
