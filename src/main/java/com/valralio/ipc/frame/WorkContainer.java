/*
 * Holds a set of work items with add and remove. release drops the set, and after that remove does
 * nothing.
 */
package com.valralio.ipc.frame;

import com.valralio.work.Workable;

import java.util.HashSet;
import java.util.Set;

public class WorkContainer {
    private Set<Workable> mWorkSet = new HashSet<Workable>();

    public void put(Workable work) {
        mWorkSet.add(work);
    }

    public void remove(Workable work) {
        if(mWorkSet != null) {
            mWorkSet.remove(work);
        }
    }

    public void release() {
        mWorkSet = null;
    }
}
