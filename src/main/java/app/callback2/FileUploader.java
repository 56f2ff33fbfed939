/*
 * Uploads one local file through a shared FileUploadManager and reports the stored file's url.
 * uploadFile builds an upload config and creates the manager on first use. It then derives a key
 * from the current time, the index and the file extension, and starts the upload with the model's
 * signToke. The completion listener reads key and url from the JSON response and calls
 * UploadCallback.
 */
package app.callback2;

import android.util.Log;

import com.renrevik.app.diary.bean.UploadFileConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DebugLog;
import upload.core.CompletionListener;
import upload.core.FileUploadManager;
import upload.core.ProgressListener;
import upload.core.UploadConfig;
import upload.core.UploadTask;
import upload.response.UploadResponse;
import upload.zone.UploadZone;
import upload.zone.UploadZones;

public class FileUploader {

	/**
	 * Created by the first uploadFile call and reused by all later ones, so a config built on a
	 * later call is not applied.
	 */
	public static FileUploadManager uploader;

	public static void uploadFile(UploadFileConfigBean.DataBean model, String filePath, int index, final UploadCallback callback) {
		UploadZone zone;
		zone = UploadZones.defaultZone;
		UploadConfig config = new UploadConfig.Builder()
				.connectTimeout(10)
				.zone(zone)        //设置七牛上传区域
				.retryCount(3)
				.responseTimeout(60)                    //设置文件上传超时时间
				.build();                  //完成上传配置

		if (uploader == null) {
			uploader = new FileUploadManager(config);
		}
		UploadTask task = new UploadTask(null, null, true, new ProgressListener() {
			@Override
			public void onProgress(String key, double percent) {
			}
		}, null);

		// Extension after the last dot; with no dot, lastIndexOf gives -1 and the whole path is
		// used. For example, /a/b.jpg with index 2 at time 123 gives the key 123_2_.jpg.
		String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
		String key = System.currentTimeMillis() + "_" + index + "_" + "." + fileExt;

		uploader.upload(filePath, key, model.signToke, new CompletionListener() {
			@Override
			public void onComplete(String k, UploadResponse info, JSONObject response) {
				// A response lacking key or url throws JSONException, which is reported through
				// onFailure with its message; every path checks callback for null.
				if (info.isOk()) {
					try {
						Log.e("zw", response.toString() + info.toString());
						DebugLog.log("--------------------------------UPTime/ms: " );
						String fileKey = response.getString("key");
						String url = response.getString("url");
						DebugLog.log("File Size: ");
						DebugLog.log("File Key: " + fileKey);
						DebugLog.log("X-Reqid: " + info.reqId);
						DebugLog.log("X-Via: " + info.via);
						DebugLog.log("--------------------------------\n上传成功");
						if (callback != null) {
							callback.onSuccess(url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onFailure(e.getMessage());
						}
					}
				} else {
					if (callback != null) {
						callback.onFailure("fileKey");
					}
				}
			}
		}, task);
	}
}
