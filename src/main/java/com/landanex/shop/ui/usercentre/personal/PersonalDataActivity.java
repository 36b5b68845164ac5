/*
 * Shows and edits the logged-in member's profile. It acts as its own request and response handler,
 * so getParams and onSuccess branch on the request url. initViews loads the profile when a session
 * id is stored. The gender rows, the birthday picker and AddressSelectDialog write their edits
 * straight into member. Submitting posts the edit; a 200 status sets finishAfterSave and reloads
 * the profile. That reload then replaces the locally stored member and closes the screen.
 */
package com.landanex.shop.ui.usercentre.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.bean.me.MemberAPIResult;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.more.UpdatePasswordActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.datepicker.DateSelectDialog;

import java.util.HashMap;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener,IDataCache,IRequest,IResponse<Object>{

   /**
    * Profile from the server, null until the first load succeeds. Each picker and gender row
    * checks it, so they do nothing before then.
    */
   MemberView member;
   EditText nicknameEdit;
   public RelativeLayout birthdayLayout;
   RelativeLayout areaLayout,reviseLayout,bindLayout;
   LinearLayout boyLayout,girlLayout;
   /**
    * submitting blocks a second save while one is pending and is cleared by any edit response or
    * failure. finishAfterSave marks the next profile load as the one that follows a successful
    * save.
    */
   private boolean submitting,finishAfterSave;
   CheckBox boyCheckBox,girlCheckBox;
   Button submitButton;
   TextView birthdayText,areaText,titleText,phoneText,emailText,genderText;
   
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persionaldata);
		initViews();
	}

	private void initViews(){
	    boyCheckBox = (CheckBox) findViewById(R.id.l_boy);
	    girlCheckBox = (CheckBox) findViewById(R.id.l_gril);
	    // The check boxes only show the state. Gender changes through the row layouts in onClick,
	    // which also update member.
	    boyCheckBox.setClickable(false);
	    girlCheckBox.setClickable(false);
	    genderText = (TextView) findViewById(R.id.text_boy);
	    reviseLayout=(RelativeLayout) findViewById(R.id.text_revise);
			reviseLayout.setOnClickListener(this);
        emailText=(TextView) findViewById(R.id.user_email);
	    boyLayout=(LinearLayout) findViewById(R.id.ll_boy);
	    girlLayout=(LinearLayout) findViewById(R.id.ll_gril);
	    boyLayout.setOnClickListener(this);
	    girlLayout.setOnClickListener(this);
	    LinearLayout topBackButton=(LinearLayout) findViewById(R.id.topBackButtonLayout);
		topBackButton.setVisibility(android.view.View.VISIBLE);
	    titleText=(TextView) findViewById(R.id.title);
	    titleText.setVisibility(android.view.View.VISIBLE);
	    titleText.setText(getText(R.string.personalData));
	    submitButton=(Button) findViewById(R.id.btn_submit);
	    findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
	    birthdayLayout=(RelativeLayout) findViewById(R.id.birthday);
	    areaLayout=(RelativeLayout) findViewById(R.id.where);
	    submitButton.setOnClickListener(this);
	    nicknameEdit = (EditText) findViewById(R.id.nicknameEdit);
	    phoneText = (TextView) findViewById(R.id.user_phone);
	    bindLayout = (RelativeLayout) findViewById(R.id.bingding);
	    bindLayout.setOnClickListener(this);
	    birthdayText=(TextView) findViewById(R.id.birthdayText);
	    areaText=(TextView) findViewById(R.id.whereText);
	    birthdayLayout.setOnClickListener(this);
	    areaLayout.setOnClickListener(this);
	    // Loading starts after every view is found, because fillMemberData writes into them.
	    loadMemberInfo();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Opens the phone screen with type 2, which gives it the phone-binding title.
	 */
	private void startBindPhone(){
		Intent it=new Intent(this,ForgetPasswordActivity.class);
		it.putExtra("type", 2);
		startActivity(it);
	}
	
	/**
	 * Example: year 2001, month 3, day 7 gives "2001-03-07", because a month or day under 10 gets
	 * a leading zero. Nothing changes while member or any date part is null.
	 */
	final void updateBirthdayText(){
		if(member==null)
			return;
		if(member.getMemberYear()==null || member.getMemberMonth()==null || member.getMemberDay()==null)
			return;
		
		birthdayText.setText(member.getMemberYear()+"-"+(member.getMemberMonth()<10?("0"+member.getMemberMonth()):member.getMemberMonth())+"-"+(member.getMemberDay()<10?("0"+member.getMemberDay()):member.getMemberDay()));		
	}
	
	protected void fillMemberData() {
		
		if(StringUtils.isNotEmpty(member.getAccount())){
			
		}
		// Each field is set only when the server value is non-empty; otherwise the layout's own
		// text stays.
		if(StringUtils.isNotEmpty(member.getMobile()))
      phoneText.setText(member.getMobile());
				
			if(StringUtils.isNotEmpty(member.getPartyName()))
      nicknameEdit.setText(member.getPartyName());
      
      if(StringUtils.isNotEmpty(member.getEmail()))
        emailText.setText(member.getEmail());
				
				
			// The boy box is checked only for the exact value the boy row stores. Any other
			// non-empty value checks the girl box.
			if(StringUtils.isNotEmpty(member.getMemberGender())) {
				if(member.getMemberGender().equals("110000001280004")) {
					boyCheckBox.setChecked(true);
          girlCheckBox.setChecked(false);
				} else {
					girlCheckBox.setChecked(true);
          boyCheckBox.setChecked(false);
				}
			}
				
			// The area line needs both province and city names. The district name is appended as
			// it is.
			if(StringUtils.isNotEmpty(member.getMemberProvinceName()) && StringUtils.isNotEmpty(member.getMemberCityName())) {
				areaText.setText(member.getMemberProvinceName() + " " 
						+ member.getMemberCityName() + " " + member.getMemberDistrictName());
			}
			
			
			if(member!=null){
				if(member.getMemberYear()!=null && member.getMemberMonth()!=null && member.getMemberDay()!=null) {
					birthdayText.setText(member.getMemberYear() + "-" 
							+ (member.getMemberMonth()<10?("0"+member.getMemberMonth()):member.getMemberMonth()) + "-" 
							+ (member.getMemberDay()<10?("0"+member.getMemberDay()):member.getMemberDay()));
				}
			}
	}
	
	private void loadMemberInfo(){
		// onSuccess and onFailure hide this dialog. The request is sent only when a session id is
		// stored, and getParams adds that id as sid.
		showProgressDialog(getString(R.string.loading), true);
		String sid = SharedPrefs.getInstance(PersonalDataActivity.this).getString("sid");
		if(StringUtils.isNotEmpty(sid)) {
			VolleyService.newInstance("https://api.store.example/api/biz/ou/v1/members/action/getAttr.htm").setTypeClass(MemberAPIResult.class).setRequest(this).setResponse(this).doGet();	
		}
	}
	
	private void submitMemberInfo(){
		// The checks run in order: a pending save returns, then an empty nickname shows a toast.
		// Only after both is submitting set.
		if(submitting==true)
		  return;
		if(StringUtils.isEmpty(nicknameEdit.getText().toString())){
		  Toast.makeText(this, getString(R.string.nicknameEmpty),Toast.LENGTH_SHORT).show();
		  return;
		}
		submitting = true;
		String sid = SharedPrefs.getInstance(PersonalDataActivity.this).getString("sid");
		// The edit needs a session id and a loaded member, because getParams reads member fields.
		if(StringUtils.isNotEmpty(sid) && member!=null ) {
			VolleyService.newInstance("https://api.store.example/api/biz/ou/v1/members/action/edit.htm").setTypeClass(BaseAPIResult.class).setRequest(this).setResponse(this).doPost();
			showProgressDialog(getString(R.string.applicationLoading), true);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
			
		case R.id.ll_boy:{
			if(member!=null){
			   // Tapping the row of the checked gender clears it to null, so getParams leaves
			   // attr_memberGender out. Otherwise the row's value is set. In both cases the other
			   // box is unchecked.
			   if(boyCheckBox.isChecked()){
			        member.setMemberGender(null);
			        boyCheckBox.setChecked(false);
			    }
			    else{
			        member.setMemberGender("110000001280004");
	                boyCheckBox.setChecked(true);
	           }
	           girlCheckBox.setChecked(false);
			}
		}
		break;
		
		case R.id.ll_gril:{
		    if(member!=null){
	            if(girlCheckBox.isChecked()){
	                member.setMemberGender(null);
	                girlCheckBox.setChecked(false);
	            }
	            else{
	                member.setMemberGender("110000001280005");
	                girlCheckBox.setChecked(true);
	           }
	           boyCheckBox.setChecked(false);
	        }
		}
		break;
		
		case R.id.birthday:
			if(member!=null){
				DateSelectDialog dateDialog;
				
				// The picker opens on the stored birthday only when all three parts are set.
				// Otherwise it opens on its own default.
				if(member.getMemberYear()!=null && member.getMemberMonth()!=null && member.getMemberDay()!=null) {
					dateDialog = new DateSelectDialog(this, member.getMemberYear(), member.getMemberMonth(), member.getMemberDay());
				} else {
				    dateDialog = new DateSelectDialog(this);
				}
				dateDialog.setOnDateSetListener(new BirthdayPickListener(this));
				dateDialog.showDialog();
			}
			break;
		case R.id.where:
			if(member!=null) {	
				// Passes the member's current ids and names so the dialog starts from them.
				// AddressResultListener writes the result back into member.
				AddressSelectDialog.create(this, new AddressResultListener(PersonalDataActivity.this), 
						member.getMemberProvince() 
						,member.getMemberProvinceName() 
						,member.getMemberCity() 
						,member.getMemberCityName() 
						,member.getMemberDistrict() 
						,member.getMemberDistrictName()).show();
			}
			break;
			
			case R.id.bingding:
				startBindPhone();
			   break;
			case R.id.text_revise:
				startActivity(new Intent(this,UpdatePasswordActivity.class));
				break;
			case R.id.btn_submit:
				submitMemberInfo();
				break;
				
		}
	}	

	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public HashMap<String, String> getParams(String v) {
			HashMap<String, String> params = null;
			String sid = SharedPrefs.getInstance(this).getString("sid");
			
			if("https://api.store.example/api/biz/ou/v1/members/action/getAttr.htm".equals(v)) {
				params = new HashMap<String, String>();
				params.put("sid", sid);
			} else if("https://api.store.example/api/biz/ou/v1/members/action/edit.htm".equals(v)) {
				params = new HashMap<String, String>();
				params.put("sid", sid);
				params.put("id", member.getUserId());
				params.put("partyId", member.getPartyId());
				params.put("partyName", nicknameEdit.getText().toString());
				if(member.getMemberGender()!=null){
					params.put("attr_memberGender", member.getMemberGender());
				}
				if(member.getMemberYear()!=null){
					params.put("attr_memberYear", ""+member.getMemberYear());
				}
				if(member.getMemberMonth()!=null && member.getMemberMonth()!=0){
					params.put("attr_memberMonth", ""+member.getMemberMonth());
				}
				if(member.getMemberDay()!=null){
					params.put("attr_memberDay", member.getMemberDay()<10?("0"+member.getMemberDay()):(""+member.getMemberDay()));
				}
				if(member.getMemberProvince()!=null){
					params.put("attr_memberProvince", member.getMemberProvince());
				}
				if(member.getMemberCity()!=null){
					params.put("attr_memberCity", member.getMemberCity());
				}
				params.put("attr_memberDistrict", member.getMemberDistrict());
				params.put("mobile", phoneText.getText().toString());
				params.put("email", "");
				params.put("password", "");
				params.put("flag", "");
			}
			return params;
		}

	@Override
	public void onSuccess(String v, String url, Object obj) {
			hideProgressDialog();
			if("https://api.store.example/api/biz/ou/v1/members/action/getAttr.htm".equals(v)) {
				// obj is used only when StringUtils.isNotEmpty accepts it. A 200 status with a
				// member view replaces member.
				MemberAPIResult result = (MemberAPIResult)(StringUtils.isNotEmpty(obj)?obj:null);
				if(result != null && result.getStatusCode().equals("200") && result.getMemberView() != null) {
					
					//设置用户数据
					member = result.getMemberView();
					
					// After a save, the reloaded profile replaces the locally stored member
					// (clear, then insert), and the screen closes with a success toast.
					if(finishAfterSave){
						MemberDao md = new MemberDao(this);
	                    md.clear();
	                    md.insert(member);
	                    finish();
	                    Toast.makeText(this, "资料修改成功", Toast.LENGTH_SHORT).show();
					}
					else{
					
					
						// On an ordinary load the form is filled and the submit button is shown.
						fillMemberData();
						
						submitButton.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					// A failed load hides the submit button, so no save can start without a loaded
					// member.
					submitButton.setVisibility(android.view.View.GONE);
				}
			} else if(v.equals("https://api.store.example/api/biz/ou/v1/members/action/edit.htm")){
				// The guard is cleared before the status is checked, so the user can submit again
				// after any result.
				submitting=false;
			    BaseAPIResult r = (BaseAPIResult)((StringUtils.isNotEmpty(obj))? obj:null);
                String statusCode = r != null ? r.getStatusCode() : null;
                // A status other than 200, 607 or 609 shows no message. A missing status shows a
                // server-error toast.
                if(StringUtils.isNotEmpty(statusCode)){
                    if(statusCode.equals("200")){
                    	if(r!=null){
                    		  // A successful save reloads the profile instead of closing at once.
                    		  // The success branch of that reload stores the member and finishes.
                    		  finishAfterSave=true;
                    		  loadMemberInfo();
                    	}

                    }
					else if(statusCode.equals("607")){
					    Toast.makeText(this, getString(R.string.statuscode_607), Toast.LENGTH_SHORT).show();
					}else if(statusCode.equals("609")){
    					Toast.makeText(this, getString(R.string.statuscode_609), Toast.LENGTH_SHORT).show();
    					hideProgressDialog();
					}
                }else{
                    Toast.makeText(this, "访问服务器出错！", Toast.LENGTH_SHORT).show();
                }
                

			}
		}

	@Override
	public void onFailure(String v, int errorNo, String msg) {
		// Clears the save guard and hides the progress dialog for both requests. VolleyHelper then
		// shows a message for the error number.
		submitting=false;
		hideProgressDialog();
		VolleyHelper.handleErrorHint(errorNo, msg);
	}

	@Override
	public String queryCacheData(String url) {
		return null;
	}

	@Override
	public void onSaveCacheData(String url, String response) {
		
	}

}
