/*
 * Backs a list of user feedback entries; each row shows time, description, status, reply, reward
 * points and a strip of thumbnails. getView reuses row views through FeedbackViewHolder, so every
 * call must reset the visibility and image children that a previous entry may have changed. An
 * entry whose status equals "process" in any letter case counts as handled and shows the result
 * and points sections. The points view appears only when the reward count is also non-zero.
 */
package com.landanex.shop.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFeedBack;
import com.landanex.shop.ui.homepage.goodsdetial.IntroduceImageView;
import com.landanex.shop.util.DisplayUtil;

import java.util.List;

/**
 * 意见反馈适配器
 */
public class FeedbackAdapter extends BaseAdapter {
    List<UserFeedBack> feedbacks;
    Context context;
    private final LayoutInflater inflater;
    /**
     * Width and height of each thumbnail, computed once from 80 via DisplayUtil.dip2px.
     */
    int itemWidth;

    public static final String TAG = FeedbackAdapter.class.getName();

    public FeedbackAdapter(Context context, List<UserFeedBack> feedbacks) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.feedbacks = feedbacks;
        itemWidth = DisplayUtil.dip2px(context, 80);
    }

    @Override
    public Object getItem(int position) {
        return getFeedback(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FeedbackViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_feedback, null, false);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
            viewHolder.replyView = (TextView) convertView.findViewById(R.id.reply);
            viewHolder.resultLayout = (LinearLayout) convertView.findViewById(R.id.result_ll);
            viewHolder.pointView = (TextView) convertView.findViewById(R.id.complain_point);
            viewHolder.pointLayout = (LinearLayout) convertView.findViewById(R.id.ll_point);
            viewHolder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedbackViewHolder) convertView.getTag();
        }

        UserFeedBack feedback = getFeedback(position);
        // The points text is set for every row; whether it is visible is decided further down.
        viewHolder.pointView.setText("+"+feedback.getRewareCount()+"积分");
        // 当前规则满足积分为0,不显示布局

        String time = feedback.getCreateTime();
        String description = feedback.getContent();
        viewHolder.timeView.setText(time);
        viewHolder.descriptionView.setText("描述：" + description);
        // getStatus must not return null here, or equalsIgnoreCase throws.
        String status = feedback.getStatus().equalsIgnoreCase("process")?"已处理":"未处理";
        if (feedback.getStatus().equalsIgnoreCase("process")) {
            viewHolder.resultLayout.setVisibility(View.VISIBLE);
            viewHolder.pointLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.resultLayout.setVisibility(View.GONE);
            viewHolder.pointLayout.setVisibility(View.GONE);
        }

        List<String> imgs = feedback.getImgs();
        // imgs must not be null. Old thumbnails are removed first because a recycled row may still
        // hold those of another entry.
        if (imgs.size() > 0) {
            viewHolder.imagesLayout.removeAllViews();
            viewHolder.imagesLayout.setVisibility(View.VISIBLE);
            for (String url : imgs) {
                // Collapses a doubled "GI_GI_" and a triple slash in the URL before loading; for
                // example, "a///GI_GI_x.jpg" becomes "a//GI_x.jpg".
                if(url.contains("GI_GI_")){
                    url = url.replace("GI_GI_","GI_");
                }
                if(url.contains("///")){
                    url = url.replace("///","//");
                }
                IntroduceImageView imageView = new IntroduceImageView(context, null);
                imageView.setLayoutParams(
                        new LinearLayout.LayoutParams(itemWidth, itemWidth));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.loadImage(url);
                viewHolder.imagesLayout.addView(imageView);
            }
        } else {
            viewHolder.imagesLayout.removeAllViews();
            viewHolder.imagesLayout.setVisibility(View.GONE);
        }

        String reply = feedback.getReply();
        // The status text set here may be overwritten below by the rewarded label.
        viewHolder.statusView.setText(status);
        viewHolder.replyView.setText(reply);

        // A handled entry with a non-zero reward shows the points and replaces the status with
        // "已奖励" (rewarded); for example, a reward of 5 shows "+5积分". Every other entry hides the
        // points view.
        if (feedback.getStatus().equalsIgnoreCase("process")) {
            if (feedback.getRewareCount() != 0) {
                viewHolder.pointView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText("已奖励");
            } else {
                viewHolder.pointView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.pointView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }


    /**
     * There is no bounds check, so an index outside the list throws IndexOutOfBoundsException.
     */
    public UserFeedBack getFeedback(int index) {
        return feedbacks.get(index);
    }

    /**
     * Holds a row's child views, looked up once per inflated row, so that reused rows skip
     * findViewById.
     */
    static class FeedbackViewHolder {
        TextView timeView;
        TextView descriptionView;
        TextView statusView;
        TextView replyView;
        LinearLayout resultLayout;
        TextView pointView;
        LinearLayout pointLayout;
        LinearLayout imagesLayout;
    }
}
