/**
 * Stand-in for the Baidu search SDK's PoiSearch: searches in a city answer from the small local
 * table in Places, 10 places a page, later, on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = Places.search(option.city, option.keyword);
        final PoiResult result = new PoiResult();
        int from = option.pageNum * PAGE_CAPACITY;
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> page = new ArrayList<PoiInfo>();
            for (Places.Place p : found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY))) {
                page.add(p.toPoi());
            }
            result.allPoi = page;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
