/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the layout as seen by header and footer creators. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
