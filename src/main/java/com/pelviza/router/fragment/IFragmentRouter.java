package com.pelviza.router.fragment;

/**
 * A fragment whose url depends on its arguments names it here; fragments with a fixed url use the
 * FragmentRouter annotation instead.
 */
public interface IFragmentRouter {

    String getFragmentRouter();
}
