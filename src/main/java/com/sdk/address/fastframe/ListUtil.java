package com.sdk.address.fastframe;

/**
 * The checks of {@link CollectionUtil} under another name.
 */
public class ListUtil extends CollectionUtil {
}
