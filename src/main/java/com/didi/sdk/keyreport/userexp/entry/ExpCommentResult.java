package com.didi.sdk.keyreport.userexp.entry;

/**
 * The server's answer to a submitted comment.
 */
public class ExpCommentResult {
}
