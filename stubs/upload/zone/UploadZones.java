// Stand-in for the (Qiniu-style) uploader library's list of zones (not the real library): the one
// zone here is the replacement server, read from app.util.ServerConfig at each upload.
package upload.zone;

import app.util.ServerConfig;

public final class UploadZones {
    public static final UploadZone defaultZone = new UploadZone() {
        @Override
        public String uploadHost() {
            return ServerConfig.getRawHost();
        }
    };

    private UploadZones() {
    }
}
