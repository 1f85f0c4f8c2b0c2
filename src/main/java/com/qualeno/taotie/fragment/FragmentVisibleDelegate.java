package com.qualeno.taotie.fragment;

import androidx.fragment.app.Fragment;

/**
 * Tells a fragment's Callback when it becomes visible to the user or stops being so: when it
 * resumes or pauses while its page is shown, and when its page is shown or hidden while resumed. A
 * child shown while its parent is not is marked waiting instead.
 */
public class FragmentVisibleDelegate {

    private final Fragment fragment;
    private final Callback callback;
    private boolean waitingShowToUser;

    public FragmentVisibleDelegate(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onCreate() {
        Fragment parent = fragment.getParentFragment();
        if (fragment.getUserVisibleHint() && parent != null && !parent.getUserVisibleHint()) {
            callback.setWaitingShowToUser(true);
        }
    }

    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void onPause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        if (!fragment.isResumed()) {
            return;
        }
        Fragment parent = fragment.getParentFragment();
        if (isVisibleToUser && parent != null && !parent.getUserVisibleHint()) {
            callback.setWaitingShowToUser(true);
            return;
        }
        callback.setWaitingShowToUser(false);
        callback.onVisibleToUserChanged(isVisibleToUser, false);
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    public interface Callback {

        boolean isWaitingShowToUser();

        void setWaitingShowToUser(boolean waitingShowToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
