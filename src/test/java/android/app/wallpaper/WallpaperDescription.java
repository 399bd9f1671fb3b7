// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, and
// android-all for SDK 35 lacks it, so WallpaperManager cannot load without it. Those methods run
// only on Android 16, so the class stays empty.
package android.app.wallpaper;

public final class WallpaperDescription {
}
