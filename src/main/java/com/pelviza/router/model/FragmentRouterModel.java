package com.pelviza.router.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path of fragment urls inside the activity it is mapped with, outermost first: the tab, then the
 * page of that tab, and so on. Opening the last url starts the activity and selects each fragment of
 * the path in turn.
 */
public class FragmentRouterModel {

    private final List<String> fragmentRouters;

    private FragmentRouterModel(List<String> fragmentRouters) {
        this.fragmentRouters = Collections.unmodifiableList(fragmentRouters);
    }

    public List<String> getFragmentRouters() {
        return fragmentRouters;
    }

    /**
     * The url that opens this path: its last one.
     */
    public String getFragmentRouterUrl() {
        return fragmentRouters.isEmpty() ? null : fragmentRouters.get(fragmentRouters.size() - 1);
    }

    public static class Builder {

        private final List<String> fragmentRouters = new ArrayList<>();

        public Builder nextFragmentRouter(String url) {
            fragmentRouters.add(url);
            return this;
        }

        public FragmentRouterModel build() {
            return new FragmentRouterModel(new ArrayList<>(fragmentRouters));
        }
    }
}
