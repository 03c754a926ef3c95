/* Stand-in for the Baidu map SDK, which can't be had here: the order of a nearby search's results. */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
