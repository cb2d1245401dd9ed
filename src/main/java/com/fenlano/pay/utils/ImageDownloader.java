/*
 * Loads images from URLs into ImageViews using a two-level memory cache, a copy saved on disk, and
 * one background AsyncTask per view. download checks the network and the caches first. On a miss,
 * forceDownload puts a DownloadedDrawable placeholder on the view that points back to a new
 * BitmapDownloaderTask, and that link lets a later request for the same view skip or cancel the
 * running task. The task fetches and decodes the image off the UI thread through downloadBitmap,
 * which also writes it as a JPEG file; onPostExecute then caches the image and shows it only if
 * the view is still bound to that task. The hard cache belongs to each instance while the soft
 * cache is static and shared, and a Handler timer clears both 10 seconds after the latest download
 * call that reached the cache lookup.
 */
package com.fenlano.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.fenlano.pay.ui.R;

import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ImageDownloader {

	private static final String LOG = "ImageDownloader";
	/**
	 * Used for the network checks and to find the app cache directory for saved images.
	 */
	Context context;
	/**
	 * Static, so it is shared by all instances; each download overwrites it from a background
	 * thread with the directory part of the save path.
	 */
	private static String path;// 存储地址
	/**
	 * Milliseconds, the unit Handler.postDelayed expects.
	 */
	private static final int DELAY_BEFORE_PURGE = 10 * 1000;// 缓存是10秒

	/**
	 * Number of entries the hard cache keeps before moving its least recently used entry to the
	 * soft cache; both maps start with half this as initial capacity.
	 */
	private static final int HARD_CACHE_CAPACITY = 10;
	/**
	 * Static, so soft references here outlive any one ImageDownloader and are seen by all of them;
	 * the garbage collector may clear a value at any time, so readers must check get() for null.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			HARD_CACHE_CAPACITY / 2);

	/*** 在内存中存储bitmap */
	private final HashMap<String, Bitmap> hardBitmapCache = new LinkedHashMap<String, Bitmap>(
			HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		// put calls this after inserting; with access order on (third constructor argument true),
		// eldest is the least recently used entry. Example: the 11th distinct url makes size 11,
		// so the eldest moves to the soft cache and is removed, leaving 10.
		@Override
		protected boolean removeEldestEntry(
				Map.Entry<String, Bitmap> eldest) {
			if (size() > HARD_CACHE_CAPACITY) {
				sSoftBitmapCache.put(eldest.getKey(),
						new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		};
	};

	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so purger
	 * runs there; the object must be created on a thread that has a Looper, such as the UI thread.
	 */
	private final Handler purgeHandler = new Handler();

	private final Runnable purger = new Runnable() {
		public void run() {
			clearCache();
		}
	};

	public ImageDownloader(Context context) {
		this.context = context;
	}

	/** 重置定时器时间 **/
	private void resetPurgeTimer() {
		// Removing first keeps at most one pending purge, so the caches clear 10 s after the
		// latest call, not the first.
		purgeHandler.removeCallbacks(purger);
		purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
	}

	/**
	 * 为imageView加载图片，缓存中没有时从网络下载；无网络或url为空时显示默认图片.
	 * 
	 * @param url
	 *            图片的Url
	 * @param imageView
	 *            显示图片的ImageView
	 * @param isSave
	 *            "true" 或其他值
	 */
	public void download(String url, ImageView imageView, String isSave) {
		// With no network, every isSave value shows the same default banner and no cache lookup
		// happens.
		boolean isNetFlag = HttpUtil.checkReqestNetworkState(context);
		if (!isNetFlag) {
			if (isSave.equals("true")) {
				imageView.setImageResource(R.drawable.defaultbanner_2);
			} else {
				imageView.setImageResource(R.drawable.defaultbanner_2);
			}
		} else if (url != null && !"".equals(url) && imageView != null) {
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);
			if (bitmap == null) {
				try {
					// A RejectedExecutionException from AsyncTask.execute is ignored, which leaves
					// the view showing the blank placeholder that forceDownload set.
					forceDownload(url, imageView, isSave);
				} catch (RejectedExecutionException e) {

				}
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			// Reached when the network is available but the url is null or empty.
			imageView.setImageResource(R.drawable.defaultbanner_2);

		}
	}

	/** 从网络下载一个图片 **/
	private void forceDownload(String url, ImageView imageView, String isSave) {
		if (url == null | "".equals(url) && imageView != null) {
			if (isSave.equals("true")) {
				imageView.setImageResource(R.drawable.defaultbanner_2);
			} else {
				imageView.setImageResource(R.drawable.defaultbanner_2);
			}
		}
		// A task starts only if no task for the same url is bound to the view and the second
		// network check passes. The placeholder must be set before execute so that later calls can
		// find this task through getBitmapDownloaderTask.
		if (cancelPotentialDownload(url, imageView, isSave)
				&& HttpUtil.CheckNetworkState(context) && imageView != null) {
			BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
			imageView.setImageDrawable(downloadedDrawable);
			// Order matters: doInBackground reads params[0] as the url and params[1] as isSave.
			task.execute(url, isSave);
		}

	}

	/** 检查已有下载任务正在运行 **/
	private static boolean cancelPotentialDownload(String url,
			ImageView imageView, String isSave) {
		boolean canDownload = true;
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

		if (isSave.equals("true")) {
		} else {
		}
		// A task's url is assigned only inside doInBackground, so a task that has not started yet
		// has a null url and is cancelled even if it targets the same url. A running task for the
		// same url is kept, and false tells the caller to start nothing; cancel(true) may
		// interrupt the worker thread.
		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl != null) && (bitmapUrl.equals(url))) {
				canDownload = false;
			} else {
				bitmapDownloaderTask.cancel(true);
			}
		}
		return canDownload;
	}

	/**
	 * 获取与imageView关联的下载任务
	 * 
	 * @param imageView
	 *            要查找的ImageView
	 * @return 关联的下载任务，没有时返回null
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(
			ImageView imageView) {
		/*
		 * Retrieve the image download task associated with a particular image
		 * view.
		 */
		if (imageView != null) {
			// The link lives in the view's current drawable; this returns null once any image
			// replaces the placeholder or once the weakly held task has been collected.
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	/** 从url获取bitmap **/
	Bitmap downloadBitmap(String url, String isSave) {
		Bitmap bitmap = null;
		// Creates a new client on each call; the outer finally closes it on every path, including
		// the early return for a non-200 status.
		final HttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) { // HTTP回应
				Log.w(LOG, "Error " + statusCode
						+ " while retrieving bitmap from " + url);
				// A non-200 status returns null without reading the body.
				return null;
			}
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					bitmap = BitmapFactory
							.decodeStream(new FlushedInputStream(inputStream));
					System.out.println("bitmap--->\t" + bitmap);
					// The app cache directory is used only when external storage is neither
					// readable nor writable. The file name is CommonUtil.getMD5 of the url, so the
					// same url always writes to the same file.
					if (!SdcardUtil.isSdcardReadable()
							&& !SdcardUtil.isSdcardWritable()) {
						path = context.getCacheDir().getPath()
								+ "/shuangdl/images/";
						saveImage(path + CommonUtil.getMD5(url), bitmap);
					} else {
						path = "/shuangdl/images/" ;
						saveImage(Environment.getExternalStorageDirectory()
								+ path + CommonUtil.getMD5(url), bitmap);
					}
				} catch (Exception e) {
					// Decode and save errors are only printed; bitmap keeps whatever was decoded
					// before the error.
					System.out.println(e.toString());
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// consumeContent releases the rest of the entity after the stream is closed.
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			// Each failure aborts the request and falls through to return bitmap, which is null
			// unless decoding had already finished.
			getRequest.abort();
		} catch (IllegalStateException e) {
			getRequest.abort();
		} catch (Exception e) {
			getRequest.abort();
		} finally {
			if (client instanceof AndroidHttpClient) {
				((AndroidHttpClient) client).close();
			}
		}
		return bitmap;
	}

	/**
	 * 保存压缩的JPEG图片 bitmap表示创建图片， path图片文件保存的路径
	 * 
	 * @throws IOException
	 */
	public static void saveImage(String path, Bitmap bitmap) throws IOException {
		System.out.println("path4: " + path);
		// Writes JPEG at quality 100, the top of the 0–100 scale. Failures are printed and
		// swallowed, not rethrown. FileOutputStream does not create missing parent directories. A
		// null bitmap (a body that did not decode) writes no file.
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(path);

			boolean isCompress = bitmap
					.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			System.out.println("isCompress: " + isCompress);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("e: " + e.toString());
		}

	}

	/**
	 * 判断Sd卡是否已挂载
	 */
	public static boolean sdcardIsAlready() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	// 模式改变从新定义
	public void setMode() {
		// Clears both caches, including the static soft cache shared with other instances.
		clearCache();
	}

	/** 把下载的bitmap加入的缓存中 **/
	private void addBitmapToCache(String url, Bitmap bitmap) {
		// A null bitmap from a failed or cancelled download is not cached; put may push the least
		// recently used entry into the soft cache.
		if (bitmap != null) {
			synchronized (hardBitmapCache) {
				hardBitmapCache.put(url, bitmap);
			}
		}
	}

	/** 从缓存中获取一个bitmap **/
	private Bitmap getBitmapFromCache(String url) {
		// 首先尝试找到bitmap在硬缓存中，若在缓存中则移动到最新的位置
		Bitmap bitmap;
		synchronized (hardBitmapCache) {
			bitmap = hardBitmapCache.get(url);
			if (bitmap != null) {
				System.out.println("null !=bitmap--------------- ");
				// 重新放入，移到最近使用的位置
				hardBitmapCache.remove(url);
				hardBitmapCache.put(url, bitmap);
				return bitmap;
			} else {
				System.out.println("null == bitamp----------");
			}
		}

		// 尝试在软缓存中找到bitmap，找到则返回，否则返回null
		SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
		// A soft-cache hit is returned without being moved back into the hard cache.
		if (bitmapReference != null) {
			bitmap = bitmapReference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				// 引用已被回收，移除
				sSoftBitmapCache.remove(url);
			}
		}

		return null;
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Called by purger on the Handler's thread, by setMode, or directly by callers.
		hardBitmapCache.clear();
		sSoftBitmapCache.clear();
	}

	/**
	 * Blank drawable shown while loading. Its weak reference lets getBitmapDownloaderTask map a
	 * view to its running download without the drawable keeping the task reachable.
	 */
	static class DownloadedDrawable extends ColorDrawable {
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {

			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
					bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}

	/**
	 * An inner (non-static) class, so it calls downloadBitmap and addBitmapToCache on the
	 * ImageDownloader that created it.
	 */
	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageview;
		private String url;
		private String isSave;
		/** 一个弱引用用绑定ImageView到它的下载任务 **/
		private final WeakReference<ImageView> imageViewReference;

		/*** 这里用弱引用指引可以被垃圾回收 **/
		public BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		// 在后台线程从网络下载图片
		@Override
		protected Bitmap doInBackground(String... params) {
			// url is set here on the worker thread, and cancelPotentialDownload reads it on the UI
			// thread to detect duplicate requests.
			url = params[0];
			isSave = params[1];
			return downloadBitmap(url, isSave);
		}

		// 图片下载完成后缓存它，若ImageView仍绑定此任务则显示它
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task's result is dropped, so it is neither cached nor shown.
			if (isCancelled()) {
				bitmap = null;
			}

			addBitmapToCache(url, bitmap);

			if (imageViewReference != null) {
				ImageView imageView = imageViewReference.get();
				// Only the task still bound to the view updates it, so an older slow download
				// never overwrites a newer request. If the view was collected, imageView is null,
				// the lookup returns null, and nothing is drawn.
				BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
				if (this == bitmapDownloaderTask) {
					if (isSave.equals("true")) {
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundDrawable(null);
					} else {
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundDrawable(null);
					}
				}
			}
		}
	}

	/**
	 * 某些版本的BitmapFactory.decodeStream在慢速连接上skip不完整，这里保证skip跳过请求的字节数
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			// Keeps skipping until n bytes are passed; when the wrapped skip returns 0, it reads
			// one byte to tell a stall from end of stream. Example: for n = 100, skip gives 40,
			// then 0, read gets a byte (41), then skip gives 59, so 100 is returned. At end of
			// stream the result can be below n, and n <= 0 returns 0.
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0) {
						break; // 我们读取结束
					} else {
						bytesSkipped = 1; // 我们可以读取一个字节
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
}
