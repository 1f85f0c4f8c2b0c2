package com.iflytek.cloud;

/** Stand-in for iFlytek speech: an error of synthesis. */
public class SpeechError extends Exception {
}
