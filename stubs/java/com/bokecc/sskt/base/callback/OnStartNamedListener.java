package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnStartNamedListener {
    void onStartNamedResult(boolean allow, ArrayList<String> namedIds);
}
