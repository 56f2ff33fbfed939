// Stand-in for the (Qiniu-style) uploader library's per-upload options (not the real library):
// extra query parameters, the content type, whether to send the file's CRC32 (header X-Crc32), a
// progress listener and a cancel flag (set it to true to stop the upload).
package upload.core;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UploadTask {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final ProgressListener progress;
    final AtomicBoolean cancelSignal;

    public UploadTask(Map<String, String> params, String mimeType, boolean checkCrc, ProgressListener progress,
                      AtomicBoolean cancelSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progress = progress;
        this.cancelSignal = cancelSignal;
    }

    boolean cancelled() {
        return cancelSignal != null && cancelSignal.get();
    }
}
