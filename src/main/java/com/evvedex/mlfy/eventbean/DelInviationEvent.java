/*
 * Carries a post's postID; FragmentInviation removes list items whose postId matches it.
 */
package com.evvedex.mlfy.eventbean;

public class DelInviationEvent {
    public int postID;

    public DelInviationEvent(int postID) {
        this.postID = postID;
    }
}
