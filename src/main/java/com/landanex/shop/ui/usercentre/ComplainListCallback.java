/*
 * Receives one page of the user's feedback list and merges it into the complaint screen's paged
 * list. It marks the list as loaded, clears the old entries when the page number is 1 and
 * otherwise appends, and judges from the page length whether another page exists. A failed request
 * hides the progress dialog and shows a server-error toast.
 */
package com.landanex.shop.ui.usercentre;

import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFeedBack;
import com.landanex.shop.bean.UserFeedBackInfo;
import com.landanex.shop.network.volley.IResponse;

import java.util.List;

class ComplainListCallback implements IResponse {
    final ComplainActivity activity;

    ComplainListCallback(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onSuccess(String url, String result, Object response) {
        handleFeedbackList(url, result, (UserFeedBackInfo) response);
    }

    public void handleFeedbackList(String url, String result, UserFeedBackInfo userFeedBackInfo) {
        // This flag is set even when the response or page is empty, so the scroll listener can
        // request a page again.
        activity.listLoaded = true;
        if (userFeedBackInfo != null) {
            List<UserFeedBack> feedbackView = userFeedBackInfo.getFeedbackView();
            if (feedbackView != null && feedbackView.size() > 0) {
                if (activity.pageNo == 1) {
                    activity.feedbackList.clear();
                }
                // A full page suggests more data and advances pageNo. For example, with pageSize
                // 10, a page of 10 items moves page 1 to page 2, while a page of 7 items stops
                // paging.
                if (feedbackView.size() == activity.pageSize) {
                    activity.pageNo++;
                    activity.hasMore = true;
                } else {
                    activity.hasMore = false;
                }
                for (UserFeedBack feedBack : feedbackView) {
                    activity.feedbackList.add(feedBack);
                }
                activity.feedbackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.hideProgressDialog();
        Toast.makeText(activity, activity.getString(R.string.common_server_error), 0).show();
    }
}
