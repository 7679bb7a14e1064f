/*
 * Binds headline rows in one of three layouts, chosen from the item's image list: no picture when
 * the list is null, one picture when it holds exactly one entry, and several pictures when it
 * holds more than one. The constructor registers one delegate per layout with the multi-type base
 * adapter. That adapter asks each delegate's isForViewType to pick a layout, then calls the chosen
 * delegate's convert to fill the row. All three fill the tag, top badge, title, date and author in
 * the same way, and the picture styles also load images. A non-null but empty image list matches
 * none of the three tests.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.multi.delegate.ItemViewDelegate;
import com.caldatec.sixcourse.base.adapter.recycler.MultiItemAdapter;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

/**
 * 头条内容适配器
 *
 */

public class HeadLinesAdapter extends MultiItemAdapter<HeadLinesBean.DataBean> {
    //直接的数据源， 多样式的
    public HeadLinesAdapter(Context context,List<HeadLinesBean.DataBean> datas){
        super(context,datas);
        // The three tests never overlap: a null list goes here, size 1 goes to the next delegate
        // and a size above 1 to the last. So exactly one delegate claims any item with a null or
        // non-empty list.
        addItemViewDelegate(new NoPicDelegate());//无照片

        addItemViewDelegate(new OnePicDelegate());//照片为1则使用一张样式

        addItemViewDelegate(new MorePicDelegate());//多张照片的则使用多张样式

    }

    /*无图片的头条样式*/
    private class NoPicDelegate implements ItemViewDelegate<HeadLinesBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_no;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            return isNoPic(item, position);
        }

        @Override
        public void convert(CommonViewHolder holder, HeadLinesBean.DataBean o, int position) {
            convertBean(holder, o, position);//间接的使用bean来更新holder中的数据。
        }

        //判断是否有图片数据
        public boolean isNoPic(HeadLinesBean.DataBean liveBean, int position) {
            // Only a null list counts as having no picture; an empty list returns false here.
            return liveBean.getHeadlineImg() == null;
        }

        /*在holder中获取到对应的控件之后使用bean中的数据直接的刷新*/
        public void convertBean(CommonViewHolder holder, HeadLinesBean.DataBean liveBean, int position) {
            // INVISIBLE rather than GONE keeps the tag's space in the row, so the layout does not
            // reflow when a headline has no tag.
            if (TextUtils.isEmpty(liveBean.getTag())) {//tag为空就将type_tv隐藏
                holder.findView(R.id.type_tv).setVisibility(View.INVISIBLE);
            } else {
                holder.findView(R.id.type_tv).setVisibility(View.VISIBLE);
            }

            // isTop maps to the badge as follows: null or 0 hides it, 1 shows 置顶, and any other
            // value, such as 2, shows 最热. Every branch sets the visibility explicitly, so a reused
            // holder cannot keep the previous row's badge.
            if (liveBean.getIsTop() != null) {//存在对应的置顶，则使用下面这些数值更新界面的置顶属性
                if (liveBean.getIsTop() == 0) {
                    holder.setVisible(R.id.top, false);
                } else {
                    holder.setVisible(R.id.top, true);
                    if (liveBean.getIsTop() == 1) {
                        holder.setText(R.id.top, "置顶");
                    } else {
                        holder.setText(R.id.top, "最热");
                    }
                }
            }else {
                holder.setVisible(R.id.top, false);
            }
            //需要展示的资讯数据
            holder.setText(R.id.message_tv, liveBean.getTitle())
                    .setText(R.id.type_tv, liveBean.getTag())
                    .setText(R.id.data_tv, liveBean.getCreateTime())
                    .setText(R.id.from_tv, liveBean.getAuthor());
        }

    }

    /**
     * Layout for headlines with exactly one cover image.
     */
    private class OnePicDelegate implements ItemViewDelegate<HeadLinesBean.DataBean> {
        //加载指定的xml
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_one;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            //通过bean来判断是否使用当前的条目样式
            return isOnePic(item, position);
        }

        @Override
        public void convert(CommonViewHolder holder, HeadLinesBean.DataBean o, int position) {
            convertBean(holder, o, position);
        }

        //返回true，匹配当前Item样式
        public boolean isOnePic(HeadLinesBean.DataBean liveBean, int position) {
            // A null list is rejected before size() is called, and exactly one entry selects this
            // layout.
            if (liveBean.getHeadlineImg() == null) {
                return false;
            }
            //只有1张封面的适用
            return liveBean.getHeadlineImg().size() == 1;
        }

        /**
         * Binds the same text and badge fields as the picture-less style, then loads the image at
         * index 0 into pic_iv. isOnePic guarantees that this index exists.
         */
        public void convertBean(CommonViewHolder holder, HeadLinesBean.DataBean liveBean, int position) {
            if (TextUtils.isEmpty(liveBean.getTag())) {//tag为空就将type_tv隐藏

                holder.findView(R.id.type_tv).setVisibility(View.INVISIBLE);
            } else {
                holder.findView(R.id.type_tv).setVisibility(View.VISIBLE);
            }

            if (liveBean.getIsTop() != null) {
                if (liveBean.getIsTop() == 0) {
                    holder.setVisible(R.id.top, false);
                } else {
                    holder.setVisible(R.id.top, true);
                    if (liveBean.getIsTop() == 1) {
                        holder.setText(R.id.top, "置顶");
                    } else {
                        holder.setText(R.id.top, "最热");
                    }
                }
            }else {
                holder.setVisible(R.id.top, false);
            }
            //需要展示的资讯数据
            holder.setText(R.id.message_tv, liveBean.getTitle())
                    .setText(R.id.type_tv, liveBean.getTag())
                    .setText(R.id.data_tv, liveBean.getCreateTime())
                    .setText(R.id.from_tv, liveBean.getAuthor());

            //展示的图片
            ImageLoader.loadWithTransform(liveBean.getHeadlineImg().get(0), (ImageView) holder.findView(R.id.pic_iv),
                    3, null, new int[0]);

        }

    }

    private class MorePicDelegate implements ItemViewDelegate<HeadLinesBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_more;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            //通过bean来判断是否使用当前的条目样式
            return isMorePic(item, position);
        }

        @Override
        public void convert(CommonViewHolder holder, HeadLinesBean.DataBean o, int position) {
            convertBean(holder, o, position);
        }

        //返回true，匹配当前Item样式
        public boolean isMorePic(HeadLinesBean.DataBean liveBean, int position) {
            if (liveBean.getHeadlineImg() == null) {
                return false;
            }
            //多于1张封面的适用
            return liveBean.getHeadlineImg().size() > 1;
        }

        /**
         * Loads up to three images into pic_one_iv, pic_two_iv and pic_three_iv; entries past the
         * third are not shown. isMorePic guarantees at least two entries, so indexes 0 and 1
         * exist.
         */
        public void convertBean(CommonViewHolder holder, HeadLinesBean.DataBean liveBean, int position) {
            if (TextUtils.isEmpty(liveBean.getTag())) {//tag为空就将type_tv隐藏
                holder.findView(R.id.type_tv).setVisibility(View.INVISIBLE);
            } else {
                holder.findView(R.id.type_tv).setVisibility(View.VISIBLE);
            }
            if (liveBean.getIsTop() != null) {
                if (liveBean.getIsTop() == 0) {
                    holder.setVisible(R.id.top, false);
                } else {
                    holder.setVisible(R.id.top, true);
                    if (liveBean.getIsTop() == 1) {
                        holder.setText(R.id.top, "置顶");
                    } else {
                        holder.setText(R.id.top, "最热");
                    }
                }
            }else {
                holder.setVisible(R.id.top, false);
            }
            //需要展示的资讯数据
            holder.setText(R.id.message_tv, liveBean.getTitle())
                    .setText(R.id.type_tv, liveBean.getTag())
                    .setText(R.id.data_tv, liveBean.getCreateTime())
                    .setText(R.id.from_tv, liveBean.getAuthor());
            //展示的图片
            ImageLoader.loadWithTransform(liveBean.getHeadlineImg().get(0), (ImageView) holder.findView(R.id.pic_one_iv),
                    3, null, new int[]{R.drawable.ic_image_loading});
            //不足3张图右边留白
            if (liveBean.getHeadlineImg().size() >= 2) {
                ImageLoader.loadWithTransform(liveBean.getHeadlineImg().get(1),
                        (ImageView) holder.findView(R.id.pic_two_iv), 3, null, new int[]{R.drawable.ic_image_loading});
                // The third slot is hidden first and shown again below only when a third image
                // exists. This way a reused row that earlier showed three images does not keep a
                // stale third picture. With exactly two images the slot stays INVISIBLE, leaving
                // blank space on the right.
                holder.findView(R.id.pic_three_iv).setVisibility(View.INVISIBLE);
            }
            //超过2张图显示第3张
            if (liveBean.getHeadlineImg().size() >= 3) {
                // With three or more entries, say five, only index 2 fills this slot and indexes 3
                // and 4 are ignored.
                holder.findView(R.id.pic_three_iv).setVisibility(View.VISIBLE);
                //展示的图片
                ImageLoader.loadWithTransform(liveBean.getHeadlineImg().get(2),
                        (ImageView) holder.findView(R.id.pic_three_iv), 3, null, new int[]{R.drawable.ic_image_loading});
            }
        }

    }
}
