// Stand-in for AriesHoo UIWidget radius views (not served): TextView with a delegate-painted background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusTextView(Context context) {
        super(context);
    }

    /**
     * Radius and colour attributes in the layout XML are ignored here; UIWidget's view applies
     * them.
     */
    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
