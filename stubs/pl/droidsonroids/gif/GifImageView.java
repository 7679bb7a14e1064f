// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder does not load on the JVM: only the members this app calls.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView for GIFs; it shows the first frame of the GifDrawable (or src) it is given. */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
