package com.pelviza.router;

import android.os.Bundle;

/**
 * A fragment that takes the launch extras through RouterInject.Inject when it is the "target".
 */
public interface IFragmentInject {

    void Inject(Bundle bundle);
}
