/* Stand-in for the Baidu location SDK, which can't be had here: receives the location a LocationClient finds. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
