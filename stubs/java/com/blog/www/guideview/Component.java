// Stand-in for guideview's Component (com.blog.www.guideview): one guide view, its anchor and offsets.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
