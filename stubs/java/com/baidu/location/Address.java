/* Stand-in for the Baidu location SDK, which can't be had here: the found location's address parts. */
package com.baidu.location;

public class Address {

    public final String city;

    Address(String city) {
        this.city = city;
    }
}
