package com.birth.datas;

/**
 * Robolectric creates this in place of MyApplication for each test: the app's static state starts
 * as in a new process.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        selectedImages.clear();
        selectedIndex = 1;
        songPath = null;
        isLoading = false;
        cacheMemory = false;
        super.onCreate();
    }
}
