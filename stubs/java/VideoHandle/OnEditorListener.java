/*
 * Stand-in for EpMedia's OnEditorListener (VideoHandle): hears an EpEditor job on the main thread.
 */
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Share done, 0 to 1. */
    void onProgress(float progress);
}
