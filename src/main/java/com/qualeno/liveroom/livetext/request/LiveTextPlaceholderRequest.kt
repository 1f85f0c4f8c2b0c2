/*
 * Empty class with no members or behavior.
 */
package com.qualeno.liveroom.livetext.request

class LiveTextPlaceholderRequest {

}
