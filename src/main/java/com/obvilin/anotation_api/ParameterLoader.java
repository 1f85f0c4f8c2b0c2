package com.obvilin.anotation_api;

/**
 * Written for a class as "Class$$Parameter": copies the launch extras or arguments into the fields of
 * the activity or fragment given. The router runs it when the target is created (RouterInject.kt).
 */
public interface ParameterLoader {

    void loadParameter(Object target);
}
