/*
 * Declares no members, so implementing it adds a type but no behavior.
 */
package com.qualeno.newsdetail.Main.laterread;

public interface NewsDetailMarker {
}
