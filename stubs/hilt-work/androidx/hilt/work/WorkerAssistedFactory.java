// A plain stand-in of androidx.hilt:hilt-work's WorkerAssistedFactory (the AAR is not served by the
// registry this build uses). Called members only.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters parameters);
}
