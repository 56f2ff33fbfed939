// Stand-in for the (Qiniu-style) uploader library's upload zone (not the real library): where
// uploads are sent.
package upload.zone;

public abstract class UploadZone {
    /** Scheme, host and port that uploads go to, without a trailing slash. */
    public abstract String uploadHost();
}
