/** Stand-in for the Baidu search SDK's PoiDetailResult (never produced here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
