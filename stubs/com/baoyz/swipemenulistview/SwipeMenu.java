// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry serves: only the members this app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The menu items behind one row, in the order they were added (the index the click listener reports). */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
