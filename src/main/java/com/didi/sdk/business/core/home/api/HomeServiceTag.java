/*
 * Empty marker type used only to select HomeService's second constructor.
 */
package com.didi.sdk.business.core.home.api;

public final class HomeServiceTag {
  public HomeServiceTag() {
  }
}
