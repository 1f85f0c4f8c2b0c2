package com.qualeno.taotie.page;

/**
 * A page whose views Taotie counts (see FragmentVisibleDelegate).
 */
public interface TaotiePage {
}
