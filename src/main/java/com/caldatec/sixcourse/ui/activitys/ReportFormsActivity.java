/*
 * Shows a three-page report pager that can switch between a "today" mode and an "all" mode, chosen
 * from a drop-down popup under the title bar. Intent extras set the starting mode and page, then
 * the popup and title check box are wired, and refreshPages builds the pages. The fields type,
 * kind and todayMode are shared state: the popup's radio handler rewrites all three, and
 * refreshPages reads them to build each page's arguments and pick the selected page. Opening the
 * popup is driven by checking the title check box, and dismissing it unchecks the box again.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.TabPagerAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.ui.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportFormsActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.cb_title)
    CheckBox cbTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.all_vp)
    ViewPager allVp;
    /**
     * Report type read from the intent; 0 means today mode, any other value means all mode.
     */
    private int type;
    /**
     * Requested page code; values 1 to 6 map to page 0, 1 or 2 in refreshPages.
     */
    private int kind;

    boolean todayMode = true;
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_forms;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run first, because the popup's initial radio choice and the title text both depend
        // on todayMode.
        readArguments();
        initPopupWindow();
        initTitleCheckBox();
        refreshPages();
    }

    private void readArguments() {
        Bundle args = getIntent().getExtras();
        // With no extras, type and kind stay 0, so the screen opens in today mode and kind 0
        // matches no page case, leaving the pager on its first page.
        if (args != null) {
            type = args.getInt("type");
            kind = args.getInt("kind");
        }
        if (type == 0) {
            todayMode = true;
        } else {
            todayMode = false;
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_kind_list, null);
        RadioGroup rgReport = (RadioGroup) view.findViewById(R.id.rg_report);
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The initial radio selection is set before the listener is attached, so it does not
        // trigger a rebuild or post an event.
        if (todayMode) {
            rgReport.check(R.id.today);
        } else {
            rgReport.check(R.id.all);
        }
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The current page index is kept across the mode switch by turning it into a kind
                // code for the new mode, e.g. page 1 becomes kind 2 in all mode or kind 5 in today
                // mode.
                int currentSelectpageIndex = allVp.getCurrentItem();
                switch (i) {
                    case R.id.all:
                        todayMode = false;
                        cbTitle.setText("统计报表");
                        type = 1;
                        if (currentSelectpageIndex == 0) {
                            kind = 1;
                        } else if (currentSelectpageIndex == 1) {
                            kind = 2;
                        } else {
                            kind = 3;
                        }
                        refreshPages();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Tells listeners the new type value: 1 for all mode here, 0 for today
                        // mode below.
                        subscriptions.postEvent("REPORT_CHANGE", 1);
                        break;

                    case R.id.today:
                        todayMode = true;
                        cbTitle.setText("今日报表");
                        type = 0;
                        if (currentSelectpageIndex == 0) {
                            kind = 4;
                        } else if (currentSelectpageIndex == 1) {
                            kind = 5;
                        } else {
                            kind = 6;
                        }
                        refreshPages();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        subscriptions.postEvent("REPORT_CHANGE", 0);
                        break;
                }
            }
        });
        // The final true makes the popup focusable, and the ColorDrawable background lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking the box on dismiss is what allows the next check to open the popup
                // again.
                if (cbTitle.isChecked()) {
                    cbTitle.setChecked(false);
                }
            }
        });


    }

    private void initTitleCheckBox() {
        if (todayMode) {
            cbTitle.setText("今日报表");
        } else {
            cbTitle.setText("统计报表");
        }
        cbTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the unchecked-to-checked change opens the popup; unchecking does nothing
                // here.
                if (b && popupWindow != null) {
                    popupWindow.showAsDropDown(rlTitleBar);
                }
            }
        });
    }

    /**
     * Rebuilds the pager from scratch each time, so any mode change needs a call here to take
     * effect.
     */
    private void refreshPages() {
        // The old views, adapter and tabs are cleared before the new fragments are attached, so
        // pages from the previous mode are not left in place.
        allVp.removeAllViewsInLayout();
        allVp.setAdapter(null);
        tabTitle.removeAllTabs();
        tabTitle.setTabMode(TabLayout.MODE_FIXED);

        List<Fragment> fragments = new ArrayList<>();
        List<String> tabs = new ArrayList<>();

        fragments.clear();
        tabs.clear();
        ReportFragment femaleFragment = new ReportFragment();
        ReportFragment maleFragment = new ReportFragment();
        ReportFragment totalFragment = new ReportFragment();

        // Each page gets the current type plus a fixed kind: today mode uses kinds 1 to 3 and all
        // mode uses kinds 4 to 6, in page order.
        if (todayMode) {
            tabs = Arrays.asList(getResources().getStringArray(R.array.tab_today_report));
            Bundle argsFemale = new Bundle();
            argsFemale.putInt("type", type);
            argsFemale.putInt("kind", 1);
            femaleFragment.setArguments(argsFemale);
            Bundle argsMale = new Bundle();
            argsMale.putInt("type", type);
            argsMale.putInt("kind", 2);
            maleFragment.setArguments(argsMale);
            Bundle argsTotal = new Bundle();
            argsTotal.putInt("type", type);
            argsTotal.putInt("kind", 3);
            totalFragment.setArguments(argsTotal);
        } else {
            tabs = Arrays.asList(getResources().getStringArray(R.array.tab_all_report));
            Bundle argsFemale = new Bundle();
            argsFemale.putInt("type", type);
            argsFemale.putInt("kind", 4);
            femaleFragment.setArguments(argsFemale);
            Bundle argsMale = new Bundle();
            argsMale.putInt("type", type);
            argsMale.putInt("kind", 5);
            maleFragment.setArguments(argsMale);
            Bundle argsTotal = new Bundle();
            argsTotal.putInt("type", type);
            argsTotal.putInt("kind", 6);
            totalFragment.setArguments(argsTotal);
        }
        fragments.add(femaleFragment);
        fragments.add(maleFragment);
        fragments.add(totalFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        // A limit of 2 keeps all three pages alive at once, so switching tabs does not recreate
        // them.
        allVp.setOffscreenPageLimit(2);
        allVp.setAdapter(adapter);
        // Select the page that matches the requested kind
        switch (kind) {
            case 1:
            case 4:
                allVp.setCurrentItem(0);
                break;
            case 2:
            case 5:
                allVp.setCurrentItem(1);
                break;
            case 3:
            case 6:
                allVp.setCurrentItem(2);
                break;
        }
        // Called after the adapter is set, so the tab strip is rebuilt from the new adapter's
        // pages.
        tabTitle.setupWithViewPager(allVp);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.title_back)
    public void onClick(View v) {
        // The back arrow closes the screen.
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

}
