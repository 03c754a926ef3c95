/* Stand-in for the Baidu map SDK, which can't be had here: the address found for a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail) {
        this.error = error;
        this.addressDetail = addressDetail;
    }

    /** The province, city and district; null when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
