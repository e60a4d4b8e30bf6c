// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader interface (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);
}
