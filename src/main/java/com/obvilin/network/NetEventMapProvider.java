/*
 * Supplies the class-to-handler-group map that NetEventBus.addHandlerMaps merges.
 */
package com.obvilin.network;

import java.util.Map;

public interface NetEventMapProvider {
    Map<Class,NetHandlerGroupImpl> getHandlerMap();
}
