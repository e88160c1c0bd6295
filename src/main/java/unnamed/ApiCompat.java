/*
 * Static helpers that each call one Android platform or camera API, so callers reach these calls
 * through one class. Most methods forward their arguments straight to the platform.
 * extractEncoderProfiles copies platform encoder profiles into immutable proxy objects.
 * getRecommendedDynamicRange converts a camera characteristic into a DynamicRange, and the
 * editor-bounds and line-break helpers build a config object before applying it. No state is
 * shared. Add/remove and register/unregister pairs only undo each other when given the same
 * listener or callback object.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.hardware.camera2.CameraCharacteristics;
import android.media.EncoderProfiles;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.StaticLayout;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;
import android.widget.AbsListView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.camera2.internal.compat.params.DynamicRangeConversions;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.RectHelper_androidKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and given only static methods, so it is used without any instance.
 */
public abstract class ApiCompat {
   /**
    * Pair with removeAccessibilityStateListener, passing the same listener object, to stop the
    * callbacks.
    */
   public static final void addAccessibilityStateListener(AccessibilityManager manager, AccessibilityManager.AccessibilityServicesStateChangeListener listener) {
      manager.addAccessibilityServicesStateChangeListener(listener);
   }

   /**
    * May return null when the toolbar is not attached to a window, so callers must check it, as
    * registerBackCallback does.
    */
   public static OnBackInvokedDispatcher getBackDispatcher(Toolbar toolbar) {
      return toolbar.findOnBackInvokedDispatcher();
   }

   /**
    * Reads the default duration and recommended file format first, then builds the audio and video
    * proxy lists. Each list keeps the platform's order, and an empty platform list gives an empty
    * proxy list.
    */
   public static EncoderProfilesProxy.ImmutableEncoderProfilesProxy extractEncoderProfiles(EncoderProfiles profiles) {
      int defaultDuration = profiles.getDefaultDurationSeconds();
      int fileFormat = profiles.getRecommendedFileFormat();
      List profileList = profiles.getAudioProfiles();
      Iterable items = (Iterable)profileList;
      ArrayList audio = new ArrayList();

      // The list is walked as a raw Iterable, so each item is cast back to AudioProfile before its
      // six fields are read.
      for (Object item : items) {
         EncoderProfiles.AudioProfile audioProfile = (EncoderProfiles.AudioProfile)item;
         int codec = audioProfile.getCodec();
         String mediaType = audioProfile.getMediaType();
         int bitrate = audioProfile.getBitrate();
         int sampleRate = audioProfile.getSampleRate();
         int channels = audioProfile.getChannels();
         int profile = audioProfile.getProfile();
         audio.add(EncoderProfilesProxy.AudioProfileProxy.create(codec, mediaType, bitrate, sampleRate, channels, profile));
      }

      profileList = profiles.getVideoProfiles();
      items = (Iterable)profileList;
      ArrayList video = new ArrayList();

      // Video entries carry four more fields than audio ones: width and height, bit depth, chroma
      // subsampling and HDR format, all copied unchanged.
      for (Object item : items) {
         EncoderProfiles.VideoProfile videoProfile = (EncoderProfiles.VideoProfile)item;
         int codec = videoProfile.getCodec();
         String mediaType = videoProfile.getMediaType();
         int bitrate = videoProfile.getBitrate();
         int frameRate = videoProfile.getFrameRate();
         int width = videoProfile.getWidth();
         int height = videoProfile.getHeight();
         int profile = videoProfile.getProfile();
         int bitDepth = videoProfile.getBitDepth();
         int chromaSubsampling = videoProfile.getChromaSubsampling();
         int hdrFormat = videoProfile.getHdrFormat();
         video.add(EncoderProfilesProxy.VideoProfileProxy.create(codec, mediaType, bitrate, frameRate, width, height, profile, bitDepth, chromaSubsampling, hdrFormat));
      }

      return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(defaultDuration, fileFormat, audio, video);
   }

   public static PackageInfo getPackageInfoCompat(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
      // Flags of 0 request no optional package details; a missing package surfaces as
      // NameNotFoundException to the caller.
      return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
   }

   public static Object getParcelableCompat(String key, Bundle bundle) {
      // The value is always read as ActivityResult, whatever the key; a missing key or an entry of
      // another type yields null.
      return bundle.getParcelable(key, ActivityResult.class);
   }

   public static DynamicRange getRecommendedDynamicRange(CameraCharacteristicsCompat characteristics) {
      // The getClass calls on the argument and the key only force a NullPointerException if either
      // is null.
      characteristics.getClass();
      CameraCharacteristics.Key<Long> key = CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE;
      key.getClass();
      // The key is absent on cameras that do not report a recommended 10-bit profile; then profile
      // is null and the method returns null instead of converting.
      Long profile = (Long)((CameraCharacteristicsCompat)characteristics).get(key);
      return profile != null ? (DynamicRange) DynamicRangeConversions.profileToDynamicRange(profile) : null;
   }

   public static String getUniqueId(AccessibilityNodeInfo info) {
      return info.getUniqueId();
   }

   public static boolean isChildViewSelectionEnabled(AbsListView view) {
      return view.isSelectedChildViewEnabled();
   }

   public static boolean isTextSelectableCompat(AccessibilityNodeInfo info) {
      return info.isTextSelectable();
   }

   /**
    * The argument is typed Object, so anything other than a LocaleManager fails here with a
    * ClassCastException.
    */
   public static LocaleList getApplicationLocalesCompat(Object localeManager) {
      return ((LocaleManager)localeManager).getApplicationLocales();
   }

   public static void setApplicationLocalesCompat(Object localeManager, LocaleList locales) {
      ((LocaleManager)localeManager).setApplicationLocales(locales);
   }

   /**
    * Objects that are not an OnBackInvokedCallback are ignored without error.
    */
   public static final void registerBackCallback(View owner, Object callback) {
      if (callback instanceof OnBackInvokedCallback) {
         OnBackInvokedDispatcher dispatcher = owner.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            // 1000000 is OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs ahead of
            // callbacks registered at the default priority 0.
            dispatcher.registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback)callback);
         }
      }
   }

   /**
    * A null callback is a no-op, and so is a view with no dispatcher, mirroring the checks in
    * registerBackCallback.
    */
   public static final void unregisterBackCallback(View owner, OnBackInvokedCallback callback) {
      if (callback != null) {
         OnBackInvokedDispatcher dispatcher = owner.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
         }
      }
   }

   public static final void removeAccessibilityStateListener(AccessibilityManager manager, AccessibilityManager.AccessibilityServicesStateChangeListener listener) {
      manager.removeAccessibilityServicesStateChangeListener(listener);
   }

   public static final void applyEditorBoundsInfo(CursorAnchorInfo.Builder builder, Rect bounds) {
      // The same Compose Rect is converted twice, so the editor bounds and the handwriting bounds
      // are always the same rectangle.
      builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(RectHelper_androidKt.toAndroidRectF(bounds)).setHandwritingBounds(RectHelper_androidKt.toAndroidRectF(bounds)).build());
   }

   public static final void applyEditorBoundsInfoCopy(CursorAnchorInfo.Builder builder, Rect bounds) {
      // Produces the same EditorBoundsInfo as applyEditorBoundsInfo for the same arguments.
      builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(RectHelper_androidKt.toAndroidRectF(bounds)).setHandwritingBounds(RectHelper_androidKt.toAndroidRectF(bounds)).build());
   }

   public static final void setLineBreakStyle2(StaticLayout.Builder builder, int lineBreakStyle, int lineBreakWordStyle) {
      // Both style ints go into one LineBreakConfig, replacing any config already on the builder.
      builder.setLineBreakConfig(new LineBreakConfig.Builder().setLineBreakStyle(lineBreakStyle).setLineBreakWordStyle(lineBreakWordStyle).build());
   }

   /**
    * Counterpart of isChildViewSelectionEnabled.
    */
   public static void setChildViewSelectionEnabled(AbsListView view, boolean enabled) {
      view.setSelectedChildViewEnabled(enabled);
   }
}
