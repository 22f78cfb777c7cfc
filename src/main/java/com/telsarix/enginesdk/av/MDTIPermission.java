/*
 * Keeps one static, process-wide list of pairs of a long crc64 and a name: addToTable appends,
 * clearTable empties it.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.SymIndex;

import java.util.ArrayList;

class MDTIPermission {
    static final ArrayList<PermissionItem> TABLE
            = new ArrayList<PermissionItem>();

    static class PermissionItem {
        long crc64;
        String name;
        
        PermissionItem(long crc64, String name) {
            this.crc64 = crc64;
            this.name = name;
        }
    }

    @SymIndex.STIndex(index = 0x9e)
    static boolean addToTable(long crc64, String name) {
        PermissionItem newItem = new PermissionItem(crc64, name);
        // ArrayList.add always returns true, so callers always get true.
        return MDTIPermission.TABLE.add(newItem);
    }

    @SymIndex.STIndex(index = 0x9f)
    static void clearTable() {
        MDTIPermission.TABLE.clear();
    }
}
