/*
 * Shows the home page category picker: a hidden header and divider above a left list of
 * first-level categories and a right grid of second-level ones. The view handles the replies to
 * both reloadCates and loadCates, and showMenus tells them apart by parentId. An empty parentId
 * means the first-level list: showMenus selects its first entry, reports the list to callback,
 * sets parentId and calls loadCates. A non-empty parentId means children of the selected entry.
 * The constructor sends no request; reloadCates starts the first-level load, and
 * SortItemClickListener reuses the second-level path on taps.
 */
package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.mall.MallClassifyAdapter;
import com.landanex.shop.adapter.mall.MallMenuGridAdapter;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 首页分类
 *
 */
public class HomeSortView3 extends LinearLayout implements IResponse{

	GridView categoryGrid;

	MallClassifyAdapter leftAdapter;
	MallMenuGridAdapter rightAdapter;
	NoScrollListview leftList;
	/**
	 * Id of the selected first-level category, sent as the parentId parameter; when it is empty,
	 * showMenus treats a reply as the first-level list.
	 */
	String parentId;
	TextView allLabel;
	View divider;
	View poleView;

	/**
	 * Key of the selected first-level category, given to the all-products entry at the head of the
	 * grid.
	 */
	String selectedKey = "";

	/**
	 * Receives the filtered first-level list after a first-level reply, and null after any request
	 * failure.
	 */
	CouponSelectListener callback;
	/**
	 * Index into leftAdapter of the selected first-level entry; reset to 0 on each first-level
	 * reply and set by SortItemClickListener.
	 */
	int selectedPosition = 0;
	Context context;





	public HomeSortView3(Context context, AttributeSet attrs,
			CouponSelectListener callback) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		this.callback = callback;
		initViews(context);

	}

	private void initViews(Context context) {
		 LayoutInflater inflater = LayoutInflater.from(context);
		 View header = inflater.inflate(R.layout.home_sort_item_view, null);//加载布局home_sort_item_view.xml
		 // Header padding is 10dp left, 40dp top, 0 right and 10dp bottom; the header parts stay
		 // hidden until showMenus runs.
		 header.findViewById(R.id.home_sort_first).setPadding(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 40), 0, DisplayUtil.dip2px(context, 10));//设置内填充距离
		 poleView=header.findViewById(R.id.pole_view);//引用R.id.pole_view
		 poleView.setVisibility(View.GONE);//设置隐藏
		 allLabel=(TextView) header.findViewById(R.id.memberLike);//实例化
		 allLabel.setText("全部商品");//设置显示文本
		 allLabel.setVisibility(View.GONE);//设置隐藏
		 addView(header);//添加到当前布局

		 divider=new View(context);
		 divider.setBackgroundColor(context.getResources().getColor(R.color.line));
		 // A line one pixel tall and full width between the header and the category panes.
		 LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		 divider.setLayoutParams(lp);
		 divider.setVisibility(View.GONE);//设置隐藏
		 addView(divider);//添加到当前布局

		 //渲染二级目录
		 LayoutInflater inflater2 = LayoutInflater.from(context);
		 View classifylView = inflater2.inflate(R.layout.fragment_mall_sort, null);
		 //右侧二级目录（分类）
		 categoryGrid=(GridView) classifylView.findViewById(R.id.gridView);
		 //设置右侧适配器
		 rightAdapter=new MallMenuGridAdapter(context, new ArrayList<MallMenu>());
		 //设置适配器
		 categoryGrid.setAdapter(rightAdapter);

		 //左侧一级目录（分类）
		 leftList= (NoScrollListview) classifylView.findViewById(R.id.listView);
		 //设置左侧适配器
		 leftAdapter=new MallClassifyAdapter(context, new ArrayList<MallMenu>());
		 //设置适配器
		 leftList.setAdapter(leftAdapter);
		 //添加监听器
		 leftList.setOnItemClickListener(new SortItemClickListener(this,context));
		 //渲染二级布局
		 addView(classifylView);
	}

	//加载分类
     final void loadCates() {
	    	// The same map serves as both the request parameters and the cache key, so both carry
	    	// the current parentId.
	    	HashMap<String, String> params=new HashMap<String, String>();
	    	params.put("typeKey", "AppliancesCate");
	    	params.put("parentId", parentId);
	    	params.put("stat", "0");
	    	//用VolleyService统一处理对Http请求和响应的管理
	    	VolleyService.newInstance("https://api.shop.example/api/biz/gl/v1/glCates.htm")
	    	//请求参数
	    	.setRequest(new CateRequest(this, params))
	    	//回调接口
	    	.setResponse(this)
	    	//解析json
	    	.setJsonKey("glCateViews")
	    	//解析结果
	    	.setTypeToken(new CateTypeToken(this))
	    	//请求的缓冲
	    	.setCache(new VolleyDataCache("https://api.shop.example/api/biz/gl/v1/glCates.htm", params))
	    	//请求后台
	    	.doGet();
	    }


	    public void reloadCates() {
	    	// Clearing parentId first makes the reply take the first-level branch of showMenus, so
	    	// selection restarts at the first category.
	    	parentId="";
	    	HashMap<String, String> params=new HashMap<String, String>();
	    	params.put("typeKey", "AppliancesCate");
	    	params.put("parentId", parentId);
	    	params.put("stat", "0");
	    	VolleyService.newInstance("https://api.shop.example/api/biz/gl/v1/glCates.htm")
	    	.setRequest(new ResetCateRequest(this, params))
	    	.setResponse(this)
	    	.setJsonKey("glCateViews")
	    	.setTypeToken(new ResetCateTypeToken(this))
	    	.setCache(new VolleyDataCache("https://api.shop.example/api/biz/gl/v1/glCates.htm", params))
	    	.doGet();

	    }

     //渲染菜单栏
	public void showMenus(String url, String key, List<MallMenu> menus) {

		//说明是一级目录
		if (StringUtils.isEmpty((Object) parentId)) {
			// A null or empty first-level list, or one with no menu image, leaves both adapters as
			// they are and makes no follow-up request.
			if (menus != null && menus.size() > 0) {
				ArrayList<MallMenu> temps=new ArrayList<MallMenu>();
				//删除掉一些没有图片的分类
				for (MallMenu menu:menus) {
					//如果图片不为空就加这个分类
					if (StringUtils.isNotEmpty(menu.getImageUrl())) {
						temps.add(menu);
					}
				}
				// Selection happens after sorting, so the entry at position 0, whose id becomes
				// parentId for loadCates, is the kept entry with the lowest sort value; callback
				// is told before the child request starts.
				if (!temps.isEmpty()) {
					//排序分类
					Collections.sort(temps, new MenuSortComparator());
					//默认第一个为选中状态
					selectedPosition = 0;
					//设置选中第0个分类
					leftAdapter.setSelectedPosition(selectedPosition);
					//渲染选中分类
					leftAdapter.setMenus(temps);
					//获取这个分类的ID(解析出一级目录Id)
					parentId = ((MallMenu) leftAdapter.getItem(selectedPosition)).getId();
					//把一级目录传给消费者
					callback.onResult(temps);
					//加载分类这是获取解析二级目录
					loadCates();
				}
			}
			//说明是二级目录
		}else {
			//获取选中一级目录的key
			selectedKey = ((MallMenu) leftAdapter.getItem(selectedPosition)).getKey();
			//二级目录为空
			if (menus == null || menus.isEmpty()) {
				// An empty or null child list clears the grid instead of leaving the previous
				// category's children.
				rightAdapter.setMenus(new ArrayList<MallMenu>());
			}else {
				// The list starts with an all-products entry that carries selectedKey, a random id
				// and sort 0. Collections.sort is stable, so this entry stays ahead of any child
				// that also has sort 0 and falls behind only negative sort values.
				ArrayList<MallMenu> temps=new ArrayList<MallMenu>();
				//添加一个“全部商品”的二级目录
				MallMenu menu=new MallMenu();
				menu.setId(UUID.randomUUID().toString());
				menu.setDepth(2);
				menu.setImageUrl("drawable://"+R.drawable.mix_home_sort_default);
				menu.setKey(selectedKey);
				menu.setName("全部商品");
				menu.setParentId("");
				menu.setParentName("");
				menu.setSort(0);
				menu.setTypeKey("ProductCate");
				temps.add(menu);
				for (MallMenu temp:menus) {
					//图片不为空才添加这个分类
					if (StringUtils.isNotEmpty(temp.getImageUrl())) {
						// Children without an image are dropped, as at the first level.
						temps.add(temp);
					}
				}
				//用 Collections.sort方法对数据进行排序
				Collections.sort(temps, new MenuSortComparator());
				rightAdapter.setMenus(temps);
			}
		}
		// The header, divider and pole are shown after any successful reply, even one that changed
		// no adapter.
		allLabel.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		poleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String url, String key, Object data) {
		showMenus(url, key, (List<MallMenu>) data);
	}

	@Override
	public void onFailure(String url, int errno, String strMsg) {
		// Any failure, first or second level, hides the header parts again and reports null to
		// callback; the adapters keep their contents.
		allLabel.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		poleView.setVisibility(View.GONE);
		callback.onResult(null);
	}

	/**
	 * Orders menus by ascending getSort value, compared through its compareTo.
	 */
	class MenuSortComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareBySort((MallMenu)lhs, (MallMenu)rhs);
		}


		public int compareBySort(MallMenu o1, MallMenu o2) {
			return o1.getSort().compareTo(o2.getSort());
		}

	}


}
