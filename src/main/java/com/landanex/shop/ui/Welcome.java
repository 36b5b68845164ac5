/*
 * Runs the splash screen: it shows a splash image with a fade-in, restores the user's session in
 * the background and refreshes the cached splash image for the next launch. onCreate binds the
 * view and picks a login request from the stored loginType and sid. The network callbacks
 * onSuccess and onFailure then route each reply by its URL, and getParams supplies the request
 * bodies. A successful login may fetch the cart through loadCart before handleLoginInfo writes the
 * member row. The cartUrl field and loginInfo carry state between these callbacks, and
 * navigateToMainIfReady opens MainActivity once both navigation flags allow it.
 */
package com.landanex.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.bean.slideshow.AdPosView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Welcome extends Activity implements IRequest, IResponse<Object> {

    ImageView guideImage;
    Drawable splashDrawable;
    Animation fadeInAnimation;
    Animation scaleAnimation;
    /**
     * navigateToMainIfReady proceeds only while navigated is false and readyToNavigate is true.
     */
    boolean navigated = false;
    boolean readyToNavigate = false;
    MemberDao memberDao = new MemberDao(this);
    MemberView member;
    SharedPrefs prefs;
    /**
     * Uses the application context rather than this activity to open the cart table.
     */
    ShoppingCartDao cartDao = new ShoppingCartDao(SKGShopApplication.getInstance());
    /**
     * Holds the latest login reply between the login callback and the later cart callback, which
     * still needs it for the user id and for handleLoginInfo.
     */
    UserLoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(true);

        prefs = SharedPrefs.getInstance(SKGShopApplication.getInstance());
        // bindViews must run first because initLoginState draws into guideImage. initLoginState
        // must run before setAnimationListeners, since the animations it attaches listeners to are
        // created inside initLoginState.
        bindViews();
        initLoginState();
        setAnimationListeners();
        loadAdvertisement();
    }

    /**
     * Requests the ad list with a GET. This activity is both the parameter source and the reply
     * handler, so the result arrives in onSuccess under the same URL.
     */
    public void loadAdvertisement() {
        VolleyService.newInstance("https://api.store.example/api/ec/ad/v1/adEntitys.htm")
                .setTypeClass(AdEntityListAPIResult.class)
                .setRequest(this)
                .setResponse(this).doGet();
    }

    @Override
    public void onSuccess(String url, String method, Object t) {
        if ("https://api.store.example/api/ec/ad/v1/adEntitys.htm".equals(url)) {
            AdEntityListAPIResult result = (AdEntityListAPIResult) t;
            if (result != null) {
                List<AdPosView> posViews = result.getAdPosViews();
                Map<String, List<AdEntityView>> adEntityViewLists = result.getAdEntityViews();
                if (posViews == null || posViews.isEmpty() || adEntityViewLists == null || adEntityViewLists.isEmpty()) {
                    return;
                }
                // Only the first ad position's key and the first entity in its list are used. For
                // example, keys [A, B] with entity lists for both take A's first image only.
                String key = posViews.get(0).getKey();
                if (StringUtils.isNotEmpty(key) && adEntityViewLists.containsKey(key)) {
                    List<AdEntityView> adEntityViews = adEntityViewLists.get(key);
                    String path = adEntityViews.get(0).getCloudPath();
                    SharedPrefs sharedPrefs = SharedPrefs.getInstance(this);
                    // "slpash" is the shared key that initLoginState reads at the next launch to
                    // choose the cached image over the bundled drawable.
                    String oldPath = sharedPrefs.getString("slpash");
                    // cache the new splash image for the next start
                    if (StringUtils.isNotEmpty(path) && !oldPath.equals(path)) {
                        ImageLoader imageLoader = new ImageLoader(this);
                        imageLoader.prefetch(path);
                        SharedPrefs.getInstance(this).setString("slpash", path);
                    }
                }
            }
        } else if ("https://api.store.example/api/biz/ou/v1/members/action/login.htm".equals(url)
                || "https://api.store.example/api/biz/ou/v1/members/action/thridRegister.htm".equals(url)) {
            // The login and third-party register replies share one handling path, which differs
            // only in copying unionid and partyName for the register reply.
            loginInfo = (UserLoginInfo) t;
            if (null != loginInfo && loginInfo.getUserInfo() != null) {
                prefs.setString("sid", loginInfo.getSid());
                MemberView view = memberDao.getMember();
                if (null != view) {
                    if (url.equals("https://api.store.example/api/biz/ou/v1/members/action/thridRegister.htm")) {
                        loginInfo.getUserInfo().setUnionid(view.getUnionid());
                        loginInfo.getUserInfo().setPartyName(view.getPartyName());
                    }
                    // The loginType comes from the stored member when one exists. Otherwise "sns"
                    // is written here, whereas the checkLogin branch writes "MES".
                    loginInfo.getUserInfo().setLoginType(view.getLoginType());
                    prefs.saveString("loginType", view.getLoginType());
                } else {
                    loginInfo.getUserInfo().setLoginType("sns");
                    prefs.saveString("loginType", "sns");
                }
                // With a cart id, member storage waits until the cart reply or cart failure
                // arrives, and both of those call handleLoginInfo. Without one, the member is
                // stored at once.
                String cartId = loginInfo.getUserInfo().getCartId();
                if (StringUtils.isNotEmpty(cartId)) {
                    loadCart(cartId, loginInfo.getSid());
                } else {
                    handleLoginInfo(loginInfo);
                }
            } else {
                // A reply without user info drops the stored member and empties the sid, so the
                // next launch takes the credential-login path instead of checkLogin.
                memberDao.clear();
                prefs.setString("sid", "");
            }

        } else if (cartUrl.equals(url)) {
            if (null != t) {
                CartBean cartBean = (CartBean) t;
                // Replaces the whole local cart table with a single row mirroring the server
                // cart's id and quantity, owned by the logged-in user.
                cartDao.clear();
                ShoppingCart cart = new ShoppingCart();
                cart.setId(cartBean.getCartEntityView().getId());
                cart.setQty(cartBean.getCartEntityView().getQty());
                cart.setUserId(loginInfo.getUserId());
                cartDao.insert(cart);
            }
            // Runs whether or not the cart body was present, so the member is stored even when the
            // cart reply is empty.
            handleLoginInfo(loginInfo);
        } else if (url.equals("https://api.store.example/api/biz/ou/v1/members/action/checkLogin.htm")) {
            if (null != t) {
                loginInfo = (UserLoginInfo) t;
                if (null != loginInfo && loginInfo.getUserInfo() != null) {
                    prefs.setString("sid", loginInfo.getSid());
                    MemberView view = memberDao.getMember();
                    if (null != view) {
                        // Writes the already stored member back through memberDao.insert before
                        // copying its loginType.
                        memberDao.insert(view);
                        loginInfo.getUserInfo().setLoginType(view.getLoginType());
                        prefs.saveString("loginType", view.getLoginType());
                    } else {
                        loginInfo.getUserInfo().setLoginType("MES");
                        prefs.saveString("loginType", "MES");
                    }
                    String cartId = loginInfo.getUserInfo().getCartId();
                    if (StringUtils.isNotEmpty(cartId)) {
                        loadCart(cartId, loginInfo.getSid());
                    } else {
                        handleLoginInfo(loginInfo);
                    }
                } else {
                    memberDao.clear();
                    prefs.setString("sid", "");
                }
            }
        }
    }

    @Override
    public void onFailure(String url, int what, String vo) {
        if ("https://api.store.example/api/biz/ou/v1/members/action/login.htm".equals(url)
                || "https://api.store.example/api/biz/ou/v1/members/action/thridRegister.htm".equals(url)
                || "https://api.store.example/api/biz/ou/v1/members/action/checkLogin.htm".equals(url)) {
            memberDao.clear();
            prefs.setString("sid", "");
        } else if (cartUrl.equals(url)) {
            handleLoginInfo(loginInfo);
        }
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        if ("https://api.store.example/api/ec/ad/v1/adEntitys.htm".equals(url)) {
            params.put("bnKey", "slpash_image");
        } else if ("https://api.store.example/api/biz/ou/v1/members/action/login.htm".equals(url)) {
            String loginName = prefs.getString("userName");
            String password = prefs.getString("password");
            params.put("loginName", loginName);
            params.put("password", password);
            // If there is a cart not yet tied to a user, its id is sent so the server can attach
            // it to the account that logs in.
            if (null != cartDao.findUnassigned()) {
                params.put("cartId", cartDao.findUnassigned().getId());
            }
        } else if ("https://api.store.example/api/biz/ou/v1/members/action/thridRegister.htm".equals(url)) {

            MemberView view = memberDao.getMember();
            String profile = view.getProfile();
            // replace swaps every "/0" in the profile, not only the trailing one. For example,
            // "h/a/0" becomes "h/a/132", and "h/0x/0" becomes "h/132x/132".
            if (profile.endsWith("/0")) {
                profile = profile.replace("/0", "/132");
            }
            // When the member has no unionid, the stored "third_open_id" is used and also set on
            // the member view. It falls back to "" if that is absent.
            if (StringUtils.isEmpty(view.getUnionid())) {
                view.setUnionid(SharedPrefs.getInstance(this).getStringOrDefault("third_open_id", ""));
            }
            params.put("unionId", view.getUnionid());
            params.put("nickname", view.getPartyName());
            params.put("profile", profile);
            params.put("thirdType", view.getLoginType());
            params.put("fromType", "app_android");
            if (null != cartDao.findUnassigned()) {
                params.put("cartId", cartDao.findUnassigned().getId());
            }
            params.put("direct", "N");
        } else if (url.equals("https://api.store.example/api/biz/ou/v1/members/action/checkLogin.htm")) {
            // Replaces the map built above, so a checkLogin request carries only the sid.
            params = new HashMap<>();
            params.put("sid", prefs.getString("sid"));
        }
        return params;
    }

    private void bindViews() {
        guideImage = (ImageView) findViewById(R.id.guide_picture);
    }

    private void setAnimationListeners() {
        // The listeners are objects built around this activity. They can be attached only after
        // loadAnimations has created both animations.
        fadeInAnimation.setAnimationListener(new GroupAttrImageLayout(this));
        scaleAnimation.setAnimationListener(new GroupAttrTextLayout(this));
    }

    /**
     * Chooses one request from the stored loginType. Any value other than empty, "sns" or "MES"
     * (for example "wechat") re-registers through thridRegister, and only if a member row exists.
     * Otherwise a stored sid triggers checkLogin. Without a sid, saved credentials trigger login
     * unless the type is "MES". Missing credentials clear the session instead, and "MES" without a
     * sid sends nothing.
     */
    private void initLoginState() {
        member = memberDao.getMember();
        // third-party logins register again; account logins check the session or log in again
        if (!StringUtils.isEmpty(prefs.getString("loginType")) && !prefs.getString("loginType").equals("sns") && !prefs.getString("loginType").equals("MES")) {
            if (StringUtils.isNotEmpty(prefs.getString("loginType")) && !prefs.getString("loginType").equals("sns") && !prefs.getString("loginType").equals("MES")) {
                if (null != member) {
                    VolleyService.newInstance("https://api.store.example/api/biz/ou/v1/members/action/thridRegister.htm")
                            .setTypeClass(UserLoginInfo.class)
                            .setRequest(this)
                            .setResponse(this).doPost();
                }
            } else {
                prefs.setString("sid", "");
                memberDao.clear();
            }
        } else {
            String loginName = prefs.getString("userName");
            String password = prefs.getString("password");
            if (StringUtils.isNotEmpty(prefs.getString("sid"))) {
                VolleyService.newInstance("https://api.store.example/api/biz/ou/v1/members/action/checkLogin.htm")
                        .setTypeClass(UserLoginInfo.class)
                        .setRequest(this)
                        .setResponse(this).doGet();
            } else if (!prefs.getString("loginType").equals("MES")) {
                if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password)) {
                    VolleyService.newInstance("https://api.store.example/api/biz/ou/v1/members/action/login.htm")
                            .setShowError(false)
                            .setTypeClass(UserLoginInfo.class)
                            .setRequest(this).setResponse(this).doPost();
                } else {
                    memberDao.clear();
                    prefs.setString("sid", "");
                }
            }
        }

        // The animations and drawable are prepared after the request is sent. The requests answer
        // asynchronously, so the splash display does not wait on them.
        loadAnimations();
        loadSplashDrawable();
        String cache_splash = SharedPrefs.getInstance(this).getString("slpash");
        if (StringUtils.isNotEmpty(cache_splash)) {
            // A cached image URL is loaded asynchronously through SplashImageCallback. Without
            // one, the bundled drawable is shown and faded in immediately.
            new ImageLoader(this).load(cache_splash, new SplashImageCallback(this), null, null);
        } else {
            guideImage.setImageDrawable(splashDrawable);
            guideImage.startAnimation(fadeInAnimation);
        }
        navigateToMainIfReady();
    }

    String cartUrl = "";

    /**
     * Records the cart URL in cartUrl before sending, because the reply and failure callbacks
     * recognise the cart request only by matching that field. The id and sid travel through a
     * CartRequest rather than getParams.
     */
    protected void loadCart(String cartId, String sid) {
        cartUrl = "https://api.store.example/api/ec/cart/v1/cartEntitys/" + cartId + ".htm";
        VolleyService.newInstance(cartUrl)
                .setTypeClass(CartBean.class)
                .setRequest(new CartRequest(this, cartId, sid))
                .setResponse(this).doGet();
    }

    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.v5_0_1_guide_welcome_fade_in);
        // These durations override whatever the animation resources declare: 1000 ms for the fade,
        // and 2000 ms for the scale. setFillAfter keeps the scale's final frame on screen after it
        // ends.
        fadeInAnimation.setDuration(1000);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.v5_0_1_guide_welcome_fade_in_scale);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
    }

    private void loadSplashDrawable() {
        splashDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.splansh));
    }

    final void navigateToMainIfReady() {
        if (!navigated && readyToNavigate) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void handleLoginInfo(UserLoginInfo loginInfo) {
        // The status code must be a decimal integer string, since parseInt throws on anything
        // else. Only 200 replaces the stored member; every other code leaves the table untouched.
        int loginState = Integer.parseInt(loginInfo.getStatusCode());
        switch (loginState) {
            case 200:
                memberDao.clear();
                // Copies the reply's login time onto the user record before storing it, and insert
                // returning zero or less is reported to the user with a short toast.
                loginInfo.getUserInfo().setLoginTime(loginInfo.getLoginTime());
                long result = memberDao.insert(loginInfo.getUserInfo());
                if (result <= 0) {
                    Toast.makeText(Welcome.this, "数据库存储失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashDrawable is always created as a BitmapDrawable in loadSplashDrawable during
        // onCreate, so the cast holds. Its bitmap is recycled only once, guarded by isRecycled.
        Drawable d = this.splashDrawable;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
        if (!bitmapDrawable.getBitmap().isRecycled()) {
            bitmapDrawable.getBitmap().recycle();
            this.splashDrawable.setCallback(null);
            this.splashDrawable = null;
        }
    }
}
