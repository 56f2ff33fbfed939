/*
 * Builds images and shares them through the Umeng share SDK. drawWatermark, also reached through
 * addWatermark, returns a new bitmap with the source centred on white and one line of text
 * underneath. createPoster stacks two such text lines under a generated QR code, then appends that
 * block below a caller's image inside a task handed to TaskExecutor. shareImage turns a panel
 * index into a share platform and fires an ActionCallback when the share ends. The static drawing
 * methods need no instance, but shareImage needs the activity field set.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.util.TaskExecutor;
import qrcode.QrCodeEncoder;

public class ShareHelper {

	/**
	 * Used by UMImage and ShareAction in shareImage; it stays null with the no-arg constructor, so
	 * such an instance can only draw and build posters.
	 */
	public Activity activity;

	public ShareHelper() {
	}

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Gives the same result as drawWatermark, to which it delegates.
	 */
	public static Bitmap addWatermark(Bitmap src, String watermarkStr, int textSize, boolean isBold) {
		return drawWatermark(src, watermarkStr, textSize, isBold);
	}

	/**
	 * 添加水印
	 *
	 * @param src           原始bitmap
	 * @param watermarkStr  水印
	 * @param textSize      文本大小
	 * @param isBold        是否粗体
	 *
	 * @return 添加水印后的bitmap
	 */
	public static Bitmap drawWatermark(Bitmap src, String watermarkStr, int textSize, boolean isBold) {
		// Null means nothing was drawn: either the text is empty or the source is missing. Chained
		// calls, as in createPoster, pass this null on.
		if (TextUtils.isEmpty(watermarkStr) || src == null) {
			return null;
		}
		//建立画笔
		Paint p = new Paint();
		//BLACK
		p.setColor(Color.BLACK);
		//抗锯齿
		p.setAntiAlias(true);
		//FILL填充，STROKE画线
		p.setStyle(Paint.Style.FILL);
		//字体大小
		p.setTextSize(textSize);
		//是否粗体
		p.setFakeBoldText(isBold);
		p.setTextAlign(Paint.Align.CENTER);
		// 获取字体测量值
		int text_width = (int) p.measureText(watermarkStr);//计算字体宽度
		Paint.FontMetrics fontMetrics = p.getFontMetrics();
		// Full line height, font bottom minus top, so the text band also fits descenders.
		int text_height = (int) (fontMetrics.bottom - fontMetrics.top);
		//字体最大边
		int maxLenth = text_width;
		//原始bitmap宽，高
		int bwidth = src.getWidth();
		int bhight = src.getHeight();
		//字体起始y轴坐标
		int textTop = bhight + text_height;
		//获取新bitmap的宽、高
		if (maxLenth > bwidth) {
			// The canvas is widened only when the text is wider than the source image.
			bwidth = maxLenth;
		}
		// A worked case: a 300x300 source with text 400 px wide and 40 px high gives a 400x380
		// bitmap, with the source at x = 50 and the text baseline at y = 340, centred on x = 200.
		bhight = bhight + text_height * 2;
		//根据新的宽高绘制新的bitmap
		Bitmap bitmap = Bitmap.createBitmap(bwidth, bhight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		//画布背景色（白色）
		canvas.drawColor(Color.WHITE);
		//设置将产生绘图效果的位图
		canvas.setBitmap(bitmap);
		//将原始bitmap绘制（画）到画布上（指定目标矩形）
		canvas.drawBitmap(src, (bwidth - src.getWidth()) / 2, 0, null);
		//传递给定文本绘制指令x方向居中
		canvas.drawText(watermarkStr, bwidth / 2, textTop, p);
		//保存（图层到堆栈）
		canvas.save();
		//恢复
		canvas.restore();
		return bitmap;
	}

	/**
	 * 分享图片
	 *
	 * @param value
	 */
	public void shareImage(Bitmap value, int savePanel) {
		shareImage(value, savePanel, null);
	}

	/**
	 * 分享图片
	 *
	 * @param value
	 */
	public void shareImage(Bitmap value, int savePanel, final ActionCallback callback) {
		UMImage image = new UMImage(activity, value);//分享的图片
		SHARE_MEDIA sharePlatform = null;
		// Panels 0, 1 and 2 pick a platform; 3 returns without sharing or calling the callback;
		// any other value throws IllegalStateException.
		switch (savePanel) {
			case 0:
				sharePlatform = SHARE_MEDIA.WEIXIN;
				break;
			case 1:
				sharePlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case 2:
				sharePlatform = SHARE_MEDIA.QQ;
				break;
			case 3:
				return;
			default:
				throw new IllegalStateException("Unexpected value: " + savePanel);
		}

		// Result, error and cancel all fire the same callback, so the caller learns only that the
		// share ended, not how; onStart fires nothing.
		new ShareAction(activity)
				.setPlatform(sharePlatform)
				.withMedias(image)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						if (callback != null) {
							callback.onAction();
						}
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (callback != null) {
							callback.onAction();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						if (callback != null) {
							callback.onAction();
						}
					}
				})
				.share();
	}

	/**
	 * 创建海报图片
	 *
	 * @param context       上下文
	 * @param imageBitmap   分享图片
	 * @param backgroundColor   背景色
	 * @param callback     回调
	 */
	public void createPoster(Context context, Bitmap imageBitmap, int backgroundColor, final BitmapCallback callback) {
		// All drawing runs inside this Runnable, and the callback is called from within it rather
		// than on the caller's stack.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				//二维码
				Bitmap bitmap = QrCodeEncoder.createQrCode(DiaryApplication.getInstance().getAppConfig().downloadUrl, 300, Color.BLACK,
						BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
				// If QR creation returns null, nothing is drawn or recycled and the callback is
				// never called.
				if (bitmap != null) {
					// The second pass adds a smaller, non-bold line under the first, so the block
					// reads QR code, bold line, then plain line.
					Bitmap rawWatermarkViewBitmap = addWatermark(bitmap, "美遇APP", 32, true);
					Bitmap watermarkViewBitmap = addWatermark(rawWatermarkViewBitmap, "本内容由美遇APP自动生成,不代表任何观点", 24, false);
					int watermarkHeight = watermarkViewBitmap.getHeight();
					int watermarkWidth = watermarkViewBitmap.getWidth();

					int imageHeight = imageBitmap.getHeight();
					int imageWidth = imageBitmap.getWidth();

					//新建bitmap
					Bitmap resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight + watermarkHeight + 40, Bitmap.Config.ARGB_8888);
					//绘制画布
					Canvas canvas = new Canvas(resultBitmap);
					// Image at top, a divider 20 px above its bottom edge, then the watermark
					// block 20 px below it; a 1920-high image with a 500-high block gives 2460 px,
					// with the block at y = 1940.
					canvas.drawColor(backgroundColor);
					canvas.drawBitmap(imageBitmap, 0, 0, null);
					// Centres the block horizontally; if it is wider than the image, left is
					// negative and both sides are clipped.
					int left = (imageWidth - watermarkWidth) / 2;
					Paint paint = new Paint();
					paint.setStrokeWidth(4);
					paint.setColor(context.getResources().getColor(R.color.color_black_333333));
					canvas.drawLine(40, imageHeight - 20, imageWidth - 40, imageHeight - 20, paint);
					canvas.drawBitmap(watermarkViewBitmap, left, imageHeight + 20, null);
					canvas.save();
					canvas.restore();
					// Every intermediate bitmap and the caller's imageBitmap are recycled once the
					// poster is drawn, so only resultBitmap may be used afterwards.
					rawWatermarkViewBitmap.recycle();
					imageBitmap.recycle();
					bitmap.recycle();
					watermarkViewBitmap.recycle();
					if (callback != null) {
						callback.onBitmapReady(resultBitmap);
					}
				}
			}
		});
	}


}
