/*
 * Not the app's: fills a gap of the test host. Robolectric 4.18.1's ShadowWallpaperManager declares methods taking
 * android.app.wallpaper.WallpaperDescription (Android 16), a class the SDK 35 android-all lacks, so on SDK 35
 * WallpaperManager fails to load (NoClassDefFoundError). With this empty class the shadow loads; SDK 35 never calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
