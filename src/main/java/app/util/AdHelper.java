/*
 * Static helpers with no shared state. Most build strings: they join text and numbers through a
 * StringBuilder of a given starting capacity, or append to a builder the caller passes in. Others
 * set up views: they fill or hide the parts of a UnifiedNativeAdView, make a Paint, or give a
 * RecyclerView the default animator. A few pass values through d_2 before writing into a
 * LinkedHashMap or logging.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.e.b.a.a.u.k;
import d.e.b.a.b.l.d_2;
import d.e.b.a.e.a.eh1;
import d.e.b.a.e.a.r32;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AdHelper {
    /**
     * The capacity is only a starting size, so the result is the same for any value:
     * joinWithInt(16, "id=", 5) gives "id=5".
     */
    public static String joinWithInt(int capacity, String str, int value) {
        return new StringBuilder(capacity).append(str).append(value).toString();
    }

    /**
     * joinWithTwoInts(0, "w=", 3, ",h=", 4) gives "w=3,h=4"; each int is written in decimal.
     */
    public static String joinWithTwoInts(int capacity, String str, int first, String str2, int second) {
        return new StringBuilder(capacity).append(str).append(first).append(str2).append(second).toString();
    }

    public static String joinTwo(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    /**
     * Subtracts the origin, scales, then shifts: scaleAndOffset(5, 2, 3, 1) = (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    /**
     * A String argument goes to String.valueOf(Object), so null becomes "null", and
     * lengthPlus(null, 2) returns 6 instead of throwing.
     */
    public static int lengthPlus(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    public static String joinThree(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    /**
     * The caller's builder is changed in place, and the returned string holds everything it
     * contained plus the view's toString.
     */
    public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }

    /**
     * The text view is set before the return, so the caller gets ad.c() only after the view shows
     * ad.e().
     */
    public static String applyText(k ad, TextView textView) {
        textView.setText(ad.e());
        return ad.c();
    }

    /**
     * String concatenation turns a null uri into "null", so concatUri("u=", null) gives "u=null".
     */
    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder builderOfFour(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    public static Paint createPaint(int color, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The drawable goes to iconView, but the visibility goes to whatever icon view adView has
     * registered; only when they are the same view do both apply to it.
     */
    public static void setIcon(ImageView iconView, Drawable drawable, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(drawable);
        adView.getIconView().setVisibility(visibility);
    }

    public static void applyItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setRating(k ad, RatingBar ratingBar, UnifiedNativeAdView adView, int visibility) {
        // ad.g() is unboxed with floatValue, so a null there throws NullPointerException before
        // the star view's visibility changes.
        ratingBar.setRating(ad.g().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }

    public static void setAdvertiser(k ad, TextView textView, UnifiedNativeAdView adView, int visibility) {
        textView.setText(ad.b());
        adView.getAdvertiserView().setVisibility(visibility);
    }

    /**
     * The ids are looked up inside adView, so each must belong to a descendant of it; otherwise
     * findViewById yields null and null is registered.
     */
    public static void bindAdViews(UnifiedNativeAdView adView, MediaView mediaView, int headlineId, int bodyId, int callToActionId) {
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(headlineId));
        adView.setBodyView(adView.findViewById(bodyId));
        adView.setCallToActionView(adView.findViewById(callToActionId));
    }

    /**
     * The map entry comes from key and value, which are separate parameters from first and second;
     * those two only go through d_2.u0 together with their names.
     */
    public static void checkAndPut(eh1 first, String firstName, r32 second, String secondName, LinkedHashMap linkedHashMap, eh1 key, r32 value) {
        d_2.u0(first, firstName);
        d_2.u0(second, secondName);
        linkedHashMap.put(key, value);
    }

    public static void checkAndPutByName(String str, String str2, r32 second, String secondName, LinkedHashMap linkedHashMap, String str3, r32 value) {
        d_2.u0(str, str2);
        d_2.u0(second, secondName);
        linkedHashMap.put(str3, value);
    }

    /**
     * The fragment's toString is appended to the caller's builder, and the whole content is logged
     * at debug level under the tag str.
     */
    public static void appendAndLog(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        String sb2 = sb.toString();
        Log.d(str, sb2);
    }

    /**
     * The exception is returned, not thrown; the new RemoteException carries neither message nor
     * cause.
     */
    public static RemoteException logRemoteException(String str, Throwable throwable) {
        d_2.R1(str, throwable);
        return new RemoteException();
    }

    /**
     * The body view is read twice, so the returned view is the one whose visibility was just set.
     */
    public static View setBodyVisibility(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    public static View setCallToActionVisibility(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }


    /**
     * The parcel is recycled after its binder is read, so the caller must not touch it again.
     */
    public static d.e.b.a.c.a_2 readObjectWrapper(Parcel parcel) {
        d.e.b.a.c.a_2 asInterface = d.e.b.a.c.a_2.a_3.F1(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

}
