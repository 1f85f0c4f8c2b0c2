package com.qualeno.global.customView.indicator;

/** {@link ColorInterpolator} under the name the product screens call it by. */
public class ColorEvaluator extends ColorInterpolator {
}
