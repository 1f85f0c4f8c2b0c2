/*
 * Declares an empty package-private class with no members.
 */
package com.zaltenia.marketlibrary.network;

class NetworkPlaceholder {}
