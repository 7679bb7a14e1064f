// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album.api.widget;

import android.content.Context;
import android.graphics.Color;

/** Looks of the picker: its title and the color of its title bar. */
public class Widget {
    private final String title;
    private final int toolBarColor;

    private Widget(Builder builder) {
        title = builder.title;
        toolBarColor = builder.toolBarColor;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    /**
     * The stand-in picker is a dialog: it has no status or navigation bar, folder list or check
     * marks of its own to color, so those settings are taken and not used.
     */
    public static class Builder {
        private String title;
        private int toolBarColor = Color.DKGRAY;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder toolBarColor(int color) {
            toolBarColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        public Builder mediaItemCheckSelector(int normalColor, int selectedColor) {
            return this;
        }

        public Builder bucketItemCheckSelector(int normalColor, int selectedColor) {
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
