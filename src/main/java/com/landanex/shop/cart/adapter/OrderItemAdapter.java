/*
 * Binds the line items of an order to rows that show price, rounded amount, quantity, name, photo,
 * a sale-status label and a gift marker. setEntity loads the items from an order entity and fills
 * itemIds with every item id. OrderItemCheckedListener then adds or removes ids as row checkboxes
 * change, and reports each change to the result callback. getView reads itemIds, which only
 * setEntity creates, so setEntity must run before rows are bound.
 */
package com.landanex.shop.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    public static final String TAG = OrderItemAdapter.class.getName();

    Context context;
    private final LayoutInflater inflater;
    /**
     * Set by the constructor and replaced with the entity's items by setEntity.
     */
    List<SoItemView> items;
    SoEntityView entity;
    /**
     * Ids of the items currently counted as checked: filled with every item by setEntity, then
     * edited by OrderItemCheckedListener.
     */
    List<String> itemIds;
    boolean editable;

    OrderInfoActivity.ResultCallback listener;
    ViewHolder holder;

    static class ViewHolder {
        TextView totalMoney;
        TextView salePrice;
        TextView statusButton;
        TextView amount;
        TextView name;
        TextView status;
        CheckBox checkBox;
        WebImageView photo;
        LinearLayout layout;
    }

    public OrderItemAdapter(Context context, List<SoItemView> items,
            OrderInfoActivity.ResultCallback listener, boolean editable) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        this.editable = editable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_order_info_usercentre_order,
                    parent, false);
            holder = new ViewHolder();
            holder.totalMoney = (TextView) convertView.findViewById(R.id.tv_order_total_money);
            holder.salePrice = (TextView) convertView.findViewById(R.id.tv_cart_order_price_sale);
            holder.statusButton = (TextView) convertView.findViewById(R.id.btn_statu);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
            holder.photo = (WebImageView) convertView.findViewById(R.id.iv_goodsPhoto);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SoItemView item = items.get(position);
        SaleSkuView saleSkuView = item.getSaleSkuView();
        holder.totalMoney.setText(context.getString(R.string.price, item.getSalesPrice() + ""));
        // The amount is converted to double and handed to NumberUtils.round with two places and
        // BigDecimal's half-up mode before it is put into the price string.
        holder.salePrice.setText(context.getString(R.string.price,
        		NumberUtils.round((item.getAmount().doubleValue()), 2, BigDecimal.ROUND_HALF_UP) + ""));
        holder.amount.setText("\u00D7 " + item.getCount());
        // The SKU name is used when a sale SKU view is attached; otherwise the item's own name.
        if (saleSkuView == null) {
            holder.name.setText(item.getName());
        } else {
            holder.name.setText(saleSkuView.getSkuName());
        }
        holder.photo.loadImage(item.getMainCloudPath());
        // on_sale with a non-empty stock status shows that stock text, and not_on_sell and
        // sold_out show their string resources. Every other case hides the label, including a
        // missing SKU view, an empty status, or on_sale with no stock text.
        if (saleSkuView != null) {
            if (StringUtils.isNotEmpty(saleSkuView.getStatus())) {
                if (saleSkuView.getStatus().equals("on_sale")
                        && StringUtils.isNotEmpty(saleSkuView.getStockStatus())) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(saleSkuView.getStockStatus());
                } else if (item.getSaleSkuView().getStatus().equals("not_on_sell")) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(context.getString(R.string.not_on_sell));
                } else if (saleSkuView.getStatus().equals("sold_out")) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(context.getString(R.string.sold_out));
                } else {
                    holder.status.setVisibility(View.GONE);
                }
            } else {
                holder.status.setVisibility(View.GONE);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // 主商品
        if (StringUtils.isEmpty(item.getMainId())) {
            // An empty mainId leaves the button text blank; any mainId marks the row with the gift
            // label.
            holder.statusButton.setText("");
        } else {
            holder.statusButton.setText(context.getString(R.string.gift));
        }
        // The checkbox is hidden on every bind, while its clickability below still follows
        // itemIds.
        holder.checkBox.setVisibility(View.GONE);
        // When itemIds holds only this item's id, the box is made unclickable. With two or more
        // ids, or when this id is absent, it stays clickable.
        if (itemIds.size() == 1 && itemIds.contains(item.getId())) {
            holder.checkBox.setClickable(false);
        } else {
            holder.checkBox.setClickable(true);
        }
        // A new listener is set on each bind, so a recycled row reports the item it currently
        // shows.
        holder.checkBox.setOnCheckedChangeListener(new OrderItemCheckedListener(this, item));
        return convertView;
    }

    /**
     * Rebuilds itemIds from scratch, so every item of the new entity starts counted and earlier
     * checks are dropped.
     */
    public void setEntity(SoEntityView entity) {
        this.entity = entity;
        this.items = entity.getSoItemView();
        this.itemIds = new ArrayList<String>();
        for (SoItemView item : items) {
            this.itemIds.add(item.getId());
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
