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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.zenveria.app.js.ElementHiding;
import com.zenveria.app.js.TextReflow;
import com.google.android.material.snackbar.SnackbarContentLayout;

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
import java.util.regex.Matcher;

/**
 * WebViewClient for browser tabs. It upgrades plain HTTP to HTTPS with a fallback, strips tracking
 * parameters, blocks sub-resources by filter rules, injects user scripts and element hiding,
 * records media requests, and routes links to other apps.
 */
public final class BrowserWebViewClient extends WebViewClient {
   public final FilterLoadContext blocker;
   public final HostPermissions exemptions;
   public final QrScanner externalLinks;
   public final Map extraHeaders;
   public final HostPolicies hostPolicies;
   public final TextReflow textReflow;
   public final ElementHiding elementHiding;
   public final Logger2 errorLogger;
   public final ProxyManager proxyState;
   public final ScriptRepository filterRules;
   public final WebRequestExecutor scriptStore;
   public final UserScriptBridge scriptInjector;
   public final boolean debugMode;
   public final HttpsUpgrader httpsUpgrader;
   public final NavigationHandler navigationHandler;
   public final FileSource ioScope;
   public final FileSource mainScope;
   public final FileResource cacheResponder;
   public final FileResource assetResponder;
   public final rb0 coroutineScope;
   public final BrowserSettings settings;
   public final ta6 cacheDir;
   public final ta6 filesDir;
   public final js5 requestFlow;
   public final w16 searchBarVisibility;
   public final w16 blockedCount;
   public final w16 recentRequests;
   public WebView webView;
   public final js5 pageEvents;
   public final js5 loadEvents;
   public final js5 errorEvents;
   public final js5 sslEvents;
   public final js5 scaleEvents;
   public final js5 visitEvents;
   public GmApiBridge loadTracker;
   public String currentUrl;
   public FilterOption urlRange;
   /**
    * The plain-HTTP URL whose HTTPS upgrade is in flight, or null. It is cleared once the HTTPS
    * page commits, or reloaded by resumePendingUrl when the HTTPS attempt fails.
    */
   public String pendingUrl;
   public a16 redirectJob;
   public boolean zoomScheduled;
   public float initialScale;
   /**
    * Volatile because onPageStarted writes it on the UI thread while shouldInterceptRequest reads
    * it on the WebView's request thread. It starts as an empty string, so it is never null.
    */
   public volatile String pageUrl;
   public String lastSslUrl;
   public final String scriptNonce;
   public final String bridgePrefix;
   /**
    * Handles from the last updateUserScripts call. They are removed before new ones are
    * registered.
    */
   public List activeScripts;
   public List matchedRules;
   public static final long TIMEOUT;
   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final ta6 elementHidingDisabled;

   public BrowserWebViewClient(FilterLoadContext blocker, HostPermissions exemptions, QrScanner externalLinks, Map extraHeaders, HostPolicies hostPolicies, TextReflow textReflow, ElementHiding elementHiding, Logger2 errorLogger, ProxyManager proxyState, ScriptRepository filterRules, WebRequestExecutor scriptStore, UserScriptBridge scriptInjector, boolean debugMode, HttpsUpgrader httpsUpgrader, NavigationHandler navigationHandler, FileSource ioScope, FileSource mainScope, FileResource cacheResponder, FileResource assetResponder, rb0 coroutineScope, BrowserSettings settings) {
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
      this.cacheDir = new ta6(new CacheFileSupplier(this, (byte) 1));
      this.filesDir = new ta6(new CacheFileSupplier(this, (byte) 2));
      Integer zero = 0;
      this.requestFlow = nb1.q(0, 7, null);
      this.searchBarVisibility = d.i(SearchBarState.DEFAULT);
      this.blockedCount = d.i(zero);
      s62 emptyList = s62.X;
      this.recentRequests = d.i(emptyList);
      this.pageEvents = nb1.q(0, 7, null);
      this.loadEvents = nb1.q(0, 7, null);
      this.errorEvents = nb1.q(0, 7, null);
      this.sslEvents = nb1.q(0, 7, null);
      this.scaleEvents = nb1.q(0, 7, null);
      this.visitEvents = nb1.q(0, 7, null);
      this.currentUrl = "";
      this.urlRange = new FilterOption(zero, zero);
      this.pageUrl = "";
      // The nonce and bridge prefix come from SecureRandom, fresh for each client. They are passed
      // into every built user script, so a page cannot know them in advance.
      byte[] nonceBytes = new byte[24];
      new SecureRandom().nextBytes(nonceBytes);
      this.scriptNonce = qt.q0(nonceBytes, "", new ByteFormatter((byte) 5), 30);
      byte[] prefixBytes = new byte[8];
      new SecureRandom().nextBytes(prefixBytes);
      this.bridgePrefix = "__bb".concat(qt.q0(prefixBytes, "", new ByteFormatter((byte) 5), 30));
      this.activeScripts = emptyList;
   }

   /**
    * Appends a media request to recentRequests, retrying from a fresh read whenever the final
    * write call returns false. A request whose URL is already listed, or any request once 50 are
    * held, leaves the list unchanged.
    */
   public final void recordRequest(MediaSet request) {
      w16 flow;
      Object current;
      List list;
      do {
         flow = this.recentRequests;
         Object value;
         current = value = flow.getValue();
         list = (List) value;
         // Keeps at most 50 distinct entries.
         if (list.size() < 50) {
            notFound: {
               if (!list.isEmpty()) {
                  Iterator iterator = list.iterator();
                  do {
                     if (!iterator.hasNext()) {
                        break notFound;
                     }
                  } while (!((MediaSet) iterator.next()).url.equals(request.url));
                  // A duplicate URL skips the append, but the loop condition still runs with the
                  // unchanged list.
                  continue;
               }
            }
            list = x41.u0(list, request);
         }
      } while (!flow.l(current, list));
   }

   /**
    * Falls back to the plain-HTTP URL when the failing URL matches the pending one once both lose
    * their scheme. Returns false and changes nothing when no upgrade is pending or the URLs
    * differ.
    */
   public final boolean resumePendingUrl(WebView view, String url) {
      String pending = this.pendingUrl;
      if (pending == null || !xd3.j(url != null ? KeyEvents.stripScheme(url) : null, KeyEvents.stripScheme(pending))) {
         return false;
      }

      this.pendingUrl = null;
      rf3 job = this.redirectJob;
      if (job != null) {
         job.e(null);
      }

      // Recorded before the reload so that rewriteUrl does not upgrade the same URL again.
      this.httpsUpgrader.addException(pending);
      view.loadUrl(pending, this.extraHeaders);
      return true;
   }

   /**
    * Replaces the registered document scripts when the matched list changes. An equal list does
    * nothing. Because matchedRules starts as null, the first call always registers. Every old
    * registration is removed before new ones are added, and only enabled scripts get a handle.
    */
   public final void updateUserScripts(WebView view, List scripts) {
      if (scripts.equals(this.matchedRules)) {
         return;
      }

      this.matchedRules = scripts;
      Iterator iterator = this.activeScripts.iterator();
      while (iterator.hasNext()) {
         ((ScriptHandle) iterator.next()).registration.remove();
      }

      ArrayList enabled = new ArrayList<>();
      Iterator scriptIterator = scripts.iterator();
      while (scriptIterator.hasNext()) {
         Object script = scriptIterator.next();
         if (((UpdateRequest) script).meta.enabled) {
            enabled.add(script);
         }
      }

      ArrayList handles = new ArrayList<>(y41.W(enabled, 10));
      int size = enabled.size();
      int index = 0;
      while (index < size) {
         Object script = enabled.get(index);
         index++;
         UpdateRequest request = (UpdateRequest) script;
         // Each script is built with this client's nonce and bridge prefix, the same values used
         // in onPageCommitVisible.
         String nonce = this.scriptNonce;
         String prefix = this.bridgePrefix;
         handles.add(nf7.a(view, this.scriptInjector.buildScript(request, nonce, prefix), xo5.X("*")));
      }

      this.activeScripts = handles;
   }

   /**
    * Strips tracking parameters and then applies the HTTPS upgrade, each only when it is enabled
    * in settings. An upgrade also sets pendingUrl and redirectJob as a side effect.
    */
   public final String rewriteUrl(String url) {
      BrowserSettings prefs = this.settings;
      boolean stripParams = prefs.stripTrackingParams;
      String unchanged = null;
      String rewritten;
      // Removes tracking parameters from the query.
      if (stripParams) {
         Set names = TrackingParams.NAMES;
         w33 parsed = null;
         try {
            v33 builder = new v33((byte) 0);
            builder.i(null, url);
            parsed = builder.d();
         } catch (IllegalArgumentException e) {
         }

         // A URL that fails to parse skips the stripping step and is kept as it is.
         if (parsed != null) {
            String host = parsed.d;
            Iterable entries = TrackingParams.BY_DOMAIN.entrySet();
            ArrayList matching = new ArrayList<>();
            for (Object entry : entries) {
               String key = (String) ((Map.Entry) entry).getKey();
               if (!xd3.j(host, key) && !u46.o0(host, "." + key, false)) {
                  continue;
               }
               matching.add(entry);
            }

            ArrayList domainParams = new ArrayList<>();
            int size = matching.size();
            int index = 0;
            while (index < size) {
               Object entry = matching.get(index);
               index++;
               d51.Z((Iterable) ((Map.Entry) entry).getValue(), domainParams);
            }

            Set domainSet = x41.H0(domainParams);
            List query = parsed.g;
            Set queryNames;
            if (query == null) {
               queryNames = y62.X;
            } else {
               // The query list alternates names and values, so only even indices hold names.
               // Example: [utm_source, x, id, 5] gives {utm_source, id}. A name that appears twice
               // is listed once.
               LinkedHashSet nameSet = new LinkedHashSet<>(query.size() / 2, 1.0F);
               pc3 progression = u42.Y(u42.a0(0, query.size()), 2);
               int first = progression.X;
               int last = progression.Y;
               int step = progression.Z;
               if (step > 0 && first <= last || step < 0 && last <= first) {
                  while (true) {
                     Object name = query.get(first);
                     nameSet.add(name);
                     if (first == last) {
                        break;
                     }
                     first += step;
                  }
               }
               queryNames = Collections.unmodifiableSet(nameSet);
            }

            ArrayList removable = new ArrayList<>();
            for (Object o : queryNames) {
               String name = (String) o;
               // Global names and prefixes are matched against the lower-cased name. The
               // domain-specific set is matched against the name as written, so its entries must
               // use the same case as the query.
               String lower = name.toLowerCase(Locale.ROOT);
               matched: {
                  if (!TrackingParams.NAMES.contains(lower)) {
                     List prefixes = TrackingParams.PREFIXES;
                     noPrefix: {
                        if (prefixes == null || !prefixes.isEmpty()) {
                           Iterator iterator = prefixes.iterator();
                           do {
                              if (!iterator.hasNext()) {
                                 break noPrefix;
                              }
                           } while (!u46.v0(lower, (String) iterator.next(), false));
                           break matched;
                        }
                     }
                     if (!domainSet.contains(name)) {
                        continue;
                     }
                  }
               }
               removable.add(o);
            }

            if (!removable.isEmpty()) {
               v33 builder = parsed.g();
               int count = removable.size();
               int position = 0;
               while (position < count) {
                  Object o = removable.get(position);
                  position++;
                  String name = (String) o;
                  if ((ArrayList) builder.i == null) {
                     continue;
                  }
                  // The builder holds names in their encoded form, so the name is encoded the same
                  // way before it is compared.
                  String encoded = wy6.o(name, 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", 91);
                  List values = (ArrayList) builder.i;
                  // Walks the name/value pairs from the last name back to index 0 in steps of 2,
                  // so removing a pair never shifts an index still to be visited. Example: for [a,
                  // 1, b, 2] it checks index 2, then index 0.
                  int nameIndex = values.size() - 2;
                  int lastIndex = ma2.z(nameIndex, 0, -2);
                  if (lastIndex <= nameIndex) {
                     while (true) {
                        List current = (ArrayList) builder.i;
                        if (encoded.equals(current.get(nameIndex))) {
                           // The value is removed first so that nameIndex still points at the name
                           // when the name is removed.
                           current.remove(nameIndex + 1);
                           current.remove(nameIndex);
                           // Once the last pair is gone, the query is cleared entirely and the
                           // walk stops.
                           if (current.isEmpty()) {
                              builder.i = null;
                              break;
                           }
                        }
                        if (nameIndex == lastIndex) {
                           break;
                        }
                        nameIndex -= 2;
                     }
                  }
               }

               w33 cleaned = builder.d();
               String cleanedQuery = cleaned.d();
               // A query left empty by the removals is dropped as well.
               if (cleanedQuery != null && cleanedQuery.length() == 0) {
                  v33 emptyQueryBuilder = cleaned.g();
                  emptyQueryBuilder.i = null;
                  cleaned = emptyQueryBuilder.d();
               }
               rewritten = cleaned.i;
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
         // A plain-HTTP request for the pending URL means the fallback is being loaded. It is
         // added to the exceptions instead of being upgraded again.
         if (pending != null && u46.v0(rewritten, "http://", false) && xd3.j(KeyEvents.stripScheme(pending), KeyEvents.stripScheme(rewritten))) {
            upgrader.addException(rewritten);
            this.pendingUrl = null;
         } else {
            w33 parsed = null;
            try {
               v33 builder = new v33((byte) 0);
               builder.i(null, rewritten);
               parsed = builder.d();
            } catch (IllegalArgumentException e) {
            }

            String upgraded;
            decided: {
               if (parsed != null) {
                  String host = parsed.d;
                  if (xd3.j(parsed.a, "http") && n46.A0(host, '.') && !HttpsUpgrader.IP_PATTERN.e(host)
                        && (host.length() <= 0 || !gb4.m(host.charAt(0), '[', false)) && !n46.A0(host, ':')) {
                     List suffixes = HttpsUpgrader.LOCAL_SUFFIXES;
                     noSuffix: {
                        if (suffixes == null || !suffixes.isEmpty()) {
                           Iterator iterator = suffixes.iterator();
                           do {
                              if (!iterator.hasNext()) {
                                 break noSuffix;
                              }
                           } while (!u46.o0(host, (String) iterator.next(), false));
                           upgraded = null;
                           break decided;
                        }
                     }
                     if (!upgrader.exceptions.contains(host) && parsed.e == 80) {
                        v33 builder = parsed.g();
                        builder.l("https");
                        builder.j(443);
                        upgraded = builder.d().i;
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
               // The original URL is kept so that resumePendingUrl can fall back to it. Any
               // earlier redirect job is replaced by the one for this upgrade.
               this.pendingUrl = rewritten;
               rf3 job = this.redirectJob;
               if (job != null) {
                  job.e(null);
               }
               UrlLaunchTask task = new UrlLaunchTask(this, upgraded, null, (byte) 1);
               this.redirectJob = nb1.Z(this.coroutineScope, null, null, task, 3);
               rewritten = upgraded;
            }
         }
      }

      // Returns null when neither step changed the URL, so callers can tell that no rewrite is
      // needed.
      return !rewritten.equals(url) ? rewritten : unchanged;
   }

   @Override
   public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
      Context context = view.getContext();
      db builder = new db(context);
      builder.setTitle(context.getString(com.zenveria.app.R.string.title_form_resubmission));
      String message = context.getString(com.zenveria.app.R.string.message_form_resubmission);
      za params = builder.a;
      params.f = message;
      params.k = true;
      String yes = context.getString(com.zenveria.app.R.string.action_yes);
      ResubmitAction resendAction = new ResubmitAction(resend, (byte) 0);
      params.g = yes;
      params.h = resendAction;
      String no = context.getString(com.zenveria.app.R.string.action_no);
      ResubmitAction dontResendAction = new ResubmitAction(dontResend, (byte) 1);
      params.i = no;
      params.j = dontResendAction;
      eb dialog = builder.a();
      Context builderContext = builder.getContext();
      CrashInitializer.showDialog(builderContext, dialog);
   }

   @Override
   public final void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
      int index = 0;
      if (u46.v0(url, "https://", false)) {
         String stripped = KeyEvents.stripScheme(url);
         String pending = this.pendingUrl;
         // The HTTPS version of the pending URL has committed, so the upgrade worked and no
         // fallback is needed any more.
         if (xd3.j(stripped, pending != null ? KeyEvents.stripScheme(pending) : null)) {
            this.pendingUrl = null;
            rf3 job = this.redirectJob;
            if (job != null) {
               job.e(null);
            }
         }
      }

      // Scripts are evaluated again on every commit. The element-hiding script checks
      // bbElementHidingRan itself, so a repeated run in the same document returns early.
      if (!(Boolean) elementHidingDisabled.getValue()) {
         Iterable value = (List) this.filterRules.scripts.getValue();
         // A missing script list counts as empty.
         Iterable scripts = value == null ? s62.X : value;
         ArrayList enabled = new ArrayList<>();
         for (Object script : scripts) {
            if (((UpdateRequest) script).meta.enabled) {
               enabled.add(script);
            }
         }

         int size = enabled.size();
         while (index < size) {
            Object script = enabled.get(index);
            index++;
            UpdateRequest request = (UpdateRequest) script;
            String nonce = this.scriptNonce;
            String prefix = this.bridgePrefix;
            view.evaluateJavascript(this.scriptInjector.buildScript(request, nonce, prefix), null);
         }

         view.evaluateJavascript("/*\n * Hides ad elements with CSS. Runs at document start in every frame. The selectors come from\n * ElementHidingBridge: the page's specific selectors once, then the generic selectors for the\n * classes and ids that appear on the page.\n */\n(function () {\n    'use strict';\n\n    var bridge = window.bbElementHiding;\n    if (!bridge || window.bbElementHidingRan) {\n        return;\n    }\n    Object.defineProperty(window, 'bbElementHidingRan', { value: true });\n    if (location.protocol !== 'http:' && location.protocol !== 'https:') {\n        return;\n    }\n\n    var page;\n    try {\n        page = JSON.parse(bridge.page(location.href, window.top === window));\n    } catch (e) {\n        return;\n    }\n    if (!page) {\n        return;\n    }\n\n    var CHUNK_SIZE = 100;\n    var sheet = null;\n\n    function createSheet() {\n        try {\n            var constructed = new CSSStyleSheet();\n            document.adoptedStyleSheets = document.adoptedStyleSheets.concat([constructed]);\n            return constructed;\n        } catch (e) {\n            var parent = document.head || document.documentElement;\n            if (!parent) {\n                return null;\n            }\n            var style = document.createElement('style');\n            parent.appendChild(style);\n            return style.sheet;\n        }\n    }\n\n    function insertRule(selector) {\n        try {\n            sheet.insertRule(selector + '{display:none!important}', sheet.cssRules.length);\n            return true;\n        } catch (e) {\n            /* An invalid or unsupported selector. */\n            return false;\n        }\n    }\n\n    function hide(selectors) {\n        if (!selectors.length) {\n            return;\n        }\n        sheet = sheet || createSheet();\n        if (!sheet) {\n            return;\n        }\n        for (var i = 0; i < selectors.length; i += CHUNK_SIZE) {\n            var chunk = selectors.slice(i, i + CHUNK_SIZE);\n            /* One invalid selector invalidates the whole rule, so retry them one by one. */\n            if (!insertRule(chunk.join(','))) {\n                chunk.forEach(insertRule);\n            }\n        }\n    }\n\n    hide(page.selectors);\n    if (!page.generic) {\n        return;\n    }\n\n    var seen = Object.create(null);\n    var pending = [];\n\n    function add(key) {\n        if (!seen[key]) {\n            seen[key] = true;\n            pending.push(key);\n        }\n    }\n\n    function collect(element) {\n        if (typeof element.id === 'string' && element.id) {\n            add('#' + element.id);\n        }\n        var classList = element.classList;\n        if (classList) {\n            for (var i = 0; i < classList.length; i++) {\n                add('.' + classList[i]);\n            }\n        }\n    }\n\n    function scan(node) {\n        if (node.nodeType !== 1) {\n            return;\n        }\n        collect(node);\n        var elements = node.querySelectorAll('[id],[class]');\n        for (var i = 0; i < elements.length; i++) {\n            collect(elements[i]);\n        }\n    }\n\n    function flush() {\n        if (!pending.length) {\n            return;\n        }\n        var keys = pending;\n        pending = [];\n        try {\n            hide(JSON.parse(bridge.generic(location.href, JSON.stringify(keys))));\n        } catch (e) {\n            /* Ignore, the bridge is gone or the response is malformed. */\n        }\n    }\n\n    new MutationObserver(function (mutations) {\n        for (var i = 0; i < mutations.length; i++) {\n            var mutation = mutations[i];\n            if (mutation.type === 'attributes') {\n                collect(mutation.target);\n            } else {\n                for (var j = 0; j < mutation.addedNodes.length; j++) {\n                    scan(mutation.addedNodes[j]);\n                }\n            }\n        }\n        flush();\n    }).observe(document, {\n        childList: true,\n        subtree: true,\n        attributes: true,\n        attributeFilter: ['id', 'class']\n    });\n\n    if (document.documentElement) {\n        scan(document.documentElement);\n        flush();\n    }\n}());\n",
               null);
      }
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      UsageStats task = new UsageStats(this, url, view, null, (byte) 15);
      nb1.Z(this.coroutineScope, null, null, task, 3);
      view.postVisualStateCallback(1L, new VisualStateCallback(this));
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Internal URLs show as an empty address. urlRange always spans the whole address that is
      // shown.
      this.currentUrl = !UrlChecks.isInternalUrl(url) ? url : "";
      this.urlRange = new FilterOption(0, this.currentUrl.length());
      this.pageUrl = url;
      GmApiBridge tracker = this.loadTracker;
      String startedUrl;
      if (tracker != null) {
         gq2 clock = tracker.clock;
         w16 state = tracker.menuState;
         while (true) {
            Object value;
            Object current = value = state.getValue();
            RequestRecord record = (RequestRecord) value;
            // A restart of the same URL within three seconds keeps the existing record.
            if (xd3.j(record.url, url) && ((Number) clock.a()).longValue() - record.startedAt < 3000L) {
               startedUrl = url;
            } else {
               // Otherwise a new record starts at the current clock reading. Example: a start at
               // 10000 ms and a second at 12500 ms share one record, while a second start at 13000
               // ms gets a new one.
               record = new RequestRecord(startedUrl = url, null, ((Number) clock.a()).longValue(), 10);
            }

            // Retried from a fresh read until the write call accepts the record.
            if (state.l(current, record)) {
               break;
            }

            url = startedUrl;
         }
      } else {
         startedUrl = url;
      }

      nb1.Z(this.coroutineScope, null, null, new SuspendTaskLambda(this, startedUrl, null, (byte) 15), 3);
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Only a main-frame HTTPS failure can fall back to the pending plain URL. Every other error
      // gets the default handling.
      if (request.isForMainFrame() && xd3.j(request.getUrl().getScheme(), "https")
            && this.resumePendingUrl(view, request.getUrl().toString())) {
         return;
      }

      super.onReceivedError(view, request, error);
   }

   @Override
   public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
      Context context = view.getContext();
      db builder = new db(context);
      View layoutView = LayoutInflater.from(context).inflate(com.zenveria.app.R.layout.dialog_auth_request, null, false);
      // missingId is moved on before each lookup, so the message below names the first view that
      // was not found.
      int missingId = com.zenveria.app.R.id.auth_request_password_edittext;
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
               za params = builder.a;
               params.d = params.a.getText(com.zenveria.app.R.string.title_sign_in);
               params.k = true;
               builder.setPositiveButton(com.zenveria.app.R.string.title_sign_in,
                     new AuthAction(usernameText, passwordText, handler, this, (byte) 1));
               builder.setNegativeButton(com.zenveria.app.R.string.action_cancel, new CancelAction(handler, (byte) 2));
               eb dialog = builder.a();
               Context builderContext = builder.getContext();
               CrashInitializer.showDialog(builderContext, dialog);
               return;
            }
         }
      }

      pd5.e("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
   }

   @Override
   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // A failing upgraded URL is given up in favour of the plain one, so the certificate error is
      // cancelled rather than shown to the user.
      if (this.resumePendingUrl(view, error.getUrl())) {
         handler.cancel();
         return;
      }

      Context context = view.getContext();
      // Records the page's URL, which may differ from the URL that raised the error.
      this.lastSslUrl = view.getUrl();
      LaunchedTask task = new LaunchedTask(error, this, null, (byte) 13);
      nb1.Z(this.coroutineScope, null, null, task, 3);
      String url = error.getUrl();
      HostPolicies policies = this.hostPolicies;
      SslPolicy policy;
      // A URL without a host never finds a stored policy, so the dialog is shown.
      if (url != null) {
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

      // Stored action 1 proceeds and 2 cancels. Any other stored value goes to td1.a() without the
      // handler being touched.
      if (action != -1) {
         if (action != 1) {
            if (action == 2) {
               handler.cancel();
               return;
            }
            td1.a();
            return;
         }
         handler.proceed();
         return;
      }

      // Each flag set on the error adds one line, so several problems are listed together.
      // Example: an expired, untrusted certificate gives " - <expired text>\n - <untrusted
      // text>\n".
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
      db builder = new db(context);
      View layoutView = LayoutInflater.from(context).inflate(com.zenveria.app.R.layout.dialog_ssl_warning, null, false);
      CheckBox dontAskAgain = (CheckBox) KeyEvents.findChildViewById(layoutView, com.zenveria.app.R.id.checkBoxDontAskAgain);
      if (dontAskAgain != null) {
         LinearLayout layout = (LinearLayout) layoutView;
         builder.setTitle(context.getString(com.zenveria.app.R.string.title_warning));
         za params = builder.a;
         params.f = message;
         params.k = true;
         builder.setView(layout);
         // The cancel listener also receives the handler, as both buttons do.
         params.l = new DialogInterfaceOnCancelListener(handler, (byte) 1);
         String yes = context.getString(com.zenveria.app.R.string.action_yes);
         // Both buttons receive the checkbox, the error and the handler.
         SslAction proceedAction = new SslAction(dontAskAgain, this, error, handler, (byte) 0);
         params.g = yes;
         params.h = proceedAction;
         String no = context.getString(com.zenveria.app.R.string.action_no);
         SslAction cancelAction = new SslAction(dontAskAgain, this, error, handler, (byte) 1);
         params.i = no;
         params.j = cancelAction;
         eb dialog = builder.a();
         Context builderContext = builder.getContext();
         CrashInitializer.showDialog(builderContext, dialog);
         return;
      }

      pd5.e("Missing required view with ID: "
            .concat(layoutView.getResources().getResourceName(com.zenveria.app.R.id.checkBoxDontAskAgain)));
   }

   @Override
   public final void onScaleChanged(WebView view, float oldScale, float newScale) {
      // Reacts only when the view is shown, restoreZoom is on and no callback is queued, and the
      // scale differs from initialScale by more than 2.5 percent. Example: initialScale 2.0 and
      // newScale 2.1 give 105, a 5 percent change. A newScale of 2.04 gives 102 and is ignored.
      if (view.isShown() && this.settings.restoreZoom && !this.zoomScheduled && Math.abs(100.0F - 100.0F / this.initialScale * newScale) > 2.5F && !this.zoomScheduled) {
         // zoomScheduled holds whether the callback was queued, and while it is true no further
         // callback is scheduled.
         this.zoomScheduled = view.postDelayed(new ScaleCallback(this, newScale, view), 100L);
      }
   }

   /**
    * Runs for every resource, and the order of the steps matters. The proxy check answers before
    * anything else, filtering comes before media recording, and file URLs are served last.
    */
   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      Map emptyHeaders = t62.X;
      String scheme = request.getUrl().getScheme();
      // While a ProxyRoute is active, every http and https request gets a 403 with a text body,
      // before the counters or filters are touched.
      if (this.proxyState.state.getValue() instanceof ProxyRoute && (xd3.j(scheme, "http") || xd3.j(scheme, "https"))) {
         String message = view.getContext().getString(com.zenveria.app.R.string.proxy_blocked_request);
         return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", emptyHeaders,
               new ByteArrayInputStream(message.getBytes(xz0.a)));
      }

      boolean forMainFrame = request.isForMainFrame();
      String pageHost = null;
      // A main-frame request begins a new page, so the blocked count and the recent media list are
      // reset to zero and empty here.
      if (forMainFrame) {
         w16 counter = this.blockedCount;
         Integer zero = 0;
         counter.n(null, zero);
         w16 requests = this.recentRequests;
         s62 emptyList = s62.X;
         requests.n(null, emptyList);
      }

      String page = this.pageUrl;
      DocumentFlagCompanion companion = DocumentFlag.Companion;
      boolean mainFrame = request.isForMainFrame();
      String requestScheme = request.getUrl().getScheme();
      String path = request.getUrl().getPath();
      Map requestHeaders = request.getRequestHeaders();
      if (requestHeaders == null) {
         requestHeaders = emptyHeaders;
      }

      // Classification order: main frame, WebSocket scheme, the X-Requested-With header, the
      // path's extension, then the start of the Accept header. Example: a path ending in app.MJS
      // gives SCRIPT. A request with no known extension whose Accept starts with image/ gives
      // IMAGE. When nothing matches, the type is null.
      DocumentFlag type;
      if (mainFrame) {
         type = DocumentFlag.DOCUMENT;
      } else if (!xd3.j(requestScheme, "ws") && !xd3.j(requestScheme, "wss")) {
         HeaderLookup headers = new HeaderLookup(requestHeaders, (byte) 0);
         if (headers.get("X-Requested-With").equals("XMLHttpRequest")) {
            type = DocumentFlag.XMLHTTPREQUEST;
         } else {
            String extension;
            if (path != null) {
               extension = n46.Y0(n46.Y0(path, '/', path), '.', "").toLowerCase(Locale.ROOT);
            } else {
               extension = null;
            }

            if (!xd3.j(extension, "js") && !xd3.j(extension, "mjs")) {
               if (xd3.j(extension, "css")) {
                  type = DocumentFlag.STYLESHEET;
               } else if (x41.e0((Iterable) DocumentFlag.IMAGE_EXTENSIONS, extension)) {
                  type = DocumentFlag.IMAGE;
               } else if (x41.e0((Iterable) DocumentFlag.FONT_EXTENSIONS, extension)) {
                  type = DocumentFlag.FONT;
               } else if (x41.e0((Iterable) DocumentFlag.MEDIA_EXTENSIONS, extension)) {
                  type = DocumentFlag.MEDIA;
               } else {
                  String accept = (String) headers.get("Accept");
                  if (u46.v0(accept, "text/css", false)) {
                     type = DocumentFlag.STYLESHEET;
                  } else if (u46.v0(accept, "image/", false)) {
                     type = DocumentFlag.IMAGE;
                  } else if (u46.v0(accept, "text/html", false)) {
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

      if (!this.exemptions.isExempt(page)) {
         FilterLoadContext blocker = this.blocker;
         Uri url = request.getUrl();
         FilterSet filters = blocker.filters;
         // Main-frame documents are never blocked here. Only http, https, ws and wss URLs that
         // have a host are checked.
         if (filters != null && type != DocumentFlag.DOCUMENT) {
            String urlScheme = url.getScheme();
            if (xd3.j(urlScheme, "http") || xd3.j(urlScheme, "https") || xd3.j(urlScheme, "ws") || xd3.j(urlScheme, "wss")) {
               String host = url.getHost();
               if (host != null) {
                  Locale locale = Locale.ROOT;
                  String requestHost = host.toLowerCase(locale);
                  String pageUrlHost = Uri.parse(page).getHost();
                  // A page without a host leaves pageHost null. This skips the allowlist check and
                  // treats the request as first party.
                  if (pageUrlHost != null) {
                     String lowerPageHost = pageUrlHost.toLowerCase(locale);
                     if (lowerPageHost.length() > 0) {
                        pageHost = lowerPageHost;
                     }
                  }

                  if (pageHost == null || !blocker.isAllowlisted(filters, page, pageHost)) {
                     // A request is third party when the base domains of the request and the page
                     // differ.
                     FilterRequest filterRequest = new FilterRequest(url.toString(), requestHost, pageHost,
                           pageHost != null && !blocker.baseDomain(requestHost).equals(blocker.baseDomain(pageHost)), type);
                     // Important rules win over exceptions, exceptions over ordinary block rules.
                     h02 importantMatch = filters.importantRules.match(filterRequest);
                     Object verdict;
                     if (importantMatch != null) {
                        verdict = new FilterBlocked((FilterRule) importantMatch.Y);
                     } else {
                        h02 blockMatch = filters.blockRules.match(filterRequest);
                        if (blockMatch == null) {
                           verdict = FilterNotMatched.INSTANCE;
                        } else {
                           h02 exceptionMatch = filters.exceptionRules.match(filterRequest);
                           if (exceptionMatch != null) {
                              verdict = new FilterAllowed((FilterRule) exceptionMatch.Y);
                           } else {
                              verdict = new FilterBlocked((FilterRule) blockMatch.Y);
                           }
                        }
                     }

                     if (verdict instanceof FilterBlocked) {
                        FilterRule rule = ((FilterBlocked) verdict).rule;
                        String ruleText;
                        if (rule == null || (ruleText = rule.text) == null) {
                           ruleText = ae1.o("||", requestHost, "^");
                        }
                        new StringBuilder("Blocked ").append(url).append(" by ").append(ruleText);
                        w16 counter = this.blockedCount;
                        Object value;
                        // The increment is retried from a fresh read until the write call accepts
                        // it.
                        while (!counter.l(value = counter.getValue(), ((Number) value).intValue() + 1)) {
                        }
                        // A blocked request gets an empty text/plain body in place of the network
                        // response.
                        ByteArrayInputStream stream = new ByteArrayInputStream(EMPTY_BYTES);
                        return new WebResourceResponse("text/plain", "utf-8", stream);
                     }
                  }
               }
            }
         }
      }

      // Sub-resources may be media. The result of the Range header check is passed along with the
      // URL, and only non-null results are recorded.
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
                  } while (!u46.p0((String) iterator.next(), "Range"));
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

      // Requests that are not file URLs end here with the default handling.
      if (!xd3.j(scheme, "file")) {
         return super.shouldInterceptRequest(view, request);
      }

      String filePath = request.getUrl().getPath();
      if (filePath != null) {
         // Paths under filesDir go to assetResponder, and after that paths under cacheDir go to
         // cacheResponder, each with the directory stripped. Example: with filesDir
         // /data/app/files, the path /data/app/files/a/b.css serves /a/b.css.
         String filesPath = ((File) this.filesDir.getValue()).getPath();
         if (u46.v0(filePath, filesPath, false)) {
            FileResource responder = this.assetResponder;
            String fullPath = request.getUrl().getPath();
            return responder.serve(fullPath.substring(((File) this.filesDir.getValue()).getPath().length()));
         }
      }

      String cacheCandidate = request.getUrl().getPath();
      if (cacheCandidate != null) {
         String cachePath = ((File) this.cacheDir.getValue()).getPath();
         if (u46.v0(cacheCandidate, cachePath, false)) {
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
         // A main-frame GET for an http or https path ending in .user.js is treated as a
         // user-script install and is not navigated to.
         if (request.isForMainFrame() && xd3.j(request.getMethod(), "GET")
               && (xd3.j(url.getScheme(), "https") || xd3.j(url.getScheme(), "http"))
               && (path = url.getPath()) != null && u46.o0(path, ".user.js", false)) {
            isUserScript = true;
         } else {
            isUserScript = false;
         }

         if (isUserScript) {
            nb1.Z(this.coroutineScope, null, null, new LaunchedTask(this, url, null, (byte) 12), 3);
         }

         if (!isUserScript) {
            QrScanner links = this.externalLinks;
            boolean openInApps = this.settings.openLinksInApps;
            String link = request.getUrl().toString();
            Map headers = this.extraHeaders;
            boolean handled;
            decided: {
               // With opening in apps turned off or suspended, the link goes straight to
               // openInView.
               if (openInApps && !links.suspended) {
                  if (URLUtil.isAboutUrl(link)) {
                     handled = QrScanner.openInView(view, link, headers);
                  } else {
                     opened: {
                        if (u46.v0(link, "mailto:", false)) {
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
                           // A missing mail app is ignored, and the link still counts as handled.
                           try {
                              ((Activity) links.activity).startActivity(intent);
                           } catch (ActivityNotFoundException e) {
                           }
                           view.reload();
                        } else {
                           if (u46.v0(link, "intent://", false)) {
                              Intent intent = null;
                              try {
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
                              // A missing file shows message_open_download_fail in a snackbar. A
                              // failed launch for an existing file is ignored. Either way the link
                              // counts as handled.
                              File file = new File(u46.t0(link, "file://", ""));
                              if (file.exists()) {
                                 MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
                                 String fileName = file.toString();
                                 int extensionStart = n46.K0(fileName, '.', 0, 6) + 1;
                                 String mimeType = mimeMap.getMimeTypeFromExtension(extensionStart > 0
                                       && fileName.length() > extensionStart ? fileName.substring(extensionStart) : absent);
                                 Intent intent = new Intent("android.intent.action.VIEW");
                                 intent.setFlags(1);
                                 intent.setDataAndType(FileProvider.c((Activity) links.activity, file), mimeType);
                                 try {
                                    ((Activity) links.activity).startActivity(intent);
                                    break opened;
                                 } catch (Exception e) {
                                    "Cannot open downloaded file: ".concat(link);
                                    break opened;
                                 }
                              }
                              Activity hostActivity = (Activity) links.activity;
                              View candidate = hostActivity.findViewById(android.R.id.content);
                              int[] attrs = gw5.A;
                              CharSequence text = candidate.getResources()
                                    .getText(com.zenveria.app.R.string.message_open_download_fail);
                              ViewGroup parentGroup = null;
                              // Walks up from the content view for a CoordinatorLayout, else the
                              // content FrameLayout, else the outermost other FrameLayout passed
                              // on the way.
                              do {
                                 if (candidate instanceof CoordinatorLayout) {
                                    parentGroup = (ViewGroup) candidate;
                                    break;
                                 }
                                 if (candidate instanceof FrameLayout) {
                                    if (candidate.getId() == android.R.id.content) {
                                       parentGroup = (ViewGroup) candidate;
                                       break;
                                    }
                                    parentGroup = (ViewGroup) candidate;
                                 }
                                 ViewParent parent = candidate.getParent();
                                 if (parent instanceof View) {
                                    candidate = (View) parent;
                                 } else {
                                    candidate = null;
                                 }
                              } while (candidate != null);
                              if (parentGroup != null) {
                                 Context context = parentGroup.getContext();
                                 LayoutInflater inflater = LayoutInflater.from(context);
                                 TypedArray array = context.obtainStyledAttributes(gw5.A);
                                 int resourceId = array.getResourceId(0, -1);
                                 int secondResourceId = array.getResourceId(1, -1);
                                 array.recycle();
                                 SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId
                                       != -1 && secondResourceId != -1
                                       ? com.zenveria.app.R.layout.mtrl_layout_snackbar_include
                                       : com.zenveria.app.R.layout.design_layout_snackbar_include, parentGroup,
                                       false);
                                 gw5 snackbar = new gw5(context, parentGroup, layout, layout);
                                 ((SnackbarContentLayout) snackbar.i.getChildAt(0)).d0.setText(text);
                                 snackbar.k = -1;
                                 tm5 manager = tm5.g();
                                 int duration = snackbar.k;
                                 if (duration == -2) {
                                    duration = -2;
                                 } else if (Build.VERSION.SDK_INT >= 29) {
                                    duration = mb3.e(snackbar.z, duration);
                                 }
                                 p20 callback = snackbar.t;
                                 Object lock = manager.Y;
                                 synchronized (lock) {
                                    if (manager.k(callback)) {
                                       yw5 current = (yw5) manager.d0;
                                       current.b = duration;
                                       ((Handler) manager.Z).removeCallbacksAndMessages(current);
                                       manager.q((yw5) manager.d0);
                                       break opened;
                                    }
                                    yw5 next = (yw5) manager.e0;
                                    if (next != null && next.a.get() == callback) {
                                       ((yw5) manager.e0).b = duration;
                                    } else {
                                       manager.e0 = new yw5(duration, callback);
                                    }
                                    yw5 current = (yw5) manager.d0;
                                    if (current != null && manager.c(current, 4)) {
                                       break opened;
                                    }
                                    manager.d0 = null;
                                    manager.r();
                                    break opened;
                                 }
                              }
                              // When no parent is found, the link is left to the WebView by
                              // returning false.
                              v12.j("No suitable parent found from the given view. Please provide a valid view.");
                              return false;
                           }
                           ExternalAppLauncher launcher = (ExternalAppLauncher) links.launcher;
                           Activity launcherActivity = launcher.activity;
                           boolean started;
                           result: {
                              failed: {
                                 if (!UrlChecks.isInternalUrl(link)) {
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
                                          // Without a package name to search for, the link falls
                                          // back to the browser.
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
                                          // URL_INTENT_ORIGIN carries the WebView's hash code with
                                          // the intent.
                                          intent.putExtra("URL_INTENT_ORIGIN", view.hashCode());
                                          Matcher matcher = ExternalAppLauncher.URL_PATTERN.matcher(link);
                                          verified: {
                                             // Web links only leave the browser for apps that declare their host.
                                             if (matcher.matches()) {
                                                List<ResolveInfo> list = launcherActivity.getPackageManager()
                                                      .queryIntentActivities(intent, 64);
                                                if (list.isEmpty()) {
                                                   break failed;
                                                }
                                                for (ResolveInfo info : list) {
                                                   IntentFilter filter = info.filter;
                                                   // Apps whose matched filter has no data authority
                                                   // are passed over, so a generic web handler alone
                                                   // does not take the link.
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
                                             // startActivityIfNeeded returns false when this
                                             // activity is itself the best match. The link then
                                             // stays in the browser.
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
                              started = false;
                           }
                           // Any launch that did not start goes to openInView.
                           if (!started) {
                              handled = QrScanner.openInView(view, link, headers);
                              break decided;
                           }
                        }
                     }
                     handled = true;
                  }
               } else {
                  handled = QrScanner.openInView(view, link, headers);
               }
            }

            if (!handled) {
               // Only main-frame GET navigations are rewritten. The rewritten URL is loaded with
               // the extra headers, and the original navigation is stopped by returning true.
               if (request.isForMainFrame() && xd3.j(request.getMethod(), "GET")) {
                  String requestUrl = request.getUrl().toString();
                  String rewritten = this.rewriteUrl(requestUrl);
                  if (rewritten != null) {
                     view.loadUrl(rewritten, this.extraHeaders);
                     return true;
                  }
               }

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

         if (UrlChecks.isBrowserPage(view.getUrl())) {
            nb1.Z(this.coroutineScope, null, null, new UrlLaunchTask(this, schemeSpecificPart, null, (byte) 0), 3);
         }
      }

      return true;
   }

   static {
      nt1 durationCompanion = u22.Y;
      TIMEOUT = i5.P(6, z22.SECONDS);
      IdSource source = new IdSource((byte) 14);
      elementHidingDisabled = new ta6(source);
   }
}
