/*
 * Turns touches on a RecyclerView into item taps and long presses. An item touch listener added in
 * the constructor feeds every event to a GestureDetector. On a single tap-up or a long press, the
 * detector finds the child under the touch point, converts it to an adapter position and calls the
 * matching listener. The listeners are read when a gesture fires, so a listener set after
 * construction takes effect from the next touch.
 */
package com.caldatec.sixcourse.gift.pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GiftGestureHelper {
    private RecyclerView mRecyclerView = null;
    private RecyclerView.SimpleOnItemTouchListener touchListener;
    private GestureDetector mGestureDetector = null;

    private ItemClickListener itemClickListener = null;
    private GiftGestureHelper.ItemLongClickListener itemLongClickListener = null;
    private Context context;

    public GiftGestureHelper(Context context, final RecyclerView recyclerView) {
        this.context = context;
        this.mRecyclerView = recyclerView;
        this.mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        if (itemLongClickListener != null) {
                            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null) {
                                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1)
                                // for a child that is being removed, and that value is passed on
                                // unchanged.
                                int position = mRecyclerView.getChildAdapterPosition(child);
                                itemLongClickListener.onItemLongClick(position, child);
                            }
                        }
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (itemClickListener != null) {
                            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null) {
                                int position = mRecyclerView.getChildAdapterPosition(child);
                                itemClickListener.onItemClick(position, child);
                                // Returning true marks the tap as handled, so the intercept below
                                // claims this event for the RecyclerView instead of its children.
                                return true;
                            }
                        }
                        // A tap outside every child falls through to the default, which returns
                        // false, so the event is not intercepted.
                        return super.onSingleTapUp(e);
                    }
                });

        touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector has to see every event, including ACTION_DOWN, to recognise a tap,
                // so events are fed to it here. Only events it reports as handled are intercepted.
                if (mGestureDetector.onTouchEvent(e)) {
                    return true;
                }
                return false;
            }
        };
        // Attaching the listener here means construction alone starts gesture detection on this
        // RecyclerView.
        this.mRecyclerView.addOnItemTouchListener(touchListener);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, View v);
    }
}
