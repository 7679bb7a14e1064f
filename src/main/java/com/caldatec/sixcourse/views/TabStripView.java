/*
 * A tab strip that adds one weighted view per tab and swaps fragments in a host container as tabs
 * are chosen. Callers add tabs and set the container id, by attribute or setFrameLayoutId, before
 * the view is attached. onAttachedToWindow then takes the FragmentActivity from the context, hides
 * stray fragments and selects the restored or default tab. selectTab drives every switch in one
 * transaction: it hides the current fragment, updates icon and text colors, then shows the target
 * fragment or creates it by reflection from the tab's class. Each tab is keyed by its title, which
 * also serves as the fragment tag, and currentTag is what the Bundle methods save and restore.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TabStripView
 * 功能: 自定义 TabStrip View
 */

public class TabStripView extends LinearLayout implements View.OnClickListener {


    public static class TabViewHolder {

        /**
         * Counts registered tabs only; it equals the list size at addTab time, so it matches the
         * tabList indices used by setCurrentSelectedTab and setRedDotVisibility.
         */
        public int position; //当前位置

        public ImageView iconView; //显示Tab Icon

        public TextView titleView; //显示Tab标题

        public ImageView redDotView; //显示是否有新消息

        public TabItem tabItem; //当前的TabItem

        /**
         * Copied from the tab title in addTab. Tabs with equal titles share one fragment tag, and
         * lookups by tag stop at the first matching holder.
         */
        public String tag; //对应 fragment Tag

        public Class tabClass; //对应 fragment 的class类，反射使用

    }

    public static class TabItem {

        /**
         * A color resource id, not a color value. addTab passes it to setBackgroundResource and
         * skips it when it is 0 or less.
         */
        public int backgroundColor = android.R.color.white; // 背景颜色

        public String title; // 文字标题

        public int normalIcon; // Icon 未被按中状态

        public int selectedIcon; // Icon 被按中状态

        public TabItem(int normalIcon, int selectedIcon, String title){
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.title = title;
        }

    }


    /**
     * Null until onAttachedToWindow. selectTab and the fragment helpers read it, so no tab can be
     * selected before attach.
     */
    private FragmentActivity activity;

    private List<TabViewHolder> tabList; // 每个item tab的数据model

    private int currentIndex; //当前索引

    /**
     * Null until the first selection. hidePreviousFragment and setCurrSelectedTabByTag compare
     * against it to find the tab to reset.
     */
    private String currentTag; //当前索引的对应tag，退出时保存该状态

    private int defaultIndex = 0; // 默认选择

    /**
     * Consumed once: onAttachedToWindow clears it after matching a tab, so a later attach falls
     * back to defaultIndex.
     */
    private String savedTag; // 从保存状态上获取过来的tag

    private ColorStateList tabTextColor; // 文字未被选中状态颜色

    private ColorStateList selectedTabTextColor; // 文字被选中时颜色

    private float tabTextSize; // 文字大小

    /**
     * Must be non-zero by attach time, or onAttachedToWindow throws.
     */
    private int frameLayoutId; // fragment 的 framelayout 根布局id


    private TabSelectListener tabSelectListener;

    public interface TabSelectListener {
        void onTabSelected(TabViewHolder holder);
    }

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is read as the container id, 1 as the selected text color, 2 as the normal text
        // color and 3 as the text size in pixels. Absent colors come back null and absent numbers
        // come back 0.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabStripView, 0, 0);
        ColorStateList tabTextColor = array.getColorStateList(2);
        ColorStateList selectedTabTextColor = array.getColorStateList(1);
        tabTextSize = array.getDimensionPixelSize(3,0);
        frameLayoutId = array.getResourceId(0,0);
        array.recycle();
        if (tabTextColor == null) {
            tabTextColor = ContextCompat.getColorStateList(context, R.color.abc_tab_text_normal);
        }
        this.tabTextColor = tabTextColor;

        // Without a selected color, the theme's colorPrimary is used, looked up through its
        // resource id.
        if (selectedTabTextColor == null) {
            UiUtils.checkAppCompatTheme(context);
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
            ColorStateList iconTintSelected = ContextCompat.getColorStateList(context, value.resourceId);
            this.selectedTabTextColor = iconTintSelected;
        } else {
            this.selectedTabTextColor = selectedTabTextColor;
        }
        tabList = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so changing it changes which tabs selection and the red
     * dots can reach.
     */
    public List<TabViewHolder> getmViewHolderList(){
        return tabList;
    }

    /**
     * Must be called before the view is attached, because onAttachedToWindow needs at least one
     * registered tab. A tab's fragment is created only when the tab is first selected.
     */
    public void addTab(Class clzz, TabItem tabItem){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.abc_navi_tab_view, null);
        view.setFocusable(true);

        TabViewHolder holder = new TabViewHolder();
        holder.position = tabList.size();
        holder.tabClass = clzz;
        holder.tag = tabItem.title;
        holder.tabItem = tabItem;
        holder.iconView = (ImageView) view.findViewById(R.id.tab_icon);
        holder.titleView = (TextView) view.findViewById(R.id.tab_title);
        holder.redDotView = (ImageView) view.findViewById(R.id.iv_red_circle);

        if (TextUtils.isEmpty(tabItem.title)) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setText(tabItem.title);
        }

        // A value of 0 means the size attribute was absent, so the layout's own text size stays.
        if (tabTextSize != 0f) {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        if (tabTextColor != null) {
            holder.titleView.setTextColor(tabTextColor);
        }
        if (tabItem.backgroundColor > 0) {
            view.setBackgroundResource(tabItem.backgroundColor);
        }

        if (tabItem.normalIcon > 0) {
            holder.iconView.setImageResource(tabItem.normalIcon);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        // The view is always added to the strip, but it becomes a selectable tab only when both
        // icons are positive resource ids. For example, a tab with selectedIcon 0 is shown but
        // ignores taps and gets no list entry.
        if (tabItem.normalIcon > 0 && tabItem.selectedIcon > 0) {
            view.setTag(holder);
            view.setOnClickListener(this);
            tabList.add(holder);

        }

        // Weight 1 gives every added view, registered or not, an equal share of the strip along
        // its orientation.
        LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(view, params);
    }

    /**
     * The index counts registered tabs only, and an out-of-range value does nothing.
     */
    public void setRedDotVisibility(int index, int visibility) {
        if (index >= 0 && index < tabList.size()) {
            TabViewHolder holder = tabList.get(index);
            holder.redDotView.setVisibility(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each check throws at attach time, before any fragment transaction is built.
        if (frameLayoutId == 0) {
            throw new RuntimeException("mFrameLayoutId Cannot be 0");
        }
        if (tabList.size() == 0) {
            throw new RuntimeException("mViewHolderList.size Cannot be 0, Please call addTab()");
        }

        if (!(getContext() instanceof FragmentActivity)) {
            throw new RuntimeException("parent activity must is extends FragmentActivity");
        }
        // The context itself must be the activity; a wrapped context fails the check above even
        // when it sits inside a FragmentActivity.
        activity = (FragmentActivity) getContext();

        // Fragments the manager restored may still be visible. Hiding all but the current one
        // first leaves only the selected one shown.
        hideAllFragments(); //先隐藏除当前外的所有Fragment

        TabViewHolder expectHolder = null;
        // 默认选择项
        if (!TextUtils.isEmpty(savedTag)) {
            // A saved tag that matches no current title leaves expectHolder null, and the default
            // tab is used instead.
            for (TabViewHolder viewHolder : tabList) { //避免下标越界
                if (TextUtils.equals(savedTag, viewHolder.tag)) {
                    expectHolder = viewHolder;
                    savedTag = null;
                    break;
                }
            }
        }
        if (expectHolder == null) {
            // defaultIndex stays 0 unless setDefaultSelectedTab stored an index that was valid
            // when it was called.
            expectHolder = tabList.get(defaultIndex);
        }

        selectTab(expectHolder);

    }


    /**
     * Only registered tab views carry a holder tag. The listener is told of every tap, even on the
     * tab already selected, where selectTab changes nothing.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof TabViewHolder) {
            TabViewHolder holder = (TabViewHolder) view.getTag();

            selectTab(holder);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(holder);
            }

        }
    }

    /**
     * Requires activity, which onAttachedToWindow sets. When the tab is already current, the
     * transaction is dropped without a commit.
     */
    private void selectTab(TabViewHolder expectHolder) {
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // 隐藏上一个fragment
        if (hidePreviousFragment(transaction, expectHolder.tag)) {
            return;
        }

        //改变状态
        setCurrSelectedTabByTag(expectHolder.tag);

        //得到下一个fragment
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(expectHolder.tag);

        // The first selection of a tab creates its fragment and adds it under its tag. Later
        // selections only show the existing fragment, which is hidden rather than removed, so its
        // state carries across switches.
        if (fragment == null) { // 如果没有创建过，则需要创建一个fragment
            fragment = createFragment(expectHolder.tag);
            transaction.add(frameLayoutId, fragment, expectHolder.tag);
        }else {
            transaction.show(fragment); // 成功后，则显示该fragment
        }

        // commitAllowingStateLoss lets a switch go through even after the activity has saved its
        // state; that switch is then not part of the saved fragment state.
        transaction.commitAllowingStateLoss(); //提交fragment事务
        // Stores a registered-tab position, which getCurrentSelectedTab reports.
        currentIndex = expectHolder.position; //index 表明了当前被选中的tab
    }

    private boolean hidePreviousFragment(FragmentTransaction transaction, String tag) { // 返回true表明该fragment正在显示，不需要重载
        if (TextUtils.equals(tag, currentTag)) {
            return true;
        }
        // On the very first selection currentTag is empty, so nothing is hidden.
        if (TextUtils.isEmpty(currentTag)) {
            return false;
        }

        // 隐藏上一个
        Fragment hideFragment;
        hideFragment = activity.getSupportFragmentManager().findFragmentByTag(currentTag);
        // 必须先判断是否为null, isHidden() 会抛出空指针异常
        if(hideFragment != null && !hideFragment.isHidden()){
            transaction.hide(hideFragment);
        }
        return false;
    }


    /**
     * Skipped when the tag is unchanged. Otherwise one pass restores the normal icon and color on
     * the old tab and applies the selected ones to the new tab, leaving every other tab as it is.
     */
    private void setCurrSelectedTabByTag(String expectTag) { // 选择当前的tab
        if (TextUtils.equals(currentTag, expectTag)) {
            return;
        }
        for (TabViewHolder viewHolder : tabList) {
            if (TextUtils.equals(currentTag, viewHolder.tag)) {
                viewHolder.iconView.setImageResource(viewHolder.tabItem.normalIcon);
                viewHolder.titleView.setTextColor(tabTextColor);
            } else if (TextUtils.equals(expectTag, viewHolder.tag)) {
                viewHolder.iconView.setImageResource(viewHolder.tabItem.selectedIcon);
                viewHolder.titleView.setTextColor(selectedTabTextColor);
            }
        }
        // Updated here, and this is the value onSaveInstanceState writes.
        currentTag = expectTag;
    }

    private Fragment createFragment(String tag) { //反射创建新的对象
        Fragment fragment = null;
        for (TabViewHolder viewHolder : tabList) {
            if (TextUtils.equals(tag, viewHolder.tag)) {
                try {
                    // Looks the class up again by name and calls its no-argument constructor, so
                    // each tab class needs an accessible one. On failure the exception is printed
                    // and null is returned.
                    fragment = (Fragment) Class.forName(viewHolder.tabClass.getName()).newInstance();

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return fragment;
    }

    /**
     * Runs on attach, when fragments restored by the FragmentManager may still be visible. On the
     * first attach currentTag is null, so every visible tab fragment is hidden, and selectTab then
     * shows the chosen one.
     */
    private void hideAllFragments() { // 一开始隐藏除当前外的所有fragment
        if (tabList == null || tabList.size() == 0) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment;

        for (TabViewHolder viewHolder : tabList) {
            fragment = activity.getSupportFragmentManager().findFragmentByTag(viewHolder.tag);

            // 必须判断Fragment是否为空，否则一开始会抛出空指针异常
            if(fragment != null && !fragment.isHidden() && !TextUtils.equals(viewHolder.tag, currentTag)){
                transaction.hide(fragment);
            }
        }
        // Committed on its own, before selectTab starts the separate transaction that shows the
        // chosen tab.
        transaction.commit();
    }

    // 文字选择的颜色
    public void setSelectedTabTextColor(ColorStateList selectedTabTextColor) {
        // Affects later selections only; the tab already highlighted keeps its old color until it
        // is selected again.
        this.selectedTabTextColor = selectedTabTextColor;
    }

    public void setSelectedTabTextColor(int color){
        this.selectedTabTextColor = ColorStateList.valueOf(color);
    }

    /**
     * Read by addTab for new tabs and whenever a tab is deselected; tabs already unselected keep
     * their old color.
     */
    public void setTabTextColor(ColorStateList tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = ColorStateList.valueOf(color);
    }

    /**
     * Must be set before attach, since onAttachedToWindow checks it and every fragment add uses
     * it.
     */
    public void setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
    }

    /**
     * Bundle key under which currentTag is saved and read back.
     */
    private static final String KEY_TAG = "com.android.core.widget.TabStripViewTag";

    /**
     * Not a View state callback: the host must pass its saved Bundle here before the view is
     * attached, or the stored tag arrives too late to be used.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedTag = savedInstanceState.getString(KEY_TAG);
        }
    }

    /**
     * 在该函数实现保存状态
     */
    public void onSaveInstanceState(Bundle outState) {
        // Writes currentTag, which is null if no tab was ever selected.
        outState.putString(KEY_TAG, currentTag);
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * Only registered tabs count, so call this after addTab. Out-of-range values are ignored.
     */
    public void setDefaultSelectedTab(int defaultSelectedIndex) {
        if (defaultSelectedIndex >= 0 && defaultSelectedIndex < tabList.size()) {
            defaultIndex = defaultSelectedIndex;
        }
    }

    /**
     * Needs the view attached, because selectTab uses the activity set there; an invalid index is
     * ignored.
     */
    public void setCurrentSelectedTab(int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= tabList.size()) {
            return;
        }
        selectTab(tabList.get(selectedIndex));
    }

    /**
     * Position of the last selected registered tab, or 0 before any selection.
     */
    public int getCurrentSelectedTab() {
        return currentIndex;
    }

}
