/*
 * Routes messages by their what code. For 200, obj carries a JSON body and the data bundle carries
 * the request url, and each known url is tested in its own if, so the steps run independently; 404
 * shows a server error toast. Logout clears the stored member, the cart database and the saved
 * credentials. A profile edit shows a toast, the level url sets the account label, and the
 * order-count url sets one of three badges chosen by the status inside the body.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.landanex.shop.bean.me.UserLevelAPI;
import com.landanex.shop.bean.me.UserLevelInfo;
import com.landanex.shop.bean.order.OrderNum;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.util.List;

/**
 * Dispatches server responses to the user centre by the request URL carried in the message data.
 */
class MeMessageHandler extends Handler {
    final UserCenterFragment owner;

    MeMessageHandler(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 200: {
                Bundle bundle = message.getData();
                String url = bundle.getString("url");
                // obj must be non-null for toString, and the bundle's url must be non-null because
                // equals is called on it.
                String json = message.obj.toString();

                // Local state is cleared only when the body's status code is "200"; any other code
                // leaves the session as it is.
                if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm")
                        && JsonUtil.getStatusCode(json).equals("200")) {
                    owner.dao.clear();
                    ShoppingCartDao cartDao = new ShoppingCartDao(owner.getActivity());
                    cartDao.clear();
                    SharedPrefs.getInstance(owner.getActivity()).setString("sid", "");
                    SharedPrefs.getInstance(owner.getActivity()).setString("userName", "");
                    SharedPrefs.getInstance(owner.getActivity()).setString("password", "");
                }
                if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/editMemberProfile.htm")) {
                    Toast.makeText(owner.getActivity(), "修改头像成功！", Toast.LENGTH_SHORT).show();

                }
                if (url.equals("https://api.shop.example/api/biz/me/v1/meLevels.htm")) {
                    // Unlike LevelResponse, the cached levelInfo is replaced even by a null parse
                    // result, and a stored level of "0" shows the fixed registered-member label.
                    owner.levelInfo = JsonUtil.fromJson(json, UserLevelInfo.class);
                    if (owner.levelInfo != null && StringUtils.isNotEmpty(owner.levelInfo.getStatusCode())
                            && owner.levelInfo.getStatusCode().equals("200")) {
                        List<UserLevelAPI> views = owner.levelInfo.getMeLevelViews();
                        if (!SharedPrefs.getInstance(owner.getActivity()).getString2("level").equals("0")) {
                            // Each matching entry overwrites the text, so the last entry whose
                            // level equals the stored one wins.
                            for (int i = 0; i < views.size(); i++) {
                                if (SharedPrefs.getInstance(owner.getActivity()).getString2("level").
                                        equals(views.get(i).getLevel() + "")) {
                                    owner.accountText.setText(views.get(i).getName());
                                }
                            }
                        } else {
                            owner.accountText.setText("注册会员");
                        }

                    }

                }
                if (url.equals("https://api.shop.example/api/ec/so/v1/soEntitys/getTotalRecords.htm")) {
                    OrderNum orderNum = JsonUtil.fromJson(json, OrderNum.class);
                    if (orderNum != null) {
                        // When requireLogin is false, the whole handleMessage returns, so no badge
                        // changes.
                        if (!LoginGuard.requireLogin(owner.getActivity())) {
                            return;
                        }
                        // totalRecords becomes its int text, e.g. 3 gives "3", and that string
                        // decides the visibility below.
                        String num = String.valueOf(orderNum.getTotalRecords().intValue());
                        Logger.info(num, "num" + num);
                        synchronized (num) {
                            // The status picks the badge. An exact awaiting_pay goes to
                            // payCountText, a status containing processing or paid_up goes to
                            // addressCountText, and one containing done or completed goes to
                            // commentCountText; e.g. "processing,paid_up" with 3 shows "3" on the
                            // address badge. A zero count hides the pay badge with GONE but the
                            // other two with INVISIBLE, which keeps their space.
                            if (orderNum.getStatus().equals("awaiting_pay")) {
                                owner.payCountText.setText(num);
                                if (num.equals("0")) {
                                    owner.payCountText.setVisibility(View.GONE);
                                } else {
                                    owner.payCountText.setVisibility(View.VISIBLE);
                                }
                            } else if (orderNum.getStatus().contains("processing") || orderNum.getStatus().contains("paid_up")) {
                                owner.addressCountText.setText(num);
                                if (num.equals("0")) {
                                    owner.addressCountText.setVisibility(View.INVISIBLE);
                                } else {
                                    owner.addressCountText.setVisibility(View.VISIBLE);
                                }

                            } else if (orderNum.getStatus().contains("done") || orderNum.getStatus().contains("completed")) {
                                owner.commentCountText.setText(num);
                                if (num.equals("0")) {
                                    owner.commentCountText.setVisibility(View.INVISIBLE);
                                } else {
                                    owner.commentCountText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                }
                break;
            }
            case 404: {
                Toast.makeText(owner.getActivity(), "访问服务器出错！", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
