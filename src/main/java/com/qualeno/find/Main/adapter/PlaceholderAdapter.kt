/*
 * Declares an empty class with no members or behaviour.
 */
package com.qualeno.find.Main.adapter

class PlaceholderAdapter
