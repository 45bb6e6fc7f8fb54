// Stand-in for the trip-safety tracking SDK's country: the code that the host hands in.
package com.didichuxing.tracklib;

public class Country {
    private final String code;

    public Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
