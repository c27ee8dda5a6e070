// Stand-in for the app's hidden-address decoder: it decodes nothing and returns the address of the
// local stand-in file server (stubs/standin/FileServer.java) from the stand_in_server setting.
package app.ads;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

public class StringDecoder {
    public static String decode(String encoded) {
        return MyApplication.instance.getString(R.string.stand_in_server);
    }
}
