package com.qualeno.baseui.custom;

/**
 * Marks the entities a custom list model may hold as its value.
 */
public interface ICustomModel {
}
