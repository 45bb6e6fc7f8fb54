// Stand-in for the sign-in server's country list answer: each country's name and its section letter.
package com.didi.unifylogin.base.net.pojo.response;

public class CountryListResponse {

    public static class CountryRule {
        public String name;
        public String letter;

        @Override
        public String toString() {
            return "CountryRule{" + name + ", " + letter + "}";
        }
    }
}
