/*
 * Changes the password through three chained requests, all answered in one onSuccess. After local
 * checks and a captcha match, a login POST with the stored account and old password verifies it.
 * On status 200, a GET of member attributes supplies the ids, and an edit POST then sends the new
 * password. The activity is its own IRequest, so getParams picks the form by URL, reading fields
 * set by earlier steps. The progress dialog shown at submit is hidden when the login reply
 * arrives, on a failed attribute fetch, after the edit reply, and on failure.
 */
package com.landanex.shop.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.bean.me.MemberAPIResult;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.Md5Helper;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.CaptchaHelper;

import java.util.HashMap;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, IDataCache, IRequest, IResponse<Object> {
    /**
     * Set to this in onCreate and used as the Context for toasts and the DAO.
     */
    private Activity activity;

    /**
     * Filled from the getAttr reply. getParams for the edit URL reads it, so edit must be sent
     * only after getAttr succeeds.
     */
    private MemberView memberView;
    /**
     * Confirmed new password, stored on submit and read later when the edit form is built.
     */
    private String newPassword;

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Old password as typed, kept for the login request that verifies it.
     */
    String oldPassword;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.more_update_password);
        activity = this;
        initViews();
    }


    private void initViews() {
    	// The helper must exist before the captcha bitmap and code are read below.
    	captchaHelper=new CaptchaHelper(this);
        initTitle();
        titleHelper.setStyle(4);
        titleHelper.setTitle(getString(R.string.more_label_password));
        captchaInput=(EditText)findViewById(R.id.iv_show);
     
        refreshCodeButton=(ImageView)findViewById(R.id.iv_Codechangge);
        
        refreshCodeButton.setOnClickListener(this);
        captchaImage=(ImageView)findViewById(R.id.iv_showCode);
        captchaImage.setImageBitmap(captchaHelper.getCaptchaBitmap());
        // The code taken here with the bitmap is what onClick compares the user's input against.
        captchaCode=captchaHelper.getCaptchaCode();
        captchaImage.setOnClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.et_new_pwd1);
        confirmPasswordInput = (EditText) findViewById(R.id.et_new_pwd2);
        findViewById(R.id.btn_update_password).setOnClickListener(this);
    }

    private EditText captchaInput;
    private ImageView refreshCodeButton;
    private ImageView captchaImage;
    private String captchaCode;
    CaptchaHelper captchaHelper;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.iv_Codechangge:
	        	// Bitmap and code are refreshed together so the stored code matches the image now
	        	// shown.
	        	captchaImage.setImageBitmap(captchaHelper.getCaptchaBitmap());
        		captchaCode=captchaHelper.getCaptchaCode();
	        	break;
            case R.id.btn_update_password:
                // Inputs are trimmed, so leading or trailing spaces count toward neither length
                // nor comparison.
                oldPassword = oldPasswordInput.getText().toString().trim();
                // Accepted lengths are 4 to 16 inclusive. For example, "abc" (3 characters) or a
                // 17-character entry stops here with a toast.
                if (oldPassword.length() < 4 || oldPassword.length() > 16) {
                    Toast.makeText(activity, "密码长度必须4至16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPassword1 = newPasswordInput.getText().toString().trim();
                newPassword = confirmPasswordInput.getText().toString().trim();
                // The two new entries are compared before their length, so a mismatch is reported
                // first even if both are too short.
                if (!newPassword1.equals(newPassword)) {
                    Toast.makeText(activity, "新密码两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPassword.length() < 4 || newPassword.length() > 16) {
                    Toast.makeText(activity, "密码长度必须大于4，小于16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reusing the old password is rejected locally, without any request.
                if (newPassword.equals(oldPassword)) {
                    Toast.makeText(activity, "新密码与旧密码相同，不可修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are lowercased, so input "aB3x" matches code "AB3X". A mismatch
                // keeps the same captcha shown.
                if(!captchaInput.getText().toString().toLowerCase().equals(captchaCode.toLowerCase())){
                	Toast.makeText(activity, "验证码输入有误", Toast.LENGTH_LONG).show();
                	return;
                }
                // This login call only verifies the old password. Its reply in onSuccess starts
                // the getAttr and edit steps.
                VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")
                        .setTypeClass(UserLoginInfo.class)
                        .setRequest(this)
                        .setResponse(this)
                        .doPost();
                showProgressDialog("正在修改密码...", false);
                break;
        }
    }

    /**
     * 修改密码
     */
    private void submitPassword(String password) {
        // Sends the edit request only when a session id is stored; without one, nothing happens
        // and the screen stays open. The form comes from getParams, which reads newPassword and
        // memberView.
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(UpdatePasswordActivity.this);
        String session_id = sharedPrefs.getString2("sid");
        if (StringUtils.isNotEmpty(session_id)) {
            VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/edit.htm")
                    .setRequest(this)
                    .setResponse(this)
                    .doPost();
        }
    }

    @Override
    public HashMap<String, String> getParams(String method) {
        // The session id is read for every URL, but only the edit and getAttr forms include it.
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(this);
        final String session_id = sharedPrefs.getString2("sid");
        HashMap<String, String> params = null;
        if ("https://api.shop.example/api/biz/ou/v1/members/action/edit.htm".equals(method)) {
            params = new HashMap<String, String>();
            params.put("sid", session_id);
            // memberView must already be set by a successful getAttr reply, or this throws
            // NullPointerException.
            params.put("id", memberView.getUserId());
            params.put("partyId", memberView.getPartyId());
            // The password is sent as Md5Helper.md5 of the plain text, the same treatment the old
            // password gets in the login form.
            params.put("password", Md5Helper.md5(newPassword));
            params.put("flag", "");
        } else if ("https://api.shop.example/api/biz/ou/v1/members/action/login.htm".equals(method)) {
            // The login name is the account of the member saved in the local database, not
            // something typed on this screen.
            MemberDao memberDao = new MemberDao(activity);
            MemberView mem = memberDao.getMember();
            params = new HashMap<String, String>();
            params.put("loginName", mem.getAccount());
            params.put("password", Md5Helper.md5(this.oldPassword));
        } else if ("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm".equals(method)) {
            params = new HashMap<String, String>();
            params.put("sid", session_id);
        }
        return params;
    }


    @Override
    public String queryCacheData(String url) {
        return null;
    }

    @Override
    public void onSaveCacheData(String data, String url) {

    }

    @Override
    public void onSuccess(String url, String response, Object o) {
        if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")) {
            MemberAPIResult apiResult = (MemberAPIResult) o;
            // This step succeeds only with a non-null result, status "200" and a member view.
            // Anything else ends the screen with a toast.
            if (apiResult != null && apiResult.getStatusCode().equals("200") && apiResult.getMemberView() != null) {
                memberView = apiResult.getMemberView();
                // Moves on to the edit step; newPassword was already set in onClick before the
                // login request.
                submitPassword(newPassword);
            } else {
                Toast.makeText(activity, "不可修改", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                finish();
            }
        } else if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/edit.htm")) {
            // The edit reply's content is not examined; reaching onSuccess for this URL is treated
            // as success.
            Toast.makeText(UpdatePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
            hideProgressDialog();
            finish();
        } else if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")) {
            // The login type is saved under "loginType" as soon as the login reply arrives, before
            // its status is checked.
            SharedPrefs.getInstance(this).saveString("loginType", "sns");
            // 简单判断成功失败
            UserLoginInfo userLoginInfo = (UserLoginInfo) o;
            if (userLoginInfo != null && userLoginInfo.getUserInfo() != null) {
                // parseInt throws NumberFormatException if the status code is not numeric.
                int code = Integer.parseInt(userLoginInfo.getStatusCode());
                // Codes other than 200, 403 and 602 pass with no message. Code 602 is reported as
                // a wrong old password.
                switch (code) {
                    case 200:
                        String session_id = SharedPrefs.getInstance(activity).getString2("sid");
                        // The getAttr step runs only when a session id is stored; without one, the
                        // chain stops after this reply.
                        if (StringUtils.isNotEmpty(session_id)) {
                            VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")
                                    .setTypeClass(MemberAPIResult.class)
                                    .setRequest(this)
                                    .setResponse(this)
                                    .doGet();
                        }
                        break;
                    case 403:
                        Toast.makeText(activity, "禁止访问", Toast.LENGTH_SHORT).show();
                        break;
                    case 602:
                        Toast.makeText(activity, "原密码错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(activity, "访问服务器出错！", Toast.LENGTH_SHORT).show();
            }
            // The dialog is hidden for every login reply, including 200, so it is gone while
            // getAttr and edit are still running.
            hideProgressDialog();
        }
    }

    @Override
    public void onFailure(String method, int error, String message) {
        // Any failed step hides the dialog and keeps the user on the screen. VolleyHelper chooses
        // the message from the error code.
        hideProgressDialog();
        VolleyHelper.handleErrorHint(error, message);
    }

}
