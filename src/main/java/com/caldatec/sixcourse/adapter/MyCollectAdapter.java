/*
 * Binds a list of collected entries into a RecyclerView with two row layouts, choosing one per
 * item from its news type: types 1 to 3 use the news row and types 4 and 5 use the interaction
 * row. When attached to a RecyclerView, the adapter keeps a reference to it and registers a
 * SwipeItemTouchHelper. That helper calls back into getSwipeWidth, getViewHolder and findChildView
 * to locate rows and learn how far each may slide. Both row delegates wire the ll_delete view to
 * the OnDeleteListener given to the constructor, reporting the position the holder gives at tap
 * time.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.helper.SwipeItemTouchHelper;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.multi.delegate.ItemViewDelegate;
import com.caldatec.sixcourse.base.adapter.recycler.MultiItemAdapter;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectAdapter extends MultiItemAdapter<MyCollectBean.DataBeanX.DataBean> implements SwipeItemTouchHelper.SwipeCallback{

    /**
     * Set only in onAttachedToRecyclerView; getViewHolder and findChildView dereference it, so the
     * swipe callbacks require the adapter to be attached first.
     */
    private RecyclerView mRecycleView;
    /**
     * Shared by both row delegates and called directly from their delete click handlers, so it
     * must be non-null by the time a delete view is tapped.
     */
    private OnDeleteListener deleteListener;

    public MyCollectAdapter(Context context, List<MyCollectBean.DataBeanX.DataBean> list, OnDeleteListener mListener) {
        super(context,list);
        deleteListener = mListener;
        // The base adapter asks each delegate through isForViewType; the two type ranges do not
        // overlap, so registration order never decides between them, and an item typed outside 1
        // to 5 matches neither.
        addItemViewDelegate(new NewsItemDelegate());
        addItemViewDelegate(new QuestionItemDelegate());
    }

    /**
     * 保存RecyclerView，并注册侧滑的触摸处理
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView mRecycleView) {
        super.onAttachedToRecyclerView(mRecycleView);
        this.mRecycleView = mRecycleView;
        // The adapter itself is handed over as the SwipeCallback, so during touch handling the
        // helper calls back into the three methods below.
        this.mRecycleView.addOnItemTouchListener(new SwipeItemTouchHelper(mContext, this));
    }

    // 侧滑宽度取第二个子View的宽度
    @Override
    public int getSwipeWidth(RecyclerView.ViewHolder viewHolder) {
        // Only a LinearLayout row with exactly two children can slide; any other shape returns 0.
        // The value is LayoutParams.width, the declared width rather than the measured one, so
        // only a fixed size gives a positive distance.
        if (viewHolder.itemView instanceof LinearLayout) {
            ViewGroup layoutView = (ViewGroup)viewHolder.itemView;
            if (layoutView.getChildCount() == 2) {
                return layoutView.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        // Maps a touched row view back to its holder through the attached RecyclerView.
        return mRecycleView.getChildViewHolder(itemView);
    }

    @Override
    public View findChildView(float x, float y) {
        // Coordinates are in the RecyclerView's own space; the result is null when no row lies
        // under the point.
        return mRecycleView.findChildViewUnder(x, y);
    }

    /**
     * Row binder for news-type entries (types 1, 2 and 3), using the item_mine_myollect layout.
     */
    private class NewsItemDelegate implements ItemViewDelegate {
        @Override
        public void convert(CommonViewHolder holder, Object item, int position) {
            // The delegate contract passes Object, so this cast requires every list item to be a
            // DataBean.
            convert(holder,(MyCollectBean.DataBeanX.DataBean)item,position);
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isNewsType((MyCollectBean.DataBeanX.DataBean)item,position);
        }

        public boolean isNewsType(MyCollectBean.DataBeanX.DataBean item, int position) {
            if (item.getNewsType() == 1 || item.getNewsType() == 2 || item.getNewsType() == 3) {
                return true;
            } else {
                return false;
            }
        }

        public void convert(final CommonViewHolder holder, MyCollectBean.DataBeanX.DataBean bean, final int position) {

            // Only the title falls back to an empty string when null; description and time are
            // passed as they come, and the news object itself must be non-null.
            holder.setText(R.id.txt_title,bean.getNews().getTitle()!=null ? bean.getNews().getTitle() : "");
            holder.setText(R.id.txt_content,bean.getNews().getDescription());
            holder.setText(R.id.txt_time,bean.getNews().getCreateTime());
            ImageView iv_type = holder.findView(R.id.img_picture);
            // Chooses the type icon by news type, handing the loader only the drawable array and
            // no URL; for items routed here by isNewsType, exactly one branch runs.
            if (bean.getNewsType() == 1) {
                ImageLoader.loadWithTransform(null,iv_type,2,null,new int[]{R.drawable.icon_top});
            } else if (bean.getNewsType() == 2){
                ImageLoader.loadWithTransform(null,iv_type,2,null,new int[]{R.drawable.icon_journal});
            } else if (bean.getNewsType() == 3){
                ImageLoader.loadWithTransform(null,iv_type,2,null,new int[]{R.drawable.icon_strategy});
            }

            holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the holder when tapped, not the position argument
                    // captured at bind time.
                    deleteListener.onDelete(holder.getPosition());
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_mine_myollect;
        }
    }

    /**
     * Row binder for interaction entries (types 4 and 5), using the item_collect_question layout.
     */
    private class QuestionItemDelegate implements ItemViewDelegate {
        @Override
        public void convert(CommonViewHolder holder, Object item, int position) {
            convert(holder,(MyCollectBean.DataBeanX.DataBean)item,position);
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isOpinionOrQuestion((MyCollectBean.DataBeanX.DataBean)item,position);
        }

        public boolean isOpinionOrQuestion(MyCollectBean.DataBeanX.DataBean item, int position) {
            if (item.getNewsType() == 4 || item.getNewsType() == 5) {//4是观点，5是提问
                return true;
            } else {
                return false;
            }
        }

        public void convert(final CommonViewHolder holder, MyCollectBean.DataBeanX.DataBean bean, final int position) {

            // The top badge is only updated when isTop is non-null; a null leaves whatever
            // visibility the reused view already had. Any non-zero value shows it.
            if (bean.getInteraction().getIsTop() != null) {
                holder.setVisible(R.id.top, bean.getInteraction().getIsTop() != 0 ? true : false);
            }
            // The image field holds one or more comma-separated URLs. A null becomes empty and
            // surrounding whitespace is trimmed, so "a,b" yields two grid cells and "a" alone
            // yields one.
            String imgStr = "";
            if (bean.getInteraction().getQuestionImage() == null) {
                imgStr = "";
            } else {
                imgStr = bean.getInteraction().getQuestionImage().trim();
            }
            final GridView picGrid = holder.findView(R.id.pic_grid);
            if (!TextUtils.isEmpty(imgStr)) {
                holder.setVisible(R.id.pic_grid, true);
                List<String> picLists = new ArrayList<>();
                // Arrays.asList gives a fixed-size list backed by the split array. String.split
                // drops trailing empty pieces, so "a,b," gives two entries, but "a,,b" keeps an
                // empty middle entry.
                if (imgStr.contains(",")){
                    picLists = Arrays.asList(imgStr.split(","));
                } else {
                    picLists.clear();
                    picLists.add(imgStr);
                }

                // A new PicGridAdapter is built on every bind from this item's own list.
                PicGridAdapter picGridAdapter = new PicGridAdapter(mContext, picLists, R.layout.item_my_ask_pic);
                picGrid.setEnabled(false);
                picGrid.setClickable(false);
                picGrid.setAdapter(picGridAdapter);
            } else {
                holder.setVisible(R.id.pic_grid, false);
            }
            holder.setText(R.id.nick_name, (bean.getInteraction().getNickName() == null ? "" : bean.getInteraction().getNickName()));

            ImageView headPic = holder.findView(R.id.head_pic);
            // A null head URL is replaced by an empty string, and header_pic_default is passed as
            // the fallback image.
            ImageLoader.loadUrl(bean.getInteraction().getHeadUrl() == null ? "" : bean.getInteraction().getHeadUrl(), headPic,
                    null, new int[]{R.mipmap.header_pic_default});
            // Any non-zero lecturer value shows the is_teacher badge; zero hides it.
            if (bean.getInteraction().getIsLecturer() == 0) {
                holder.setVisible(R.id.is_teacher, false);
            } else {
                holder.setVisible(R.id.is_teacher, true);
            }

            // The counters default to 0 and are filled only by the branch for the item's type. For
            // example, an opinion (4) with 12 reads and 3 comments shows "阅读 12" and "评论 3". A
            // question (5) shows "解答 n" and hides pl_tt, though pl_tt's text is still set to the
            // eavesdrop count.
            int newsType = bean.getNewsType();
            int readCount = 0;
            int msgCount = 0;
            int answerCount = 0;//回答数量
            int eavesdropCount = 0;//偷听数量
            if (newsType == 4) {
                 readCount = bean.getInteraction().getReadCount();
                msgCount = bean.getInteraction().getCommentsCount();
                holder.setText(R.id.type, "观点");
                holder.setText(R.id.read_ask, "阅读 " + readCount);
                holder.setVisible(R.id.pl_tt, true);
                holder.setText(R.id.pl_tt, "评论 "+msgCount);
            } else if (newsType == 5){
                // Answer and eavesdrop counts may be null and count as 0, so a null answer count
                // shows "解答 0".
                answerCount = (bean.getInteraction().getAnswerCount() == null ? 0 : bean.getInteraction().getAnswerCount());
                eavesdropCount = (bean.getInteraction().getEavesdropCount() == null ? 0 : bean.getInteraction().getEavesdropCount());
                holder.setText(R.id.type, "提问");
                holder.setText(R.id.read_ask, "解答 " + answerCount);
                holder.setVisible(R.id.pl_tt, false);
                holder.setText(R.id.pl_tt, "偷听 "+eavesdropCount);
            }

            holder.setText(R.id.content, bean.getInteraction().getContent());

            holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(holder.getPosition());
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collect_question;
        }
    }

    /**
     * Implemented by the owner to remove the entry at the reported position; this adapter itself
     * removes nothing from its list.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
