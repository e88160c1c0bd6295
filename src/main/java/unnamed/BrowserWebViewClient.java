/*
 * Drives a browser WebView's navigation and loading. It filters subresource requests against
 * important, block and exception rules, strips tracking query parameters and upgrades plain HTTP
 * to HTTPS, hands links to other apps, injects user scripts and an element-hiding script, and
 * shows dialogs for form resubmission, HTTP auth and certificate errors. The HTTPS upgrade spans
 * several callbacks that share pendingUrl and redirectJob. rewriteUrl records the original http
 * URL, onPageCommitVisible clears it when the matching https page commits, and onReceivedError or
 * onReceivedSslError call resumePendingUrl to fall back to http. Per-page state (blockedCount,
 * recentRequests) is reset on each main-frame request in shouldInterceptRequest and updated with
 * compare-and-set loops, because that callback runs on a WebView background thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;

import com.zenveria.app.js.ElementHiding;
import com.zenveria.app.js.TextReflow;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import okhttp3.HttpUrl;

public final class BrowserWebViewClient extends WebViewClient {
   /**
    * Holds the current FilterSet, and supplies isAllowlisted and baseDomain for the third-party
    * test in shouldInterceptRequest. A null filters field turns request blocking off.
    */
   public final FilterLoadContext blocker;
   /**
    * When the page URL passes isExempt, shouldInterceptRequest skips rule matching for every
    * request of that page.
    */
   public final HostPermissions exemptions;
   /**
    * Supplies the activity, the launcher and the suspended flag used when shouldOverrideUrlLoading
    * tries to open a link in another app.
    */
   public final QrScanner externalLinks;
   /**
    * Passed with every loadUrl this class issues (a rewritten URL or an HTTP fallback) and to
    * ResourceHandle.shouldOverrideUrl.
    */
   public final Map extraHeaders;
   /**
    * Maps a host to a stored SslPolicy. A hit lets onReceivedSslError proceed or cancel without
    * showing the warning dialog.
    */
   public final HostPolicies hostPolicies;
   public final TextReflow textReflow;
   public final ElementHiding elementHiding;
   public final Logger2 errorLogger;
   public final ProxyManager proxyState;
   public final ScriptRepository filterRules;
   public final WebRequestExecutor scriptStore;
   public final UserScriptBridge scriptInjector;
   public final boolean debugMode;
   /**
    * Holds the exception set and the host rules that rewriteUrl checks before upgrading, and
    * receives addException when an upgrade is given up.
    */
   public final HttpsUpgrader httpsUpgrader;
   public final NavigationHandler navigationHandler;
   public final FileSource ioScope;
   public final FileSource mainScope;
   /**
    * Together with assetResponder, serves file: requests under the cache and files directories;
    * each gets the request path with the directory prefix removed.
    */
   public final FileResource cacheResponder;
   public final FileResource assetResponder;
   public final CoroutineScope coroutineScope;
   /**
    * Its flags (stripTrackingParams, upgradeToHttps, openLinksInApps, restoreZoom) are read at the
    * time of each call rather than copied into fields.
    */
   public final WebViewConfig settings;
   /**
    * Resolved on first use by CacheFileSupplier. shouldInterceptRequest compares file: request
    * paths against the paths of this and filesDir.
    */
   public final Lazy cacheDir;
   public final Lazy filesDir;
   public final MutableSharedFlow requestFlow;
   public final MutableStateFlow searchBarVisibility;
   /**
    * Number of requests blocked on the current page. Each main-frame request resets it to zero,
    * and each blocked subrequest raises it by one.
    */
   public final MutableStateFlow blockedCount;
   /**
    * Media-like subrequests seen on the current page, at most 50, with distinct URLs. It is
    * emptied on each main-frame request.
    */
   public final MutableStateFlow recentRequests;
   public WebView webView;
   public final MutableSharedFlow pageEvents;
   public final MutableSharedFlow loadEvents;
   public final MutableSharedFlow errorEvents;
   public final MutableSharedFlow sslEvents;
   public final MutableSharedFlow scaleEvents;
   public final MutableSharedFlow visitEvents;
   /**
    * Optional. When set, onPageStarted records the started URL and the time in its menuState.
    */
   public GmApiBridge loadTracker;
   /**
    * URL of the page being loaded, or empty for internal pages. urlRange spans its whole length.
    */
   public String currentUrl;
   public Pair urlRange;
   /**
    * Original http URL while an upgraded https load of it is in flight. It is null when no upgrade
    * is pending.
    */
   public String pendingUrl;
   /**
    * Task started with the upgraded URL. It is cancelled whenever the pending upgrade is resolved
    * or replaced.
    */
   public Job redirectJob;
   /**
    * While true, onScaleChanged posts no further ScaleCallback. It holds the result of the last
    * postDelayed.
    */
   public boolean zoomScheduled;
   /**
    * Reference scale against which onScaleChanged measures how far the zoom has moved, in percent.
    */
   public float initialScale;
   /**
    * Volatile because onPageStarted writes it while shouldInterceptRequest reads it on a WebView
    * background thread as the page for filtering.
    */
   public volatile String pageUrl;
   /**
    * The WebView's URL at the moment of the last certificate error, captured before a stored
    * policy or the dialog decides.
    */
   public String lastSslUrl;
   /**
    * Random per-instance values passed with bridgePrefix to buildScriptInjection for every
    * injected user script.
    */
   public final String scriptNonce;
   public final String bridgePrefix;
   /**
    * Handles returned by addDocumentStartJavaScript for the scripts now registered. They are
    * removed before a new set is added.
    */
   public List activeScripts;
   /**
    * Script list from the last updateUserScripts call, used to skip identical repeat calls. It is
    * null until the first call.
    */
   public List matchedRules;
   /**
    * Six seconds expressed in milliseconds, 6000.
    */
   public static final long TIMEOUT;
   /**
    * Shared zero-length body for blocked responses. Each response wraps it in its own stream, so
    * the array is only read.
    */
   public static final byte[] EMPTY_BYTES = new byte[0];
   /**
    * Computed once for the class by IdSource. When its value is true, onPageCommitVisible injects
    * neither user scripts nor the element-hiding script.
    */
   public static final Lazy elementHidingDisabled;

   public BrowserWebViewClient(FilterLoadContext blocker, HostPermissions exemptions, QrScanner externalLinks, Map extraHeaders, HostPolicies hostPolicies, TextReflow textReflow, ElementHiding elementHiding, Logger2 errorLogger, ProxyManager proxyState, ScriptRepository filterRules, WebRequestExecutor scriptStore, UserScriptBridge scriptInjector, boolean debugMode, HttpsUpgrader httpsUpgrader, NavigationHandler navigationHandler, FileSource ioScope, FileSource mainScope, FileResource cacheResponder, FileResource assetResponder, CoroutineScope coroutineScope, WebViewConfig settings) {
      super();
      this.blocker = blocker;
      this.exemptions = exemptions;
      this.externalLinks = externalLinks;
      this.extraHeaders = extraHeaders;
      this.hostPolicies = hostPolicies;
      this.textReflow = textReflow;
      this.elementHiding = elementHiding;
      this.errorLogger = errorLogger;
      this.proxyState = proxyState;
      this.filterRules = filterRules;
      this.scriptStore = scriptStore;
      this.scriptInjector = scriptInjector;
      this.debugMode = debugMode;
      this.httpsUpgrader = httpsUpgrader;
      this.navigationHandler = navigationHandler;
      this.ioScope = ioScope;
      this.mainScope = mainScope;
      this.cacheResponder = cacheResponder;
      this.assetResponder = assetResponder;
      this.coroutineScope = coroutineScope;
      this.settings = settings;
      // Both directories are resolved lazily, so no file-system lookup happens until a file:
      // request arrives.
      this.cacheDir = LazyKt.lazy(new CacheFileSupplier(this, (byte) 1));
      this.filesDir = LazyKt.lazy(new CacheFileSupplier(this, (byte) 2));
      Integer zero = 0;
      this.requestFlow = nb1.q(0, 7, null);
      this.searchBarVisibility = StateFlowKt.MutableStateFlow(SearchBarState.DEFAULT);
      this.blockedCount = StateFlowKt.MutableStateFlow(zero);
      EmptyList emptyList = EmptyList.INSTANCE;
      this.recentRequests = StateFlowKt.MutableStateFlow(emptyList);
      this.pageEvents = nb1.q(0, 7, null);
      this.loadEvents = nb1.q(0, 7, null);
      this.errorEvents = nb1.q(0, 7, null);
      this.sslEvents = nb1.q(0, 7, null);
      this.scaleEvents = nb1.q(0, 7, null);
      this.visitEvents = nb1.q(0, 7, null);
      // Starting with empty strings means a request before any onPageStarted sees an empty page,
      // whose parsed host is null, rather than a null URL.
      this.currentUrl = "";
      this.urlRange = new Pair(zero, zero);
      this.pageUrl = "";
      // 24 random bytes from SecureRandom are formatted by ByteFormatter and joined with no
      // separator, prefix or postfix. A limit of -1 means none are truncated.
      byte[] nonceBytes = new byte[24];
      new SecureRandom().nextBytes(nonceBytes);
      this.scriptNonce = ArraysKt.joinToString(nonceBytes, "", "", "", -1, "...", new ByteFormatter((byte) 5));
      // The bridge prefix is built the same way from 8 bytes behind the literal __bb, so it
      // differs for each instance.
      byte[] prefixBytes = new byte[8];
      new SecureRandom().nextBytes(prefixBytes);
      this.bridgePrefix = "__bb".concat(ArraysKt.joinToString(prefixBytes, "", "", "", -1, "...", new ByteFormatter((byte) 5)));
      // No scripts are registered yet. matchedRules stays null, so the first updateUserScripts
      // call never matches and always registers.
      this.activeScripts = emptyList;
   }

   /**
    * Appends request to recentRequests unless the list already holds 50 entries or one with an
    * equal url. It retries the compare-and-set until no concurrent update has intervened.
    */
   public final void recordRequest(MediaSet request) {
      MutableStateFlow flow;
      Object current;
      List list;
      // When nothing is added, list is still the value just read, so compareAndSet succeeds at
      // once and the loop ends with the flow unchanged.
      do {
         flow = this.recentRequests;
         Object value;
         current = value = flow.getValue();
         list = (List) value;
         // Keeps at most 50 distinct entries.
         if (list.size() < 50) {
            notFound: {
               // With entries for a and b, a request for b reaches continue, which jumps to the
               // loop condition with the unchanged list.
               if (!list.isEmpty()) {
                  Iterator iterator = list.iterator();
                  do {
                     if (!iterator.hasNext()) {
                        break notFound;
                     }
                  } while (!((MediaSet) iterator.next()).url.equals(request.url));
                  continue;
               }
            }
            // plus builds a new list instead of modifying the current one, which lets
            // compareAndSet tell a concurrent change from this one.
            list = CollectionsKt.plus((Collection) list, request);
         }
      } while (!flow.compareAndSet(current, list));
   }

   /**
    * Called when a main-frame https load fails. When the scheme-stripped forms of url and
    * pendingUrl pass the xd3.j check, it abandons the upgrade: it clears pendingUrl, cancels
    * redirectJob, hands the http URL to httpsUpgrader.addException and loads it with extraHeaders.
    * It returns true only in that case, so callers can skip their default handling.
    */
   public final boolean resumePendingUrl(WebView view, String url) {
      String pending = this.pendingUrl;
      if (pending == null || !xd3.j(url != null ? KeyEvents.stripScheme(url) : null, KeyEvents.stripScheme(pending))) {
         return false;
      }

      // Cleared first, so a second failure report for the same load returns false instead of
      // reloading again.
      this.pendingUrl = null;
      Job job = this.redirectJob;
      if (job != null) {
         job.cancel(null);
      }

      this.httpsUpgrader.addException(pending);
      view.loadUrl(pending, this.extraHeaders);
      return true;
   }

   /**
    * Replaces the document-start scripts registered on view with the enabled entries of scripts.
    * An equal list is ignored. Otherwise every earlier handle is removed, so later documents stop
    * getting the old scripts. Each enabled script is then built by buildScriptInjection with this
    * instance's nonce and prefix, and registered for every origin through the "*" rule.
    */
   public final void updateUserScripts(WebView view, List scripts) {
      if (scripts.equals(this.matchedRules)) {
         return;
      }

      this.matchedRules = scripts;
      Iterator iterator = this.activeScripts.iterator();
      while (iterator.hasNext()) {
         ((ScriptHandler) iterator.next()).remove();
      }

      // Disabled entries are left out of registration, but they remain in the list stored as
      // matchedRules for the next equality test.
      ArrayList enabled = new ArrayList<>();
      Iterator scriptIterator = scripts.iterator();
      while (scriptIterator.hasNext()) {
         Object script = scriptIterator.next();
         if (((UpdateRequest) script).state.enabled) {
            enabled.add(script);
         }
      }

      ArrayList handles = new ArrayList<>(CollectionMapper.sizeOrDefault(enabled, 10));
      int size = enabled.size();
      int index = 0;
      while (index < size) {
         Object script = enabled.get(index);
         index++;
         UpdateRequest request = (UpdateRequest) script;
         String nonce = this.scriptNonce;
         String prefix = this.bridgePrefix;
         handles.add(WebViewCompat.addDocumentStartJavaScript(view, this.scriptInjector.buildScriptInjection(request, nonce, prefix), SetsKt.setOf("*")));
      }

      // Kept so the next call can remove exactly these registrations.
      this.activeScripts = handles;
   }

   /**
    * Returns the URL to load in place of url, or null when neither tracking-parameter removal nor
    * the HTTPS upgrade changed it. Callers load a non-null result themselves. The steps run in
    * that order, so the upgrade sees the cleaned URL. An upgrade also sets pendingUrl and replaces
    * redirectJob.
    */
   public final String rewriteUrl(String url) {
      WebViewConfig prefs = this.settings;
      boolean stripParams = prefs.stripTrackingParams;
      String unchanged = null;
      String rewritten;
      // Removes tracking parameters from the query.
      if (stripParams) {
         Set names = TrackingParamStripper.trackingParams;
         HttpUrl parsed = null;
         // okhttp throws IllegalArgumentException for input it cannot parse as an http or https
         // URL, and such a URL is left untouched.
         try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.parse$okhttp(null, url);
            parsed = builder.build();
         } catch (IllegalArgumentException e) {
         }

         if (parsed != null) {
            String host = parsed.host();
            Iterable entries = TrackingParamStripper.hostParamRules.entrySet();
            ArrayList matching = new ArrayList<>();
            for (Object entry : entries) {
               String key = (String) ((Map.Entry) entry).getKey();
               if (!xd3.j(host, key) && !StringsKt.endsWith(host, "." + key, false)) {
                  continue;
               }
               matching.add(entry);
            }

            // Parameter names from all matching entries are merged into domainSet. Unlike the
            // global lists, they are later compared with the name's original case.
            ArrayList domainParams = new ArrayList<>();
            int size = matching.size();
            int index = 0;
            while (index < size) {
               Object entry = matching.get(index);
               index++;
               CollectionsKt.addAll(domainParams, (Iterable) ((Map.Entry) entry).getValue());
            }

            Set domainSet = CollectionsKt.toSet(domainParams);
            // A name that appears twice is listed once.
            Set queryNames = parsed.queryParameterNames();

            // A name is removable when its lower-cased form is in trackingParams, starts with any
            // entry of trackingPrefixes, or its exact form is in domainSet.
            ArrayList removable = new ArrayList<>();
            for (Object o : queryNames) {
               String name = (String) o;
               String lower = name.toLowerCase(Locale.ROOT);
               matched: {
                  if (!TrackingParamStripper.trackingParams.contains(lower)) {
                     List prefixes = TrackingParamStripper.trackingPrefixes;
                     noPrefix: {
                        if (prefixes == null || !prefixes.isEmpty()) {
                           Iterator iterator = prefixes.iterator();
                           do {
                              if (!iterator.hasNext()) {
                                 break noPrefix;
                              }
                           } while (!StringsKt.startsWith(lower, (String) iterator.next(), false));
                           break matched;
                        }
                     }
                     // Reached only when neither global test matched. A name that is not in
                     // domainSet either is kept.
                     if (!domainSet.contains(name)) {
                        continue;
                     }
                  }
               }
               removable.add(o);
            }

            if (!removable.isEmpty()) {
               HttpUrl.Builder builder = parsed.newBuilder();
               int count = removable.size();
               int position = 0;
               while (position < count) {
                  Object o = removable.get(position);
                  position++;
                  String name = (String) o;
                  // removeAllQueryParameters drops every occurrence, so a repeated name is removed
                  // in one step.
                  builder.removeAllQueryParameters(name);
               }

               HttpUrl cleaned = builder.build();
               String cleanedQuery = cleaned.encodedQuery();
               // For a query a=1&t=2 where only t is removable, the result keeps a=1. If t was the
               // only parameter, the encoded query is empty and is set to null, so the URL does
               // not end in a bare question mark.
               if (cleanedQuery != null && cleanedQuery.length() == 0) {
                  HttpUrl.Builder emptyQueryBuilder = cleaned.newBuilder();
                  emptyQueryBuilder.encodedQuery(null);
                  cleaned = emptyQueryBuilder.build();
               }
               rewritten = cleaned.toString();
            } else {
               rewritten = url;
            }
         } else {
            rewritten = url;
         }
      } else {
         rewritten = url;
      }

      // Upgrades plain HTTP to HTTPS unless the host is excluded or local.
      if (prefs.upgradeToHttps) {
         String pending = this.pendingUrl;
         HttpsUpgrader upgrader = this.httpsUpgrader;
         if (pending != null && StringsKt.startsWith(rewritten, "http://", false) && xd3.j(KeyEvents.stripScheme(pending), KeyEvents.stripScheme(rewritten))) {
            upgrader.addException(rewritten);
            this.pendingUrl = null;
         } else {
            HttpUrl parsed = null;
            try {
               HttpUrl.Builder builder = new HttpUrl.Builder();
               builder.parse$okhttp(null, rewritten);
               parsed = builder.build();
            } catch (IllegalArgumentException e) {
            }

            String upgraded;
            decided: {
               if (parsed != null) {
                  String host = parsed.host();
                  // Only http URLs on a dotted host are candidates. Hosts matching IP_PATTERN,
                  // bracketed or colon-containing hosts, hosts ending in a LOCAL_SUFFIXES entry
                  // and hosts in upgrader.exceptions are left alone.
                  if (xd3.j(parsed.scheme(), "http") && StringsKt.contains(host, '.', false) && !HttpsUpgrader.IP_PATTERN.matches(host)
                        && (host.length() <= 0 || !CharsKt.equals(host.charAt(0), '[', false)) && !StringsKt.contains(host, ':', false)) {
                     List suffixes = HttpsUpgrader.LOCAL_SUFFIXES;
                     noSuffix: {
                        if (suffixes == null || !suffixes.isEmpty()) {
                           Iterator iterator = suffixes.iterator();
                           do {
                              if (!iterator.hasNext()) {
                                 break noSuffix;
                              }
                           } while (!StringsKt.endsWith(host, (String) iterator.next(), false));
                           upgraded = null;
                           break decided;
                        }
                     }
                     if (!upgrader.exceptions.contains(host) && parsed.port() == 80) {
                        HttpUrl.Builder builder = parsed.newBuilder();
                        builder.scheme("https");
                        builder.port(443);
                        upgraded = builder.build().toString();
                     } else {
                        upgraded = null;
                     }
                  } else {
                     upgraded = null;
                  }
               } else {
                  upgraded = null;
               }
            }

            if (upgraded != null) {
               this.pendingUrl = rewritten;
               Job job = this.redirectJob;
               if (job != null) {
                  job.cancel(null);
               }
               UrlLaunchTask task = new UrlLaunchTask(this, upgraded, null, (byte) 1);
               this.redirectJob = nb1.Z(this.coroutineScope, null, null, task, 3);
               rewritten = upgraded;
            }
         }
      }

      // The comparison is against the original input, so a URL changed by neither step yields
      // null.
      return !rewritten.equals(url) ? rewritten : unchanged;
   }

   /**
    * Asks whether to send form data again. The yes button gets a ResubmitAction wrapping resend,
    * and the no button one wrapping dontResend.
    */
   @Override
   public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
      Context context = view.getContext();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(context.getString(com.zenveria.app.R.string.title_form_resubmission));
      String message = context.getString(com.zenveria.app.R.string.message_form_resubmission);
      builder.setMessage(message);
      builder.setCancelable(true);
      String yes = context.getString(com.zenveria.app.R.string.action_yes);
      ResubmitAction resendAction = new ResubmitAction(resend, (byte) 0);
      builder.setPositiveButton(yes, resendAction);
      String no = context.getString(com.zenveria.app.R.string.action_no);
      ResubmitAction dontResendAction = new ResubmitAction(dontResend, (byte) 1);
      builder.setNegativeButton(no, dontResendAction);
      // The dialog goes to CrashInitializer.showDialog together with the builder's context, which
      // carries the dialog theme.
      AlertDialog dialog = builder.create();
      Context builderContext = builder.getContext();
      CrashInitializer.showDialog(builderContext, dialog);
   }

   /**
    * Runs when the new page's content first becomes visible. It closes a pending HTTPS upgrade
    * when the committed https URL matches pendingUrl. Then, unless element hiding is disabled, it
    * evaluates each enabled filterRules script and afterwards the element-hiding script in the
    * committed document.
    */
   @Override
   public final void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
      int index = 0;
      if (StringsKt.startsWith(url, "https://", false)) {
         String stripped = KeyEvents.stripScheme(url);
         String pending = this.pendingUrl;
         if (xd3.j(stripped, pending != null ? KeyEvents.stripScheme(pending) : null)) {
            this.pendingUrl = null;
            Job job = this.redirectJob;
            if (job != null) {
               job.cancel(null);
            }
         }
      }

      if (!(Boolean) elementHidingDisabled.getValue()) {
         // A null state value is treated as an empty list, so only the element-hiding script runs.
         Iterable value = (List) this.filterRules.getStateFlow().getValue();
         Iterable scripts = value == null ? EmptyList.INSTANCE : value;
         ArrayList enabled = new ArrayList<>();
         for (Object script : scripts) {
            if (((UpdateRequest) script).state.enabled) {
               enabled.add(script);
            }
         }

         // Each script runs in list order with this instance's nonce and prefix, and no result
         // callback.
         int size = enabled.size();
         while (index < size) {
            Object script = enabled.get(index);
            index++;
            UpdateRequest request = (UpdateRequest) script;
            String nonce = this.scriptNonce;
            String prefix = this.bridgePrefix;
            view.evaluateJavascript(this.scriptInjector.buildScriptInjection(request, nonce, prefix), null);
         }

         // The script returns at once when window.bbElementHiding is absent. It also defines a
         // non-writable bbElementHidingRan marker, so it runs at most once per window even if
         // evaluated again. It hides selectors in chunks of 100, retrying them one at a time when
         // a chunk is rejected. It then watches for new ids and classes and asks the bridge for
         // generic selectors.
         view.evaluateJavascript("/*\n * Hides ad elements with CSS. Runs at document start in every frame. The selectors come from\n * ElementHidingBridge: the page's specific selectors once, then the generic selectors for the\n * classes and ids that appear on the page.\n */\n(function () {\n    'use strict';\n\n    var bridge = window.bbElementHiding;\n    if (!bridge || window.bbElementHidingRan) {\n        return;\n    }\n    Object.defineProperty(window, 'bbElementHidingRan', { value: true });\n    if (location.protocol !== 'http:' && location.protocol !== 'https:') {\n        return;\n    }\n\n    var page;\n    try {\n        page = JSON.parse(bridge.page(location.href, window.top === window));\n    } catch (e) {\n        return;\n    }\n    if (!page) {\n        return;\n    }\n\n    var CHUNK_SIZE = 100;\n    var sheet = null;\n\n    function createSheet() {\n        try {\n            var constructed = new CSSStyleSheet();\n            document.adoptedStyleSheets = document.adoptedStyleSheets.concat([constructed]);\n            return constructed;\n        } catch (e) {\n            var parent = document.head || document.documentElement;\n            if (!parent) {\n                return null;\n            }\n            var style = document.createElement('style');\n            parent.appendChild(style);\n            return style.sheet;\n        }\n    }\n\n    function insertRule(selector) {\n        try {\n            sheet.insertRule(selector + '{display:none!important}', sheet.cssRules.length);\n            return true;\n        } catch (e) {\n            /* An invalid or unsupported selector. */\n            return false;\n        }\n    }\n\n    function hide(selectors) {\n        if (!selectors.length) {\n            return;\n        }\n        sheet = sheet || createSheet();\n        if (!sheet) {\n            return;\n        }\n        for (var i = 0; i < selectors.length; i += CHUNK_SIZE) {\n            var chunk = selectors.slice(i, i + CHUNK_SIZE);\n            /* One invalid selector invalidates the whole rule, so retry them one by one. */\n            if (!insertRule(chunk.join(','))) {\n                chunk.forEach(insertRule);\n            }\n        }\n    }\n\n    hide(page.selectors);\n    if (!page.generic) {\n        return;\n    }\n\n    var seen = Object.create(null);\n    var pending = [];\n\n    function add(key) {\n        if (!seen[key]) {\n            seen[key] = true;\n            pending.push(key);\n        }\n    }\n\n    function collect(element) {\n        if (typeof element.id === 'string' && element.id) {\n            add('#' + element.id);\n        }\n        var classList = element.classList;\n        if (classList) {\n            for (var i = 0; i < classList.length; i++) {\n                add('.' + classList[i]);\n            }\n        }\n    }\n\n    function scan(node) {\n        if (node.nodeType !== 1) {\n            return;\n        }\n        collect(node);\n        var elements = node.querySelectorAll('[id],[class]');\n        for (var i = 0; i < elements.length; i++) {\n            collect(elements[i]);\n        }\n    }\n\n    function flush() {\n        if (!pending.length) {\n            return;\n        }\n        var keys = pending;\n        pending = [];\n        try {\n            hide(JSON.parse(bridge.generic(location.href, JSON.stringify(keys))));\n        } catch (e) {\n            /* Ignore, the bridge is gone or the response is malformed. */\n        }\n    }\n\n    new MutationObserver(function (mutations) {\n        for (var i = 0; i < mutations.length; i++) {\n            var mutation = mutations[i];\n            if (mutation.type === 'attributes') {\n                collect(mutation.target);\n            } else {\n                for (var j = 0; j < mutation.addedNodes.length; j++) {\n                    scan(mutation.addedNodes[j]);\n                }\n            }\n        }\n        flush();\n    }).observe(document, {\n        childList: true,\n        subtree: true,\n        attributes: true,\n        attributeFilter: ['id', 'class']\n    });\n\n    if (document.documentElement) {\n        scan(document.documentElement);\n        flush();\n    }\n}());\n",
               null);
      }
   }

   /**
    * Starts a UsageStats task for the finished URL. It also posts a visual-state callback with
    * request id 1, which VisualStateCallback receives once the WebView draws content from this
    * point on.
    */
   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      UsageStats task = new UsageStats(this, url, view, null, (byte) 15);
      nb1.Z(this.coroutineScope, null, null, task, 3);
      view.postVisualStateCallback(1L, new VisualStateCallback(this));
   }

   /**
    * Resets per-page state for a new main-frame load. currentUrl and urlRange cover the whole URL,
    * or are empty for internal pages, and pageUrl is set for request filtering. When loadTracker
    * is present, its menuState is updated with a compare-and-set loop. Finally a SuspendTaskLambda
    * is started for the URL.
    */
   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.currentUrl = !UrlChecks.isInternalUrl(url) ? url : "";
      this.urlRange = new Pair(0, this.currentUrl.length());
      this.pageUrl = url;
      GmApiBridge tracker = this.loadTracker;
      String startedUrl;
      if (tracker != null) {
         Function0 clock = tracker.clock;
         MutableStateFlow state = tracker.menuState;
         while (true) {
            Object value;
            Object current = value = state.getValue();
            MenuState record = (MenuState) value;
            // A restart of the same URL within three seconds keeps the existing record.
            if (xd3.j(record.url, url) && ((Number) clock.invoke()).longValue() - record.startedAt < 3000L) {
               startedUrl = url;
            } else {
               record = new MenuState(startedUrl = url, null, ((Number) clock.invoke()).longValue(), 10);
            }

            if (state.compareAndSet(current, record)) {
               break;
            }

            // After a lost race, the loop reads the state again and retries with the same URL.
            url = startedUrl;
         }
      } else {
         startedUrl = url;
      }

      nb1.Z(this.coroutineScope, null, null, new SuspendTaskLambda(this, startedUrl, null, (byte) 15), 3);
   }

   /**
    * A main-frame https error that resumePendingUrl accepts is treated as a failed upgrade, and
    * the http URL is loaded instead. Every other error goes to the default handling.
    */
   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      if (request.isForMainFrame() && xd3.j(request.getUrl().getScheme(), "https")
            && this.resumePendingUrl(view, request.getUrl().toString())) {
         return;
      }

      super.onReceivedError(view, request, error);
   }

   @Override
   public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
      Context context = view.getContext();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      View layoutView = LayoutInflater.from(context).inflate(com.zenveria.app.R.layout.dialog_auth_request, null, false);
      int missingId = com.zenveria.app.R.id.auth_request_password_edittext;
      // Views are looked up in the order password, realm, username. missingId always names the
      // view about to be looked up, so after a null result it identifies the absent one.
      EditText passwordText = (EditText) KeyEvents.findChildViewById(layoutView, com.zenveria.app.R.id.auth_request_password_edittext);
      if (passwordText != null) {
         missingId = com.zenveria.app.R.id.auth_request_realm_textview;
         TextView realmText = (TextView) KeyEvents.findChildViewById(layoutView, com.zenveria.app.R.id.auth_request_realm_textview);
         if (realmText != null) {
            missingId = com.zenveria.app.R.id.auth_request_username_edittext;
            EditText usernameText = (EditText) KeyEvents.findChildViewById(layoutView, com.zenveria.app.R.id.auth_request_username_edittext);
            if (usernameText != null) {
               LinearLayout layout = (LinearLayout) layoutView;
               realmText.setText(context.getString(com.zenveria.app.R.string.label_realm, realm));
               builder.setView(layout);
               builder.setTitle(com.zenveria.app.R.string.title_sign_in);
               builder.setCancelable(true);
               // The sign-in button gets AuthAction with both fields and handler, and the cancel
               // button gets CancelAction with handler.
               builder.setPositiveButton(com.zenveria.app.R.string.title_sign_in,
                     new AuthAction(usernameText, passwordText, handler, this, (byte) 1));
               builder.setNegativeButton(com.zenveria.app.R.string.action_cancel, new CancelAction(handler, (byte) 2));
               AlertDialog dialog = builder.create();
               Context builderContext = builder.getContext();
               CrashInitializer.showDialog(builderContext, dialog);
               return;
            }
         }
      }

      // Reached only when one of the three views is absent from the inflated layout. The message
      // naming its resource id goes to pd5.e.
      pd5.e("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
   }

   /**
    * Handles a certificate error in three stages. A failure of a pending HTTPS upgrade falls back
    * to http and cancels this load. A stored SslPolicy for the error's host decides without
    * asking. Otherwise a warning dialog lists the certificate problems and lets the user proceed
    * or cancel, passing the dialog's checkbox to SslAction.
    */
   @Override
   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      if (this.resumePendingUrl(view, error.getUrl())) {
         // The handler is cancelled because resumePendingUrl has already started the http load in
         // its place.
         handler.cancel();
         return;
      }

      Context context = view.getContext();
      // Recorded before any decision. A CoroutineBlock task for the error then starts on
      // coroutineScope, whichever stage decides.
      this.lastSslUrl = view.getUrl();
      CoroutineBlock task = new CoroutineBlock(error, this, null, (byte) 13);
      nb1.Z(this.coroutineScope, null, null, task, 3);
      String url = error.getUrl();
      HostPolicies policies = this.hostPolicies;
      SslPolicy policy;
      if (url != null) {
         // A URL without a host gets no policy and leads to the dialog, as does a null error URL.
         Uri uri = Uri.parse(url);
         String host = uri.getHost();
         if (host != null) {
            policy = (SslPolicy) policies.policies.get(host);
         } else {
            policy = null;
         }
      } else {
         policy = null;
      }

      // A stored decision for the host skips the dialog.
      int action;
      if (policy == null) {
         action = -1;
      } else {
         action = SslPolicySwitch.$SwitchMap$unnamed$v06[policy.ordinal()];
      }

      // Stored action 1 proceeds and 2 cancels. Any other stored value throws without the
      // handler being touched.
      if (action != -1) {
         if (action != 1) {
            if (action == 2) {
               handler.cancel();
               return;
            }
            throw new NoWhenBranchMatchedException();
         }
         handler.proceed();
         return;
      }

      // Each problem that hasError reports adds one message id, in the fixed order date invalid,
      // expired, domain mismatch, not yet valid, untrusted, invalid.
      ArrayList messages = new ArrayList<>(1);
      if (error.hasError(4)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_date_invalid));
      }

      if (error.hasError(1)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_expired));
      }

      if (error.hasError(2)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_domain_mismatch));
      }

      if (error.hasError(0)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_not_yet_valid));
      }

      if (error.hasError(3)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_untrusted));
      }

      if (error.hasError(5)) {
         messages.add(Integer.valueOf(com.zenveria.app.R.string.message_certificate_invalid));
      }

      // Each message becomes one line of the form " - text" ending in a newline. The joined lines
      // fill message_insecure_connection.
      StringBuilder details = new StringBuilder();
      int size = messages.size();
      int index = 0;
      while (index < size) {
         Object o = messages.get(index);
         index++;
         int messageId = ((Number) o).intValue();
         details.append(" - ");
         details.append(context.getString(messageId));
         details.append('\n');
      }

      String message = context.getString(com.zenveria.app.R.string.message_insecure_connection, details.toString());
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      View layoutView = LayoutInflater.from(context).inflate(com.zenveria.app.R.layout.dialog_ssl_warning, null, false);
      CheckBox dontAskAgain = (CheckBox) KeyEvents.findChildViewById(layoutView, com.zenveria.app.R.id.checkBoxDontAskAgain);
      if (dontAskAgain != null) {
         LinearLayout layout = (LinearLayout) layoutView;
         builder.setTitle(context.getString(com.zenveria.app.R.string.title_warning));
         builder.setMessage(message);
         builder.setCancelable(true);
         builder.setView(layout);
         // Because the dialog is cancelable, a dismissal without a button goes to
         // DialogInterfaceOnCancelListener, which also receives handler.
         builder.setOnCancelListener(new DialogInterfaceOnCancelListener(handler, (byte) 1));
         String yes = context.getString(com.zenveria.app.R.string.action_yes);
         // Both buttons get an SslAction with the checkbox, this client, the error and handler.
         // They differ only in the trailing byte: 0 for the yes button and 1 for the no button.
         SslAction proceedAction = new SslAction(dontAskAgain, this, error, handler, (byte) 0);
         builder.setPositiveButton(yes, proceedAction);
         String no = context.getString(com.zenveria.app.R.string.action_no);
         SslAction cancelAction = new SslAction(dontAskAgain, this, error, handler, (byte) 1);
         builder.setNegativeButton(no, cancelAction);
         AlertDialog dialog = builder.create();
         Context builderContext = builder.getContext();
         CrashInitializer.showDialog(builderContext, dialog);
         return;
      }

      // Reached only when the checkbox view is absent from the inflated layout.
      pd5.e("Missing required view with ID: "
            .concat(layoutView.getResources().getResourceName(com.zenveria.app.R.id.checkBoxDontAskAgain)));
   }

   /**
    * Posts a ScaleCallback 100 ms later when the shown view is zoomed more than 2.5 percent away
    * from initialScale, restoreZoom is on and zoomScheduled is false. For initialScale 2.0 and
    * newScale 2.1, the value is |100 - 100 / 2.0 * 2.1| = 5, which triggers. A newScale of 2.04
    * gives 2 and does not.
    */
   @Override
   public final void onScaleChanged(WebView view, float oldScale, float newScale) {
      if (view.isShown() && this.settings.restoreZoom && !this.zoomScheduled && Math.abs(100.0F - 100.0F / this.initialScale * newScale) > 2.5F && !this.zoomScheduled) {
         this.zoomScheduled = view.postDelayed(new ScaleCallback(this, newScale, view), 100L);
      }
   }

   /**
    * Called for every request on a WebView background thread. In order, it: refuses http and https
    * with a 403 text response while the proxy state is ProxyError; resets the per-page state on a
    * main-frame request; classifies the request type; applies the filter rules and answers a
    * blocked request with an empty body; records media-like subrequests; and serves file: paths
    * under the files or cache directory. Returning the superclass result lets the WebView load the
    * request itself.
    */
   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      Map emptyHeaders = MapsKt.emptyMap();
      String scheme = request.getUrl().getScheme();
      if (this.proxyState.getState().getValue() instanceof ProxyError && (xd3.j(scheme, "http") || xd3.j(scheme, "https"))) {
         String message = view.getContext().getString(com.zenveria.app.R.string.proxy_blocked_request);
         return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", emptyHeaders,
               new ByteArrayInputStream(message.getBytes(Charsets.UTF_8)));
      }

      boolean forMainFrame = request.isForMainFrame();
      String pageHost = null;
      // A main-frame request starts a new page, so the blocked count and the media list of the
      // previous page are dropped.
      if (forMainFrame) {
         MutableStateFlow counter = this.blockedCount;
         Integer zero = 0;
         counter.setValue(zero);
         MutableStateFlow requests = this.recentRequests;
         EmptyList emptyList = EmptyList.INSTANCE;
         requests.setValue(emptyList);
      }

      String page = this.pageUrl;
      DocumentFlag.Companion companion = DocumentFlag.Companion;
      boolean mainFrame = request.isForMainFrame();
      String requestScheme = request.getUrl().getScheme();
      String path = request.getUrl().getPath();
      Map requestHeaders = request.getRequestHeaders();
      if (requestHeaders == null) {
         requestHeaders = emptyHeaders;
      }

      DocumentFlag type;
      // The type is chosen in this order: main frame is DOCUMENT; ws and wss are WEBSOCKET;
      // X-Requested-With equal to XMLHttpRequest is XMLHTTPREQUEST; then the path's extension;
      // then the Accept header; otherwise null.
      if (mainFrame) {
         type = DocumentFlag.DOCUMENT;
      } else if (!xd3.j(requestScheme, "ws") && !xd3.j(requestScheme, "wss")) {
         HeaderLookup headers = new HeaderLookup(requestHeaders, (byte) 0);
         if (headers.get("X-Requested-With").equals("XMLHttpRequest")) {
            type = DocumentFlag.XMLHTTPREQUEST;
         } else {
            String extension;
            if (path != null) {
               // The extension comes from the last path segment and is lower-cased.
               // /static/app.MJS gives mjs and therefore SCRIPT, while / or /api/list give an
               // empty extension and fall through to the Accept header.
               extension = StringsKt.substringAfterLast(StringsKt.substringAfterLast(path, '/', path), '.', "").toLowerCase(Locale.ROOT);
            } else {
               extension = null;
            }

            if (!xd3.j(extension, "js") && !xd3.j(extension, "mjs")) {
               if (xd3.j(extension, "css")) {
                  type = DocumentFlag.STYLESHEET;
               } else if (CollectionsKt.contains((Iterable) DocumentFlag.IMAGE_EXTENSIONS, extension)) {
                  type = DocumentFlag.IMAGE;
               } else if (CollectionsKt.contains((Iterable) DocumentFlag.FONT_EXTENSIONS, extension)) {
                  type = DocumentFlag.FONT;
               } else if (CollectionsKt.contains((Iterable) DocumentFlag.MEDIA_EXTENSIONS, extension)) {
                  type = DocumentFlag.MEDIA;
               } else {
                  String accept = (String) headers.get("Accept");
                  if (StringsKt.startsWith(accept, "text/css", false)) {
                     type = DocumentFlag.STYLESHEET;
                  } else if (StringsKt.startsWith(accept, "image/", false)) {
                     type = DocumentFlag.IMAGE;
                  } else if (StringsKt.startsWith(accept, "text/html", false)) {
                     type = DocumentFlag.SUBDOCUMENT;
                  } else {
                     type = null;
                  }
               }
            } else {
               type = DocumentFlag.SCRIPT;
            }
         }
      } else {
         type = DocumentFlag.WEBSOCKET;
      }

      // Filtering is skipped when the page is exempt, when no FilterSet is loaded, for DOCUMENT
      // requests, and for schemes other than http, https, ws and wss. A request whose type stayed
      // null is still filtered.
      if (!this.exemptions.isExempt(page)) {
         FilterLoadContext blocker = this.blocker;
         Uri url = request.getUrl();
         FilterSet filters = blocker.filters;
         if (filters != null && type != DocumentFlag.DOCUMENT) {
            String urlScheme = url.getScheme();
            if (xd3.j(urlScheme, "http") || xd3.j(urlScheme, "https") || xd3.j(urlScheme, "ws") || xd3.j(urlScheme, "wss")) {
               String host = url.getHost();
               if (host != null) {
                  Locale locale = Locale.ROOT;
                  String requestHost = host.toLowerCase(locale);
                  // The page host comes from pageUrl and is lower-cased. A missing or empty host
                  // leaves pageHost null, which skips the allowlist check and marks the request as
                  // not third-party.
                  String pageUrlHost = Uri.parse(page).getHost();
                  if (pageUrlHost != null) {
                     String lowerPageHost = pageUrlHost.toLowerCase(locale);
                     if (lowerPageHost.length() > 0) {
                        pageHost = lowerPageHost;
                     }
                  }

                  if (pageHost == null || !blocker.isAllowlisted(filters, page, pageHost)) {
                     // The request counts as third-party only when blocker.baseDomain gives
                     // different results for the request host and the page host.
                     FilterRequest filterRequest = new FilterRequest(url.toString(), requestHost, pageHost,
                           pageHost != null && !blocker.baseDomain(requestHost).equals(blocker.baseDomain(pageHost)), type);
                     // Important rules win over exceptions, exceptions over ordinary block rules.
                     FilterRule importantMatch = filters.importantRules.match(filterRequest);
                     Object verdict;
                     if (importantMatch != null) {
                        verdict = new FilterBlocked(importantMatch);
                     } else {
                        FilterRule blockMatch = filters.blockRules.match(filterRequest);
                        if (blockMatch == null) {
                           verdict = FilterNotMatched.INSTANCE;
                        } else {
                           FilterRule exceptionMatch = filters.exceptionRules.match(filterRequest);
                           if (exceptionMatch != null) {
                              verdict = new FilterAllowed(exceptionMatch);
                           } else {
                              verdict = new FilterBlocked(blockMatch);
                           }
                        }
                     }

                     // A FilterAllowed or FilterNotMatched verdict falls through to the later
                     // steps and to normal loading.
                     if (verdict instanceof FilterBlocked) {
                        FilterRule rule = ((FilterBlocked) verdict).rule;
                        String ruleText;
                        // A blocked verdict without rule text is described as ||host^ for the
                        // request host.
                        if (rule == null || (ruleText = rule.text) == null) {
                           ruleText = "||" + requestHost + "^";
                        }
                        new StringBuilder("Blocked ").append(url).append(" by ").append(ruleText);
                        MutableStateFlow counter = this.blockedCount;
                        Object value;
                        // The counter is raised with a compare-and-set loop because the WebView
                        // can intercept several requests at once.
                        while (!counter.compareAndSet(value = counter.getValue(), ((Number) value).intValue() + 1)) {
                        }
                        ByteArrayInputStream stream = new ByteArrayInputStream(EMPTY_BYTES);
                        // Returning any response, even an empty one, keeps the WebView from
                        // fetching the blocked resource itself.
                        return new WebResourceResponse("text/plain", "utf-8", stream);
                     }
                  }
               }
            }
         }
      }

      // Only subresources are checked for media. The Range header name is matched ignoring case,
      // and KeyCodes.fromRequest decides from the URL and that flag whether a MediaSet is
      // recorded.
      if (!request.isForMainFrame()) {
         Map subHeaders = request.getRequestHeaders();
         Iterable headerNames = (subHeaders != null ? subHeaders : emptyHeaders).keySet();
         boolean hasRange;
         found: {
            notFound: {
               if (!(headerNames instanceof Collection) || !((Collection) headerNames).isEmpty()) {
                  Iterator iterator = headerNames.iterator();
                  do {
                     if (!iterator.hasNext()) {
                        break notFound;
                     }
                  } while (!StringsKt.equals((String) iterator.next(), "Range", true));
                  hasRange = true;
                  break found;
               }
            }
            hasRange = false;
         }

         Set kinds = MediaSet.KINDS;
         String requestUrl = request.getUrl().toString();
         MediaSet media = KeyCodes.fromRequest(requestUrl, hasRange);
         if (media != null) {
            this.recordRequest(media);
         }
      }

      // From here on, every scheme other than file is loaded by the WebView.
      if (!xd3.j(scheme, "file")) {
         return super.shouldInterceptRequest(view, request);
      }

      String filePath = request.getUrl().getPath();
      if (filePath != null) {
         String filesPath = ((File) this.filesDir.getValue()).getPath();
         // A path under the files directory goes to assetResponder without the directory prefix.
         // With files at /data/app/files, /data/app/files/page/index.html is served as
         // /page/index.html.
         if (StringsKt.startsWith(filePath, filesPath, false)) {
            FileResource responder = this.assetResponder;
            String fullPath = request.getUrl().getPath();
            return responder.serve(fullPath.substring(((File) this.filesDir.getValue()).getPath().length()));
         }
      }

      String cacheCandidate = request.getUrl().getPath();
      if (cacheCandidate != null) {
         String cachePath = ((File) this.cacheDir.getValue()).getPath();
         // Cache paths are checked after file paths. A file: path under neither directory falls
         // back to the WebView's own loading.
         if (StringsKt.startsWith(cacheCandidate, cachePath, false)) {
            FileResource responder = this.cacheResponder;
            String fullPath = request.getUrl().getPath();
            return responder.serve(fullPath.substring(((File) this.cacheDir.getValue()).getPath().length()));
         }
      }

      return super.shouldInterceptRequest(view, request);
   }

   /**
    * Returns true whenever the WebView must not load the request itself. This covers zenveria
    * links, user scripts, links handed to other apps and rewritten main-frame loads.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      boolean internalScheme = xd3.j(request.getUrl().getScheme(), "zenveria");
      boolean overridden = false;
      String absent = null;
      if (!internalScheme) {
         Uri url = request.getUrl();
         boolean isUserScript;
         String path;
         // A main-frame GET for an http or https path ending in .user.js is taken as a user
         // script. A CoroutineBlock task is started for it, and the method returns true without
         // loading it.
         if (request.isForMainFrame() && xd3.j(request.getMethod(), "GET")
               && (xd3.j(url.getScheme(), "https") || xd3.j(url.getScheme(), "http"))
               && (path = url.getPath()) != null && StringsKt.endsWith(path, ".user.js", false)) {
            isUserScript = true;
         } else {
            isUserScript = false;
         }

         if (isUserScript) {
            nb1.Z(this.coroutineScope, null, null, new CoroutineBlock(this, url, null, (byte) 12), 3);
         }

         if (!isUserScript) {
            QrScanner links = this.externalLinks;
            boolean openInApps = this.settings.openLinksInApps;
            String link = request.getUrl().toString();
            Map headers = this.extraHeaders;
            boolean handled;
            decided: {
               // Other apps are tried only when openLinksInApps is on and the link handler is not
               // suspended. Otherwise, and for about: URLs, ResourceHandle.shouldOverrideUrl
               // decides.
               if (openInApps && !links.suspended) {
                  if (URLUtil.isAboutUrl(link)) {
                     handled = ResourceHandle.shouldOverrideUrl(view, link, headers);
                  } else {
                     opened: {
                        // A mailto link becomes a SEND intent carrying to, cc, subject and body.
                        // If no app can take it nothing happens. In either case the view is
                        // reloaded and the link counts as handled.
                        if (StringsKt.startsWith(link, "mailto:", false)) {
                           String[] recipients = new String[1];
                           MailTo mailTo = MailTo.parse(link);
                           recipients[0] = mailTo.getTo();
                           String subject = mailTo.getSubject();
                           String body = mailTo.getBody();
                           String cc = mailTo.getCc();
                           Intent intent = new Intent("android.intent.action.SEND");
                           intent.putExtra("android.intent.extra.EMAIL", recipients);
                           intent.putExtra("android.intent.extra.TEXT", body);
                           intent.putExtra("android.intent.extra.SUBJECT", subject);
                           intent.putExtra("android.intent.extra.CC", cc);
                           intent.setType("message/rfc822");
                           try {
                              ((Activity) links.activity).startActivity(intent);
                           } catch (ActivityNotFoundException e) {
                           }
                           view.reload();
                        } else {
                           if (StringsKt.startsWith(link, "intent://", false)) {
                              Intent intent = null;
                              try {
                                 // On success the parsed intent is restricted as below and
                                 // started, and the link counts as handled even when no activity
                                 // is found. A link that fails to parse falls through to the
                                 // ExternalAppLauncher path.
                                 intent = Intent.parseUri(link, 1);
                              } catch (URISyntaxException e) {
                              }
                              if (intent != null) {
                                 // Only browsable targets, without explicit components or URI grants.
                                 intent.addCategory("android.intent.category.BROWSABLE");
                                 intent.setComponent(null);
                                 intent.setSelector(null);
                                 intent.setFlags(intent.getFlags() & ~0xc3);
                                 try {
                                    ((Activity) links.activity).startActivity(intent);
                                    break opened;
                                 } catch (ActivityNotFoundException e) {
                                    break opened;
                                 }
                              }
                           } else if (URLUtil.isFileUrl(link) && !UrlChecks.isInternalUrl(link)) {
                              File file = new File(StringsKt.replace(link, "file://", "", false));
                              if (file.exists()) {
                                 MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
                                 String fileName = file.toString();
                                 int extensionStart = StringsKt.lastIndexOf(fileName, '.', StringsKt.getLastIndex(fileName), false) + 1;
                                 String mimeType = mimeMap.getMimeTypeFromExtension(extensionStart > 0
                                       && fileName.length() > extensionStart ? fileName.substring(extensionStart) : absent);
                                 Intent intent = new Intent("android.intent.action.VIEW");
                                 intent.setFlags(1);
                                 intent.setDataAndType(FileProvider.getUriForFile((Activity) links.activity, ((Activity) links.activity).getPackageName() + ".fileprovider", file), mimeType);
                                 try {
                                    ((Activity) links.activity).startActivity(intent);
                                    break opened;
                                 } catch (Exception e) {
                                    "Cannot open downloaded file: ".concat(link);
                                    break opened;
                                 }
                              }
                              // A missing file shows message_open_download_fail in a snackbar on
                              // the activity's content view, and the link then counts as handled.
                              Activity hostActivity = (Activity) links.activity;
                              View candidate = hostActivity.findViewById(android.R.id.content);
                              CharSequence text = candidate.getResources()
                                    .getText(com.zenveria.app.R.string.message_open_download_fail);
                              // Snackbar looks up from the content view for a CoordinatorLayout,
                              // else the content FrameLayout.
                              try {
                                 Snackbar.make(candidate, text, Snackbar.LENGTH_SHORT).show();
                                 break opened;
                              } catch (IllegalArgumentException e) {
                              }
                              // Reached only when Snackbar.make rejects the content view. The
                              // message goes to v12.j, and returning false leaves the WebView to
                              // load the file URL.
                              v12.j("No suitable parent found from the given view. Please provide a valid view.");
                              return false;
                           }
                           ExternalAppLauncher launcher = (ExternalAppLauncher) links.launcher;
                           Activity launcherActivity = launcher.activity;
                           boolean started;
                           result: {
                              failed: {
                                 // Internal URLs never leave the browser and count as not started.
                                 if (!UrlChecks.isInternalUrl(link)) {
                                    // Below API 30 the link is parsed as an intent and checked
                                    // against the package manager. From API 30 a plain VIEW intent
                                    // is started, and startActivityIfNeeded reports whether
                                    // another app took it, with ActivityNotFoundException meaning
                                    // not started.
                                    if (Build.VERSION.SDK_INT < 30) {
                                       Intent intent;
                                       try {
                                          intent = Intent.parseUri(link, 1);
                                          intent.addCategory("android.intent.category.BROWSABLE");
                                          intent.setComponent(null);
                                          intent.setSelector(null);
                                          intent.setFlags(intent.getFlags() & ~0xc3);
                                       } catch (URISyntaxException e) {
                                          String message = e.getMessage();
                                          new StringBuilder("Bad URI ").append(link).append(": ")
                                                .append(message);
                                          break failed;
                                       }
                                       if (launcherActivity.getPackageManager().resolveActivity(intent, 0) == null) {
                                          // No app handles the link: offer its package in the store.
                                          String packageName = intent.getPackage();
                                          // A link with no target package, or a store intent that
                                          // no app handles, counts as not started.
                                          if (packageName != null) {
                                             Intent marketIntent = new Intent("android.intent.action.VIEW",
                                                   Uri.parse("market://search?q=pname:".concat(packageName)));
                                             marketIntent.addCategory("android.intent.category.BROWSABLE");
                                             try {
                                                launcherActivity.startActivity(marketIntent);
                                                started = true;
                                                break result;
                                             } catch (ActivityNotFoundException e) {
                                                "No app store available for ".concat(packageName);
                                             }
                                          }
                                       } else {
                                          intent.putExtra("URL_INTENT_ORIGIN", view.hashCode());
                                          Matcher matcher = ExternalAppLauncher.URL_PATTERN.matcher(link);
                                          verified: {
                                             // Web links only leave the browser for apps that declare their host.
                                             if (matcher.matches()) {
                                                List<ResolveInfo> list = launcherActivity.getPackageManager()
                                                      .queryIntentActivities(intent, 64);
                                                // With no resolved activities, or none whose filter
                                                // declares a data authority, the link stays in the
                                                // browser. An app whose filter names only a scheme
                                                // without a host does not qualify.
                                                if (list.isEmpty()) {
                                                   break failed;
                                                }
                                                for (ResolveInfo info : list) {
                                                   IntentFilter filter = info.filter;
                                                   if (filter == null
                                                         || filter.countDataAuthorities() == 0) {
                                                      continue;
                                                   }
                                                   break verified;
                                                }
                                                break failed;
                                             }
                                          }
                                          try {
                                             // With request code -1, startActivityIfNeeded returns
                                             // false when this app itself would handle the intent,
                                             // so the browser keeps the link.
                                             if (launcherActivity.startActivityIfNeeded(intent, -1)) {
                                                started = true;
                                                break result;
                                             }
                                          } catch (Exception e) {
                                             e.printStackTrace();
                                          }
                                       }
                                    } else {
                                       Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                       intent.addCategory("android.intent.category.BROWSABLE");
                                       intent.setFlags(268436992);
                                       intent.putExtra("URL_INTENT_ORIGIN", view.hashCode());
                                       try {
                                          started = launcherActivity.startActivityIfNeeded(intent, -1);
                                          if (started) {
                                             "Started activity for URL: ".concat(link);
                                          }
                                          break result;
                                       } catch (ActivityNotFoundException e) {
                                       }
                                    }
                                 }
                              }
                              // Every path above that did not launch an activity ends here.
                              started = false;
                           }
                           // A link that no app took goes to ResourceHandle.shouldOverrideUrl,
                           // like any ordinary navigation.
                           if (!started) {
                              handled = ResourceHandle.shouldOverrideUrl(view, link, headers);
                              break decided;
                           }
                        }
                     }
                     handled = true;
                  }
               } else {
                  handled = ResourceHandle.shouldOverrideUrl(view, link, headers);
               }
            }

            // An unhandled main-frame GET goes through rewriteUrl. A changed URL is loaded with
            // extraHeaders, and the original navigation is stopped by returning true; an upgrade
            // there also sets pendingUrl.
            if (!handled) {
               if (request.isForMainFrame() && xd3.j(request.getMethod(), "GET")) {
                  String requestUrl = request.getUrl().toString();
                  String rewritten = this.rewriteUrl(requestUrl);
                  if (rewritten != null) {
                     view.loadUrl(rewritten, this.extraHeaders);
                     return true;
                  }
               }

               // Otherwise the superclass decides. False lets the WebView load the request, and
               // true falls through to the final return.
               if (!super.shouldOverrideUrlLoading(view, request)) {
                  return overridden;
               }
            }
         }
      } else {
         // zenveria links are never loaded by the WebView. Their scheme-specific part is acted on
         // only when the current page is a browser page.
         String schemeSpecificPart = request.getUrl().getSchemeSpecificPart();
         if (schemeSpecificPart == null) {
            schemeSpecificPart = "";
         }

         // The custom link is acted on only while the view shows a browser page. From any other
         // page it is dropped, yet still not loaded.
         if (UrlChecks.isBrowserPage(view.getUrl())) {
            nb1.Z(this.coroutineScope, null, null, new UrlLaunchTask(this, schemeSpecificPart, null, (byte) 0), 3);
         }
      }

      // Reached for custom-scheme links, user scripts, handled links and superclass overrides.
      return true;
   }

   static {
      Duration.Companion durationCompanion = Duration.Companion;
      TIMEOUT = TimeUnit.SECONDS.toMillis(6);
      IdSource source = new IdSource((byte) 14);
      // The lazy value is evaluated on its first read in onPageCommitVisible, and the result is
      // kept for the whole class.
      elementHidingDisabled = LazyKt.lazy(source);
   }
}
