/*
 * Shows a titled two-column grid of goods on the home page, filled from one request. The
 * constructor inflates a header with a hidden title and divider and adds a grid backed by a
 * WaterfallAdapter. loadSales must be called separately to fetch the first 16 goods. Its callback
 * updates the adapter, shows or hides the header, and calls the listener on both success and
 * failure. Tapping a cell opens the goods detail screen, or toggles the cell when the adapter is
 * in selection mode.
 */
package com.landanex.shop.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.R;
import com.landanex.shop.adapter.WaterfallAdapter;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页 老会员们最喜欢 部分
 */
@SuppressLint("NewApi")
public class  HomeSortView extends LinearLayout {

    Context context;
    NoScrollGridView gridView;
    WaterfallAdapter adapter;
    CouponSelectListener listener;//加载完成回调
    /**
     * Sent only when categoryId is non-empty; with the default empty categoryId the request orders
     * by "saleQty.desc" instead.
     */
    String sortOrder="time.desc";//排序方式
    TextView likeTitle;//title
    String categoryId="";//分类id
    View poleView;


    public HomeSortView(Context context,AttributeSet attrs,CouponSelectListener listener)
    {
        super(context,attrs);
        // HORIZONTAL is 0 and VERTICAL is 1, so the sum sets a vertical layout.
        setOrientation(HORIZONTAL+VERTICAL);
        this.context=context;
        this.listener = listener;
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater  inflater = LayoutInflater.from(context);
        View  sortHeader = inflater.inflate(R.layout.home_sort_item_view, null);
        View v = sortHeader.findViewById(R.id.home_sort_first);
        // Padding in dp, converted to pixels: 10 left, 40 top, 0 right, 10 bottom.
        v.setPadding(DisplayUtil.dip2px(context, 10f), DisplayUtil.dip2px(context, 40f), 0, DisplayUtil.dip2px(context, 10f));
        poleView = sortHeader.findViewById(R.id.pole_view);
        // Divider and title stay hidden until loadSales succeeds, so a failed load shows no bare
        // header.
        poleView.setVisibility(GONE);
        likeTitle = (TextView) sortHeader.findViewById(R.id.memberLike);
        likeTitle.setText("老会员们最喜欢");
        likeTitle.setVisibility(GONE);
        addView(sortHeader);
        gridView  =new NoScrollGridView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(2);
        // One 5 dp value gives the side padding and both gaps around the two columns.
        int p = DisplayUtil.dip2px(context, 5f);
        gridView.setPadding(p, 0, p, 0);
        gridView.setHorizontalSpacing(p);
        gridView.setVerticalSpacing(p);
        gridView.setSelector(R.color.alpha);
        adapter = new WaterfallAdapter(context,new ArrayList<GoodsSummary>());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged for every tap, whether the tap opens details or toggles
                // selection.
                MobclickAgent.onEvent(context,"Homepage_MemberFavorite");
                if(!adapter.isSelectionMode()) {
                    // The row id, cast to int, is used as the adapter index; an id of -1 opens
                    // nothing.
                    if((int)id != -1){
                        Intent intent = new Intent(context, GoodsDetialActivity.class);
                            intent.putExtra("skuId", ((GoodsSummary)adapter.getItem((int)id)).getId());
                            intent.putExtra("saleId",((GoodsSummary)adapter.getItem((int)id)).getSaleId());
                            intent.putExtra("fromWhat", 0);
                            context.startActivity(intent);
                    }
                }else{
                    // In selection mode a tap only toggles the cell and never opens the detail
                    // screen.
                    adapter.toggleSelection(view,(int)id);
                }
            }
        });
        gridView.setAdapter(adapter);
        addView(gridView);
    }

    public  void loadSales(){

        final HashMap<String,String> params=new HashMap<String, String>();
        // An empty categoryId sends an empty cid1 and sorts by sales quantity; otherwise both the
        // category and sortOrder are sent.
        if(StringUtils.isEmpty((Object) categoryId)){
            params.put("cid1","");
            params.put("ordering","saleQty.desc");
        }else{
            params.put("cid1",categoryId);
            params.put("ordering",sortOrder);
        }
        params.put("isDefault","N");
        params.put("cid2","");
        params.put("pageNo","1");
        // Fetches page 1 with 16 goods; the other filters are sent as empty strings.
        params.put("pageSize","16");
        params.put("keywords","");
        params.put("price","");
        params.put("time","");
        params.put("picType","medium");
        params.put("callType","app");



        VolleyService.newInstance("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm")
                .setJsonKey("saleEntityBriefViews")
                .setTypeToken(new TypeToken<List<GoodsSummary>>(){})
                .setRequest(new IRequest() {
                    @Override
                    public HashMap<String, String> getParams(String apiPath) {
                        // The same map backs both the request and the cache key, so a cached reply
                        // matches this exact query.
                        return params;
                    }
                }).setResponse(new IResponse() {
            @Override
            public void onSuccess(String url, String response, Object result) {
                ArrayList<GoodsSummary> sales=(ArrayList<GoodsSummary>)result;
                // A null or empty list leaves the grid showing its previous goods, yet the header
                // below is still made visible.
                if(sales!=null&&!sales.isEmpty()) {
                    adapter.setGoods(sales);
                }
                listener.onResult(null);
                likeTitle.setVisibility(VISIBLE);
                poleView.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                // On failure the header is hidden again, and the listener is still told the load
                // has finished.
                likeTitle.setVisibility(GONE);
                poleView.setVisibility(GONE);
                listener.onResult(null);
            }
        }).setCache(new VolleyDataCache("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm",params)).doGet();
    }


}
