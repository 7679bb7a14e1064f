/*
 * Hosts three fragments in a ViewPager, with a RadioGroup of matching tabs and a back button that
 * closes the screen. initViews first wires the listeners, then fills fragmentList and hands it to
 * a FragmentPagerListAdapter. Two listeners keep tabs and pages in step: checking a button moves
 * the pager, and selecting a page checks its button, both through the fixed indices 0, 1 and 2,
 * which follow the order the fragments are added.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.FragmentPagerListAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.ui.fragment.disabuse.MyAnswerFragment;
import com.caldatec.sixcourse.ui.fragment.disabuse.MyAskFragment;
import com.caldatec.sixcourse.ui.fragment.disabuse.MyViewPointFragment;

import java.util.ArrayList;
import java.util.List;

public class MyMentoringActivity extends BaseActivity {

    @BindView(R.id.my_ask)
    RadioButton myAsk;
    @BindView(R.id.rg_ask)
    RadioGroup rg_ask;
    @BindView(R.id.fl_content)
    ViewPager flContent;
    @BindView(R.id.my_answer)
    RadioButton myAnswer;
    @BindView(R.id.my_viewpoint)
    RadioButton myViewpoint;
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Shared with the pager adapter; the order of its entries defines the page indices.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    private void initFragments() {
        fragmentList.add(new MyAskFragment());
        fragmentList.add(new MyAnswerFragment());
        fragmentList.add(new MyViewPointFragment());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initListeners clears fragmentList, so it has to run before initFragments; with the two
        // calls swapped, the pager would get an empty list.
        initListeners();
        initFragments();
        FragmentPagerListAdapter ftAdapter = new FragmentPagerListAdapter(getSupportFragmentManager(), fragmentList);
        flContent.setAdapter(ftAdapter);
    }


    private void initListeners() {
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragmentList.clear();
        rg_ask.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each button maps to the index of its fragment in fragmentList; an id not listed
                // leaves the pager where it is.
                switch (checkedId) {
                    case R.id.my_ask:
                        flContent.setCurrentItem(0);
                        break;
                    case R.id.my_answer:
                        flContent.setCurrentItem(1);
                        break;
                    case R.id.my_viewpoint:
                        flContent.setCurrentItem(2);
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
                // Checking the button fires onCheckedChanged again, which asks for the page
                // already shown; ViewPager does not reselect its current page and RadioGroup.check
                // ignores an id already checked, so the two listeners do not loop.
                switch (position) {
                    case 0:
                        rg_ask.check(R.id.my_ask);
                        break;
                    case 1:
                        rg_ask.check(R.id.my_answer);
                        break;
                    case 2:
                        rg_ask.check(R.id.my_viewpoint);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_mentoring;
    }


}
