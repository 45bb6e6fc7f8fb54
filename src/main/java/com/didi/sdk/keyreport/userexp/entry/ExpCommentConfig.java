/*
 * Either field may be null; UserEXPViewModel's default config fills only commentItems.
 */
package com.didi.sdk.keyreport.userexp.entry;

import java.util.List;

/**
 * The server's answer with the comment settings of a reported event and its comments.
 */
public class ExpCommentConfig {
    public List<String> commentItems;
    public CommentEntry commentEntry;
}
