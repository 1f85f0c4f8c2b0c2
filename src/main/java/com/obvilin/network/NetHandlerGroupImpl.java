/*
 * Stores the three lists passed to its constructor and returns them unchanged; they are kept, not
 * copied, so later edits by the caller show through, and a null list is allowed because
 * NetEventBus.dispatch skips each null one.
 */
package com.obvilin.network;

import java.util.List;

public class NetHandlerGroupImpl implements NetHandlerGroup {
    private List<NetHandler> connectedHandlers;
    private List<NetHandler> disconnectedHandlers;
    private List<NetHandler> typedHandlers;

    public NetHandlerGroupImpl(List<NetHandler> connectedHandlers, List<NetHandler> disconnectedHandlers, List<NetHandler> typedHandlers) {
        this.connectedHandlers = connectedHandlers;
        this.disconnectedHandlers = disconnectedHandlers;
        this.typedHandlers = typedHandlers;
    }

    @Override
    public List<NetHandler> getConnectedHandlers() {
        return connectedHandlers;
    }

    @Override
    public List<NetHandler> getDisconnectedHandlers() {
        return disconnectedHandlers;
    }

    @Override
    public List<NetHandler> getTypedHandlers() {
        return typedHandlers;
    }
}
