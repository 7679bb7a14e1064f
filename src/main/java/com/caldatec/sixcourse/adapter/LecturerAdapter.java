/*
 * Binds lecturer choices to item_choose_lecturer rows, showing each lecturer's nickname, avatar
 * and a check icon whose visibility follows the bean's own isSelected flag.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

public class LecturerAdapter extends BaseRecyclerAdapter<HomeLectureBean.DataBeanX.DataBean> {

    private int selectedIndex = 0;

    private ImageView selectedIcon;
    private List<HomeLectureBean.DataBeanX.DataBean> lecturers;

    public LecturerAdapter(Context context, List<HomeLectureBean.DataBeanX.DataBean> lecturers) {
        super(context, R.layout.item_choose_lecturer, lecturers);
        this.lecturers = lecturers;
    }

    @Override
    public void convert(CommonViewHolder holder, HomeLectureBean.DataBeanX.DataBean o) {
        // selectedIcon is overwritten on every bind, so it refers to the icon of the most recently
        // bound row, not necessarily the selected one.
        selectedIcon = (ImageView) holder.findView(R.id.iv_choose);
        // Selection is read only from the beans, so changing it means updating isSelected on the
        // data and rebinding the rows.
        selectedIcon.setVisibility(o.isSelected() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_name, o.getNickName());
        ImageLoader.loadWithTransform(o.getIcon(), (ImageView) holder.findView(R.id.iv_pic), UiUtils.dpToPx(mContext, 3), null, null);
    }
}
