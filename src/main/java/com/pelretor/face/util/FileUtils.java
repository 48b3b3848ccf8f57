/*
 * Wraps java.io.File and Android storage calls to check, create and delete paths, measure
 * directory trees and the external storage volume, and format byte counts, and it also configures
 * the shared ImageLoader. The methods are static and independent of each other. deleteDirectory
 * and getDirSize call themselves for each subdirectory, and the two storage methods return -1 when
 * external storage is not mounted. The ImageLoader singleton needs initImageLoader to run before
 * any code displays images through it.
 */
package com.pelretor.face.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pelretor.face.constans.Constans;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * 判断路径是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean checkFilePathExists(String fileName) {
		return new File(fileName).exists();
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 * @return
	 */
	public static boolean createDirectory(String path) {
		boolean isMkdirFile = false;
		if (!TextUtils.isEmpty(path)) {
			File f = new File(path);
			// mkdir creates only the last path element, so it returns false if the parent is
			// missing or the directory already exists; a null or empty path also returns false.
			isMkdirFile = f.mkdir();
		}
		return isMkdirFile;
	}

	/**
	 * 删除目录
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteDirectory(String path) {
		boolean isDelDirectory = false;
		SecurityManager checker = new SecurityManager();
		if (!TextUtils.isEmpty(path)) {
			File dirFile = new File(path);
			checker.checkDelete(dirFile.toString());
			// Subdirectories are deleted with their contents. The result is whether the directory
			// itself is gone.
			if (dirFile.isDirectory()) {
				// If list() returns null, the loop throws a NullPointerException, which the catch
				// below absorbs, and the method returns false.
				String[] listfile = dirFile.list();
				try {
					for (int i = 0; i < listfile.length; i++) {
						File deletedFile = new File(dirFile.toString() + File.separator + listfile[i].toString());
						if (deletedFile.isDirectory()) {
							// The recursive result is ignored; if any child survives, the
							// directory's own delete below fails.
							deleteDirectory(deletedFile.toString());
						} else {
							deletedFile.delete();
						}
					}
					// File.delete removes only an empty directory, so this is true only when every
					// child was removed first.
					isDelDirectory = dirFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isDelDirectory;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteFile(String path) {
		boolean isDelFile = false;
		SecurityManager checker = new SecurityManager();
		if (!TextUtils.isEmpty(path)) {
			File deletedFile = new File(path);
			checker.checkDelete(deletedFile.toString());
			// Only a regular file qualifies; a directory or a missing path returns false.
			if (deletedFile.isFile()) {
				try {
					deletedFile.delete();
					isDelFile = true;
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return isDelFile;
	}

	public static String formatFileSize(long fileSize) {
		String fileSizeString = "";
		// The pattern "#.00" always prints two decimals, so 1536 becomes 1536/1024 = 1.5, giving
		// "1.50KB", and 1048576 gives "1.00MB".
		DecimalFormat df = new DecimalFormat("#.00");
		// Zero is special-cased because "#.00" would format it as ".00"; negative sizes fall into
		// the byte branch.
		if (fileSize == 0) {
			fileSizeString = "0B";
		} else if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 递归求取目录大小
	 * 
	 * @param dir
	 * @return
	 */
	public static long getDirSize(File dir) {
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		File[] files = dir.listFiles();
		// An unreadable directory lists as null and counts as empty.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isFile()) {
				dirSize += file.length();
			} else if (file.isDirectory()) {
				// A directory's own File.length is added as well as its contents, so the total
				// includes the directory entries.
				dirSize += file.length();
				dirSize += getDirSize(file); // 递归调用继续统计
			}
		}
		return dirSize;
	}

	/**
	 * 获取外部存储总空间（手机内置存储或SD卡存储）
	 * 
	 * @return
	 */
	public static long getDiskSpace() {
		long diskSpace = 0;
		String status = Environment.getExternalStorageState();
		// 判断sd卡是否存在
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File pathFile = Environment.getExternalStorageDirectory();
				StatFs statfs = new StatFs(pathFile.getPath());
				long blockSize = statfs.getBlockSize();
				long blockCount = statfs.getBlockCount();
				// Both factors are already longs, so the product is computed in long arithmetic;
				// if StatFs throws, the result stays 0 rather than -1.
				diskSpace = blockSize * blockCount;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			diskSpace = -1;// 没有SD卡
		}

		return diskSpace;
	}

	/**
	 * 获取外部存储可用空间
	 * 
	 * @return
	 */
	public static long getFreeDiskSpace() {
		long freeDiskSpace = 0;
		String status = Environment.getExternalStorageState();
		// 判断sd卡是否存在
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File pathFile = Environment.getExternalStorageDirectory();
				StatFs statfs = new StatFs(pathFile.getPath());

				long blockSize = statfs.getBlockSize();

				// 可用块数
				long availableBlocks = statfs.getAvailableBlocks();
				// Available blocks are those usable by ordinary apps, so this can be less than the
				// free blocks on the volume.
				freeDiskSpace = blockSize * availableBlocks;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			freeDiskSpace = -1;// 没有SD卡
		}
		return freeDiskSpace;
	}

	public static void initImageLoader(Context context) {
		// StorageUtils resolves this name to a directory under the app's own cache, which the
		// unlimited disk cache below stores into.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, Constans.IMAGELOADER_CACHE);
		// 2097152 bytes is a 2 MB memory cache. LIFO loads the newest requests first, and the
		// downloader uses a 5000 ms connect timeout and a 30000 ms read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800) // 内存缓存中每张图片的最大宽高
				.threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2097152).diskCacheSize(52428800).diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5
				// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiskCache(cacheDir))
				// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(context, 5000, 30000))
				// 打印debug log
				.writeDebugLogs()
				.build();//开始构建
		ImageLoader.getInstance().init(config);//全局初始化此配置
	}
}
