/*
 * Base dialog fragment with one helper that makes its dialog untitled with a transparent
 * background, positions the window by gravity and sets the window animation.
 */
package com.caldatec.sixcourse.views;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.caldatec.sixcourse.R;

public abstract class BaseDialogFragment extends DialogFragment{

    protected void setWindowGravity(int gravity){
        Dialog dialog = getDialog();
        // Does nothing while getDialog() returns null, i.e. before the fragment's dialog exists.
        if(dialog != null){
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(gravity);
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        }
    }
}
