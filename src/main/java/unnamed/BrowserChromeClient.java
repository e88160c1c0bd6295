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

import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Most WebView callbacks are not handled inline; each launches a task on the client scope, tagged
 * by its byte kind.
 */
public final class BrowserChromeClient extends WebChromeClient {
   public final FragmentActivity activity;
   public final LetterIconFactory permissionHelper;
   public final AppComponent tabManager;
   public final PrefsStore prefsStore;
   public final ClientScope scope;
   public final ViewContainer customViewContainer;
   public final int iconSize;
   public final int accentColor;
   public final String[] permissions;
   public final EventChannel locationChannel;
   public final EventChannel permissionChannel;
   public final EventChannel windowChannel;
   public final EventChannel progressChannel;
   public final EventChannel iconChannel;
   public final StateHolder iconPlaceholder;
   public final EventChannel titleChannel;
   public final EventChannel fileChooserChannel;
   public final EventChannel customViewChannel;
   public ValueCallback filePathCallback;
   public WebChromeClient.CustomViewCallback customViewCallback;
   public static final int DEFAULT_FLAG;

   public BrowserChromeClient(FragmentActivity activity, LetterIconFactory permissionHelper, AppComponent tabManager, PrefsStore prefsStore, ClientScope coroutineScope, ViewContainer customViewContainer) {
      super();
      this.activity = activity;
      this.permissionHelper = permissionHelper;
      this.tabManager = tabManager;
      this.prefsStore = prefsStore;
      this.scope = coroutineScope;
      this.customViewContainer = customViewContainer;
      // 24 density-independent units converted to pixels for the current screen.
      this.iconSize = Objects2.getDensity(this.activity).toPx(24.0F);
      this.accentColor = this.activity.getColor(R.color.primary_color);
      this.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
      // All event channels are created with the same default arguments.
      this.locationChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.permissionChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.windowChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.progressChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.iconChannel = CoroutineScopes.createChannel$default(0, 7, null);
      // The icon state starts as the accent color until a favicon arrives.
      this.iconPlaceholder = Dimensions.createState(this.accentColor);
      this.titleChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.fileChooserChannel = CoroutineScopes.createChannel$default(0, 7, null);
      this.customViewChannel = CoroutineScopes.createChannel$default(0, 7, null);
   }

   public final VoidResult loadFavicon(Bitmap bitmap, Suspension continuation) {
      VoidResult result = VoidResult.INSTANCE;
      if (bitmap == null) {
         // Without an icon the accent color is used
         Integer color = new Integer(this.accentColor);
         this.iconPlaceholder.emit(color, continuation);
         return result;
      }
      // The bitmap is processed on the shared AsyncTask thread pool, off the calling thread; the
      // result goes to the callback.
      Bitmap[] bitmaps = new Bitmap[1];
      BitmapSource source = new BitmapSource(bitmap);
      MultiCallback callback = new MultiCallback(this, (byte)12);
      AsyncTask task = new BitmapTask(source, callback);
      Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
      bitmaps[0] = (Bitmap)source.bitmap;
      task.executeOnExecutor(executor, bitmaps);
      return result;
   }

   /**
    * The callback gets TRUE at once when every permission is already granted, including for an
    * empty set; otherwise only the missing ones are requested.
    */
   public final void requestMissingPermissions(HashSet permissionSet, Mapper callback) {
      ArrayList missing = new ArrayList<>();
      Iterator iterator = permissionSet.iterator();
      FragmentActivity activity = this.activity;
      while (iterator.hasNext()) {
         Object permission = iterator.next();
         // Zero is PERMISSION_GRANTED, so granted permissions are skipped.
         if (PermissionChecks.checkSelfPermission(activity, (String)permission) == 0) {
            continue;
         }
         missing.add(permission);
      }

      if (missing.isEmpty()) {
         callback.apply(Boolean.TRUE);
         return;
      }
      PermissionManager manager = new PermissionManager();
      manager.activity = activity;
      manager.splitPermissions(missing).request(new MultiCallback(callback, (byte)13));
   }

   @Override
   public final void onCloseWindow(WebView window) {
      WindowTask task = new WindowTask(this, null, (byte)0);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
   }

   @Override
   public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      PromptTask task = new PromptTask(this, resultMsg, null, (byte)9);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
      // Returning true tells WebView the app handles the new window; resultMsg is passed on to the
      // task.
      return true;
   }

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      FragmentActivity activity = this.activity;
      PermissionManager manager = new PermissionManager();
      manager.activity = activity;
      // Geolocation prompts always ask for fine location; the origin and WebView callback go with
      // the result.
      manager.splitPermissions(ArrayHelpers.asList(this.permissions)).request(new PermissionTask(this, origin, callback));
   }

   @Override
   public final void onHideCustomView() {
      WindowTask task = new WindowTask(this, null, (byte)1);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
      ((FrameLayout)this.customViewContainer.container).removeAllViews();
      this.customViewCallback = null;
   }

   @Override
   public final void onPermissionRequest(PermissionRequest request) {
      PromptTask task = new PromptTask(this, request, null, (byte)10);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      ProgressTask task = new ProgressTask(this, progress, null, (byte)1);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
   }

   @Override
   public final void onReceivedIcon(WebView view, Bitmap icon) {
      BrowserActionHandler handler = new BrowserActionHandler(icon, this, view, null, (byte)11);
      CoroutineScopes.launch$default(this.scope, null, null, handler, 3);
   }

   @Override
   public final void onReceivedTitle(WebView view, String title) {
      SuspendTaskLambda task = new SuspendTaskLambda(this, title, null, (byte)13);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
   }

   @Override
   public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      // The callback is stored before the view is shown so onHideCustomView can clear it.
      this.customViewCallback = callback;
      WindowTask task = new WindowTask(this, null, (byte)2);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
      ViewContainer container = this.customViewContainer;
      ((FrameLayout)container.container).addView(view);
   }

   @Override
   public final boolean onShowFileChooser(WebView view, ValueCallback callback, WebChromeClient.FileChooserParams fileChooserParams) {
      // Only one chooser callback is kept. A pending one is answered with null (cancelled) before
      // being replaced, because WebView opens no further chooser until it gets a value.
      ValueCallback previous = this.filePathCallback;
      if (previous != null) {
         previous.onReceiveValue(null);
      }

      this.filePathCallback = callback;
      PromptTask task = new PromptTask(this, fileChooserParams, null, (byte)11);
      CoroutineScopes.launch$default(this.scope, null, null, task, 3);
      // True means the app shows the chooser and must answer the callback.
      return true;
   }

   static {
      DEFAULT_FLAG = 0;
   }
}
