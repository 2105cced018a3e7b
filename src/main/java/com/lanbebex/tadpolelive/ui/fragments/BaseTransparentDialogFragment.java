/*
 * Base class that gives every subclass dialog a transparent window background each time the dialog
 * starts.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * Base of the bottom dialogs: the dialog window has a transparent background, so only the
 * subclass layout is visible. Subclasses set the gravity and size in their own onStart.
 */
public abstract class BaseTransparentDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown as a plain embedded fragment, and
        // getWindow() may also be null, so both are checked before use.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // This runs on every onStart, so the background is applied again after the dialog
                // is recreated.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
