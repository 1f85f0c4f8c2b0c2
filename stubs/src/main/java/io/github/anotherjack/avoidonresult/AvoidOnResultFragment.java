/*
 * Starts activities with increasing request codes, keeps a subject per pending code, and emits
 * then completes it when that result arrives.
 */
package io.github.anotherjack.avoidonresult;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for AvoidOnResult's headless fragment: starts activities for a result and hands each
 * result to the subject waiting for its request code.
 */
public class AvoidOnResultFragment extends Fragment {
    private final SparseArray<PublishSubject<ActivityResultInfo>> subjects = new SparseArray<>();
    private int nextRequestCode = 1;

    public AvoidOnResultFragment() {
        setRetainInstance(true);
    }

    PublishSubject<ActivityResultInfo> startForResult(Intent intent) {
        PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        int requestCode = nextRequestCode++;
        subjects.put(requestCode, subject);
        startActivityForResult(intent, requestCode);
        return subject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSubject<ActivityResultInfo> subject = subjects.get(requestCode);
        if (subject != null) {
            subjects.remove(requestCode);
            subject.onNext(new ActivityResultInfo(resultCode, data));
            subject.onComplete();
        }
    }
}
