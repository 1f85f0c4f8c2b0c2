/*
 * Abstract source of a ResourceHandler for a resource kind string; the default implementation
 * returns null for kinds it does not handle.
 */
package com.qualeno.advertisement.resource;

public abstract class ResourceHandlerFactory {

    public abstract ResourceHandler getHandler(String kind);

}
