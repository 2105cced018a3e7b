// Stand-in for AriesHoo UIWidget radius views (not served): RelativeLayout with a delegate-painted background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    /**
     * Radius and colour attributes in the layout XML are ignored here; UIWidget's view applies
     * them.
     */
    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
