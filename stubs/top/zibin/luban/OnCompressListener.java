// Stand-in for the Luban 1.0.x image compressor (top.zibin.luban, RxJava 1 form), which no registry serves: only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told when a launched compression starts (on the caller's thread) and how it ended (on the main thread). */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
