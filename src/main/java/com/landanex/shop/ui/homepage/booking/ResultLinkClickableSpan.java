/*
 * Clickable text span on the booking result screen. It draws its text in red with no underline,
 * and a tap fires a view intent for the application's session id parsed as a URI.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.landanex.shop.common.SKGShopApplication;

class ResultLinkClickableSpan extends ClickableSpan {
	ResultLinkClickableSpan(BookingResultActivity activity) {
		this.activity = activity;
	}

	final BookingResultActivity activity;

	@Override
	public void onClick(View widget) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(SKGShopApplication.getInstance()
					.getSessionId()));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is in ARGB form, so the leading ff makes it fully opaque.
		ds.setColor(0xffcc1111);
		ds.setUnderlineText(false);
	}
}
