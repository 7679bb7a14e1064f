/*
 * Drives a ViewPager of gift pages with a row of page-indicator dots. setGifts stores the list and
 * builds everything. A null list makes the loader read the bundled gift.json and decode local
 * images, while a supplied list switches to network images. Pages come from GiftPageLoader on a
 * 3×3 grid, and one dot per page is added only when there is more than one page. A gift tapped on
 * any page reaches PageSelectListener. PageChangeHandler moves the selected dot, clears the
 * highlight on every page when the page changes, and tracks drag direction.
 */
package com.caldatec.sixcourse.gift.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.gift.GiftAdapter;
import com.caldatec.sixcourse.gift.ListPagerAdapter;
import com.caldatec.sixcourse.gift.widget.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerController {
    private Context mContext;
    private LayoutInflater inflater;
    private PageSelectListener selectListener;
    private ViewPager viewPager;
    private LinearLayout dotsContainer;
    private List<GiftInfo> gifts;
    private GiftPageLoader pageLoader;
    private int columns = 3;
    private int rows = 3;
    /**
     * setupPages appends to this list and to dotsContainer without clearing either, so a second
     * setGifts call also keeps the earlier pages and dots.
     */
    private List<View> pageViews = new ArrayList<>();

    public GiftPagerController(Context mContext, ViewPager viewPager, LinearLayout dotsContainer) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewPager = viewPager;
        this.dotsContainer = dotsContainer;
    }

    public void setSelectListener(PageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        setupPages();
    }

    private void setupPages() {
        if (pageLoader == null) {
            // The loader is created only once, so whether the first setGifts call passed a list
            // fixes its image mode.
            pageLoader = new GiftPageLoader(gifts != null);
        }
        if (gifts == null) {
            gifts = pageLoader.loadGifts(mContext);
        }
        int pages = pageLoader.pageCount(gifts.size(), columns, rows);
        for (int i=0; i < pages; i++) {
            pageViews.add(pageLoader.createPage(mContext, i, gifts, columns, rows, null));
            // The layout parameters are in pixels: each dot is 10×10 with 10 px on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(10, 0, 10, 0);
            if (pages > 1) {
                dotsContainer.addView(createDot(i), params);
            }
        }

        if (pages > 1) {
            dotsContainer.setVisibility(View.VISIBLE);
        } else {
            dotsContainer.setVisibility(View.GONE);
        }

        ListPagerAdapter pagerAdapter = new ListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeHandler());
        viewPager.setCurrentItem(0);
        if (pages > 1) {
            // Marks the first dot directly so the indicator matches page 0 from the start. Dot 0
            // exists here because pages is greater than 1.
            dotsContainer.getChildAt(0).setSelected(true);
        }
        // Passes every tapped gift unchanged to selectListener, if one is set.
        pageLoader.setListener(new GiftPageLoader.GiftSendListener() {
            @Override
            public void onGiftSend(int giftId, String remark, String name, int price, String url) {
                if (selectListener != null) {
                    selectListener.onItemSelected(giftId, remark, name, price, url);
                }
            }
        });
    }

    private ImageView createDot(int i) {
        LayoutInflater inflate = inflater;
        ImageView iv = (ImageView) inflate.inflate(R.layout.dot_image, null)
                .findViewById(R.id.face_dot);
        // Each dot's view id equals its page index.
        iv.setId(i);
        return iv;
    }

    private boolean dragging = false;
    private boolean scrollingRight = false;
    private boolean scrollingLeft = false;
    private int lastPosition = -1;
    private boolean clearOnPageSelect = true;

    class PageChangeHandler implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (dragging) {
                if (lastPosition > arg2) {
                    scrollingLeft = true;
                    scrollingRight = false;
                } else if (lastPosition < arg2) {
                    scrollingLeft = false;
                    scrollingRight = true;
                } else if (lastPosition == arg2) {
                    scrollingLeft = scrollingRight = false;
                }
            }
            lastPosition = arg2;
        }

        @Override
        public void onPageSelected(int arg0) {
            // All dots are cleared and then the dot at the new page index is selected. Dot i is
            // child i because the dots are added in page order.
            for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                dotsContainer.getChildAt(i).setSelected(false);
            }
            dotsContainer.getChildAt(arg0).setSelected(true);
            // With clearOnPageSelect set, each page's adapter drops its highlighted row, and
            // selectListener receives the nothing-selected call once per page.
            for (int i = 0; i < pageViews.size(); i++) {
                View page = pageViews.get(i);
                GiftAdapter adapter = (GiftAdapter) ((RecyclerView) page).getAdapter();
                if (clearOnPageSelect) {
                    adapter.clearSelection();
                    if (selectListener != null) {
                        // giftId -10 tells the listener that nothing is selected
                        selectListener.onItemSelected(-10, "", "", 0, "");
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
            } else {
                dragging = false;
            }

            // Settling ends a drag, so both direction flags are reset.
            if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                scrollingLeft = scrollingRight = false;
            }
        }
    }

    public interface PageSelectListener {
        void onItemSelected(int giftId, String remark, String name, int price, String url);
    }
}
