package com.dalvitro.iruvc.ircmd;

/**
 * State flags of the IRCMD calls: 0 is success and every error is negative.
 */
public enum IrcmdResult {
    IRCMD_SUCCESS(0),
    IRCMD_ERROR_PARAM(-1),
    /**
     * A new code must keep the rule: zero for success, errors negative.
     */
    IRCMD_UNSUPPORTED_CMD(-2);

    private final int value;

    IrcmdResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
