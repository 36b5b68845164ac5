/*
 * Shows the product images of the trial's product in a list, at full screen width. onCreate
 * attaches an empty MediaAdapter to the list, then requests the media of "prodId" as large
 * pictures. showMediaViews swaps in a whole new list of media and refreshes the rows. Each row is
 * one ImageView whose height is worked out from that picture's own size.
 */
package com.landanex.shop.ui.homepage.trial;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图文详情: the detail images of the trial's product ("prodId"), one under the other; a tap zooms one
 * (MediaClickListener), the back button closes (ImageDetailClickListener). The address is not in the code: it is the
 * product media one of the goods detail, whose reply (IntroduceUrls) the response reads.
 */
public class ActImageDetailActivity extends BaseActivity {

	MediaAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_image_detail);
		((TextView) findViewById(R.id.title)).setText(R.string.trial_detail_images);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(new ImageDetailClickListener(this));
		adapter = new MediaAdapter(this);
		((ListView) findViewById(R.id.act_image_list)).setAdapter(adapter);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("callType", "app");
		params.put("picType", "big");
		// String.replace throws on a null replacement, so the extra goes through nullToEmpty
		// first.
		String url = "https://api.shop.example/api/ec/product/v1/productMedias/{productId}/productMedias.htm"
				.replace("{productId}", StringUtils.nullToEmpty(getIntent().getStringExtra("prodId")));
		VolleyService.newInstance(url).setRequest(new ImageDetailParamsRequest(this, params))
				.setResponse(new IntroduceUrlsResponse(this)).doGet();
	}

	void onBackClick() {
		finish();
	}

	void showMediaViews(List<IntroduceUrls.Medias> medias) {
		// The list is cleared rather than appended to, so a second response replaces the rows
		// instead of doubling them. A null list leaves the screen empty.
		adapter.medias.clear();
		if (medias != null) {
			adapter.medias.addAll(medias);
		}
		// The adapter's backing list was changed directly, so the ListView must be told to re-read
		// it.
		adapter.notifyDataSetChanged();
	}

	/** The images at the screen's width, each as high as its own proportions say. */
	static class MediaAdapter extends BaseAdapter {
		final ActImageDetailActivity activity;
		/**
		 * This is the adapter's only data source, and showMediaViews replaces its contents.
		 */
		final ArrayList<IntroduceUrls.Medias> medias = new ArrayList<IntroduceUrls.Medias>();

		MediaAdapter(ActImageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return medias.size();
		}

		@Override
		public Object getItem(int i) {
			return medias.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Every row view comes from this method, so a recycled view is always an ImageView and
			// the cast holds.
			ImageView imageView = view == null ? new ImageView(activity) : (ImageView) view;
			IntroduceUrls.Medias media = medias.get(i);
			int width = DisplayUtil.getScreenWidth(activity);
			// Height keeps the picture's proportions at screen width. For a 1080-wide screen and a
			// 750x1500 picture, 1080*1500/750 = 2160. Multiplying first avoids losing precision in
			// the integer division. A zero or negative width gives a square.
			int height = media.getWidth() > 0 ? width * media.getHeight() / media.getWidth() : width;
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The placeholder is reset before loading, so a recycled view never shows the previous
			// row's picture while the new one arrives.
			imageView.setImageResource(R.drawable.default_pic_bg);
			ImageDisplayHelper.getDefault().display(media.getUrl(), imageView);
			// A new listener is made on each bind, so a tap uses this row's media and not the one
			// the view held before.
			imageView.setOnClickListener(new MediaClickListener(this, media));
			return imageView;
		}
	}
}
