/*
 * Binds a list of the user's viewpoints, held in the question bean. Each row shows the content,
 * the read count after "阅读 " and a delete icon.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.QuestionBean;

import java.util.List;

/**
 * My viewpoints: content and reads, with a delete button that reports the row's bean.
 */
public class ViewPointAdapter extends CommonAdapter<QuestionBean.DataBean> {

    private OnDeleteClickListener deleteListener;

    public ViewPointAdapter(Context context, int layoutId, List<QuestionBean.DataBean> datas) {
        super(context, datas, layoutId);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(CommonViewHolder holder, final QuestionBean.DataBean item, int position) {
        holder.setText(R.id.content, item.getContent())
                .setText(R.id.read_ask, "阅读 " + item.getReadCount())
                .setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is dropped when no listener is set. Otherwise it hands over the
                        // bound bean itself rather than its position, and the screen does the
                        // removal.
                        if (deleteListener != null)
                            deleteListener.onDeleteClick(v, item);
                    }
                });
    }

    /**
     * The screen implements this; it receives the tapped view and the bean bound to that row.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, QuestionBean.DataBean bean);
    }
}
