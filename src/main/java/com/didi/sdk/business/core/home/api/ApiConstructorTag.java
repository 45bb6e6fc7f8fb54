/*
 * Empty marker type used only to pick CalendarNoticeApi's second constructor.
 */
package com.didi.sdk.business.core.home.api;

public final class ApiConstructorTag {
  public ApiConstructorTag() {
  }
}
