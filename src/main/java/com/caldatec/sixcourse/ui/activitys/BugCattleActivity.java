/*
 * Shows two order lists as pages of a ViewPager and keeps a two-button RadioGroup in step with
 * them both ways: checking a button moves the pager, and swiping the pager checks the matching
 * button. Page 0 holds InstantOrderFragment and pairs with rb_instant_order; page 1 holds
 * CommissOrderFragment and pairs with rb_commissioned. The back button closes the top activity
 * through ActivityStack, and the second title button opens StudyWebActivity with a fixed URL and
 * title.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.FragmentStateListAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.ui.fragment.CommissOrderFragment;
import com.caldatec.sixcourse.ui.fragment.InstantOrderFragment;

import java.util.ArrayList;

public class BugCattleActivity extends BaseActivity {

    @BindView(R.id.rb_instant_order)
    RadioButton rbInstantOrder;
    @BindView(R.id.rb_commissioned)
    RadioButton rbCommissioned;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bug_cattle;
    }

    @BindView(R.id.rg_order)
    RadioGroup rgOrder;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initPager();
    }

    /**
     * The order the fragments are added in fixes the page indices the two listeners below rely on.
     */
    private void initPager() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new InstantOrderFragment());
        list.add(new CommissOrderFragment());
        FragmentStateListAdapter orderPagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), list);
        vpContent.setAdapter(orderPagerAdapter);
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the pager where it is.
                switch (checkedId) {
                    case R.id.rb_commissioned:
                        vpContent.setCurrentItem(1);
                        break;
                    case R.id.rb_instant_order:
                        vpContent.setCurrentItem(0);
                        break;
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the radio listener above, which then asks for the page
                // that is already shown.
                switch (position) {
                    case 0:
                        rgOrder.check(R.id.rb_instant_order);
                        break;
                    case 1:
                        rgOrder.check(R.id.rb_commissioned);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.title_back)
    public void titleBack(View view) {
        ActivityStack.getInstance().finishTop();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_raiders)
    public void raiders(View view) {
        // StudyWebActivity reads the extras under the keys "url" and "title".
        Intent intent = new Intent(this, StudyWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://h5.app.example/h5app/strategy.html");
        bundle.putString("title", "新手攻略");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
