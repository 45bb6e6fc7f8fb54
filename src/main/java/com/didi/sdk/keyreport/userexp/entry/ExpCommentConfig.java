package com.didi.sdk.keyreport.userexp.entry;

/**
 * The server's answer with the comment settings of a reported event.
 */
public class ExpCommentConfig {
}
