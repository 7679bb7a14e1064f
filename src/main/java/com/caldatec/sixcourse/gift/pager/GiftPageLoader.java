/*
 * Builds gift pages and the gift list they show. loadGifts reads gift.json from the assets with
 * Gson and maps each entry to a GiftInfo. createPage cuts one page's share out of the full list,
 * wraps it in a GiftAdapter on a grid and passes a tapped gift to the GiftSendListener as id,
 * remark, name, price and picture URL. pageCount gives the number of such pages the list needs.
 */
package com.caldatec.sixcourse.gift.pager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.GiftListBean;
import com.caldatec.sixcourse.gift.GiftAdapter;
import com.caldatec.sixcourse.gift.widget.GiftInfo;
import com.caldatec.sixcourse.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GiftPageLoader {
    public static String picturePathPrefix = "p/";
    public static String giftPathPrefix = "g/";

    private GiftSendListener listener;
    /**
     * This flag is passed to every GiftAdapter that createPage builds, and it chooses between
     * ImageLoader and asset decoding.
     */
    private boolean useNetworkImage = false;

    public GiftPageLoader() {
    }

    public GiftPageLoader(boolean useRemote) {
        this.useNetworkImage = useRemote;
    }

    /**
     * Page i covers indices columns*rows*i up to columns*rows*(i+1), capped at the list size. For
     * example, with a 3×3 grid and 20 gifts, page 2 holds indices 18 and 19. The returned view is
     * the RecyclerView, not the layout inflated around it.
     */
    public View createPage(Context mContext, int i, final List<GiftInfo> list, int columns, int rows, View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.h_gift_gridview, null);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.chart_face_gv);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, columns);
        recyclerView.setLayoutManager(layoutManager);
        List<GiftInfo> gifts = new ArrayList<>();
        int giftNumber = 0 + columns * rows;
        // i must be below pageCount(list.size(), columns, rows). A larger i leaves startIndex
        // above the capped endIndex, and subList then throws IndexOutOfBoundsException.
        int startIndex = giftNumber * i;
        int endIndex = giftNumber * (i + 1);
        endIndex = (endIndex > list.size()) ? list.size() : endIndex;
        // The page's gifts are copied into a new list, so the adapter does not hold a view of the
        // caller's list.
        gifts.addAll(list.subList(startIndex, endIndex));
        GiftAdapter adapter = new GiftAdapter(recyclerView, gifts, mContext, useNetworkImage);
        recyclerView.setAdapter(adapter);
        // The listener field is read when a gift is tapped, not when the page is built, so
        // setListener may be called after createPage.
        adapter.setGiftClickListener(new GiftAdapter.GiftClickListener() {
            @Override
            public void onGiftClick(View view, GiftInfo gift, int position) {
                try {
                    String url = gift.getGiftPic();
                    String imageId = gift.getRemark();
                    String name = gift.getGiftName();
                    int price = gift.getGiftPrice();
                    int giftId = gift.getGiftId();
                    LogUtils.debug("giftid", "exp-->" + giftId);
                    if (listener != null) {
                        listener.onGiftSend(giftId, imageId, name, price, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return recyclerView;
    }

    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    public int pageCount(int numberOfCharts, int columns, int rows) {
        int itemPerPage = 0 + columns * rows;
        // This is ceiling division. For 20 gifts at 9 per page, 20/9 is 2 with remainder 2, so 3
        // pages; 18 gifts give exactly 2. An empty list gives 0 pages, and columns*rows of 0
        // throws ArithmeticException.
        return numberOfCharts % itemPerPage == 0 ? numberOfCharts / itemPerPage : numberOfCharts / itemPerPage + 1;
    }

    public List<GiftInfo> loadGifts(Context mContext) {
        return toGiftItems(readGiftJson(mContext));
    }

    private List<GiftListBean.DataBean> readGiftJson(Context context) {
        List<GiftListBean.DataBean> res = new ArrayList<>();
        try {
            // If the asset cannot be opened or read, the IOException is logged and the empty list
            // created above is returned.
            InputStream is = context.getAssets().open("gift.json");
            InputStreamReader reader = new InputStreamReader(is);
            try {
                Gson gson = new Gson();
                GiftListBean giftListBean = gson.fromJson(reader, GiftListBean.class);
                res = giftListBean.getData();
            } finally {
                // Closing the reader also closes the asset stream underneath it.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Each entry's url becomes the gift picture and its dynamic URL becomes the remark, which
     * GiftAdapter opens as an asset path or loads for the highlighted row.
     */
    private List<GiftInfo> toGiftItems(List<GiftListBean.DataBean> items) {
        List<GiftInfo> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GiftListBean.DataBean item = items.get(i);
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.setGiftId(item.getGiftId())
                    .setGiftName(item.getGiftName())
                    .setGiftPic(item.getUrl())
                    .setGiftPrice(item.getGiftPrice())
                    .setRemark(item.getDynamicUrl());
            list.add(giftInfo);
        }
        return list;
    }


    public interface GiftSendListener {
        void onGiftSend(int giftId, String remark, String name, int price, String url);
    }


}
