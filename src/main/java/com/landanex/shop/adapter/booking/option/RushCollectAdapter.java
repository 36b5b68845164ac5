/*
 * Shows rush collect items as fixed-height rows with an image, a colored band and a like count,
 * and lets a user like each item once. Whether an item is liked is read from a local
 * BookingLikeDao table keyed by item id and user id. That user id is the member's id when a
 * session id is stored and a fixed id otherwise. A tap goes through RushLikeClickListener to
 * sendLike, and LikeResponse then updates the row, the item's count and the table. The shared
 * requesting flag allows only one like request at a time.
 */
package com.landanex.shop.adapter.booking.option;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.booking.RushCollectView;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.BookingLikeDao;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;

import java.util.ArrayList;

public class RushCollectAdapter extends BaseAdapter {

    Context context;
    ArrayList<RushCollectView> items;
    private final LayoutInflater inflater;
    /**
     * Stays null when MemberDao holds no member.
     */
    String userId;
    BookingLikeDao likeDao;
    int itemHeight;
    /**
     * Band colors applied in turn by row position.
     */
    int[] colors = new int[]{-6854891, -3847083, -3049669};
    /**
     * True while a like request is pending; RushLikeClickListener sets it and LikeResponse or the
     * listener clears it.
     */
    boolean requesting = false;


    public RushCollectAdapter(Context context, ArrayList<RushCollectView> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.likeDao = new BookingLikeDao(context);
        MemberView memberView = new MemberDao(context).getMember();
        if (memberView != null) {
            this.userId = memberView.getUserId();
        }
        // The screen width less dip2px(20), divided by 2.5; e.g. a width of 1080 px less 60 px
        // gives 408 px. The cast means the context passed in must be an Activity.
        this.itemHeight = (int) ((DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dip2px(context, 20.0F)) / 2.5f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RushCollectView collect = (RushCollectView) getItem(position);
        ViewHolder holder;

        // 代表首次显示该行内容
        if (convertView == null) {
            // 加载布局
            convertView = this.inflater.inflate(R.layout.item_booking_homepage, parent, false);

            // The layout params exist because the row was inflated against its parent; the height
            // is set only on first inflate, since recycled rows keep it.
            convertView.getLayoutParams().height = this.itemHeight;

            holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.introduceImageView);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.bookLayout = (LinearLayout) convertView.findViewById(R.id.bookLayout);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageDisplayHelper.getWaterfall(true).display(collect.getImg(), holder.image);
        // Colors cycle by position, e.g. position 4 takes index 4 % 3 = 1.
        holder.bookLayout.setBackgroundColor(this.colors[position % this.colors.length]);

        // Rebinds icon, label and count on every call, since a recycled row still shows the
        // previous item's state.
        bindLikeState(holder, collect.getId(), collect.getCount());

        convertView.setOnClickListener(new RushLikeClickListener(this, collect, holder));

        return convertView;
    }

    /**
     * Picks the user id the same way as RushLikeClickListener, so a like recorded after a tap
     * shows when the row is rebound.
     */
    private void bindLikeState(ViewHolder holder, String id, int count) {
        SharedPrefs prefs = SharedPrefs.getInstance(SKGShopApplication.getInstance());
        String sid = prefs.getString2("sid");
        if (StringUtils.isNotEmpty(sid)) {
            if (this.likeDao.exists(id, this.userId)) {
                showLiked(holder, count);
            } else {
                showUnliked(holder, count);
            }
        } else {
            if (this.likeDao.exists(id, "skg_user")) {
                showLiked(holder, count);
            } else {
                showUnliked(holder, count);
            }
        }
    }

    /**
     * Both show methods set icon, count and label together so a row never mixes liked and unliked
     * states.
     */
    public void showUnliked(ViewHolder holder, int count) {
        holder.likeIcon.setSelected(false);
        holder.numText.setText(String.valueOf(count));
        holder.statusText.setText("点赞");
    }

    public void showLiked(ViewHolder holder, int count) {
        holder.likeIcon.setSelected(true);
        holder.numText.setText(String.valueOf(count));
        holder.statusText.setText("已赞");
    }

    /**
     * Callers pass the item's current count as position, and LikeResponse uses it to show and
     * store the new count.
     */
    final void sendLike(final ViewHolder holder, final String id, final int position, final String userId) {
        VolleyService.newInstance("https://api.shop.example/api/ec/rush/v1/rushCollects.htm").setRequest(new LikeParamsRequest(this, id))
                .setResponse(new LikeResponse(this, position, holder, id, userId)).doPost();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        ImageView image;
        TextView statusText;
        TextView numText;
        LinearLayout bookLayout;
        ImageView likeIcon;
    }
}
