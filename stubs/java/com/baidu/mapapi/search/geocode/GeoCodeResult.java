/* Stand-in for the Baidu map SDK, which can't be had here: an address's point (no call here asks for one). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
