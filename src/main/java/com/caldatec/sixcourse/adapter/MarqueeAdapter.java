/*
 * Builds the scrolling marquee rows for room orders, inflating item_complex_view for each item and
 * filling in the nickname and an order message.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.RoomOrderBean;

public class MarqueeAdapter extends MarqueeFactory {

    private LayoutInflater inflater;

    @Override
    protected View generateMarqueeItemView(Object item) {
        // Items must be RoomOrderBean.DataBean; the cast throws ClassCastException for any other
        // type.
        return createItemView((RoomOrderBean.DataBean) item);
    }

    public MarqueeAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    protected RelativeLayout createItemView(RoomOrderBean.DataBean item) {
        // The layout is inflated with no parent, so it is not attached here. A getKy value equal
        // to "K" selects the first message text; any other value, null included, selects the
        // second.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_complex_view, null);
        ((TextView) layout.findViewById(R.id.tv_name)).setText(item.getNickName());
        ((TextView) layout.findViewById(R.id.tv_content)).setText("K".equals(item.getKy())?"下单了蓝色牛":"下单了橙色牛");
        return layout;
    }
}
