/*
 * Walks the trial-campaign picture flow through to saving a picture in the gallery.
 * ActDetailActivity loads campaign ta1001 and fills its image strip. Tapping an image starts
 * ActImageDetailActivity, whose list item opens a PhotoViewDialog. Once the picture has loaded, a
 * long press raises an UpdateDialog. Confirming it inserts the picture into MediaStore, hands the
 * new row to the media scanner and shows a toast with its own view. The NullTextToast shadow lets
 * that text-less toast be built.
 */
package com.landanex.shop.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.homepage.trial.ActDetailActivity;
import com.landanex.shop.ui.homepage.trial.ActImageDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A picture of the trial gallery opens full screen, and a long press saves it to the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoViewDialogTest.NullTextToast.class)
public class PhotoViewDialogTest {

	/** The viewer's toast is made with no text (it carries its own view), which a device allows and Robolectric's ShadowToast does not. */
	@Implements(Toast.class)
	public static class NullTextToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			// A null text becomes an empty string; any other text passes through to ShadowToast
			// unchanged.
			return ShadowToast.makeText(context, text == null ? "" : text, duration);
		}
	}

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void aLongPressedPictureIsSavedToTheGallery() {
		// Robolectric records startActivity without starting anything, so each next activity is
		// built by hand from the recorded intent.
		Intent campaign = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class).putExtra("act_id", "ta1001");
		ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, campaign).setup().get();
		LinearLayout detailImages = detail.findViewById(R.id.act_images);
		// The images arrive with the campaign reply, so the strip stays empty until the looper has
		// run.
		ShopServerRule.idleUntil(() -> detailImages.getChildCount() > 0);
		detailImages.getChildAt(0).performClick();
		ActImageDetailActivity gallery = Robolectric.buildActivity(ActImageDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView images = gallery.findViewById(R.id.act_image_list);
		ShopServerRule.idleUntil(() -> images.getChildCount() > 0);
		images.getChildAt(0).performClick();

		PhotoViewDialog viewer = (PhotoViewDialog) ShadowDialog.getLatestDialog();
		// The test waits until progressView is GONE before touching the picture.
		ShopServerRule.idleUntil(() -> viewer.progressView.getVisibility() == View.GONE);
		// a real long press: the finger stays down past the long-press timeout
		View picture = viewer.findViewById(R.id.image);
		// Both events share the same down time. idleFor moves the looper clock on by one second,
		// so the delayed long-press callback runs before ACTION_UP.
		long down = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		picture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));

		UpdateDialog confirm = (UpdateDialog) ShadowDialog.getLatestDialog();
		// The confirmation text is compared word for word.
		assertEquals("确认保存图片到相册文件夹吗？", ((TextView) confirm.findViewById(R.id.dialogText)).getText().toString());
		confirm.findViewById(R.id.dialogRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// Exactly one insert is expected, into the external images table, with the display name
		// fileName plus ".jpg". fileName and bitmap are static fields of PhotoViewDialog that are
		// read after the save.
		assertEquals(1, resolver.getInsertStatements().size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		assertEquals(PhotoViewDialog.fileName + ".jpg", resolver.getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertTrue(PhotoViewDialog.bitmap.getWidth() > 0);
		// insertImage wrote the picture and answered the new row's uri, which goes to the media scanner
		assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
		String row = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		// The scanned path is the inserted row's uri: the images content uri followed by a slash.
		assertTrue(row, row.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		assertTrue(!confirm.isShowing());
		// The toast carries its own view, so the message is read from R.id.toaskMessage; the
		// toast's text is the empty string the shadow put in.
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("成功保存到系统相册文件夹", ((TextView) toast.findViewById(R.id.toaskMessage)).getText().toString());
	}
}
