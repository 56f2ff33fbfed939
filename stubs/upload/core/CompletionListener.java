// Stand-in for the (Qiniu-style) uploader library's completion callback (not the real library):
// called once per upload on the main thread with the outcome and the server's JSON answer
// ({"key","url"} on success; the error body or null otherwise).
package upload.core;

import org.json.JSONObject;

import upload.response.UploadResponse;

public interface CompletionListener {
    void onComplete(String key, UploadResponse info, JSONObject response);
}
