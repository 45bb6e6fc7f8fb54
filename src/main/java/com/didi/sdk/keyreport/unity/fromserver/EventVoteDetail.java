package com.didi.sdk.keyreport.unity.fromserver;

/**
 * The server's vote details of a reported event.
 */
public class EventVoteDetail {
}
