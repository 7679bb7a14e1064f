/*
 * Runs a looping, auto-advancing image carousel in a ViewPager with a row of indicator dots. The
 * pages include one extra copy at each end: page 0 shows the last image and the final page shows
 * the first. The page-change listener jumps without animation from these copies to the matching
 * real page, so scrolling seems endless. A Handler posts a task that advances one page every 3.5
 * seconds. Touching the pager stops the task, and lifting the finger restarts it. The ViewPager,
 * Handler, task and page counters are static and so are shared by every banner instance.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.image.ImageLoader;

/**
 * Package:com.caldatec.sixcourse.views
 * @brief：   图片轮播
 */
public class ImageBanner {
    private Context context;
    private ImagePagerAdapter pagerAdapter;
    private static ViewPager viewPager;
    private LinearLayout indicatorGroup;
    private ImageView[] indicatorDots; // image views for paging indicator
    private ImageView[] pageImages; // image view for banner
    private PageChangeListener pageListener;

    /**
     * Direction of the last page change, set in onPageSelected(). Going forward, the wrap-around
     * jump is made when scrolling settles. Going backward, it is made while the scroll offset is
     * near zero.
     */
    private boolean scrollingForward = true; // flag for determine scrolling
    // behavior
    private int lastPosition = 1;
    /**
     * Index of the real page, from 1 to the image count, after the two end copies are mapped to
     * their real pages. The dot index is this value minus one.
     */
    private int currentIndex = 0;

    /**
     * True while the auto-scroll task is pending.
     */
    private boolean autoScrolling = false;
    static Handler handler = new Handler();
    private static int autoScrollDelay = 3500; // auto scroll time in millisecond

    private int dotSize = 6; // paging indicator dot width and height in dp unit
    private int dotMargin = 3; // paging indicator dot margin in dp unit

    /**
     * Number of pager pages, which is the image count plus 2. It stays 0 until images are loaded,
     * and while it is 0 the task does not advance.
     */
    private static int page_count = 0;
    /**
     * Position the task advances from. onPageSelected() keeps it in step with the selected page.
     */
    private static int page = 1;

    private String[] urls;

    /**
     * @param context
     * @param viewPager 要加载图片的容器
     * @param group     当前小圆点的容器
     * @param urls      图片网址集合
     */
    public ImageBanner(Context context, ViewPager viewPager,
                       LinearLayout group,String[] urls) {
        this.context = context;
        this.viewPager = viewPager;
        this.indicatorGroup = group;
        this.urls=urls;
        // setUp() runs inside the constructor, so the banner starts scrolling as soon as it is
        // created. urls must be non-null.
        setUp();
    }


    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View vie, int postion, String sharedUrl);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 创建imgs数组布局</br>
     *
     * @return void
     */
    private void initImages( String[] images) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The two extra views hold the copies at each end. Example: 3 urls give 5 views at
        // positions 0 to 4, and positions 1 to 3 hold the real images.
        int size = images.length + 2;
        pageImages = new ImageView[size];
        for (int i=0;i<size;i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageImages[i]=imageView;
        }
        loadImages(size, images);
    }

    private void loadImages(int size, String[] images) {

        // With no urls nothing is loaded, the views stay blank, and page_count is left unchanged.
        if (images.length > 0) {
            page_count = size;

            for (int k = 0; k < page_count; k++) {
                // Only the real images load here, each into view k + 1. The click handler reports
                // k, which is the index into urls.
                if (k < page_count - 2) {
                    final String url = images[k];

                    ImageLoader.loadSourceCached(url, pageImages[k + 1],
                            new int[]{R.drawable.ic_image_loading, R.drawable.ic_empty_picture});
                    final int index = k;
                    pageImages[k + 1].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(pageImages[index + 1], index, url);
                            }
                        }
                    });
                }
            }
            // The end copies get the last image at view 0 and the first image at the final view,
            // matching the real pages the wrap-around jumps land on.
            ImageLoader.loadSourceCached(images[images.length - 1], pageImages[0],
                    new int[]{R.drawable.ic_image_loading, R.drawable.ic_empty_picture});
            ImageLoader.loadSourceCached(images[0], pageImages[page_count - 1],
                    new int[]{R.drawable.ic_image_loading, R.drawable.ic_empty_picture});
        }
    }

    /**
     * 初始化轮播布局组件</br>
     */
    public void setUp() {
        // 图片集合
        initImages(urls);
        // 创建广告轮播图片小圆点
        buildIndicators(urls.length);
        // 设置所有轮播图片数据
        pagerAdapter = new ImagePagerAdapter(context, pageImages);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page attached, so the end copies are
        // already in place when a jump lands on them.
        viewPager.setOffscreenPageLimit(pageImages.length); // cache all page
        startAutoScroll(); // start auto scroll
        // 设置触摸监听，暂停滚动
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // stop auto scroll when onTouch
                        autoScrolling = true;
                        stopAutoScroll();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        autoScrolling = false;
                        startAutoScroll();

                        break;
                }
                // Returning false lets the ViewPager still handle the touch for swiping.
                return false;
            }
        });
        // ViewPager listener, used to decide when to move the ViewPager to the
        // first or the last page, to simulate the scroll looping behavior
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                // Going forward, the jump is made once the finger is no longer dragging. Example
                // with 3 images (page_count 5): settling on 4 jumps to 1, and settling on 0 jumps
                // to 3.
                if (scrollingForward && state != ViewPager.SCROLL_STATE_DRAGGING) {
                    // if it is the first page
                    if (lastPosition == 0) {
                        viewPager.setCurrentItem(page_count - 2, false);

                        // if it is the last page
                    } else if (lastPosition == page_count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Going backward, the jump is made as soon as the page is almost fully in place
                // (offset under 0.01), without waiting for a state change.
                if (!scrollingForward && positionOffset < 0.01) {
                    // if it is the first page
                    if (position == 0) {
                        viewPager.setCurrentItem(page_count - 2, false);
                        // if it is the last page
                    } else if (position == page_count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            public void onPageSelected(int position) {
                page = position;

                // check going to forward or backward when page selected
                if (lastPosition < position && lastPosition != 0) {
                    scrollingForward = true;
                } else if (lastPosition == page_count - 1) {
                    scrollingForward = true;
                }

                if (lastPosition > position && lastPosition != page_count - 1) {
                    scrollingForward = false;
                } else if (lastPosition == 0) {
                    scrollingForward = false;
                }

                // save last position
                lastPosition = position;

                // save current position
                if (position == 0) {
                    currentIndex = page_count - 2;
                } else if (position == page_count - 1) {
                    currentIndex = 1;
                } else {
                    currentIndex = position;
                }

                // update page position indicator
                for (int i = 0; i < indicatorDots.length; i++) {
                    // Dots are numbered from 0 while currentIndex starts at 1, hence the minus
                    // one.
                    if (i == (currentIndex - 1)) {
                        indicatorDots[i].setSelected(true);
                    } else {
                        indicatorDots[i].setSelected(false);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
        // by default the viewPager displays at index 0 of
        // viewpager(which is the last page of images, now scroll to first page
        viewPager.setCurrentItem(1);

    }

    /**
     * create paging indicator
     */
    public void buildIndicators(int size) {
        if (indicatorGroup == null) {
            return;
        } else {
            // Old dots are removed so that rebuilding does not add duplicates.
            indicatorGroup.removeAllViews();
        }
        // Example: at density 2.0, each dot is 12 pixels square with 6-pixel margins on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(context,
                dotSize), dpToPx(context, dotSize));

        lp.setMargins(dpToPx(context, dotMargin), 0,
                dpToPx(context, dotMargin), 0);

        indicatorDots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            indicatorDots[i] = new ImageView(context);
            indicatorDots[i].setLayoutParams(lp);
            indicatorDots[i].setImageResource(R.drawable.dot_selector);

            // The first dot starts selected, matching the initial move to page 1.
            if (i == 0) {
                indicatorDots[i].setSelected(true);

            } else {
                indicatorDots[i].setSelected(false);

            }

            indicatorGroup.addView(indicatorDots[i]);
        }
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {
        // The guard and the removal stop the task from being posted twice, which would advance
        // two pages per delay.
        if (!autoScrolling && viewPager != null && handler != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, autoScrollDelay);
            autoScrolling = true;

        }
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        if (autoScrolling && viewPager != null && handler != null) {
            handler.removeCallbacks(autoScrollTask);
            autoScrolling = false;
        }
    }

    /**
     * The task reposts itself on every run, so a single post keeps it going until
     * removeCallbacks() is called. It stops reposting once the pager has no children or page_count
     * is 0.
     */
    static Runnable autoScrollTask = new Runnable() {
        public void run() {
            if (viewPager.getChildCount() > 0 && page_count > 0) {
                handler.postDelayed(this, autoScrollDelay);
                page++;
                // Example with 5 pages: from page 3 the task moves to 4, the copy of the first
                // image. The jump to 1 on settling then resets page through onPageSelected(). The
                // modulo only matters when page reaches page_count, which it wraps back to 0.
                viewPager.setCurrentItem((page) % page_count, true);
            }
        }
    };

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // gives (int)(4.5 + 0.5) = 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 循环滚动viewpager</br>
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private int size;
        private ImageView[] images;

        public ImagePagerAdapter(Context context, ImageView[] images) {
            this.context = context;
            this.images = images;
            size = images.length;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(images[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt image views, added and removed by position. The view object
            // itself is the page key, which is why isViewFromObject() compares identity.
            container.addView(images[position], 0);
            return images[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


    }

    /**
     * Receives the page events forwarded by the banner's ViewPager listener
     */
    public interface PageChangeListener {
        public void onPageSelected(int position);

        public void onPageScrolled(int arg0, float arg1, int arg2);

        public void onPageScrollStateChanged(int state);
    }
}
