// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry serves: only the members this app calls.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row; called once for every row view the list creates. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
