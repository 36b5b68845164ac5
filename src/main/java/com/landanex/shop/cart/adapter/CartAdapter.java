/*
 * Binds the shopping cart's items to list rows and sends the cart's server calls for reloading,
 * deleting and changing items. Checked rows are tracked as a list of product sku ids. That list is
 * joined with commas into a checkSkuIds parameter on each request, so every call carries the
 * current selection. loadCart and SkuSelectionCallback set requestInProgress, which blocks further
 * loads and sku dialogs until a response handler such as CartDeleteCallback clears it. Those
 * handlers write items, swipe position and the flag back into this adapter's package-visible
 * fields. Every redraw goes through notifyDataSetChanged, which first reports the items and the
 * selection to the host fragment.
 */
package com.landanex.shop.cart.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.usercentre.CartFragment;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车产品的列表适配器
 */
public class CartAdapter extends BaseAdapter {

    /**
     * Template for every cart call; "{id}" is replaced by cartId in loadCart, deleteItems,
     * deleteItem and SkuSelectionCallback.
     */
    static final String CART_URL = "https://api.shop.example/api/ec/cart/v1/cartEntitys/{id}.htm";
    /**
     * Used both as the shared-preferences key for the session id and as the request parameter name
     * that carries it.
     */
    static final String SID = "sid";

    private static final String TAG = CartAdapter.class.getName();
    /**
     * Shows and hides the progress dialog around requests, and also serves as the change listener;
     * CartDeleteCallback writes its cartEntity field.
     */
    CartFragment progressHost;
    public Context context;
    public ArrayList<CartItemView> cartItems = new ArrayList<CartItemView>();
    /**
     * Set to true by loadCart and SkuSelectionCallback and cleared by CartDeleteCallback and
     * clearAll; while true, resetSelection, refreshCart, loadCart and the sku dialog do nothing.
     */
    public boolean requestInProgress;
    /**
     * Makes sure setCartEntity seeds the selection only on its first call; clearAll does not reset
     * it.
     */
    public boolean initialized;
    OnCartChangedListener listener;
    /**
     * Rebuilt on each setCartEntity from the gift rows whose mainId is empty, mapping mainId to
     * prodSkuId.
     */
    Map<String, String> giftMainIds = new HashMap<String, String>();
    IResponse<CartBean> responseCallback;
    String cartId;
    String sessionId;
    /**
     * Position of the row that was last swiped; every other row is scrolled shut on bind, and -1
     * closes them all.
     */
    int selectedPosition;
    /**
     * Written by SkuSelectionCallback together with selectedQuantity and requestUrl when a sku is
     * picked in the dialog.
     */
    String selectedSkuId;
    int selectedQuantity;
    /**
     * Checked rows, by prodSkuId, in insertion order; the order sets the order of ids in
     * checkSkuIds.
     */
    ArrayList<String> selectedSkuIds = new ArrayList<String>();
    CartEntityView cartEntity;
    String requestUrl;
    /**
     * Applied as the width of the content view in each newly inflated row.
     */
    private int itemWidth;
    private final LayoutInflater inflater;
    private boolean editMode = false;

    /**
     * The fragment acts as both listener and progress host; the cart id comes from CartUtils, not
     * from the entity. If the entity has no item list, cartItems stays empty and nothing is
     * preselected.
     */
    public CartAdapter(Context context, CartFragment progressHost, CartEntityView cartEntity, IResponse<CartBean> responseCallback, int itemWidth) {
        super();
        this.context = context;
        this.itemWidth = itemWidth;
        this.responseCallback = responseCallback;
        this.inflater = LayoutInflater.from(context);
        this.cartEntity = cartEntity;
        if (cartEntity.getCartItemViews() != null) {
            this.cartItems = cartEntity.getCartItemViews();
            selectAvailableItems(cartItems);
        }
        this.listener = progressHost;
        this.progressHost = progressHost;
        this.cartId = CartUtils.getCartId(context);
    }

    private void selectAvailableItems(final List<CartItemView> items) {
        // Adds each sku not yet selected whose saveType is non-empty and is either not "gift" or a
        // gift with an empty mainId. For example, a gift row with mainId set is skipped, while the
        // same row with an empty mainId is added. Because contains is checked against the growing
        // list, a sku that appears on two rows is added once.
        for (int i = 0; i < items.size(); i++) {
            boolean selected = !selectedSkuIds.contains(items.get(i).getProdSkuId());
            if (selected && StringUtils.isNotEmpty(items.get(i).getSaveType()) && (!items.get(i).getSaveType().equals("gift") || items.get(i).getSaveType().equals("gift")
                    && StringUtils.isEmpty(items.get(i).getMainId()))) {
                selectedSkuIds.add(items.get(i).getProdSkuId());
            }
        }
    }

    /**
     * Recycles rows through ViewHolder, then rebinds every view and listener from the item at this
     * position, because a recycled row still holds the previous item's state.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_list, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_cart_order_name);
            holder.priceAmountText = (TextView) convertView.findViewById(R.id.tv_cart_order_price_amount);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.editButton = (Button) convertView.findViewById(R.id.button_edit);
            holder.goodsPhoto = (WebImageView) convertView.findViewById(R.id.goodsPhoto);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.attLayout = (LinearLayout) convertView.findViewById(R.id.attLayout);
            holder.salePriceLayout = (RelativeLayout) convertView.findViewById(R.id.salePriceLayout);
            holder.salePriceText = (TextView) convertView.findViewById(R.id.tv_cart_order_price_sale);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_cart_shop);
            holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_shop);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lay_cartitem);
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            holder.actionLayout = convertView.findViewById(R.id.ll_action);
            holder.contentView = convertView.findViewById(R.id.content);
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            // Fixed before the holder is stored, so the width is set once per inflated row.
            contentLayoutParams.width = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CartItemView model = (CartItemView) getItem(position);
        // The edit layout replaces the attribute layout only in edit mode and only for non-gift
        // rows; INVISIBLE keeps both in place so the row height does not change.
        if (!editMode || model.getSaveType().equals("gift")) {
            holder.itemLayout.setVisibility(View.INVISIBLE);
            holder.attLayout.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.attLayout.setVisibility(View.INVISIBLE);
        }
        if (model != null) {
            holder.nameText.setText(StringUtils.nullToEmpty(model.getName()));
            // Rounded half-up to two places before formatting; for example, 12.345 is shown as
            // 12.35.
            holder.priceAmountText.setText(context.getString(R.string.price, NumberUtils.round(model.getAmount().doubleValue(), 2, BigDecimal.ROUND_HALF_UP) + ""));
            if (StringUtils.isNotEmpty(model.getSalePrice())) {
                // Line total is unit sale price times quantity; for example, 19.99 × 3 gives
                // 59.97.
                holder.salePriceText.setText(context.getString(R.string.price, NumberUtils.round(model.getSalePrice().doubleValue() * model.getQty().intValue(), 2, BigDecimal.ROUND_HALF_UP) + ""));
            } else {
                holder.salePriceText.setText("");
            }
            if (!StringUtils.isEmpty(model.getSkuSpec())) {
                TextView textView1 = (TextView) View.inflate(context, R.layout.layout_goods_addshopcurt_item_text, null);
                LinearLayout.LayoutParams linearlayoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearlayoutparams1.rightMargin = DisplayUtil.dip2px(context, 3.0F);
                textView1.setBackgroundDrawable(null);
                textView1.setLayoutParams(linearlayoutparams1);
                textView1.setPadding(0, 0, 0, 0);
                if (model.getSaveType().equals("gift")) {
                    textView1.setText(model.getSkuSpec() + "     礼物");
                } else {
                    textView1.setText(model.getSkuSpec());
                }
                textView1.setTextColor(Color.parseColor(context.getString(R.color.gray6)));
                // Cleared first because a recycled row still holds the previous item's attribute
                // views.
                holder.attLayout.removeAllViews();
                holder.attLayout.addView(textView1);
            } else {
                holder.attLayout.removeAllViews();
                if (model.getSaveType().equals("gift")) {
                    TextView textView1 = new TextView(context);
                    LinearLayout.LayoutParams linearlayoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearlayoutparams1.rightMargin = DisplayUtil.dip2px(context, 3.0F);
                    textView1.setBackgroundDrawable(null);
                    textView1.setLayoutParams(linearlayoutparams1);
                    textView1.setPadding(0, 0, 0, 0);
                    textView1.setText("     礼物");
                    textView1.setTextColor(Color.parseColor(context.getString(R.color.gray6)));
                    holder.attLayout.addView(textView1);
                }
            }
            holder.numText.setText(StringUtils.nullToEmpty("x" + model.getQty()));
            holder.goodsPhoto.loadImage(StringUtils.nullToEmpty(model.getMainCloudPath()));
            if (model.getSaleSkuViews() != null) {
                for (final SaleSkuView saleView : model.getSaleSkuViews()) {
                    // Only the sale view whose id matches this row's sku decides the status label.
                    if (saleView.getId().equals(model.getProdSkuId())) {
                        if (StringUtils.isNotEmpty(saleView.getStatus())) {
                            if (saleView.getStatus().equals("on_sale")) {
                                if (StringUtils.isNotEmpty(saleView.getStockStatus())) {
                                    holder.statusText.setVisibility(View.VISIBLE);
                                    holder.statusText.setText(saleView.getStockStatus());
                                } else {
                                    holder.statusText.setVisibility(View.GONE);
                                }
                            } else if (saleView.getStatus().equals("not_on_sell")) {
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setText(context.getString(R.string.not_on_sell));
                            } else if (saleView.getStatus().equals("sold_out")) {
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setText(context.getString(R.string.sold_out));
                            } else {
                                holder.statusText.setVisibility(View.GONE);
                            }
                        } else {
                            holder.statusText.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.statusText.setVisibility(View.GONE);
            }

            // Closes rows other than the swiped one; SwipeTouchListener sets selectedPosition and
            // then calls notifyDataSetChanged to trigger this.
            if (selectedPosition != position) {
                holder.scrollView.smoothScrollTo(0, 0);
            }

            // Gift rows cannot be checked, swiped or acted on.
            if (model.getSaveType().equals("gift")) {
                holder.checkBox.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
                convertView.setOnTouchListener(null);
            } else {
                convertView.setOnTouchListener(new SwipeTouchListener(this, position));
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }

            // Detached before setChecked so that setting the recycled box does not fire the
            // previous item's listener and change the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (selectedSkuIds.contains(model.getProdSkuId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // New listeners each bind, so each one holds this bind's position and model.
            holder.editButton.setOnClickListener(new DeleteClickListener(this, position));
            holder.itemLayout.setOnClickListener(new NumColorClickListener(this, position, model));
            holder.shopLayout.setOnClickListener(new CheckBoxClickListener(this, holder));
            holder.checkBox.setOnCheckedChangeListener(new SkuCheckedListener(this, model));
        }

        return convertView;
    }

    public void setCartEntity(CartEntityView cartEntity) {
        // The cart id is taken from the entity here, replacing the one read from CartUtils in the
        // constructor.
        this.cartEntity = cartEntity;
        cartId = cartEntity.getId();
        if (cartEntity != null && cartEntity.getCartItemViews() != null) {
            cartItems = cartEntity.getCartItemViews();
            giftMainIds.clear();
            for (CartItemView item : cartItems) {
                if (item.getSaveType().equals("gift") && StringUtils.isEmpty(item.getMainId())) {
                    giftMainIds.put(item.getMainId(), item.getProdSkuId());
                }
            }
            if (!initialized) {
                initialized = true;
                selectAvailableItems(cartItems);
            }
            // Closes any swiped row after the new items arrive.
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void resetSelection() {
        // Starts the reload with an empty selection.
        if (!requestInProgress) {
            selectedSkuIds.clear();
            loadCart();
        }
    }

    public void refreshCart() {
        // Adds every available sku to the selection, then reloads.
        if (!requestInProgress) {
            selectAvailableItems(cartItems);
            loadCart();
        }
    }

    final void loadCart() {
        // Sets the busy flag before sending, so repeat calls are ignored until the response
        // handler clears it.
        if (!requestInProgress) {
            progressHost.showProgressDialog(progressHost.getString(R.string.applicationLoading));
            requestInProgress = true;
            // Drops gift rows from the local list before the request.
            for (Iterator<CartItemView> iterator = cartItems.iterator(); iterator.hasNext(); ) {
                CartItemView item = iterator.next();
                if (item.getSaveType().equals("gift")) {
                    iterator.remove();
                }
            }
            String requestUrl = CART_URL.replace("{id}", cartId);
            String checkSkuIds = "";
            // Joined with a leading comma that is then cut; for example, ["a","b"] gives ",a,b",
            // then "a,b". An empty selection stays "".
            for (String checkSkuId : selectedSkuIds) {
                checkSkuIds += "," + checkSkuId;
            }
            if (StringUtils.isNotEmpty(checkSkuIds)) {
                checkSkuIds = checkSkuIds.substring(1, checkSkuIds.length());
            }

            VolleyService.newInstance(requestUrl).setRequest(new SkuImagesRequest(this, checkSkuIds)).setTypeClass(CartBean.class).setResponse(new CartViewResponse(this)).doGet();
        }
    }

    /**
     * Every redraw passes through here, so the listener sees items and selection before the rows
     * rebind.
     */
    @Override
    public void notifyDataSetChanged() {
        listener.onCartChanged(cartItems, selectedSkuIds);
        super.notifyDataSetChanged();
    }

    public void setSelectedSkuIds(ArrayList<String> selectedSkuIds) {
        // Copies into the existing list, so the list instance already passed to the listener stays
        // the same one.
        this.selectedSkuIds.clear();
        this.selectedSkuIds.addAll(selectedSkuIds);
    }

    public void deleteSelected() {
        final ArrayList<CartItemView> cartItemSelected = new ArrayList<CartItemView>();
        // Each selected row's sku leaves the selection, gift rows included, but only non-gift rows
        // are sent for deletion; the list redraws even when nothing is sent.
        for (int i = 0; i < cartItems.size(); i++) {
            final CartItemView item = cartItems.get(i);
            if (selectedSkuIds.contains(item.getProdSkuId())) {
                selectedSkuIds.remove(item.getProdSkuId());
                if (!item.getSaveType().equals("gift")) {
                    cartItemSelected.add(item);
                }
            }
        }
        if (!cartItemSelected.isEmpty()) {
            progressHost.showProgressDialog(progressHost.getString(R.string.applicationLoading));
            deleteItems(cartItemSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the non-gift rows of the given sku ids (the lines out of stock at checkout) and drops
     * them from the selection; the result goes to the responseCallback, as with deleteSelected.
     */
    public void removeItems(ArrayList<String> skuIds) {
        final ArrayList<CartItemView> cartItemRemoved = new ArrayList<CartItemView>();
        // Unlike deleteSelected, this loop leaves the selection alone; deleteItems takes the
        // matching skus out of it.
        for (CartItemView item : cartItems) {
            if (skuIds.contains(item.getProdSkuId()) && !item.getSaveType().equals("gift")) {
                cartItemRemoved.add(item);
            }
        }
        if (!cartItemRemoved.isEmpty()) {
            progressHost.showProgressDialog(progressHost.getString(R.string.applicationLoading));
            deleteItems(cartItemRemoved);
        }
    }

    /**
     * Redraws the rows and reports items and selection to the listener.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Notifies so every row swaps between its edit and attribute layouts.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    private void deleteItems(final ArrayList<CartItemView> cartItemSelected) {
        String requestUrl = CART_URL.replace("{id}", cartId);
        // Stored in sessionId for later use by SidParamsRequest.
        sessionId = SharedPrefs.getInstance(context).getStringOrDefault(SID, "");

        String cartItemIds = "";
        String checkSkuIds = "";
        for (CartItemView item : cartItemSelected) {
            // Cart item ids, joined with commas; for example, ids 11 and 12 give "11,12" once the
            // leading comma is cut.
            cartItemIds += "," + item.getId();
        }

        for (CartItemView item : cartItemSelected) {
            // Removes every occurrence of each deleted sku from the selection before the remaining
            // ids are joined.
            for (Iterator<String> iterator = selectedSkuIds.iterator(); iterator.hasNext(); ) {
                String selected = iterator.next();
                if (selected.equals(item.getProdSkuId())) {
                    iterator.remove();
                }
            }
        }
        // The ids still selected, each once.
        for (String checkSkuId : selectedSkuIds) {
            checkSkuIds += "," + checkSkuId;
        }
        if (StringUtils.isNotEmpty(checkSkuIds)) {
            checkSkuIds = checkSkuIds.substring(1, checkSkuIds.length());
        }
        if (StringUtils.isNotEmpty(cartItemIds)) {
            cartItemIds = cartItemIds.substring(1, cartItemIds.length());
        }
        final String finalcartItemIds = cartItemIds;
        final String finalcheckSkuIds = checkSkuIds;
        // The response goes straight to responseCallback, not to CartDeleteCallback.
        VolleyService.newInstance(requestUrl).setRequest(new CartDeleteRequest(this, finalcartItemIds, finalcheckSkuIds)).setTypeClass(CartBean.class).setResponse(responseCallback).doDelete();
    }

    /**
     * 删除商品
     */
    void deleteItem(final CartItemView model) {
        // Builds checkSkuIds from the selection without this sku and removes the sku from the
        // selection in the same pass. For example, a selection of [a,b,c] with b deleted sends
        // "a,c". The request sends the row's cart item id and sku, and CartDeleteCallback handles
        // the reply, including clearing requestInProgress.
        final String requestUrl = CART_URL.replace("{id}", cartId);
        String checkSkuIds = "";
        for (Iterator<String> iterator = selectedSkuIds.iterator(); iterator.hasNext(); ) {
            String selected = iterator.next();
            if (!selected.equals(model.getProdSkuId())) {
                checkSkuIds += "," + selected;
            } else {
                iterator.remove();
            }
        }
        if (StringUtils.isNotEmpty(checkSkuIds)) {
            checkSkuIds = checkSkuIds.substring(1, checkSkuIds.length());
        }
        final String id = model.getId();
        final String skuId = model.getProdSkuId();
        VolleyService.newInstance(requestUrl).setRequest(new CartUpdateRequest(this, id, skuId, checkSkuIds)).
                setTypeClass(CartBean.class).setResponse(new CartDeleteCallback(this, requestUrl, skuId)).doDelete();
        progressHost.showProgressDialog(progressHost.getString(R.string.applicationLoading));
    }

    // 删除按钮点击事件
    protected void confirmDelete(int position) {
        // Confirming deletes the row at position through DeleteConfirmListener; cancelling only
        // closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确认移除吗？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DeleteConfirmListener(this, position));
        dialog.setNegativeButton("取消", new CancelDialogListener2(this));
        dialog.create().show();
    }

    /**
     * Clears the selection, the items and the request state.
     */
    public void clearAll() {
        // Does not redraw; the rows change only on the next notifyDataSetChanged.
        if (selectedSkuIds != null) {
            selectedSkuIds.clear();
        }
        selectedPosition = -1;
        if (cartItems != null) {
            cartItems.clear();
        }
        if (giftMainIds != null) {
            giftMainIds.clear();
        }
        editMode = false;
        // Empty cart id until setCartEntity sets a new one.
        cartId = "";
        requestInProgress = false;
    }

    /**
     * Child views found once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        TextView nameText;
        TextView priceAmountText;
        TextView numText;
        WebImageView goodsPhoto;
        TextView statusText;
        LinearLayout attLayout;
        RelativeLayout salePriceLayout;
        TextView salePriceText;
        HorizontalScrollView scrollView;
        CheckBox checkBox;
        LinearLayout shopLayout;
        Button editButton;
        View actionLayout;
        LinearLayout itemLayout;
        View contentView;
    }

    /**
     * Called from notifyDataSetChanged before every redraw, with the live item and selection
     * lists.
     */
    public interface OnCartChangedListener {
        public void onCartChanged(List<CartItemView> cartItems, ArrayList<String> selectedSkuIds);
    }
}
