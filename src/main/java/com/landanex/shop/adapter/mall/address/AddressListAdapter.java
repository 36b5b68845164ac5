/*
 * Lists delivery addresses, each row with name, phone, a joined address line, a check mark and
 * edit and delete buttons inside a horizontal scroll view. setAddresses sorts the new list by
 * getIsDefault, redraws, then resolves selectedId to selectedIndex. The row listeners in this
 * package read and write selectedId, selectedIndex, selectMode and context directly.
 * getSelectedAddress returns the entry at selectedIndex, or null when none is resolved.
 */
package com.landanex.shop.adapter.mall.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.AddrView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 收货地址列表Adapter
 */
public class AddressListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<AddrView> addresses;

	/**
	 * selectedId decides which row shows the check mark; selectedIndex, with -1 meaning none, is
	 * what getSelectedAddress reads.
	 */
	String selectedId;
	int selectedIndex = -1;

	/**
	 * Width given to each row's content part, supplied by the caller.
	 */
	int itemWidth;

	Context context;

	boolean showActions;
	/**
	 * When false, tapping a row returns that address to the calling screen; when true the tap only
	 * moves the selection.
	 */
	boolean selectMode;

	AddressComparator comparator;

	public AddressListAdapter(Context context, ArrayList<AddrView> addresses,
			int itemWidth, String selectedId, boolean showActions,
			boolean selectMode) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.addresses = addresses;
		this.selectedId = selectedId;
		this.itemWidth = itemWidth;
		this.showActions = showActions;
		this.selectMode = selectMode;

		comparator = new AddressComparator();
	}

	public ArrayList<AddrView> getAddresses() {
		return addresses;
	}

	/**
	 * Sorts the given list in place, so the caller's list is reordered too; setSelectedId runs
	 * after the sort so the index points into the sorted order.
	 */
	public void setAddresses(ArrayList<AddrView> addresses, String selectedId) {
		this.addresses = addresses;
		this.selectedId = selectedId;

		Collections.sort(addresses, comparator);

		notifyDataSetChanged();

		setSelectedId(selectedId);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressItemHolder holder = null;
		if (convertView == null) {
			holder = new AddressItemHolder();
			// Inflating against parent without attaching keeps the root's layout params from the
			// XML.
			convertView = inflater.inflate(R.layout.item_address_list, parent,
					false);
			holder.actionLayout = convertView.findViewById(R.id.ll_action);
			holder.scrollView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.checkBox);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.phone);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.button_delete);
			holder.editButton = (Button) convertView
					.findViewById(R.id.button_edit);

			holder.contentLayout = convertView.findViewById(R.id.ll_content);
			holder.contentLayout.getLayoutParams().width = itemWidth;

			convertView.setTag(holder);
		} else {
			holder = (AddressItemHolder) convertView.getTag();
		}

		AddrView address = (AddrView) getItem(position);
		if (address != null) {
			// A row is checked when its id equals selectedId, or whenever it is the only address.
			if (selectedId.equals(address.getId()) || getCount() == 1) {
				holder.checkBox.setImageResource(R.drawable.select_address);
			} else {
				holder.checkBox.setImageResource(R.drawable.select_address1);
			}

			holder.nameText.setText(address.getPerson());
			holder.phoneText.setText(address.getMobile());

			String addressText = formatAddress(address);
			holder.addressText.setText(addressText);

			// Listeners are rebuilt on every bind so a recycled row acts on the address and
			// position it now shows.
			holder.editButton.setOnClickListener(new EditAddressListener(this,
					address));
			holder.deleteButton.setOnClickListener(new DeleteAddressListener(this,
					address));
			holder.contentLayout.setOnClickListener(new AddressItemClickListener(this, address, position));

			// 复用的item滚回初始位置
			if (holder.scrollView.getScrollX() != 0) {
				holder.scrollView.scrollTo(0, 0);
			}
		}

		return convertView;
	}

	/**
	 * Appends getPrName, getCiName, getArName and getAddr in that order with no separator between
	 * them.
	 */
	private String formatAddress(AddrView address) {
		StringBuilder addressText = new StringBuilder();
		addressText.append(address.getPrName());
		addressText.append(address.getCiName());
		addressText.append(address.getArName());
		addressText.append(address.getAddr());
		return addressText.toString();
	}

	class AddressItemHolder {
		View actionLayout;
		HorizontalScrollView scrollView;
		ImageView checkBox;
		TextView nameText;
		TextView phoneText;
		TextView addressText;
		Button deleteButton;
		Button editButton;

		View contentLayout;
	}

	/**
	 * selectedIndex is set by setSelectedId or by a tap in select mode.
	 */
	public AddrView getSelectedAddress() {
		if (selectedIndex != -1) {
			return (AddrView) getItem(selectedIndex);
		}
		return null;
	}

	/**
	 * If no id matches, selectedIndex becomes -1. If ids repeat, the first match
	 * wins.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
		selectedIndex = -1;
		// Calls getId on each address in turn, so every entry needs a non-null id for the scan.
		for (int i = 0; i < addresses.size(); i++) {
			if (((AddrView) getItem(i)).getId().equals(selectedId)) {
				selectedIndex = i;
				break;
			}
		}
	}

	/**
	 * 默认地址排在前面
	 */
	class AddressComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {// 实现接口中的方法
			AddrView p1 = (AddrView) object1; // 强制转换
			AddrView p2 = (AddrView) object2;
			return compareByDefault(p1, p2);
		}

		public int compareByDefault(AddrView p1, AddrView p2) {
			// Compares p2 to p1, reversing the natural order of getIsDefault: with values 1 and 0,
			// 0.compareTo(1) is negative, so the address with 1 comes first. Collections.sort is
			// stable, so equal entries keep their order.
			return p2.getIsDefault().compareTo(p1.getIsDefault());
		}
	}
}
