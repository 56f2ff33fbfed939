// Stand-in for the (Qiniu-style) uploader library's upload manager (not the real library). On a
// background thread it sends the file to the replacement server: POST <zone host>/upload?key=..&
// token=.. with the raw bytes as body, retrying failed connections; the server answers 200 with
// header X-Reqid and JSON {"key","url"}, or an error status with {"error"}. Progress and the
// outcome are delivered on the main thread.
package upload.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import upload.response.UploadResponse;

public class FileUploadManager {
    private static final class CancelledException extends IOException {
        private static final long serialVersionUID = 1L;
    }

    private static final class Outcome {
        final UploadResponse info;
        final JSONObject body;

        Outcome(UploadResponse info, JSONObject body) {
            this.info = info;
            this.body = body;
        }
    }

    private final UploadConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "file-upload");
        t.setDaemon(true);
        return t;
    });

    public FileUploadManager(UploadConfig config) {
        this.config = config != null ? config : new UploadConfig.Builder().build();
    }

    public void upload(String filePath, String key, String token, CompletionListener listener, UploadTask task) {
        UploadTask t = task != null ? task : new UploadTask(null, null, false, null, null);
        pool.execute(() -> {
            Outcome outcome = send(filePath, key, token, t);
            if (listener != null) {
                main.post(() -> listener.onComplete(key, outcome.info, outcome.body));
            }
        });
    }

    private Outcome send(String filePath, String key, String token, UploadTask t) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return new Outcome(new UploadResponse(-3, null, null, "file not found: " + filePath), null);
        }
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, config.retryCount); attempt++) {
            if (t.cancelled()) {
                break;
            }
            try {
                return once(file, key, token, t);
            } catch (CancelledException e) {
                break;
            } catch (IOException e) {
                last = e;
            }
        }
        if (t.cancelled()) {
            return new Outcome(new UploadResponse(-2, null, null, "cancelled"), null);
        }
        return new Outcome(new UploadResponse(-1, null, null, String.valueOf(last)), null);
    }

    private Outcome once(File file, String key, String token, UploadTask t) throws IOException {
        StringBuilder url = new StringBuilder(config.zone.uploadHost()).append("/upload?key=").append(enc(key))
                .append("&token=").append(enc(token));
        if (t.params != null) {
            for (Map.Entry<String, String> e : t.params.entrySet()) {
                url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            long length = file.length();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(config.connectTimeout * 1000);
            c.setReadTimeout(config.responseTimeout * 1000);
            c.setRequestProperty("Content-Type", t.mimeType != null ? t.mimeType : "application/octet-stream");
            if (t.checkCrc) {
                c.setRequestProperty("X-Crc32", String.valueOf(crc32(file)));
            }
            c.setFixedLengthStreamingMode(length);
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (t.cancelled()) {
                        throw new CancelledException();
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    int percent = (int) (sent * 100 / Math.max(1, length));
                    if (t.progress != null && percent != lastPercent) {
                        lastPercent = percent;
                        double p = percent / 100.0;
                        main.post(() -> t.progress.onProgress(key, p));
                    }
                }
            }
            int status = c.getResponseCode();
            InputStream body = status >= 400 ? c.getErrorStream() : c.getInputStream();
            JSONObject json = null;
            if (body != null) {
                try (InputStream in = body) {
                    json = new JSONObject(readAll(in));
                } catch (JSONException e) {
                    json = null;
                }
            }
            String error = null;
            if (status != 200) {
                error = json != null ? json.optString("error", "HTTP " + status) : "HTTP " + status;
            } else if (json == null) {
                error = "no JSON body";
            }
            return new Outcome(new UploadResponse(status, c.getHeaderField("X-Reqid"), c.getHeaderField("X-Via"), error), json);
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                crc.update(buf, 0, n);
            }
        }
        return crc.getValue();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
