package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import java.util.List;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface InteractSocketListener {
    void AnswerRollCallListener(String userId);

    void RollCallListListener(NamedResult namedResult);

    void StartRollCallListener(NamedInfo namedInfo);

    void answerresultlistener(VoteResult voteResult);

    void cup(SendReward r);

    void cups(List<SendReward> rList);

    void endBrainstom(String voteid);

    void endVote(BallotResult ballotResult);

    void flower(SendReward r);

    void hammer(SendReward r);

    void practice(int type, String data);

    void practiceSub(String event, String data);

    void raiseHands(String id);

    void roomtimerlistener(long[] time);

    void sendBrainstom(BrainStom brainstom);

    void sendVote(Ballot ballot);

    void startanswerlistener(Vote vote);

    void stopanswerlister(String voteid);
}
