package com.company.lepay.app.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.company.lepay.ui.util.Logger;

import java.io.File;

/**
 * Entry point for update checks: create() returns a Builder, and each execute() starts at most one
 * UpdateChecker.
 */
public class UpdateManager {
  private static boolean enabled = false;
  
  /**
   * Returns a builder whose disk flag is always the static enabled value, which the shown code
   * leaves false; callers can override it with setDiskEnabled.
   */
  public static Builder create(Context context) {
    // The cache directory is created beside the app's external files directory, not inside it, as
    // a sibling named "cache"; with no external storage there is no such directory.
    File externalFiles = context.getExternalFilesDir("");
    File file = externalFiles == null ? null : new File(externalFiles.getParentFile(), "cache");
    if (file != null) {
      if (!file.exists()) {
        file.mkdirs();
      }
    }
    Logger.debug("===>>> " + context.getExternalCacheDir());
    return new Builder(context).setDiskEnabled(enabled);
  }
  
  public static class Builder {
    private Context context;
    private int maxSize = 0;
    private UpdateChecker.Listener listener;
    private UpdateChecker.LoadListener loadListener;
    private UpdateChecker.KeyFactory cacheKeyFactory;
    private UpdateChecker.Cache primaryCache;
    private UpdateChecker.Cache secondaryCache;
    private boolean memoryEnabled;
    private boolean diskEnabled;
    
    public Builder(Context context) {
      this.context = context;
    }
    
    public Builder setMaxSize(int maxSize) {
      this.maxSize = maxSize;
      return this;
    }
    
    public Builder setMemoryEnabled(boolean memoryEnabled) {
      this.memoryEnabled = memoryEnabled;
      return this;
    }
    
    public Builder setDiskEnabled(boolean diskEnabled) {
      this.diskEnabled = diskEnabled;
      return this;
    }
    
    public Builder setListener(UpdateChecker.Listener listener) {
      this.listener = listener;
      return this;
    }
    
    public Builder setLoadListener(UpdateChecker.LoadListener loadListener) {
      this.loadListener = loadListener;
      return this;
    }
    
    /**
     * Starts at 0, so the first execute() in a process always runs.
     */
    private static long lastRunTime;
    /**
     * Runs at most once per three seconds across all builders, because lastRunTime is static; a
     * second call within 3000 ms reports UPDATE_IGNORED to the load listener.
     */
    public void execute() {
      long now = System.currentTimeMillis();
      // Uses wall-clock time; if the clock is set back, calls are ignored until it is again 3000
      // ms past the stored time.
      if (now - lastRunTime < 3000) {
        // called again too soon: the check is skipped and reported as ignored
        final UpdateChecker.LoadListener skipped = loadListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            skipped.onError(new UpdateError(UpdateError.UPDATE_IGNORED));
          }
        });
      } else {
        // Updated only when a check starts, so ignored calls do not extend the window: for calls
        // at t, t+2000 and t+3500 ms, the first runs, the second is ignored and the third runs.
        lastRunTime = now;
        UpdateChecker helper = new UpdateChecker(context, memoryEnabled, diskEnabled);
        helper.setKeyFactory(cacheKeyFactory);
        // An explicit primary cache wins; otherwise a memory cache is made only when maxSize is
        // positive, so the default of 0 sets no cache here.
        if (primaryCache != null) {
          helper.setCache(primaryCache);
        } else {
          if (maxSize > 0) {
            helper.setCache(new UpdateChecker.MemoryCache(context, maxSize));
          }
        }
        helper.setLoadListener(loadListener);
        helper.setListener(listener);
        helper.setSecondaryCache(secondaryCache);
        helper.start();
      }
    }
  }
}
