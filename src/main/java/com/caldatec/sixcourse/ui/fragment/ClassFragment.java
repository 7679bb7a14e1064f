/*
 * Hosts two child pages, AllClassFragment and VideoClassFragment, in a ViewPager and keeps a
 * two-button radio group in step with it. Checking a button turns to its page, and swiping to a
 * page checks its button. Page index 0 pairs with my_class and index 1 with my_back, matching the
 * order in which the list is filled. Hiding the fragment suspends the shared NiceVideoPlayer
 * instance.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.FragmentPagerListAdapter;
import com.caldatec.sixcourse.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment {


    @BindView(R.id.my_class)
    RadioButton myClass;
    @BindView(R.id.my_back)
    RadioButton myBack;
    @BindView(R.id.rg_ask)
    RadioGroup rgAsk;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.fl_content)
    ViewPager flContent;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        // initTabs fills the fragment list before the adapter is built from it.
        initTabs();
        initExtras();
        FragmentPagerListAdapter pagerAdapter = new FragmentPagerListAdapter(getChildFragmentManager(), fragments);
        flContent.setAdapter(pagerAdapter);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on becoming hidden; nothing here runs when the fragment is shown again.
        if (isHidden()) {
            com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }
    }

    private void initTabs() {
        // Clearing first keeps the list at two pages if the views are initialised again.
        fragments.clear();
        fragments.add(new AllClassFragment());
        fragments.add(new VideoClassFragment());

        rgAsk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.my_class:
                        flContent.setCurrentItem(0);
                        break;
                    case R.id.my_back:
                        flContent.setCurrentItem(1);
                        break;
                }

            }
        });
        flContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Checking the button fires the radio listener, which sets the page
                        // already showing, so the two listeners settle after one round.
                        rgAsk.check(R.id.my_class);
                        break;
                    case 1:
                        rgAsk.check(R.id.my_back);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initExtras() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_home_class;
    }
}
