// Stand-in for the (Qiniu-style) uploader library's configuration (not the real library):
// timeouts in seconds, retries after a failed connection, and the zone (upload host).
package upload.core;

import upload.zone.UploadZone;
import upload.zone.UploadZones;

public final class UploadConfig {
    final int connectTimeout, responseTimeout, retryCount;
    final UploadZone zone;

    private UploadConfig(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        retryCount = b.retryCount;
        zone = b.zone;
    }

    public static final class Builder {
        private int connectTimeout = 10, responseTimeout = 60, retryCount = 3;
        private UploadZone zone = UploadZones.defaultZone;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder retryCount(int count) {
            retryCount = count;
            return this;
        }

        public Builder zone(UploadZone zone) {
            this.zone = zone == null ? UploadZones.defaultZone : zone;
            return this;
        }

        public UploadConfig build() {
            return new UploadConfig(this);
        }
    }
}
