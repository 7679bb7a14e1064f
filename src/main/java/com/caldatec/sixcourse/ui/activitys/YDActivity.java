/*
 * Guide screen of three swipeable pages. initViews inflates the pages, hands them to
 * GuidePagerAdapter, and stores the YD2 preference as true. The skip text, the start button, the
 * back key and a tap on the last page all call jumpToMain and then close. A tap on any earlier
 * page advances to the next one. onPageSelected records the current index and hides the start
 * button on every page but the last.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class YDActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.tv_jump_main)
    TextView tvJumpMain;
    /**
     * The three page views are inflated once, in display order, and the adapter reuses the same
     * instances.
     */
    private List<View> pageViews = new ArrayList<>();
    private int index = 0;
    @Override
    public void initViews(Bundle savedInstanceState) {
        pageViews.add(getLayoutInflater().inflate(R.layout.yd1, null));
        pageViews.add(getLayoutInflater().inflate(R.layout.yd2, null));
        pageViews.add(getLayoutInflater().inflate(R.layout.yd3, null));
        vp.addOnPageChangeListener(this);
        vp.setAdapter(new GuidePagerAdapter());
        // Written as soon as the guide opens, so the flag is set whichever way the user leaves.
        PreferenceUtils.putConfig(this,"YD2",true);
        tvJumpMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
                YDActivity.this.close();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
                YDActivity.this.close();
            }
        });
    }

    /**
     * 跳转到首页
     */
    private void jumpToMain() {
        // Reuses the launching intent, keeping its extras, and only changes its target to
        // MainActivity.
        Intent intent = getIntent();
        intent.setClass(this,MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true. It goes to the main screen instead of the default
        // back behavior.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                jumpToMain();
                YDActivity.this.close();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd;
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = pageViews.get(position);
            // The -1 arguments are MATCH_PARENT, so the page fills the pager in both directions.
            container.addView(view, -1, -1);
            // The listener is set again on each instantiation and captures that page's position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three pages, a tap on page 0 or 1 moves to page 1 or 2. A tap on page 2
                    // leaves the guide.
                    if (position != pageViews.size() - 1) {
                        vp.setCurrentItem(position + 1);
                    } else {
                        jumpToMain();
                        YDActivity.this.close();
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the shared view without discarding it, so instantiateItem can add it back
            // later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        // The last index is size minus 1, which is 2 for the three pages here.
        if(index == pageViews.size()-1){
            Observable.timer(300L, TimeUnit.MILLISECONDS)
                    .compose(SchedulerTransformer.schedulerTransformer())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long ignored) {
                        }
                    });
        }else{
            btnStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
