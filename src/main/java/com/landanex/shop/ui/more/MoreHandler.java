/*
 * Handles network result messages for MoreActivity by their what code. Code 200 carries the
 * request URL in the data bundle under "url" and the response body in obj. Code 404 shows a
 * server-error toast. A successful logout reply clears the member, cart and saved credentials and
 * closes the activity, while a successful edit shows a toast. Other codes and URLs are ignored.
 */
package com.landanex.shop.ui.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.util.SharedPrefs;

class MoreHandler extends Handler {

	final MoreActivity activity;
	
	MoreHandler(MoreActivity moreActivity) {
		activity = moreActivity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String url,response;
        switch (msg.what) {
            case 200:
                url = msg.getData().getString("url");
                // For code 200, obj and the "url" entry must both be present, or this throws
                // NullPointerException.
                response = msg.obj.toString();
                if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm")) {
                    // Only a status code of "200" read from the JSON counts as success. Any other
                    // keeps the user logged in and the screen open.
                    if (JsonUtil.getStatusCode(response).equals("200")) {
                        activity.memberDao.clear();
                        new ShoppingCartDao(activity.activity).clear();
                        SharedPrefs.getInstance(activity.activity).setString("sid", "");
                        SharedPrefs.getInstance(activity.activity).setString("userName", "");
                        SharedPrefs.getInstance(activity.activity).setString("password", "");
                        activity.finish();
                    }
                } else if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/edit.htm")) {
                    String json = response;
                    if (JsonUtil.getStatusCode(json).equals("200")) {
                        Toast.makeText(activity.activity, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 404:
                Toast.makeText(activity.activity, "访问服务器出错！", Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
