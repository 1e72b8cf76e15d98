package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnRollCallListener {
    void onStart(Vote vote);

    void onStop(String voteid);

    void onResult(VoteResult voteResult);
}
