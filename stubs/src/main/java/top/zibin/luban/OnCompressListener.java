package top.zibin.luban;

import java.io.File;

/** Stand-in for Luban: progress of one compression. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
