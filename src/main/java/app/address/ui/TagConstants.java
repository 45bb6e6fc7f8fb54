/*
 * Holds the tag string that labels the address module.
 */
package app.address.ui;

public class TagConstants {


    /**
     * 地址模块标签
     */
    public static final String ADDRESS_TAG = "TAG_ADDRESS";
}
