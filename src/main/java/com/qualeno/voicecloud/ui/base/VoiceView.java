/*
 * Empty interface that declares no methods or constants.
 */
package com.qualeno.voicecloud.ui.base;

public interface VoiceView {

}
