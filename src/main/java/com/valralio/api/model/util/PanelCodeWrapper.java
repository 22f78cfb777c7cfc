/*
 * Builds, once at class load, a panel tree for panel PN84 from the CommonEnum.PanelCode values
 * whose names start with that panel id's name. Level-2 codes become children of the root, and each
 * level-3 code becomes a child of the level-2 entries whose names prefix its own. The result is
 * held in one static list that every caller shares. A second lookup maps an old panel code to the
 * first code that names it as its oldPanelId.
 */
package com.valralio.api.model.util;

import com.cysanix.tstore.v4.CommonEnum;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PanelCodeWrapper {

    public static class PanelInfo {
        public String name;
        public int index;
        public CommonEnum.PanelCode panelCode = null;
        public int level;
        public CommonEnum.PanelCode oldPanelCode = null;
        public String description;
        public LinkedList<PanelInfo> subPanelCode = null;
    }

    /**
     * The same list instance is handed out by getPanelInfoArrayList, so a change made by any
     * caller is seen by all.
     */
    private static ArrayList<PanelInfo> PANEL_LIST = new ArrayList<PanelInfo>();

    static {
        createPanelList(CommonEnum.PanelId.PN84, PANEL_LIST);
    }

    private static void createPanelList(CommonEnum.PanelId panelId, ArrayList<PanelInfo> out) {
        PanelInfo info = new PanelInfo();
        info.name = panelId.name();
        info.subPanelCode = new LinkedList<PanelInfo>();

        for (CommonEnum.PanelCode code : CommonEnum.PanelCode.values()) {
            // Matching is by name prefix only, in the declaration order that values() follows.
            if (code.name().startsWith(info.name)) {

                String tmp = code.name().replaceAll(info.name, "");

                if (code.level == 2) {
                    PanelInfo second = new PanelInfo();

                    second.name = code.name();
                    second.panelCode = code;
                    second.level = code.level;
                    second.oldPanelCode = code.oldPanelId;
                    second.description = code.description;
                    second.subPanelCode = new LinkedList<PanelInfo>();

                    // The code's index is 1-based and gives its position among the level-2
                    // entries, so indexes 1, 2, 3 arrive at slots 0, 1, 2. LinkedList.add throws
                    // when index - 1 exceeds the current size, and a throw here fails the static
                    // initializer.
                    info.subPanelCode.add(code.index - 1, second);

                } else if (code.level == 3) {
                    // A level-3 code needs its level-2 parent declared before it. Its own
                    // subPanelCode stays null, so the tree stops at this depth.
                    for (PanelInfo iter : info.subPanelCode) {
                        if (code.name().startsWith(iter.name)) {
                            PanelInfo third = new PanelInfo();

                            third.name = code.name();
                            third.panelCode = code;
                            third.level = code.level;
                            third.oldPanelCode = code.oldPanelId;
                            third.description = code.description;

                            iter.subPanelCode.add(code.index - 1, third);
                        }
                    }

                }
            }
        }

        out.add(info);

    }

    public static ArrayList<PanelInfo> getPanelInfoArrayList() {
        return PANEL_LIST;
    }


    /**
     * Returns null both for a null argument and when no code has a matching oldPanelId.
     */
    public static CommonEnum.PanelCode getNewPanelCodeFromOldPaneCode(CommonEnum.PanelCode oldPanelCode) {
        CommonEnum.PanelCode newPanelCode = null;

        if (oldPanelCode == null)
            return null;

        for (CommonEnum.PanelCode panelCode : CommonEnum.PanelCode.values()) {
            if (oldPanelCode.equals(panelCode.oldPanelId)) {
                newPanelCode = panelCode;
                break;
            }
        }

        return newPanelCode;
    }
}
