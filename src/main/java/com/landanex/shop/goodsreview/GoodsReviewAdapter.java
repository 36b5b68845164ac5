/*
 * Displays product reviews as list rows with avatar, masked name, time, text, images, replies and
 * vote counts, and turns taps in those rows into vote and reply posts. The package's listener
 * classes hold this adapter and call voteReview or sendReply. Their response handlers write
 * results back through updateVote, selectedPosition and callback, then redraw. selectedPosition is
 * the shared state that decides which single row shows its reply input. Because rows are recycled,
 * getView resets image, reply, input and vote styling on every bind instead of relying on what the
 * view last showed.
 */
package com.landanex.shop.goodsreview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.goodsdetial.Reply;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.HeadImageView;
import com.landanex.shop.ui.homepage.goodsdetial.ShareImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageLoadTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsReviewAdapter extends BaseAdapter {

    private final String tag = getClass().getSimpleName();

    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference: addReviews and clear change it in place, and
     * updateVote edits its items.
     */
    ArrayList<SaleReviewView> reviews;

    /**
     * When false, getView hides the reply, useful and unuse count views.
     */
    boolean showCounts;

    Activity activity;
    ImageLoadTracker imageLoader;

    String sid;

    public GoodsReviewAdapter(Activity activity, ArrayList<SaleReviewView> reviews, CouponSelectListener callback, boolean showCounts) {
        this.activity = activity;
        this.showCounts = showCounts;
        this.callback = callback;
        this.inflater = LayoutInflater.from(activity);
        this.reviews = reviews;
        this.imageLoader = new ImageLoadTracker();
        // The sid is read here and again before each vote and reply request, so a sid stored
        // later, after a login, is the one sent.
        this.sid = SharedPrefs.getInstance(activity).getString("sid");
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int index) {
        return reviews.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position serves as the item id.
        return index;
    }

    /**
     * Position of the row whose reply input is open, or -1 for none; ReplyToggleListener sets it,
     * ReplySentListener resets it, and getView reads it on every bind.
     */
    int selectedPosition = -1;


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReviewHolder holder;
        // A new row is inflated without attaching it to the parent, and each child view is looked
        // up once and stored in a ReviewHolder tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_detial_item_comment, null, false);
            holder = new ReviewHolder();
            holder.avatar = (HeadImageView) convertView.findViewById(R.id.imghead1);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.evaluateText);
            holder.unuseCountView = (TextView) convertView.findViewById(R.id.zan_down_count);
            holder.usefulCountView = (TextView) convertView.findViewById(R.id.zan_up_count);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.reply_count);
            holder.raiseQuestionButton = (Button) convertView.findViewById(R.id.btn_raise_question);
            holder.questionInput = (EditText) convertView.findViewById(R.id.question_content);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLayout);
            holder.questionLayout = (LinearLayout) convertView.findViewById(R.id.question_layout);
            holder.imagesView = (ShareImageView) convertView.findViewById(R.id.shareImageView);
            convertView.setTag(holder);
        } else {
            holder = (ReviewHolder) convertView.getTag();
        }

        SaleReviewView review = reviews.get(position);

        // A null or empty image list hides the image strip; otherwise the strip is shown and given
        // the list.
        if (review.getSaleReviewImgViews() == null || review.getSaleReviewImgViews().isEmpty()) {
            holder.imagesView.setVisibility(View.GONE);
        } else {
            holder.imagesView.setVisibility(View.VISIBLE);
            if (review.getSaleReviewImgViews() != null) {
                holder.imagesView.setImages(review.getSaleReviewImgViews());
            }
        }

        // 头像
        holder.avatar.loadImage(StringUtils.isEmpty(review.getProfile()) ? "drawable://2130837703" : review.getProfile());
        // 姓名(需要隐藏的要隐藏）
        String name = StringUtils.nullToEmpty(review.getCreateName());
        // nullToEmpty guarantees a non-null name, so a missing creator name shows as empty text;
        // masking is applied only where DisplayUtil.isMaskedName says so.
        if (DisplayUtil.isMaskedName(name)) {
            name = DisplayUtil.maskName(name);
        }
        holder.name.setText(name);

        // 评论时间
        holder.time.setText(StringUtils.nullToEmpty(review.getCreateTime()));
        // 评论内容

        holder.content.setText(StringUtils.nullToEmpty(review.getContent()));
        // 回复view
        if (review.getReplys() != null && !review.getReplys().isEmpty()) {
            // Old reply views are removed in both branches, because a recycled row would otherwise
            // keep the replies of the review it showed before.
            holder.replyLayout.removeAllViews();
            holder.replyLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < review.getReplys().size(); i++) {
                addReplyView(review.getReplys().get(i), holder);
            }
        } else {
            holder.replyLayout.removeAllViews();
            holder.replyLayout.setVisibility(View.GONE);
        }

        // Only the selected row shows its reply input; with selectedPosition at -1, every row
        // hides it.
        if (selectedPosition >= 0 && selectedPosition == position) {
            holder.questionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.questionLayout.setVisibility(View.GONE);
        }

        if (!showCounts) {
            holder.replyCountView.setVisibility(View.GONE);
            holder.usefulCountView.setVisibility(View.GONE);
            holder.unuseCountView.setVisibility(View.GONE);
        }

        // 点赞、点踩状态
        String vote = review.getVoteType();
        // The vote type picks the styling: "useful" draws the up view red with its active icon and
        // the down view gray, "unuse" does the reverse, and an empty value grays both. The
        // R.id.tag tag on each view records which vote it shows, or empty.
        if (StringUtils.isNotEmpty(vote)) {
            if (review.getVoteType().equals("useful")) { // 点赞
                Drawable drawable = activity.getResources().getDrawable(R.drawable.help_up);
                holder.usefulCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.usefulCountView.setTag(R.id.tag, "useful");
                holder.usefulCountView.setTextColor(activity.getResources().getColor(R.color.red_e52828));

                Drawable drawable2 = activity.getResources().getDrawable(R.drawable.help_down_none);
                holder.unuseCountView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                holder.unuseCountView.setTag(R.id.tag, "");
                holder.unuseCountView.setTextColor(activity.getResources().getColor(R.color.gray1));
            } else if (review.getVoteType().equals("unuse")) { // 点踩
                Drawable drawable = activity.getResources().getDrawable(R.drawable.help_down);
                holder.unuseCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.unuseCountView.setTag(R.id.tag, "unuse");
                holder.unuseCountView.setTextColor(activity.getResources().getColor(R.color.red_e52828));

                Drawable drawable2 = activity.getResources().getDrawable(R.drawable.help_up_none);
                holder.usefulCountView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                holder.usefulCountView.setTag(R.id.tag, "");
                holder.usefulCountView.setTextColor(activity.getResources().getColor(R.color.gray1));
            }
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.help_down_none);
            holder.unuseCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.unuseCountView.setTag(R.id.tag, "");
            holder.unuseCountView.setTextColor(activity.getResources().getColor(R.color.gray1));

            Drawable drawable2 = activity.getResources().getDrawable(R.drawable.help_up_none);
            holder.usefulCountView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
            holder.usefulCountView.setTag(R.id.tag, "");
            holder.usefulCountView.setTextColor(activity.getResources().getColor(R.color.gray1));
        }
        //点赞被点击
        holder.usefulCountView.setOnClickListener(new UsefulClickListener(this, review, vote));

        //点踩被点击
        holder.unuseCountView.setOnClickListener(new UnuseClickListener(this, review, vote));

        // The reply count is the number of replies loaded with the review, or 0 when the list is
        // null.
        holder.replyCountView.setText((review.getReplys() == null ? 0 : review.getReplys().size()) + "");

        // The listener keeps this bind's position and holder, so a tap toggles the input of the
        // row it was bound to.
        holder.replyCountView.setOnClickListener(new ReplyToggleListener(this, position, holder));

        // Submitting reads the text from this row's input box and replies to this review.
        holder.raiseQuestionButton.setOnClickListener(new SubmitReplyListener(this, holder, review));

        // Appending "" turns each count into a string, since passing an int to TextView.setText
        // would be read as a string resource id.
        holder.unuseCountView.setText(review.getUnuserCount() + "");
        holder.usefulCountView.setText(review.getUsefulCount() + "");

        return convertView;
    }

    /**
     * Appends to the shared list and redraws; the added reviews are not checked for duplicates.
     */
    public void addReviews(ArrayList<SaleReviewView> saleReviewViews) {
        reviews.addAll(saleReviewViews);
        super.notifyDataSetChanged();
    }

    /**
     * Posts a vote on the review itself: isReply "N" and an empty replyId mark it as a review
     * vote, and the sid is reread so the current login is sent. VoteResponse gets the clicked type
     * and the vote seen at bind time, and uses them to work out the new state.
     */
    public void voteReview(String id, String voteType, String oldVote) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isReply", "N");
        sid = SharedPrefs.getInstance(activity).getString("sid");
        params.put("sid", sid);
        params.put("reviewId", id);
        params.put("replyId", "");
        params.put("voteType", voteType);

        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviewVotes.htm").setRequest(new
                VoteParamsRequest(this, params)).setResponse(new VoteResponse(this, voteType, oldVote, id)).doPost();
    }

    /**
     * Posts a member reply to the review, with the review id put into the {reviewId} slot of the
     * URL path; ReplyResponse gets the row's holder so it can reset that row's input on success.
     */
    public void sendReply(String id, String content, ReviewHolder holder) {
        HashMap<String, String> params = new HashMap<String, String>();
        sid = SharedPrefs.getInstance(activity).getString("sid");
        params.put("sid", sid);
        params.put("type", "member_reply");
        params.put("content", content);
        params.put("callType", "app");
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviews/{reviewId}/replys.htm".replace("{reviewId}", id)).setRequest(new
                ReplyParamsRequest(this, params)).setResponse(new ReplyResponse(this, holder)).doPost();
    }


    CouponSelectListener callback;

    /**
     * Inflates one reply row and appends it to the review's reply layout; getView calls it once
     * per reply after clearing the layout.
     */
    void addReplyView(Reply reply, ReviewHolder viewHolder) {
        View view = View.inflate(activity, R.layout.item_comment_reply, null);

        TextView name = (TextView) view.findViewById(R.id.reply_name);
        TextView time = (TextView) view.findViewById(R.id.reply_time);
        TextView content = (TextView) view.findViewById(R.id.reply_content);

        // The party name is used when present, otherwise the account; masking is skipped for an
        // empty result.
        String n = reply.getPartyName();
        if (StringUtils.isEmpty(n)) {
            n = reply.getAccount();
        }
        if (StringUtils.isNotEmpty(n) && DisplayUtil.isMaskedName(n)) {
            n = DisplayUtil.maskName(n);
        }
        name.setText(n);
        time.setText(reply.getCreateTime());
        content.setText(reply.getContent());
        viewHolder.replyLayout.addView(view);
    }

    /**
     * Empties the list without redrawing, so a caller must follow with notifyDataSetChanged or
     * addReviews for the rows to update.
     */
    public void clear() {
        reviews.clear();
    }

    /**
     * Finds the first review with the given id, stores the new vote type and counts, redraws and
     * stops; with no match, nothing changes or redraws.
     */
    public void updateVote(String reviewId, String voteType, int unuseCount,
                           int usefulCount) {
        for (SaleReviewView review : reviews) {
            if (review.getId().equals(reviewId)) {
                review.setVoteType(voteType);
                review.setUnuserCount(unuseCount);
                review.setUsefulCount(usefulCount);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Child views of one row, found once when the row is inflated and reused while it is recycled.
     */
    static class ReviewHolder {
        ShareImageView imagesView;
        HeadImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        TextView unuseCountView;
        TextView usefulCountView;
        TextView replyCountView;
        LinearLayout replyLayout;
        LinearLayout questionLayout;
        Button raiseQuestionButton;
        EditText questionInput;
    }
}
