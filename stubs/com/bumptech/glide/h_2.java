// Stand-in for Glide's RequestManager (used as a lock by MultiPurposeReceiver type 4; unreached).
package com.bumptech.glide;

public class h_2 {
}
