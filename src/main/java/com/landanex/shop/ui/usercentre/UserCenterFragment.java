/*
 * Account page of the shop. It builds the view, routes clicks to order, refund, coupon, favourite,
 * profile and settings screens, and shows the member's level, avatar and per-status order counts.
 * onCreateView must run first, because it binds every view, builds the intents, creates the
 * MemberDao with its session observer and creates the image loader. Each onResume with a stored
 * session id starts VolleyService requests whose response objects are given this fragment. For the
 * avatar, openCameraCapture and openGalleryPicker start activities with request codes 1 and 2,
 * cropping returns under 11, and the cropped bitmap is saved and passed to uploadAvatar.
 */
package com.landanex.shop.ui.usercentre;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.CashEntityListAPIinfo;
import com.landanex.shop.bean.FavourableInfo;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.bean.me.UserLevelInfo;
import com.landanex.shop.bean.order.OrderNum;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.more.MoreActivity;
import com.landanex.shop.ui.usercentre.favorite.FavoriteActivity;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.ui.usercentre.personal.PersonalDataActivity;
import com.landanex.shop.ui.usercentre.refund.RefundGoodsOrderListActivity;
import com.landanex.shop.ui.usercentre.refund.RefundMoneyOrderListActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.file.DirectoryUtil;
import com.landanex.shop.util.image.BitmapUtil;
import com.landanex.shop.util.image.CircleImageView;
import com.landanex.shop.util.image.ImageLoadTracker;
import com.landanex.shop.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener
{
    TextView nicknameText;
    TextView accountText;
    TextView topRightButton;
    CircleImageView head;
    Button exitAccount;
    UserLevelInfo levelInfo;
    int num;
    LinearLayout levelLayout;
    ImageView levelImage;
    /**
     * Created at the end of onCreateView; refreshAvatar relies on it, and onResume calls
     * refreshAvatar after the view exists.
     */
    ImageLoadTracker userimageloader;
    /**
     * Registered with the MemberDao in initIntentsAndDao and removed again in onDestroy.
     */
    ContentObserver sidContentObserver;
    boolean uploadingImage;// 标示头像正在上传
    /**
     * Name of the last camera shot. openCameraCapture sets it and onActivityResult case 1 rebuilds
     * both the temp path and the compressed path from it, so it must still hold that name when the
     * camera returns.
     */
    private String photoFileName;
    /**
     * Created in initIntentsAndDao; it stays null when onCreateView never ran, which is why
     * onDestroy checks it.
     */
    MemberDao dao;
    RelativeLayout takeGoodsLayout;
    RelativeLayout commentLayout;
    RelativeLayout loginLayout;
    TextView accountLabel;
    TextView payCountText;
    TextView addressCountText;
    TextView commentCountText;
    TextView tvremen;
    TextView message;

    /**
     * Member read from the dao by updateLoginState. While it is null, refreshAvatar shows the
     * bundled default image instead of a profile address.
     */
    MemberView userinfo;
    RelativeLayout unloginLayout;
    RelativeLayout payLayout;
    RelativeLayout allOrderLayout;
    RelativeLayout moreLayout; // 签到及积分使用
    TextView pointNumText;// 签到及积分使用
    TextView couponNumText;
    RelativeLayout collectLayout;
    RelativeLayout personalLayout;
    RelativeLayout serviceLayout;
    RelativeLayout complainLayout;
    RelativeLayout topRightLayout;
    RelativeLayout favourableLayout;

    /**
     * Reused intents: once initIntentsAndDao has run, loginIntent targets LoginAndRegisterActivity
     * and intent targets MyOrderActivity. Every onClick branch that uses intent sets both the
     * status and the title extras, so values from an earlier click are always overwritten.
     */
    Intent loginIntent = new Intent();
    Intent intent = new Intent();
    Handler handler = new MeMessageHandler(this);

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * True for any text except the empty string and "200"; for example "500" gives true and "200"
     * gives false.
     */
    final boolean validate(String msg)
    {
        return !"".equals(msg) && !"200".equals(msg);
    }

    /**
     * Runs on every return to the foreground, so the order counts, coupons, cash entries, member
     * data and avatar are fetched again on each visit. With no stored sid nothing is requested and
     * nothing on the page is changed.
     */
    @Override public void onResume()
    {
        super.onResume();
        String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
        if (StringUtils.isNotEmpty(sid))
        {
            message.setVisibility(View.VISIBLE);
            loadOrderCounts(sid);
            loadCouponCounts(sid);
            loadPointCounts(sid);
            num = 0;
            loadMemberAttr(sid);
            loadFavourableAndCash(sid);
            refreshAvatar();
        }
    }

    /**
     * GET of member attributes parsed as UserFileInfo; SidRequest carries the session id and
     * MemberInfoResponse handles the reply.
     */
    private void loadMemberAttr(String sid)
    {
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")
            .setTypeClass(UserFileInfo.class)
            .setRequest(new SidRequest(this, sid))
            .setResponse(new MemberInfoResponse(this))
            .doGet();
    }

    /**
     * Two independent GETs: coupon entities parsed as FavourableInfo, and cash entities parsed as
     * CashEntityListAPIinfo through UnusedCouponRequest.
     */
    private void loadFavourableAndCash(String sid)
    {
        VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/couponEntitys.htm")
            .setTypeClass(FavourableInfo.class).setRequest(new CouponListRequest(this, sid))
            .setResponse(new CouponResponse(this))
            .doGet();

        VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/cashEntitys.htm")
            .setTypeClass(CashEntityListAPIinfo.class)
            .setRequest(new UnusedCouponRequest(this, sid))
            .setResponse(new CashListResponse(this))
            .doGet();
    }

    /**
     * Same total-records POST as the other two count loaders, built by DoneOrdersRequest and
     * answered through DoneOrdersResponse.
     */
    private void loadPointCounts(String sid)
    {
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/soEntitys/getTotalRecords.htm")
            .setDataParse(false)
            .setRequest(new DoneOrdersRequest(this, sid))
            .setResponse(new DoneOrdersResponse(this))
            .doPost();
    }

    /**
     * Same total-records POST, built by ProcessingOrdersRequest and answered through
     * ProcessingOrdersResponse.
     */
    private void loadCouponCounts(String sid)
    {
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/soEntitys/getTotalRecords.htm")
            .setDataParse(false)
            .setRequest(new ProcessingOrdersRequest(this, sid))
            .setResponse(new ProcessingOrdersResponse(this))
            .doPost();
    }

    /**
     * Each of the three count loaders posts to one shared endpoint with setDataParse(false),
     * unlike the typed GETs. Only the request and response pair differs; here it is
     * AwaitingPayRequest and AwaitingPayResponse.
     */
    private void loadOrderCounts(String sid)
    {
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/soEntitys/getTotalRecords.htm")
            .setDataParse(false)
            .setRequest(new AwaitingPayRequest(this, sid))
            .setResponse(new AwaitingPayResponse(this))
            .doPost();
    }

    /**
     * Routes one count to one badge by its status text: exactly "awaiting_pay" feeds the pay
     * badge, text containing "processing" or "paid_up" feeds the address badge, and text
     * containing "done" or "completed" feeds the comment badge. Other statuses change nothing. A
     * null argument, a false login check or an empty count also leave every badge untouched.
     */
    public void updateOrderBadges(final OrderNum orderNum)
    {
        if (orderNum != null)
        {
            if (!LoginGuard.requireLogin(getActivity()))
            {
                return;
            }
            if (StringUtils.isEmpty(orderNum.getTotalRecords()))
                return;
            // For example a total of "3" is shown as 3, while "0" hides the badge.
            final String num = "" + orderNum.getTotalRecords();
            Logger.info(num, "num" + num);
            synchronized (num)
            {
                if (orderNum.getStatus().equals("awaiting_pay"))
                {
                    payCountText.setText(num);
                    // A zero count hides the pay badge with GONE, which frees its space. The other
                    // two badges use INVISIBLE and keep their space.
                    if (num.equals("0"))
                        payCountText.setVisibility(View.GONE);
                    else
                        payCountText.setVisibility(View.VISIBLE);
                }
                else
                {
                    // contains lets combined statuses match, such as "processing,paid_up", which
                    // is the value onClick sends for the take-goods list.
                    if (orderNum.getStatus().contains("processing")
                        || orderNum.getStatus().contains("paid_up"))
                    {
                        addressCountText.setText(num);
                        if (num.equals("0"))
                            addressCountText.setVisibility(View.INVISIBLE);
                        else
                            addressCountText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (orderNum.getStatus().contains("done")
                            || orderNum.getStatus().contains("completed"))
                        {
                            commentCountText.setText(num);
                            if (num.equals("0"))
                                commentCountText.setVisibility(View.INVISIBLE);
                            else
                                commentCountText.setVisibility(View.VISIBLE);
                        }

                    }
                }
                return;
            }

        }
    }

    @Override public void onPause()
    {

        super.onPause();

    }

    TextView titleText;

    @SuppressLint("NewApi") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // With a null root, the layout_ attributes on the XML root are not applied during
        // inflation.
        View usercentreView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_usercentre, null);
        message = (TextView)usercentreView.findViewById(R.id.perfect_message);
        levelImage = (ImageView)usercentreView.findViewById(R.id.image_level);
        tvremen = (TextView)usercentreView.findViewById(R.id.tv_user_remen);
        levelLayout = (LinearLayout)usercentreView.findViewById(R.id.ll_level);
        levelLayout.setOnClickListener(this);
        payCountText = (TextView)usercentreView.findViewById(R.id.text_pay);
        favourableLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_my_favourable);
        favourableLayout.setOnClickListener(this);
        addressCountText = (TextView)usercentreView.findViewById(R.id.text_address);
        commentCountText = (TextView)usercentreView.findViewById(R.id.text_comment);
        pointNumText = (TextView)usercentreView.findViewById(R.id.pointNum);
        couponNumText = (TextView)usercentreView.findViewById(R.id.couponNum);
        pointNumText.setVisibility(View.GONE);
        couponNumText.setVisibility(View.GONE);
        usercentreView.findViewById(R.id.btn_shezhi).setOnClickListener(this);

        topRightLayout = (RelativeLayout)usercentreView.findViewById(R.id.topRightLayout);
        topRightButton = (TextView)usercentreView.findViewById(R.id.topRightButton);
        topRightLayout.setOnClickListener(this);
        topRightLayout.setVisibility(View.VISIBLE);
        topRightButton.setBackgroundResource(R.drawable.seting);

        accountText = (TextView)usercentreView.findViewById(R.id.tv_user_account);
        exitAccount = (Button)usercentreView.findViewById(R.id.exit_account);
        exitAccount.setOnClickListener(this);
        unloginLayout = (RelativeLayout)usercentreView.findViewById(R.id.ll_unlogin_ui);
        unloginLayout.setOnClickListener(this);
        loginLayout = (RelativeLayout)usercentreView.findViewById(R.id.ll_login_ui);
        loginLayout.setOnClickListener(this);
        head = (CircleImageView)usercentreView.findViewById(R.id.imghead11);
        payLayout = (RelativeLayout)usercentreView.findViewById(R.id.ll_waitto_pay);
        nicknameText = (TextView)usercentreView.findViewById(R.id.tv_user_nickname);
        takeGoodsLayout = (RelativeLayout)usercentreView.findViewById(R.id.ll_waitto_takegoods);
        commentLayout = (RelativeLayout)usercentreView.findViewById(R.id.ll_waitto_comment);
        collectLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_collect);
        complainLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_my_complain);
        personalLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_my_personal);
        serviceLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_my_service);
        moreLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_my_more);
        moreLayout.setOnClickListener(this);
        // accountLabel and accountText are looked up by the same id, so both refer to one
        // TextView; setLevelIcon writes through accountText.
        accountLabel = (TextView)usercentreView.findViewById(R.id.tv_user_account);
        allOrderLayout = (RelativeLayout)usercentreView.findViewById(R.id.rl_all_order);
        usercentreView.findViewById(R.id.topBackButtonLayout).setVisibility(View.GONE);

        usercentreView.findViewById(R.id.layout_reback_exchange).setOnClickListener(this);
        usercentreView.findViewById(R.id.layout_reback_money).setOnClickListener(this);

        titleText = (TextView)usercentreView.findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getText(R.string.me_account));

        // setClickListeners uses payLayout, head and the other layouts bound above, so this call
        // must stay after those lookups.
        setClickListeners(usercentreView);

        // updateLoginState below reads dao, so this setup must come before it.
        initIntentsAndDao();

        // Level info is requested only when a session id is stored; logged-out users get no level
        // request.
        if (StringUtils.isNotEmpty(SharedPrefs.getInstance(getActivity()).getString2("sid")))
        {
            loadLevelInfo();
        }
        updateLoginState(); // 每次绘制之前，判断是否需要显示为登录界面，及登录界面的文字内容

        userimageloader = new ImageLoadTracker();
        return usercentreView;
    }

    /**
     * Shows the member's profile address in the round head view, or a fixed drawable URI when no
     * member is loaded. head_default_big is the placeholder image given to the loader.
     */
    public void refreshAvatar()
    {
        String url;
        if (userinfo == null)
        {
            url = "drawable://2130837703";
        }
        else
        {
            url = userinfo.getProfile();
        }
        userimageloader.displayWithPlaceholder(head, url, R.drawable.head_default_big);
    }

    /**
     * Makes this fragment the click handler for the order rows, the refund-free rows registered
     * here and the avatar; onClick then dispatches on the view id.
     */
    private void setClickListeners(View usercentreView)
    {
        usercentreView.findViewById(R.id.ll_waitto_comment2).setOnClickListener(this);
        payLayout.setOnClickListener(this);
        takeGoodsLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        head.setOnClickListener(this);
    }

    /**
     * getActivity() must return the host here, which holds because onCreateView calls this only
     * after the fragment is attached. The observer is registered on a dao built from the
     * application instance.
     */
    private void initIntentsAndDao()
    {
        loginIntent.setClass(getActivity(), LoginAndRegisterActivity.class);
        intent.setClass(getActivity(), MyOrderActivity.class);
        sidContentObserver = new SidContentObserver(this, new Handler());
        dao = new MemberDao(SKGShopApplication.getInstance());
        dao.registerObserver(sidContentObserver);
    }

    /**
     * An empty sid shows the login prompt and hides the exit button. A stored sid loads the member
     * from the dao and shows the account block.
     */
    final void updateLoginState()
    {

        String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
        if (StringUtils.isEmpty(sid))
        {
            exitAccount.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.INVISIBLE);

        }
        else
        {
            userinfo = dao.getMember();
            unloginLayout.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);

        }

        // The nickname is written whenever userinfo holds a member, whichever branch ran above.
        if (userinfo != null)
        {

            nicknameText.setText(userinfo.getPartyName());
        }

    }

    /**
     * Dispatches on view id. Most targets open only when LoginGuard.requireLogin returns true; the
     * login prompt, avatar, settings button, complaint row and exit button act without that check.
     * ll_login_ui and topRightLayout are registered but have no case, so their clicks only reach
     * super.onClick.
     */
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
        /* 登录 */
            case R.id.ll_unlogin_ui:
                loginIntent.putExtra("loginORreg", "login");
                getActivity().startActivity(loginIntent);
                break;
            case R.id.imghead11:
                // 显示更换头像对话框
                showAvatarPicker();
                break;
            case R.id.ll_level:
            {
                Intent intent = new Intent(getActivity(), MemberLevelActivity.class);
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent);
                break;
            }
            case R.id.btn_shezhi:
                Intent intent1 = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_waitto_pay:
                // The status and title extras tell MyOrderActivity which list to show.
                intent.putExtra("status", "awaiting_pay");
                intent.putExtra("title", getString(R.string.me_lable_waitto_pay));
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent);
                break;
            case R.id.ll_waitto_takegoods:
                intent.putExtra("status", "processing,paid_up");
                intent.putExtra("title", getString(R.string.me_lable_waitto_takegoods));
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent);
                break;
            case R.id.ll_waitto_comment:
                intent.putExtra("status", "done");
                intent.putExtra("title", getString(R.string.statusOrdering));
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent);
                break;
            case R.id.ll_waitto_comment2:
                if (LoginGuard.requireLogin(getActivity()))
                    CommentReplyListActivity.start(getActivity());
                break;
            /* 退货换货 */
            case R.id.layout_reback_exchange:
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(new Intent(getActivity(), RefundGoodsOrderListActivity.class));

                break;
            case R.id.layout_reback_money:
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(new Intent(getActivity(), RefundMoneyOrderListActivity.class));
                break;
            case R.id.rl_all_order:
                // An empty status is sent for the all-orders list.
                intent.putExtra("status", "");
                intent.putExtra("title", getString(R.string.statusOrdering));
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent);
                break;
            /* 签到赚积分 */
            case R.id.rl_my_more:
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(new Intent(getActivity(), RegisterPointActivity.class));
                break;
            /* 活动详解 优惠券详解 优惠卡详解 */
            case R.id.rl_my_favourable:
                Intent intent2 = new Intent(getActivity(), FavourableActivity.class);
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent2);
                break;
            /* 我的收藏 */
            case R.id.rl_collect:
                Intent intent3 = new Intent(getActivity(), FavoriteActivity.class);
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(intent3);
                break;
            /* 个人资料 */
            case R.id.rl_my_personal:
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                break;
            /* 客服中心 */
            case R.id.rl_my_complain:
                startActivity(new Intent(getActivity(), ComplainActivity.class));
                break;
            case R.id.rl_my_service:
                if (LoginGuard.requireLogin(getActivity()))
                    startActivity(new Intent(getActivity(), MyServiceActivity.class));
                break;
            case R.id.exit_account:
                // Logout is a POST built by CartParamsRequest and answered through LogoutResponse;
                // this method itself does not reset the page.
                VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm")
                    .setRequest(new CartParamsRequest(this))
                    .setResponse(new LogoutResponse(this))
                    .doPost();
                break;
        }
    }

    // 提示上传头像图片源
    private void showAvatarPicker()
    {
        // Two-button dialog labelled with the camera and album strings, with LogoutDialogListener
        // passed in as its listener. Canceling by an outside touch is enabled after show.
        UpdateDialog dialog =
            new UpdateDialog(getActivity(), 2, getActivity().getString(
                R.string.common_choice), getActivity().getString(R.string.title_choice_picture),
                new LogoutDialogListener(this), null);
        dialog.setButtonTexts(getActivity().getString(R.string.common_camera),
            getActivity().getString(R.string.common_album));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The picked image returns under request code 2, and its URI goes straight to cropping in
     * onActivityResult.
     */
    final void openGalleryPicker()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 2);
    }

    /**
     * Acts only when external storage is mounted. Otherwise, or when no activity handles the
     * capture intent, it does nothing and gives the user no feedback.
     */
    final void openCameraCapture()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                // A millisecond-timestamp name keeps successive shots from overwriting each other;
                // the field holds it until the result arrives.
                photoFileName = new Date().getTime() + ".png";
                File photoDir = AppStorage.getTempDir();
                // 判断是否存在
                if (!photoDir.exists())
                {
                    photoDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                /* 指定调用相机拍照后照片的储存路径 */
                File photo = new File(photoDir, photoFileName);
                Uri mImageCaptureUri = Uri.fromFile(photo);
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                // The camera writes the full image to this file instead of returning it in the
                // intent, which is why case 1 reads the photo from the temp dir.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                startActivityForResult(intent, 1);
            }
            catch (ActivityNotFoundException e)
            {
            }
        }
    }

    /** 上传图像到服务器 */
    public void uploadAvatar(String upUrl, Bitmap bitmap)
    {
        // Set before the upload starts; this class does not clear it anywhere.
        uploadingImage = true;
        // The upload key is the text after the last '/'; for example "/p/photo/s1_ab.png" gives
        // "s1_ab.png". A path without '/' gives -1 here, so the whole string is used.
        int pos = upUrl.lastIndexOf("/");
        String fileName = upUrl.substring(pos + 1, upUrl.length());
        String imgUrl = "" + fileName;
        ImageUploader.getInstance(getActivity()).uploadAsync(imgUrl,
            upUrl,
            new HeadUploadCallback(this, bitmap));
    }

    /** 保存头像到个人资料 */
    final void saveProfile(String proFileStr, Bitmap bitmap)
    {
        // Posts the uploaded image's address as the member profile; HeadUploadResponse is given
        // the same string. The bitmap argument is not used in this method.
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/editMemberProfile.htm")
            .setRequest(new ProfileUploadRequest(this, proFileStr))
            .setResponse(new HeadUploadResponse(this, proFileStr))
            .doPost();
    }

    /**
     * GET of level data parsed as UserLevelInfo, answered through LevelResponse. onCreateView
     * calls it only when a session id is stored.
     */
    final void loadLevelInfo()
    {
        VolleyService.newInstance("https://api.shop.example/api/biz/me/v1/meLevels.htm").setTypeClass(UserLevelInfo.class)
            .setRequest(new ShowAvatarProgressRequest(this))
            .setResponse(new LevelResponse(this))
            .doGet();
    }

    @SuppressLint("NewApi") @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Canceled or failed results skip every case but still reach super.onActivityResult at the
        // end.
        if (resultCode == Activity.RESULT_OK)
        {
            String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
            switch (requestCode)
            {
            /* 相机拍照 */
                case 1:
                {
                    // Case 1 compresses the camera file from the temp dir as JPEG, with a size
                    // argument of 6, into the photo dir under the same name. Cropping then starts
                    // on that copy, and afterwards the temp file is deleted. A failed delete is
                    // only printed, so only the copy is still needed.
                    String tempPhotoFullPath =
                        AppStorage.getTempDir().getAbsolutePath() + File.separator + photoFileName;
                    String photoFilePath = AppStorage.getPhotoDir() + File.separator + photoFileName;
                    BitmapUtil.compressToFileBySize(tempPhotoFullPath,
                        photoFilePath,
                        Bitmap.CompressFormat.JPEG,
                        6);
                    DisplayUtil.startPhotoCrop(this, Uri.fromFile(new File(photoFilePath)));
                    try
                    {
                        FileUtils.forceDelete(new File(tempPhotoFullPath));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();

                    }
                }
                    break;
                /* 从相册选择图像 */
                case 2:
                    // The gallery returns a content URI in data, and that URI is cropped directly
                    // without making a copy.
                    DisplayUtil.startPhotoCrop(this, data.getData());
                    break;
                /* 返回裁剪好的头像 */
                case 11:
                    // Case 11 takes the cropped bitmap from the "data" extra. Missing data or
                    // extras skip saving and uploading entirely.
                    if (data != null)
                    {
                        Bundle bext = data.getExtras();
                        if (bext != null)
                        {
                            // The name joins the session id and a random UUID, for example
                            // "s1_<uuid>.png", so each crop gets its own file; uploadAvatar later
                            // uses this file name as the upload key.
                            String photoFilePath = AppStorage.getPhotoDir() + File.separator + sid
                                + "_" + StringUtils.randomUuid() + ".png";
                            Bitmap bmp = (Bitmap)bext.getParcelable("data");
                            DirectoryUtil.saveBitmap(new File(photoFilePath), bmp);// 这就是头像文件
                            uploadAvatar(photoFilePath, bmp);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Shows the level name and picks one of five badge drawables by exact name match. Any other
     * name leaves the previous badge image in place.
     */
    public void setLevelIcon(String name)
    {
        accountText.setText(name);
        if (name.equals("铜牌会员"))
        {
            levelImage.setBackgroundResource(R.drawable.skg_tong);
        }
        else if (name.equals("银牌会员"))
        {
            levelImage.setBackgroundResource(R.drawable.skg_yin);
        }
        else if (name.equals("金牌会员"))
        {
            levelImage.setBackgroundResource(R.drawable.skg_huangjin);
        }
        else if (name.equals("白金会员"))
        {
            levelImage.setBackgroundResource(R.drawable.skg_baijin);
        }
        else if (name.equals("钻石会员"))
        {
            levelImage.setBackgroundResource(R.drawable.skg_zuanshi);
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // dao is null when onCreateView never ran, and then no observer was ever registered.
        if (dao != null)
            dao.unregisterObserver(sidContentObserver);
    }

}
