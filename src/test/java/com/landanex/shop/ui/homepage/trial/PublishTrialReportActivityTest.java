/*
 * Follows one trial report from writing to reading. The test opens the report form from the
 * application screen of join aj1001, fills in text and score, adds a photo through the album
 * picker and submits. It then checks the report stored on the server, the uploaded file, the
 * reports list and the report's detail screen. Each activity is built from the intent the previous
 * one started, read through Robolectric's shadows, and results are handed back by hand with
 * receiveResult.
 */
package com.landanex.shop.ui.homepage.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;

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

import shopserver.TrialState;

/** T4 a trial report with a photo, from my application; T6 it is then listed with the reports and opens. */
@RunWith(RobolectricTestRunner.class)
public class PublishTrialReportActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * The same text is checked on the server, in the list card and on the detail screen.
	 */
	private static final String WORDS = "吸水快，洗了几次也不掉毛。";

	@Test
	public void aReportWithAPhotoIsPublishedAndListed() throws Exception {
		ShopServerRule.signIn("shopper01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrialIntentActivity.class);
		intent.putExtra("actJoinId", "aj1001");
		intent.putExtra("actId", "ta1002");
		TrialIntentActivity mine = Robolectric.buildActivity(TrialIntentActivity.class, intent).setup().get();
		// The publish entry shows only after the join has loaded from the server.
		ShopServerRule.idleUntil(() -> mine.publishReportLayout.getVisibility() == View.VISIBLE);
		mine.publishReportLayout.performClick();
		// The form is started for a result. Its intent is kept so the result can be handed back to
		// the application screen later.
		ShadowActivity.IntentForResult publish = shadowOf(mine).getNextStartedActivityForResult();
		PublishTrialReportActivity activity = Robolectric.buildActivity(PublishTrialReportActivity.class, publish.intent)
				.setup().get();

		activity.contentInput.setText(WORDS);
		activity.scoreBar.setRating(4);
		activity.findViewById(R.id.report_add_image).performClick();
		// The add-image click shows a dialog, and its right button leads to the album picker
		// checked next.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// Writes a 60 by 40 PNG to a temporary file so the form gets a real image file to read and
		// upload.
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(2, activity.imageContainer.getChildCount());
		activity.submitButton.performClick();
		// Submitting uploads the photo and saves the report; the form then finishes with
		// RESULT_OK.
		ShopServerRule.idleUntil(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// Reads the report stored for the join directly from the server state.
		JsonObject report = TrialState.of(SERVER.server().state()).reportOfJoin("aj1001");
		assertEquals(WORDS, report.get("content").getAsString());
		assertEquals(4, report.get("score").getAsInt());
		String image = report.getAsJsonArray("imgs").get(0).getAsString();
		// Strips the image host prefix to get the stored file name. That name must exist as a file
		// in img-bucket under the directory storageRoot returns.
		String name = image.substring("http://img.shop.example/".length());
		assertTrue(new File(new File(com.b.a.a.a_2.storageRoot(), "img-bucket"), name).isFile());
		// Handing the form's result back makes the application screen reload, and its action then
		// shows the edit label.
		shadowOf(mine).receiveResult(publish.intent, Activity.RESULT_OK, null);
		ShopServerRule.idleUntil(() -> "编辑".equals(mine.actionText.getText().toString()));

		TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
		trial.findViewById(R.id.trial_tab_report).performClick();
		// The report tab loads its grid from the server, and gridView stays null until the tab is
		// built.
		ShopServerRule.idleUntil(() -> trial.reportFragment.gridView != null && trial.reportFragment.gridView.getChildCount() > 0);
		View card = trial.reportFragment.gridView.getChildAt(0);
		assertEquals(WORDS, ((TextView) card.findViewById(R.id.text_comment)).getText().toString());
		assertEquals("小林", ((TextView) card.findViewById(R.id.act_id)).getText().toString());
		card.performClick();
		// The card click starts the detail screen, which is built from that intent.
		TrialReportDetailActivity detail = Robolectric.buildActivity(TrialReportDetailActivity.class,
				shadowOf(trial).getNextStartedActivity()).setup().get();
		TextView words = detail.findViewById(R.id.report_content_text_view);
		ShopServerRule.idleUntil(() -> WORDS.equals(words.getText().toString()));
		// The score of 4 is shown with one decimal place.
		assertEquals("4.0分", ((TextView) detail.findViewById(R.id.scrore_value_text_view)).getText().toString());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.trial_pro_exp_layout)).getChildCount());
	}
}
