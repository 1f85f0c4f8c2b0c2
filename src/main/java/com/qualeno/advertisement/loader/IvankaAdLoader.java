package com.qualeno.advertisement.loader;

/**
 * An Ivanka ad's materials loaded by the ad's id: AdLoader under the name the member
 * subscription success page calls.
 */
public class IvankaAdLoader extends AdLoader {
}
