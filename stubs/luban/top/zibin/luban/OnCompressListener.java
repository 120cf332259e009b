/*
 * Stand-in for the Luban image-compression library, which no registry here serves: the
 * listener that receives the outcome of Luban.launch(), on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
