package com.qualeno.share;

/**
 * The fund screens' name for ShareEntityBuilder.
 */
public class ShareBuilder extends ShareEntityBuilder {
}
