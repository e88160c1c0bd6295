/*
 * Bridges WebView chrome callbacks into coroutine work. Every override except the geolocation
 * prompt wraps the client and the callback's arguments in a task object and passes it, with the
 * stored scope, to nb1.Z. Two fields carry state between callbacks: filePathCallback holds the one
 * pending file chooser, and customViewCallback belongs to the full-screen view currently placed in
 * customViewContainer. Runtime permissions go through PermissionMediator.
 * requestMissingPermissions asks only for permissions not yet granted, while the geolocation
 * prompt always requests fine location. The iconPlaceholder state flow starts at the accent color
 * and gets that color again when a page has no favicon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;

import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import com.permissionx.guolindev.PermissionMediator;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BrowserChromeClient extends WebChromeClient {
   public final FragmentActivity activity;
   public final LetterIconFactory permissionHelper;
   public final BrowserSettings tabManager;
   public final SitePermissions prefsStore;
   public final CoroutineScope scope;
   public final ViewContainer customViewContainer;
   public final int iconSize;
   public final int accentColor;
   public final String[] permissions;
   /**
    * The eight shared flows are built by identical nb1.q(0, 7, null) calls, and no method of this
    * class references them directly.
    */
   public final MutableSharedFlow locationChannel;
   public final MutableSharedFlow permissionChannel;
   public final MutableSharedFlow windowChannel;
   public final MutableSharedFlow progressChannel;
   public final MutableSharedFlow iconChannel;
   /**
    * Holds a color int that starts at accentColor; loadFavicon sets it back to accentColor when no
    * bitmap is given.
    */
   public final MutableStateFlow iconPlaceholder;
   public final MutableSharedFlow titleChannel;
   public final MutableSharedFlow fileChooserChannel;
   public final MutableSharedFlow customViewChannel;
   /**
    * The file chooser callback still waiting for an answer; onShowFileChooser resolves any earlier
    * one with null before replacing it, so at most one is kept.
    */
   public ValueCallback filePathCallback;
   /**
    * Set when a custom view is shown and cleared to null when it is hidden.
    */
   public WebChromeClient.CustomViewCallback customViewCallback;
   public static final int DEFAULT_FLAG;

   public BrowserChromeClient(FragmentActivity activity, LetterIconFactory permissionHelper, BrowserSettings tabManager, SitePermissions prefsStore, CoroutineScope coroutineScope, ViewContainer customViewContainer) {
      super();
      this.activity = activity;
      this.permissionHelper = permissionHelper;
      this.tabManager = tabManager;
      this.prefsStore = prefsStore;
      this.scope = coroutineScope;
      this.customViewContainer = customViewContainer;
      // Converts 24 density-independent pixels to physical pixels and rounds the result: density
      // 2.0 gives 48, and density 1.5 gives 36.
      this.iconSize = Math.round(24.0F * this.activity.getResources().getDisplayMetrics().density);
      this.accentColor = this.activity.getColor(R.color.primary_color);
      this.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
      this.locationChannel = nb1.q(0, 7, null);
      this.permissionChannel = nb1.q(0, 7, null);
      this.windowChannel = nb1.q(0, 7, null);
      this.progressChannel = nb1.q(0, 7, null);
      this.iconChannel = nb1.q(0, 7, null);
      this.iconPlaceholder = StateFlowKt.MutableStateFlow(this.accentColor);
      this.titleChannel = nb1.q(0, 7, null);
      this.fileChooserChannel = nb1.q(0, 7, null);
      this.customViewChannel = nb1.q(0, 7, null);
   }

   /**
    * Returns Unit on both paths. With a null bitmap it emits accentColor into iconPlaceholder.
    * Otherwise it starts Palette generation on the bitmap and returns without waiting, so the
    * outcome is left to the MultiCallback that receives this client.
    */
   public final Object loadFavicon(Bitmap bitmap, Continuation continuation) {
      Unit result = Unit.INSTANCE;
      if (bitmap == null) {
         // Without an icon the accent color is used
         Integer color = new Integer(this.accentColor);
         this.iconPlaceholder.emit(color, continuation);
         return result;
      }
      Bitmap[] bitmaps = new Bitmap[1];
      Palette.Builder source = new Palette.Builder(bitmap);
      MultiCallback callback = new MultiCallback(this, (byte)12);
      AsyncTask task = source.generate(callback);
      return result;
   }

   /**
    * Narrows the set to permissions that are not yet granted, where checkSelfPermission returns 0
    * for granted. If none remain, including for an empty set, the callback gets true at once and
    * no prompt appears. Otherwise only the missing ones are requested, and the result reaches the
    * callback through a MultiCallback. Example: with CAMERA granted, {CAMERA, RECORD_AUDIO}
    * prompts only for RECORD_AUDIO.
    */
   public final void requestMissingPermissions(HashSet permissionSet, Function1 callback) {
      ArrayList missing = new ArrayList<>();
      Iterator iterator = permissionSet.iterator();
      FragmentActivity activity = this.activity;
      while (iterator.hasNext()) {
         Object permission = iterator.next();
         if (ContextCompat.checkSelfPermission(activity, (String)permission) == 0) {
            continue;
         }
         missing.add(permission);
      }

      if (missing.isEmpty()) {
         callback.invoke(Boolean.TRUE);
         return;
      }
      PermissionMediator manager = new PermissionMediator(activity);
      manager.permissions(missing).request(new MultiCallback(callback, (byte)13));
   }

   @Override
   public final void onCloseWindow(WebView window) {
      WindowTask task = new WindowTask(this, null, (byte)0);
      nb1.Z(this.scope, null, null, task, 3);
   }

   @Override
   public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      CoroutineBlock task = new CoroutineBlock(this, resultMsg, null, (byte)9);
      nb1.Z(this.scope, null, null, task, 3);
      // Returning true tells WebView that the host will create the window itself and answer
      // through resultMsg, which the task carries.
      return true;
   }

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      FragmentActivity activity = this.activity;
      PermissionMediator manager = new PermissionMediator(activity);
      // Requests fine location at runtime before anything else; PermissionTask receives the origin
      // and WebView's callback so the page's prompt can be answered after the system result.
      manager.permissions(ArraysKt.asList(this.permissions)).request(new PermissionTask(this, origin, callback));
   }

   @Override
   public final void onHideCustomView() {
      WindowTask task = new WindowTask(this, null, (byte)1);
      nb1.Z(this.scope, null, null, task, 3);
      ((FrameLayout)this.customViewContainer.container).removeAllViews();
      // By this point the container has been emptied of every child, not only the view added in
      // onShowCustomView, and then the callback is dropped.
      this.customViewCallback = null;
   }

   @Override
   public final void onPermissionRequest(PermissionRequest request) {
      CoroutineBlock task = new CoroutineBlock(this, request, null, (byte)10);
      nb1.Z(this.scope, null, null, task, 3);
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      ProgressTask task = new ProgressTask(this, progress, null, (byte)1);
      nb1.Z(this.scope, null, null, task, 3);
   }

   @Override
   public final void onReceivedIcon(WebView view, Bitmap icon) {
      IconTask handler = new IconTask(icon, this, view, null, (byte)11);
      nb1.Z(this.scope, null, null, handler, 3);
   }

   @Override
   public final void onReceivedTitle(WebView view, String title) {
      SuspendTaskLambda task = new SuspendTaskLambda(this, title, null, (byte)13);
      nb1.Z(this.scope, null, null, task, 3);
   }

   @Override
   public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      this.customViewCallback = callback;
      WindowTask task = new WindowTask(this, null, (byte)2);
      nb1.Z(this.scope, null, null, task, 3);
      // The view is added after the task is handed off, into the same container that
      // onHideCustomView empties.
      ViewContainer container = this.customViewContainer;
      ((FrameLayout)container.container).addView(view);
   }

   @Override
   public final boolean onShowFileChooser(WebView view, ValueCallback callback, WebChromeClient.FileChooserParams fileChooserParams) {
      // A new chooser request resolves the previous pending callback with null, which WebView
      // treats as a cancelled selection, before the new callback is stored.
      ValueCallback previous = this.filePathCallback;
      if (previous != null) {
         previous.onReceiveValue(null);
      }

      this.filePathCallback = callback;
      CoroutineBlock task = new CoroutineBlock(this, fileChooserParams, null, (byte)11);
      nb1.Z(this.scope, null, null, task, 3);
      // Returning true means the host takes responsibility for calling filePathCallback later.
      return true;
   }

   static {
      DEFAULT_FLAG = 0;
   }
}
