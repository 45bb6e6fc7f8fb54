// Stand-in for the map element SDK's walk-guide marker view: a label showing the place's name.
package com.didi.map.element.draw.view;

import android.content.Context;
import android.widget.TextView;

public class WalkGuideMarkerView extends TextView {
    public WalkGuideMarkerView(Context context) {
        super(context);
    }

    public void setPoiDisplayname(String name) {
        setText(name);
    }
}
