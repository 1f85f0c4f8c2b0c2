package io.github.anotherjack.avoidonresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;

/**
 * Stand-in for AvoidOnResult: starts an activity for a result from anywhere that has the
 * activity, and gives the result as an Observable (one item, then complete), through a headless
 * fragment added to the activity.
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final AvoidOnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        fragment = fragmentOf(activity);
    }

    private static AvoidOnResultFragment fragmentOf(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        AvoidOnResultFragment fragment = (AvoidOnResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public Observable<ActivityResultInfo> startForResult(Intent intent) {
        return fragment.startForResult(intent);
    }

    public Observable<ActivityResultInfo> startForResult(Class<?> clazz) {
        return startForResult(new Intent(fragment.getActivity(), clazz));
    }
}
