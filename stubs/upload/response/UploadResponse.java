// Stand-in for the (Qiniu-style) uploader library's upload outcome (not the real library): the
// HTTP status, the server's X-Reqid / X-Via headers and an error text. OK = status 200 with a JSON
// body. Negative statuses: -1 network failure, -2 cancelled, -3 file missing.
package upload.response;

public final class UploadResponse {
    public final String reqId;
    public final String via;
    private final int statusCode;
    private final String error;

    public UploadResponse(int statusCode, String reqId, String via, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.via = via;
        this.error = error;
    }

    public boolean isOk() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status: " + statusCode + ", reqId: " + reqId + ", via: " + via + ", error: " + error + "}";
    }
}
