// Stand-in for the (Qiniu-style) uploader library's progress callback (not the real library):
// called on the main thread with the share of the file sent so far, 0..1.
package upload.core;

public interface ProgressListener {
    void onProgress(String key, double percent);
}
