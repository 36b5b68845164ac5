/*
 * Runs a feedback screen. When the fragment is first visible it loads two server lists: numbered
 * reply texts and praise items with counts. The user can attach photos from the camera or gallery,
 * and the fragment posts the text, the phone field and the uploaded image URLs. Helper classes in
 * this package keep a reference to the fragment and call its package-private members. Responses
 * fill the layouts and set the loaded flags, upload callbacks collect URLs and call submitFeedback
 * once every image is done, and FeedbackResponse calls resetForm. Child 0 of imageLayout is the
 * add button, so imagePaths index i matches child i + 1.
 */
package com.landanex.shop.ui.homepage.agent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.CeoReplyView;
import com.landanex.shop.bean.SiteSupportView;
import com.landanex.shop.bean.UserFeedBackInfo;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.FeedbackImageView;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AgentFeedbackFragment extends BaseFragment implements View.OnClickListener,
        FeedbackImageView.ImageDeleteListener {
    /**
     * Local file paths of attached images, kept in the same order as the thumbnails that follow
     * the add button in imageLayout.
     */
    ArrayList<String> imagePaths;
    // 没张图片的大小
    int imageSize;
    /**
     * Name of the file the camera writes, set by launchCamera as the current time in milliseconds
     * plus ".png" and read back through getImagePath.
     */
    String photoFileName;
    LinearLayout praiseLayout;
    LinearLayout ceoReplyLayout;
    LinearLayout imageLayout;
    Button submitButton;
    /**
     * Set true only by the response handlers when a non-null list arrives, so onResume asks again
     * on each visible resume until a load succeeds.
     */
    boolean ceoLoaded;
    boolean praiseLoaded;
    /**
     * Values reported by ImageUploadCallback.onSuccess, in completion order rather than attachment
     * order; cleared when an upload fails and by resetForm.
     */
    ArrayList<String> uploadedUrls;
    private LayoutInflater inflater;
    private EditText contentInput;
    private EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        imagePaths = new ArrayList<String>();
        uploadedUrls = new ArrayList<String>();
        // Four thumbnails fit across the screen with margins. For example, on a 1080 px screen
        // where 20 dp is 60 px and 10 dp is 30 px, this gives (1080 - 60) / 4 - 30 = 255 - 30 =
        // 225 px.
        imageSize = (DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dip2px(
                getActivity(), 20.0f)) / 4 - DisplayUtil.dip2px(getActivity(), 10.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden instances start no requests. Both loads may open the progress dialog, and each
        // response handler hides it.
        if (!isVisible()) {
            return;
        }
        if (!ceoLoaded) {
            showProgressDialog(getString(R.string.loading));
            loadCeoReplies();
        }

        if (!praiseLoaded) {
            showProgressDialog(getString(R.string.loading));
            loadSiteSupports();
        }
    }

    /**
     * Parses the array under "ceoReplyViews" into ArrayList<CeoReplyView> through the type token,
     * then hands it to CeoReplyResponse.
     */
    void loadCeoReplies() {
        String ceoReplyUrl = "https://api.shop.example/api/ec/site/v1/ceoReplys.htm";
        VolleyService
                .newInstance(ceoReplyUrl)
                .setRequest(new CeoReplyRequest(this))
                .setJsonKey("ceoReplyViews")
                .setTypeToken(new CeoReplyTypeToken(this))
                .setResponse(new CeoReplyResponse(this)).doGet();
    }

    /**
     * Unlike the reply request, no request parameter object is set here. The array under
     * "siteSupportViews" goes to SiteSupportResponse.
     */
    void loadSiteSupports() {
        String siteSupportUrl = "https://api.shop.example/api/ec/rule/v1/siteSupports.htm";
        VolleyService.newInstance(siteSupportUrl)
                .setJsonKey("siteSupportViews")
                .setTypeToken(new SiteSupportTypeToken(this))
                .setResponse(new SiteSupportResponse(this)).doGet();
    }

    /**
     * Sets no response handler, so the count on screen after a praise is the local value from
     * updatePraiseCount, not a server figure. PraiseRequest supplies praiseId, sid and vid.
     */
    void sendPraise(String praiseId) {
        String praiseUrl = "https://api.shop.example/api/ec/rule/v1/praise.htm";
        VolleyService.newInstance(praiseUrl)
                .setJsonKey("siteSupportView")
                .setTypeClass(SiteSupportView.class)
                .setRequest(new PraiseRequest(this, praiseId)).doGet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_dyr_suggestion, container, false);
        ceoReplyLayout = (LinearLayout) contentView.findViewById(R.id.ceo_reply_content_layout);
        praiseLayout = (LinearLayout) contentView.findViewById(R.id.praise_content_layout);
        imageLayout = (LinearLayout) contentView.findViewById(R.id.addLayout);
        contentInput = (EditText) contentView.findViewById(R.id.user_content);
        phoneInput = (EditText) contentView.findViewById(R.id.user_phonenumber);
        submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        // The submit button and the image container both route clicks to onClick, which switches
        // on the view id.
        submitButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        View addImagesLayout = contentView.findViewById(R.id.addImages);
        ViewGroup.LayoutParams params = addImagesLayout.getLayoutParams();
        // Makes the add button a square of imageSize so it lines up with the thumbnails from
        // addImageView. onCreate has already computed imageSize at this point.
        params.height = params.width = imageSize;
        return contentView;
    }

    /**
     * Builds one praise row. The heart icon and the count text get separate listeners that do the
     * same thing, so tapping either one praises the item.
     */
    View createPraiseView(SiteSupportView siteSupport) {
        View itemView = inflater.inflate(R.layout.layout_agent_praise_item, null, false);
        TextView nameText = (TextView) itemView.findViewById(R.id.praise_name_text_view);
        nameText.setText(siteSupport.getName());
        ImageView praiseImageView = (ImageView) itemView
                .findViewById(R.id.praise_heart_image_view);
        TextView countText = (TextView) itemView.findViewById(R.id.praise_count_text_view);
        countText.setText(String.valueOf(siteSupport.getCount()));
        PraiseClickListener praiseClickListener = new PraiseClickListener(
                this, praiseImageView, countText, siteSupport);
        praiseImageView.setOnClickListener(praiseClickListener);
        PraiseTextClickListener praiseTextClickListener = new PraiseTextClickListener(
                this, praiseImageView, countText, siteSupport);
        countText.setOnClickListener(praiseTextClickListener);
        return itemView;
    }

    /**
     * Marks the heart selected and makes both the icon and the count text unclickable, so one row
     * accepts a single praise.
     */
    final void updatePraiseCount(ImageView praiseImageView, TextView countText,
                                 int count) {
        praiseImageView.setSelected(true);
        praiseImageView.setClickable(false);
        countText.setClickable(false);
        countText.setText(String.valueOf(count));
    }

    /**
     * The id is the 1-based position passed by CeoReplyResponse, so the first reply reads "1."
     * followed by its content.
     */
    View createCeoReplyView(int id, CeoReplyView ceoReplyView) {
        TextView textView = new TextView(getActivity());
        textView.setLineSpacing(0, 1.2f);
        textView.setText(new StringBuilder(String.valueOf(id)).append(".")
                .append(ceoReplyView.getContent()).toString());
        textView.setTextColor(getResources().getColor(R.color.gray_6c));
        return textView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addLayout:
                // The photo-source dialog opens only while fewer than nine paths are attached.
                // Otherwise a toast is shown.
                if (imagePaths.size() < 9) {
                    showPhotoChoiceDialog();
                } else {
                    ToastUtils.showToast(R.string.publish_threephoto);
                }
                break;
            case R.id.btn_submit:
                // Empty content stops the submit before the progress dialog appears.
                if (StringUtils.isEmpty(contentInput.getText().toString())) {
                    ToastUtils.showToast(R.string.input_your_suggestions);
                    return;
                }
                showProgressDialog(getString(R.string.common_processing), true);
                int count = imageLayout.getChildCount();
                // The child count includes the add button, so a value below 2 means no images and
                // the feedback is posted with an empty imgs value.
                if (count < 2) {
                    submitFeedback();
                    return;
                }
                String imagePath;
                String subString;
                String fileName;
                // Starts one asynchronous upload per image, and each callback receives the same
                // child count. For example, "/dir/123.png" becomes "GI_123.png". A path with no
                // '/' gives lastIndexOf -1, so the whole path is used.
                for (String path : imagePaths) {
                    imagePath = path;
                    subString = imagePath.substring(imagePath.lastIndexOf("/") + 1,
                            imagePath.length());
                    fileName = "GI_" + subString;
                    ImageUploader.getInstance(getActivity()).uploadAsync(fileName, imagePath,
                            new ImageUploadCallback(this, imagePath, count));
                }
                break;
            default:
                break;
        }
    }

    private void showPhotoChoiceDialog() {
        // PhotoChoiceListener maps the left button to the camera and the right button to the
        // gallery.
        UpdateDialog dialog = new UpdateDialog(getActivity(), 2,
                getString(R.string.common_choice),
                getString(R.string.title_choice_picture), new PhotoChoiceListener(
                this), null);
        dialog.setButtonTexts(getString(R.string.common_camera),
                getString(R.string.common_album));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void launchGalleryPicker() {
        Intent pictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The request is started on the activity, so the result goes to the activity's
        // onActivityResult with code 2 for the gallery and 1 for the camera.
        getActivity().startActivityForResult(pictureIntent, 2);
    }

    final void launchCamera() {
        // Nothing happens unless external storage is mounted. If no app handles the capture
        // intent, the exception is caught and nothing is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                photoFileName = new StringBuilder(String.valueOf(new Date()
                        .getTime())).append(".png").toString();
                File path = AppStorage.getTempDir();
                if (!path.exists()) {
                    path.mkdirs();
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                Uri outputUri = Uri
                        .fromFile(new File(path, photoFileName));
                captureIntent.putExtra("orientation", 0);
                // Asks the camera app to write the full image to AppStorage's temp directory under
                // photoFileName.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                getActivity().startActivityForResult(captureIntent, 1);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    /**
     * Tags the thumbnail with its path so ImageUploadCallback can find it with findViewWithTag.
     * Appending the view and the path together keeps their indexes aligned.
     */
    public void addImageView(Bitmap bitmap, String imagePath) {
        FeedbackImageView imageView = new FeedbackImageView(getActivity(),
                this, null, bitmap);
        RelativeLayout.LayoutParams imagelayoutParams = new RelativeLayout.LayoutParams(
                imageSize, imageSize);
        imageView.imageView.setLayoutParams(imagelayoutParams);
        imageView.setTag(imagePath);
        imageLayout.addView(imageView);
        imagePaths.add(imagePath);
        imageView.imageUrl = imagePath;
    }

    @Override
    public void onDelete(String image) {
        int index = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).equalsIgnoreCase(image)) {
                index = i;
                break;
            }
        }
        imagePaths.remove(imagePaths.get(index));
        // 第一个子视图是添加按钮，图片从下标1开始
        View imageView = imageLayout.getChildAt(index + 1);
        imageLayout.removeView(imageView);
    }

    /**
     * Returns only the file name, without the temp directory that launchCamera placed it in.
     */
    public String getImagePath() {
        return photoFileName;
    }

    final void submitFeedback() {
        imageLayout.getChildCount();
        // Joins each uploaded value, passed through buildImageUrl, with commas and no trailing
        // comma. For example, two uploads give "A,B", where A and B are the built URLs. No uploads
        // give "".
        String imgs = "";

        String imgUrl = null;
        for (int i = 0; i < uploadedUrls.size(); i++) {

            imgUrl = uploadedUrls.get(i);

            if (uploadedUrls.size() - 1 == i) {
                imgs = new StringBuilder(String.valueOf(imgs)).append(
                        ShopTexts.ImageUrls.buildImageUrl(imgUrl)).toString();
            } else {
                imgs = new StringBuilder(String.valueOf(imgs)).append(
                        ShopTexts.ImageUrls.buildImageUrl(imgUrl)).append(",")
                        .toString();
            }

        }
        // sid and vid come from SharedPrefs. FeedbackResponse stores a new vid after a successful
        // submit.
        String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");

        String vid = SharedPrefs.getInstance(getActivity()).getString2("vid");
        HashMap params = new HashMap();
        String content = contentInput.getText().toString();
        String phonenum = phoneInput.getText().toString();
        params.put("sid", sid);
        params.put("vid", vid);
        params.put("type", "suggest");
        params.put("url", "");
        params.put("log", "");
        params.put("imgs", imgs);
        params.put("content", content);
        params.put("contectMethod", phonenum);
        params.put("callType", "app");

        String url = "https://api.shop.example/api/ec/site/v1/feedbacks.htm";
        // Posts the form with FeedbackRequest. The parsed UserFeedBackInfo goes to
        // FeedbackResponse.
        VolleyService.newInstance(url)
                .setRequest(new FeedbackRequest(this, params))
                .setTypeClass(UserFeedBackInfo.class)
                .setResponse(new FeedbackResponse(this)).doPost();

    }

    /**
     * Keeps child 0, the add button, and removes every thumbnail. It also clears both inputs and
     * both lists so the next submission starts empty.
     */
    final void resetForm() {
        int count = imageLayout.getChildCount();
        if (count > 1) {
            imageLayout.removeViews(1, count - 1);
        }

        contentInput.setText("");
        phoneInput.setText("");
        imagePaths.clear();
        uploadedUrls.clear();
    }



}
