/* Stand-in for the Baidu location SDK, which can't be had here: a place at the found location. */
package com.baidu.location;

public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
