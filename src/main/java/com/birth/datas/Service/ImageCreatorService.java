package com.birth.datas.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ImageCreatorService extends Service {
    public static boolean isFinished;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
