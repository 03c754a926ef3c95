/* Stand-in for the Baidu map SDK, which can't be had here: an indoor search's places (no call here asks for them). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
