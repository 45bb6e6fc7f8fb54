/*
 * The list starts empty rather than null, so callers can add to it or iterate it at once.
 */
package com.didi.sdk.keyreport.userexp.entry;

import java.util.ArrayList;

/**
 * The comments of a reported event, shown as barrages over the vote.
 */
public class CommentEntry {
    public ArrayList<String> barrages = new ArrayList<>();
}
