/*
 * Displays the activity_imlecturer layout with no data loading or view setup; its only behavior is
 * that tapping tv_konw, wired by the binding class, calls ActivityStack's finishTop.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;

import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;

public class ImLecturerActivity extends BaseActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_imlecturer;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
    @OnClick(R.id.tv_konw)
    public void konw(){
        ActivityStack.getInstance().finishTop();
    }
}
