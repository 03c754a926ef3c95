/* Stand-in for the Baidu map SDK, which can't be had here: a place shown on the map (the plain map shows none). */
package com.baidu.mapapi.map;

public class MapPoi {
}
