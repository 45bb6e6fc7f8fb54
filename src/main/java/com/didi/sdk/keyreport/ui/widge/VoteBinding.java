/*
 * Holds the three views of a vote as final fields: the root, the VoteViewLayout and the animation
 * layout. UserEXPViewModel.bindVoteViews receives it and takes the root's context for its RPC
 * factory.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.view.View;

/**
 * The views a vote is shown in: the screen, the vote layout and its animation.
 */
public class VoteBinding {
    public final View root;
    public final VoteViewLayout voteLayout;
    public final View lottieLayout;

    public VoteBinding(View root, VoteViewLayout voteLayout, View lottieLayout) {
        this.root = root;
        this.voteLayout = voteLayout;
        this.lottieLayout = lottieLayout;
    }
}
