package com.xiaomi.mipush.sdk;

import java.util.List;

/** Stand-in for MiPush: the result of a command such as "register" or "subscribe-topic". */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    /** 0 means success. */
    public long getResultCode() {
        return resultCode;
    }
}
