/*
 * Lists action types, each carrying the integer id given to its constant. getActionTip reads a
 * five-entry tips array that is the same for every constant, at the caller's index.
 */
package com.belnenix.lib;

public enum ActionType {
    ACTION3(3),
    ACTION9(9),
    ACTION5(11),
    ACTION6(13),
    ACTION25(25),
    ACTION26(26),
    ACTION28(28),
    ACTION32(32),
    ACTION33(33),
    ACTION34(34),
    ACTION35(35);

    public final String[] tips = {"眨眼", "左右转头", "左右转头", "请上下点头", "张嘴", };

    public final int actionId;

    ActionType(final int actionID) {
        actionId = actionID;
    }

    public int getActionID() {
        return actionId;
    }

    public String getActionTip(int index) {
        return tips[index];
    }
}
