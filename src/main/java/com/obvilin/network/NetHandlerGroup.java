/*
 * Three handler lists for a class, split by the network condition triggering them.
 */
package com.obvilin.network;

import java.util.List;

public interface NetHandlerGroup {
    List<NetHandler> getConnectedHandlers();

    List<NetHandler> getDisconnectedHandlers();

    List<NetHandler> getTypedHandlers();
}
