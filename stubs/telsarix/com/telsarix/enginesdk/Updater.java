// A plain stand-in of the vendor scan engine's updater (com.telsarix.enginesdk.Updater), which is not available
// (native engine and the vendor's update server): the licence-version and update-set constants that AuthResult and
// UpdateElement read, and update(), which cannot reach the update server and so starts nothing (returns -1, no callback).
package com.telsarix.enginesdk;

import com.telsarix.enginesdk.up.UpdateCallback;
import com.telsarix.enginesdk.up.UpdateElement;

public class Updater {
    public static final class LICENSE_VERSION {
        public static final int LICENSE_VER_1_0 = 10;
        public static final int LICENSE_VER_1_1 = 11;
        public static final int LICENSE_VER_2_0 = 20;

        private LICENSE_VERSION() {
        }
    }

    public static final class UPDATE_SET {
        public static final int NONE = 0;
        public static final int NES = 1;

        private UPDATE_SET() {
        }
    }

    public boolean isEnginePatchable() {
        return false;
    }

    public int update(UpdateElement element, UpdateCallback callback) {
        return -1;
    }
}
