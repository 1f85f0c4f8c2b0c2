/*
 * Declares an empty class with no fields or methods.
 */
package com.qualeno.alien.lazyload.push;

public class PushStub {
}
