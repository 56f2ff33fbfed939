/*
 * Reports a FileUploader outcome: the file url on success, a message on failure.
 */
package app.callback2;

public interface UploadCallback {
	void onSuccess(String url);

	void onFailure(String message);
}
