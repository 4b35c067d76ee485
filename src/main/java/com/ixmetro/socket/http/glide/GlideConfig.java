/*
 * Configures the app-wide Glide image loader. applyOptions sets up a disk cache in a "glide"
 * folder under the app cache directory, and sizes the memory cache and bitmap pool 20% above the
 * defaults Glide computes for the device. It also sets placeholder and error drawables that apply
 * to every request by default. registerComponents makes GlideUrl loads to InputStream go through
 * the OkHttp client held by EasyConfig. Manifest parsing is turned off, so only this annotated
 * module configures Glide.
 */
package com.ixmetro.socket.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

import com.ixmetro.socket.R;

import java.io.File;
import java.io.InputStream;

@GlideModule
public final class GlideConfig extends AppGlideModule {
 
    /**
     * 500 MiB: 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in an int.
     */
    private static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        final File cacheFolder = new File(context.getCacheDir(), "glide");
        // A regular file named "glide" would stop mkdirs from creating the folder, so that file is
        // removed first.
        if (cacheFolder.exists() && cacheFolder.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFolder.delete();
        }

        if (!cacheFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFolder.mkdirs();
        }

        // 设置磁盘缓存
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheFolder, DISK_CACHE_SIZE));

        // The calculator derives default sizes from the device's memory. Both sizes are multiplied
        // by 1.2 and truncated to int, so a 40,000,000-byte default becomes 48,000,000.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        int customMemoryCacheSize = (int) (1.2d * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2d * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // A request that does not set its own options shows the loading drawable while pending and
        // the error drawable when loading fails.
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic)
        );
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The client reference is read from EasyConfig once, when Glide registers components, and
        // the factory keeps that instance from then on.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for older GlideModule entries.
        return false;
    }
}
