/*
 * Sets up the shared Universal Image Loader and three reusable display presets: a plain fade-in, a
 * circle crop and a rounded-corner crop. The constructor builds the presets first, then the
 * configuration, and then initializes the global singleton with that configuration. Every subclass
 * therefore displays through the one process-wide ImageLoader. Each preset caches in memory and on
 * disk and decodes to RGB_565. The presets differ only in the displayer that turns the decoded
 * bitmap into what the view shows.
 */
package com.lorvelia.designer.imgloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lorvelia.designer.imgloader.display.CircleBitmapDisplayer;
import com.lorvelia.designer.imgloader.display.FadeInDisplayer;
import com.lorvelia.designer.imgloader.display.RoundedBitmapDisplayer;

import java.io.File;

public abstract class AbstractImageLoader {

    public ImageLoaderConfiguration config;
    public ImageLoader imageLoader;

    public DisplayImageOptions fadeOptions;
    public DisplayImageOptions circleOptions;
    public DisplayImageOptions roundOptions;

    protected AbstractImageLoader(Context context) {
        fadeOptions = createFadeOptions();
        circleOptions = createCircleOptions();
        roundOptions = createRoundOptions();
        config = createConfig(context);
        // getInstance returns the single global loader, so every instance of this class shares its
        // queue and caches.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    private ImageLoaderConfiguration createConfig(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);

        // Two worker threads run at priority 4, one below normal, and take requests in arrival
        // order. The LRU memory cache holds up to 2,097,152 bytes, about one 1024x1024 RGB_565
        // bitmap. Disk files are named from the URL's hash code.
        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per URL in memory.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(2)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
    }






    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha, so a 500x500 image costs 500,000 bytes
     * instead of 1,000,000 in ARGB_8888. The fade runs for 250 ms.
     */
    public DisplayImageOptions createFadeOptions(){
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInDisplayer(250))
                .build();
    }
    public DisplayImageOptions createCircleOptions(){
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }


    /**
     * Holds the same displayer instance that roundOptions uses, so callers can reach it. It is
     * assigned when createRoundOptions runs.
     */
    public RoundedBitmapDisplayer roundDisplayer;
    public DisplayImageOptions createRoundOptions(){
        roundDisplayer =new RoundedBitmapDisplayer();
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(roundDisplayer)
                .build();
    }
}
