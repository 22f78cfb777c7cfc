// A plain stand-in of the vendor scan engine's task observer (com.telsarix.enginesdk.TaskObserver), which is not
// available: told the result code when an engine task (unloadAll) is done.
package com.telsarix.enginesdk;

public interface TaskObserver {
    void done(int result);
}
