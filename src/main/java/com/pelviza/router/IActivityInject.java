package com.pelviza.router;

import android.os.Bundle;

/**
 * An activity that takes the extras of its launch intent through RouterInject.Inject.
 */
public interface IActivityInject {

    void Inject(Bundle bundle);
}
