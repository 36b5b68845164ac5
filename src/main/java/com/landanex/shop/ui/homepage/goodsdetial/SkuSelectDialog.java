/*
 * Lets the user choose attribute options and a quantity for one goods id, in a dialog that slides
 * up from the bottom. The constructor builds the views and starts a GET for the sale entity. The
 * data then enters through updateSelectedSku, which stores the attribute groups and SKU
 * combinations and builds one option layout per group. selectedOptions is the shared selection:
 * onOptionClick edits it, updateOptionStates dims options no SKU combination allows with it, and
 * updateSkuFromSelection resolves the SKU once every group has a choice. onConfirm checks the
 * selection, then either calls OnCartAddListener or asks the user to log in.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.AttrOptionView;
import com.landanex.shop.bean.goodsdetial.GroupAttrView;
import com.landanex.shop.bean.goodsdetial.GroupSkuView;
import com.landanex.shop.bean.goodsdetial.SaleEntityView;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuSelectDialog extends Dialog implements View.OnClickListener {
	private Animation slideAnimation;
	private LayoutInflater inflater;
	View topLayout;
	private LinearLayout contentLayout;
	private View contentView;
	private View dialogContentView;
	private TextView titleView;
	private TextView numberView;
	private TextView priceView;
	private TextView skuNameView;
	private Button sureButton;
	private Button reduceButton;
	private Button addButton;
	
	/**
	 * A value of 2 sends the choice to addListener. A value of 0 skips the login check in
	 * onConfirm, and any other value runs it.
	 */
	int purchaseType;
	/**
	 * Starts at the value given to the constructor. The reduce button never takes it below 1.
	 */
	int quantity = 1;
	/**
	 * The per-SKU purchase limit. It stays 0 until a SKU with a max total is loaded, and a SKU
	 * without one leaves the last value in place.
	 */
	int maxQuantity = 0;
	
	/**
	 * The key into a SKU's media URL map. The presence checks test the literal "small", so they
	 * agree with this lookup only while the key stays "small".
	 */
	String imageSizeKey = "small";
	
	Context context;
	private String requestUrl;
	SaleEntityView saleEntity;
	
	/**
	 * Both lists are null until updateSelectedSku runs. refreshOptions, updateOptionStates,
	 * updateSkuFromSelection and onConfirm all read them.
	 */
	private List<GroupAttrView> attrGroups;
	private List<GroupSkuView> skuGroups;
	/**
	 * Holds the option views of every group layout. Each view carries its option id, group id and
	 * position as tags, and the selection code reads those tags.
	 */
	Map<String, ArrayList<View>> selectedOptionViews = new HashMap<String, ArrayList<View>>();
	/**
	 * The current choice, mapping group id to option id, with at most one entry per group.
	 */
	Map<String, String> selectedOptions = new HashMap<String, String>();
	
	/**
	 * The id of the resolved SKU. An empty string means none is resolved, which makes onConfirm
	 * ask for the missing groups.
	 */
	String selectedSkuId = "";
	String goodsId = "";
	String addressId = "";
	
	GoodsPopImageView imageView;
	
	public interface OnClickCallback {
		void onClick(View view);
	}
	
	OnCartAddListener addListener;
	public void setOnCartAddListener(OnCartAddListener addListener) {
		this.addListener = addListener;
	}
	
	public interface OnCartAddListener {
		void onCartAdd(String goodsId, String skuId, int quantity);
	}
	
	public SkuSelectDialog(Context context, String goodsId, int purchaseType, int quantity) {
		super(context, R.style.MenuDialogStyle);
		this.context = context;
		this.goodsId = goodsId;
		this.purchaseType = purchaseType;
		this.quantity = quantity;
		// initViews runs before the request is sent, so every view exists by the time data
		// arrives.
		initViews();
		//获取商品详情信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("callType", "app");
		// The goods id fills the {id} placeholder in the entity path.
		requestUrl = "https://api.shop.example/api/ec/sale/v1/saleEntitys/{id}.htm".replace("{id}", goodsId);
		VolleyService.newInstance(requestUrl)
		.setCache(new VolleyDataCache(requestUrl, params))
		.setJsonKey("saleEntityView")
		.setTypeClass(SaleEntityView.class)
		.setRequest(new ConsultParamsRequest(this, params))
		.setResponse(new SaleEntityResponse(this))
		.setDataParse(false)
		.doGet();
	}
	
	private void initViews() {
		this.inflater = LayoutInflater.from(context);
		// Inflated without a parent; it becomes the window content at the end of this method.
		contentView = inflater.inflate(R.layout.layout_goods_add_shopcup_popwin, null);
		dialogContentView = contentView.findViewById(R.id.dialogContentView);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLayout);
		topLayout = contentView.findViewById(R.id.topLayout);
		// Taps on topLayout, on the dismiss view and on the three buttons all go to onClick below.
		topLayout.setOnClickListener(this);
		contentView.findViewById(R.id.dismiss).setOnClickListener(this);
		sureButton = (Button) contentView.findViewById(R.id.sure);
		sureButton.setOnClickListener(this);
		reduceButton = (Button) contentView.findViewById(R.id.reduce);
		reduceButton.setOnClickListener(this);
		addButton = (Button) contentView.findViewById(R.id.add);
		addButton.setOnClickListener(this);
		
		numberView = (TextView) contentView.findViewById(R.id.num);
		priceView = (TextView) contentView.findViewById(R.id.salesPrice);
		skuNameView = (TextView) contentView.findViewById(R.id.skuName);
		titleView = (TextView) contentView.findViewById(R.id.title);
	
		// Shows the constructor's quantity before any SKU data arrives.
		numberView.setText(quantity+"");
		updateReduceButton();
		
		imageView = (GoodsPopImageView) contentView.findViewById(R.id.icon);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		setCanceledOnTouchOutside(true);
		// This calls super because this class's own setContentView puts views into contentLayout
		// instead of replacing the window content.
		super.setContentView(contentView);
	}
	
	void updateSelectedSku(SaleSkuView skuView) {
		// maxQuantity changes only when this SKU sets a max total.
		if (skuView.getMaxTotal() != null) {
			maxQuantity = skuView.getMaxTotal();
		}
		
		if (saleEntity != null && skuView != null) {
			// The SKU shown here is the entity's current one, not one derived from
			// selectedOptions.
			selectedSkuId = saleEntity.getCurSkuId();
			attrGroups = saleEntity.getGroupAttrs();
			skuGroups = saleEntity.getGroupSkus();
			
			priceView.setText(context.getString(R.string.price, "" + skuView.getSalesPrice()));
			skuNameView.setText(skuView.getSkuName());
			numberView.setText(quantity+"");
			updateReduceButton();
			imageView = (GoodsPopImageView) contentView.findViewById(R.id.icon);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			// imgUrl stays empty unless the media map has a "small" entry.
			String imgUrl = "";
			if (skuView.getMainMediaView() != null && skuView.getMainMediaView().getUrls() != null 
					&& skuView.getMainMediaView().getUrls().containsKey("small")) {
				imgUrl = skuView.getMainMediaView().getUrls().get(imageSizeKey);
			}
			
			imageView.loadImage(imgUrl);
			
			// Option layouts are built only when the entity has both attribute groups and SKU
			// combinations.
			if (attrGroups != null && skuGroups != null) {
				refreshOptions();
				updateOptionStates();
			}
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}
	
	public void refreshOptions() {
		
		// When there is one group and one SKU, and that SKU's combination has a single attribute
		// and a non-empty id, the SKU is taken at once and no option layouts are added.
		if (attrGroups.size() == 1 && skuGroups.size() == 1) {
			GroupAttrView groupAttr = attrGroups.get(0);//获取第一个属性组
			//只有一个属性组和一个sku时直接选中该sku
			if (groupAttr.getOpViews() != null || StringUtils.isEmpty((Object) groupAttr.getId())) {
				List<GroupSkuView> skuViews = skuGroups;
				if (skuViews.get(0).getGroupAttr().size() == 1) {
					GroupSkuView skuView = skuViews.get(0);
					if (StringUtils.isNotEmpty(skuView.getSkuId())) {
						selectedSkuId = skuView.getSkuId();
						return;
					}
				}
			}
		}
		
		// Walks the groups from last to first and inserts each layout at index 0. This leaves them
		// in list order above anything contentLayout already holds: for groups A, B, C the inserts
		// give C, then B C, then A B C.
		for (int index = attrGroups.size(); index > 0; index--) {
			GroupAttrView group = attrGroups.get(index-1);
			List<AttrOptionView> options = group.getOpViews();
			// A group without options gets no layout.
			if (options == null || options.isEmpty()) {
				continue;
			}
			AttrOptionView firstOption = options.get(0);
			// The first option alone picks the layout type. No image URL, or one starting with
			// "#", gives a text layout; anything else gives an image layout.
			if (StringUtils.isEmpty((Object) firstOption.getImgUrl()) || firstOption.getImgUrl().startsWith("#")) {
				// Each layout gets a fresh OptionClickListener and the shared selectedOptionViews
				// map.
				GroupAttrTextLayout labelLayout = new GroupAttrTextLayout(context, null, new OptionClickListener(), 
						group, selectedOptionViews, new SaleClickForwarder(this));
				contentLayout.addView(labelLayout, 0);
			} else {
				GroupAttrImageLayout imageLayout = new GroupAttrImageLayout(context, null, new OptionClickListener(), 
						group, selectedOptionViews, new ShareClickForwarder(this));
				contentLayout.addView(imageLayout, 0);
			}
		}
		
		// Seeds the selection from the entity's current SKU; a single-option group's layout has
		// already selected its option (and cleared selectedSkuId). A SKU with a null id throws here.
		Map<String, String> autoSelected = new HashMap<String, String>(selectedOptions);
		for (GroupSkuView skuView:skuGroups) {
			if (skuView.getSkuId().equals(saleEntity.getCurSkuId())) {
				Map<String, String> savedOptions = skuView.getGroupAttr();
				// Every attribute of the matching combination is copied in, overwriting what the
				// layouts chose for those groups.
				for (String key:savedOptions.keySet()) {
					selectedOptions.put(key, savedOptions.get(key));
				}
				break;
			}
		}
		
		Set<String> keys = selectedOptionViews.keySet();
		for (String key:keys) {
			List<View> views = selectedOptionViews.get(key);
			for (View view:views) {
				// Replays a click on each view whose group has a selection and whose id is among
				// the selected values, so the layouts show the preselected options. A click toggles,
				// so options the layouts already selected are skipped.
				if (view.getTag(R.id.groupId) != null && view.getTag(R.id.id) != null) {
					if (selectedOptions.containsKey((String)view.getTag(R.id.groupId)) 
							&& selectedOptions.containsValue((String)view.getTag(R.id.id))
							&& !view.getTag(R.id.id).equals(autoSelected.get((String) view.getTag(R.id.groupId)))) {
						onOptionClick(view);
					}
				}
			}
		}
	}
	
	class OptionClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View view) {
			onOptionClick(view);
		}
	}
	
	/**
	 * Toggles the tapped option within its group, then refreshes which options are available and
	 * which SKU is resolved.
	 */
	void onOptionClick(View view) {
		int position = (Integer) view.getTag(R.id.position);
		
		// An option view sits in a row inside the layout's content area, so its third ancestor is
		// the group layout, and child 1 of that layout holds the rows.
		if (view.getParent().getParent().getParent() instanceof GroupAttrTextLayout) {	//文本属性
			GroupAttrTextLayout textAttrLayout = (GroupAttrTextLayout) view.getParent().getParent().getParent();
			LinearLayout contentLayout = (LinearLayout)textAttrLayout.getChildAt(1);
			for (int rows = 0; rows < contentLayout.getChildCount(); rows++) {
				LinearLayout rowLayout = (LinearLayout)contentLayout.getChildAt(rows);
				for (int cols = 0; cols < rowLayout.getChildCount(); cols++) {
					TextView tView = (TextView)rowLayout.getChildAt(cols);
					// Positions count four per row, so position 6 is row 1, column 2. The group
					// layouts must build rows of four for this match to hold.
					if (position == rows * 4 + cols) {
						// Tapping the already selected option clears the group's highlight and
						// removes its entry.
						if (textAttrLayout.selectedIndex == position) {
							textAttrLayout.selectedIndex = -1;
							tView.setBackgroundResource(R.drawable.goods_params_normal);
							tView.setTextColor(context.getResources().getColor(R.color.black));
							selectedOptions.remove((String) textAttrLayout.getTag());
						} else {
							// Otherwise the group's entry is replaced, so a group never holds two
							// options. Every other option in the group is reset in the else
							// branch.
							selectedOptions.remove((String)textAttrLayout.getTag());
							selectedOptions.put((String) textAttrLayout.getTag(), (String) tView.getTag(R.id.id));
							textAttrLayout.selectedIndex = position;
							tView.setBackgroundResource(R.drawable.goods_params_press);
							tView.setTextColor(context.getResources().getColor(R.color.white));
							
						}
					} else {
						tView.setBackgroundResource(R.drawable.goods_params_normal);
						tView.setTextColor(context.getResources().getColor(R.color.black));
					}
				}
			}
		}
		
		// The same toggle applies to image options, which change only their background.
		if (view.getParent().getParent().getParent() instanceof GroupAttrImageLayout) {	//图片属性
			GroupAttrImageLayout imageAttrLayout = (GroupAttrImageLayout) view.getParent().getParent().getParent();
			LinearLayout contentLayout = (LinearLayout)imageAttrLayout.getChildAt(1);
			for (int rows = 0; rows < contentLayout.getChildCount(); rows++) {
				LinearLayout rowLayout = (LinearLayout)contentLayout.getChildAt(rows);
				for (int cols = 0; cols < rowLayout.getChildCount(); cols++) {
					View imageView = rowLayout.getChildAt(cols);
					if (position == rows * 4 + cols) {
						if (imageAttrLayout.selectedIndex == position) {
							imageAttrLayout.selectedIndex = -1;
							imageView.setBackgroundResource(R.drawable.goods_params_image_normal);
							selectedOptions.remove((String) imageAttrLayout.getTag());
						} else {
							//防止多次添加不同属性的操作
							selectedOptions.remove((String)imageAttrLayout.getTag());
							selectedOptions.put((String) imageAttrLayout.getTag(), (String) imageView.getTag(R.id.id));
							imageAttrLayout.selectedIndex = position;
							imageView.setBackgroundResource(R.drawable.goods_params_image_press);
						}
					} else {
						imageView.setBackgroundResource(R.drawable.goods_params_image_normal);
					}
				}
			}
		}
		
		updateOptionStates(); //更新所有属性的可用状态
		updateSkuFromSelection(); //更新显示的sku信息
	}
	
	/**
	 * Works out which option ids can still be combined with the selection. It then dims every
	 * other option and makes it unclickable.
	 */
	@SuppressLint("NewApi")
	private void updateOptionStates() {
		
		Set<String> allKeys = selectedOptionViews.keySet();
		for (String key : allKeys) {
			List<View> views = selectedOptionViews.get(key);
			for (View view : views) {
				view.setClickable(true);
			}
		}
		
		//根据sku的组合，确定哪些属性可用
		List<String> enableOptions = new ArrayList<String>(); //可用的属性id，图片属性、文本属性的id都放在这里
		// Example: take SKUs {color:red, size:S} and {color:blue, size:M} with red selected. The
		// first SKU holds red, so S is enabled. The second does not, but its blue is in red's
		// group and red is the only choice, so blue is enabled. M is in another group and stays
		// off.
		for (int index = 0; index < skuGroups.size(); index++) {
			Map<String, String> groupAttr = skuGroups.get(index).getGroupAttr();
			Set<String> groupKeys = groupAttr.keySet();
			for (String groupKey : groupKeys) {
				// With nothing selected, every option id used by any SKU is enabled.
				if (selectedOptions.isEmpty()) {
					if (!enableOptions.contains(groupAttr.get(groupKey))) {
						//还没有选择过任何一项属性的时候，把sku组合中的所有属性加入到可用属性的列表中
						enableOptions.add(groupAttr.get(groupKey));
					}
				} else {
					//如果属性id不存在于可用列表中
					if (!enableOptions.contains(groupAttr.get(groupKey))) {
						//获取已经选择过的属性的集合，判断当前的groupKey是否含在其中
						Set<String> selectedKeys = selectedOptions.keySet();
						for (String selectedKey : selectedKeys) {
							if (groupAttr.containsValue(selectedOptions.get(selectedKey))) {
								//已经选中的属性在sku组合中对应的item（结构：属性id－属性值id）能找得到
								//当前的groupAttr.get(groupKey)是sku组合中的属性值id
								//当前groupKey是sku组合中当前item的属性id
								if (!selectedOptions.containsValue(groupAttr.get(groupKey))) {
									//当前sku的属性值id不在选中的值中，加入到可用列表
									enableOptions.add(groupAttr.get(groupKey)); 
								}
							} else { //当前sku组合不包含已选中的属性值
								// A SKU that lacks the selected value can still enable options of
								// that same group. This always happens when that value is the only
								// selection; otherwise it happens only when the SKU holds one of
								// the other selected values.
								if (groupKey.equals(selectedKey)) { //当前属性和已选属性同一级别
									if (selectedOptions.size() == 1 && selectedOptions.containsKey(selectedKey)) {
										//只选中了一个属性，直接把属性值ID加入到可用属性中
										enableOptions.add(groupAttr.get(groupKey));
									} else { // 已选有多个属性
										Set<String> otherKeys = selectedOptions.keySet();
										for (String otherKey : otherKeys) {
											if (otherKey.equals(selectedKey)) {
												continue;
											}
											if (groupAttr.containsValue(selectedOptions.get(otherKey))) {
												enableOptions.add(groupAttr.get(groupKey));
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Every option starts unclickable and dimmed, then is restored if it is enabled. Selected
		// options are restored too, so a selection can always be tapped again to clear it.
		Set<String> keys = selectedOptionViews.keySet();
		for (String key : keys) {
			List<View> views = selectedOptionViews.get(key);
			for (View view : views) {
				view.setClickable(false);
				if (view instanceof TextView) { //文本属性
					TextView textView = (TextView) view;
					view.getBackground().setAlpha(100);
					textView.setTextColor(0x44000000);
					if (enableOptions.contains(textView.getTag(R.id.id))) {
						view.setClickable(true);
						textView.setTextColor(Color.BLACK);
						view.getBackground().setAlpha(255);
					}
					// This is checked after the enabled test, so a selected text option ends up
					// white whether or not it is enabled.
					if (selectedOptions.containsValue(textView.getTag(R.id.id))) {
						view.setClickable(true);
						textView.setTextColor(Color.WHITE);
						view.getBackground().setAlpha(255);
					}
				} else if (view instanceof WaterpallImageView) { // 图片属性
					// Image options are dimmed through alpha alone.
					WaterpallImageView imageView = (WaterpallImageView) view;
					imageView.setAlpha(88);
					if (enableOptions.contains(imageView.getTag(R.id.id))) {
						view.setClickable(true);
						imageView.setAlpha(255);
					}
					if (selectedOptions.containsValue(imageView.getTag(R.id.id))) {
						imageView.setClickable(true);
						imageView.setAlpha(255);
					}
				}
			}
		}
	}

	/**
	 * Only the slide-out animation is started. super.dismiss is not called here; the dialog closes
	 * when AnimationEndListener calls onAnimationFinished.
	 */
	@Override
	public void dismiss() {
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
		slideAnimation.setAnimationListener(new AnimationEndListener(this));
		dialogContentView.startAnimation(slideAnimation);
	}

	/** The slide-out has ended: the dialog really closes. */
	void onAnimationFinished() {
		super.dismiss();
	}
	
	
	public void updateSkuFromSelection() {
		
		// The SKU lookup runs only when every group has a choice; otherwise selectedSkuId is
		// cleared below.
		if (selectedOptions.size() == attrGroups.size()) {
			// Takes the first SKU whose combination matches every selected group and option.
			// hasSelectedSku turns true on the first mismatch and ends the inner loop, so a SKU
			// whose loop ends with false is the match. If no SKU matches, selectedSkuId keeps its
			// previous value.
			boolean hasSelectedSku = false;
			for (GroupSkuView skuView : skuGroups) {
				hasSelectedSku = false;
				Set<String> selectOptions = selectedOptions.keySet();
				for (String optionKey : selectOptions) {
					if (skuView.getGroupAttr().containsKey(optionKey) && skuView.getGroupAttr().get(optionKey).equals(selectedOptions.get(optionKey))) {
						hasSelectedSku = false;
					} else { //如果当前的sku组合中有不包含在已选中的属性值就不是当前项
						hasSelectedSku = true;
					}
					if (hasSelectedSku) {
						break;
					}
				}
				if (!hasSelectedSku) {
					selectedSkuId = skuView.getSkuId();
					break;
				}
			}
			ArrayList<SaleSkuView> saleSkuViews = (ArrayList<SaleSkuView>) saleEntity.getSaleSkuViews();
			// The matched id is then looked up among the entity's SKU views to show that SKU's
			// price, name, limit and small image.
			for (SaleSkuView skuView:saleSkuViews) {
				if (skuView.getId().equals(selectedSkuId)) {
					priceView.setText(context.getString(R.string.price, "" + skuView.getSalesPrice()));
					skuNameView.setText(skuView.getSkuName());
					// getMaxTotal is unboxed only when it is set.
					if (skuView.getMaxTotal() != null) {
						maxQuantity = skuView.getMaxTotal();
					}
					
					if (skuView.getMainMediaView() != null && skuView.getMainMediaView().getUrls() != null 
							&& skuView.getMainMediaView().getUrls().containsKey("small")) {
						String imgUrl = skuView.getMainMediaView().getUrls().get(imageSizeKey);
						imageView.loadImage(imgUrl);
					}
					
					break;
				}
			}
		} else {
			selectedSkuId = "";
		}
		
		// quantity is capped at maxQuantity once a SKU reports one, so the number shown is the number sent.
		if (maxQuantity <= 0 || quantity < maxQuantity) {
			numberView.setText(quantity+"");
		} else {
			quantity = maxQuantity;
			numberView.setText(maxQuantity+"");
		}
	}

	/**
	 * Replaces only the option area, not the window content that initViews set through super.
	 */
	@Override
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Menu and back are consumed here and run the animated dismiss instead of the default
		// close.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			if (this.isShowing()) {
    			dismiss();
    		}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	public void show() {
		super.show();
		// Pairs with dismiss, which plays the matching slide-out before closing.
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
		dialogContentView.startAnimation(slideAnimation);
	}
	
	/**
	 * 1 is the lowest quantity the reduce button allows, so the button gets its own drawable at
	 * that value.
	 */
	private void updateReduceButton() {
		if (quantity == 1) {
			reduceButton.setBackgroundResource(R.drawable.btn_cart_decrease);
		} else {
			reduceButton.setBackgroundResource(R.drawable.goods_subtraction);
		}
	}
	
	public void onConfirm() {
		// Nothing happens when the entity has no attribute groups.
		if (StringUtils.isEmpty(attrGroups)) { //没有sku属性，直接跳过添加购物车按钮
			return;
		}
		// 没有选择属性规格时判断是否有sku
		if(StringUtils.isEmpty((Object) selectedSkuId)){
			 if(selectedOptions.isEmpty() && !StringUtils.isEmpty(attrGroups.get(0))){
				 Toast.makeText(context, context.getString(R.string.selectPlease, attrGroups.get(0).getName()), Toast.LENGTH_SHORT).show();
				 return;
			 }
			 
			 for(GroupAttrView attr:attrGroups){
				 // Groups are matched by id, so the tags of the group layouts must be the group
				 // ids.
				 if(!selectedOptions.containsKey(attr.getId())){
					 if(!StringUtils.isEmpty((Object) attr.getName())){
						Toast.makeText(context, context.getString(R.string.selectPlease, attr.getName()), Toast.LENGTH_SHORT).show();
					 }
					return;
				 }
			 }
		}
		 
		// With purchaseType 2, goods id, SKU id and quantity go to the listener if one is set, and
		// the dialog closes even when none is set.
		if (purchaseType == 2) {
			if (addListener != null) {
				addListener.onCartAdd(goodsId, selectedSkuId, quantity);
			}
			dismiss();
		} else {
			String sessionId = SharedPrefs.getInstance(context).getString2("sid");
			addressId = CartUtils.getCartId(context);
			// For purchase types other than 0, a missing session id, or a session with no member
			// in the local database, opens the login prompt; that prompt's listener gets this
			// dialog.
			if (purchaseType != 0 && (StringUtils.isEmpty((Object) sessionId) || (StringUtils.isNotEmpty(sessionId) && new MemberDao(context).getMember() == null))) {
				UpdateDialog updateDialog = new UpdateDialog(context, 2, "未登录", "使用已有Demo商城账号登录", 
						new LoginDialogListener(this), null);
				updateDialog.setButtonTexts("取消", "登录");
				updateDialog.show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sure:
				onConfirm();
				break;
			case R.id.dismiss:
				dismiss();
				break;
			case R.id.reduce:	//减少商品数量
				// Quantity stops at 1, with a toast instead of a decrease.
				if (quantity == 1) {
					Toast.makeText(context, context.getString(R.string.buyOneAtLest), Toast.LENGTH_SHORT).show();
				} else {
					quantity--;
					numberView.setText(quantity+"");
					updateReduceButton();
				}
				break;
			case R.id.add: //增加商品数量
				// Add stops at maxQuantity. Because quantity is at least 1, it also refuses while
				// maxQuantity is still 0.
				if (quantity >= maxQuantity) {
					Toast.makeText(context, context.getString(R.string.buySkuLimit), Toast.LENGTH_SHORT).show();
				} else {
					quantity++;
					numberView.setText(quantity+"");
					updateReduceButton();
				}
				break;
			// Tapping topLayout closes the dialog, just like the dismiss view.
			case R.id.topLayout: {
				dismiss();
				break;
			}
		}
		
	}
}
