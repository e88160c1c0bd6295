package com.zenveria.app.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.e;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;
import unnamed.Alignment;
import unnamed.Applier;
import unnamed.BoxKt;
import unnamed.BoxKt2;
import unnamed.BoxMeasure;
import unnamed.CardContainer;
import unnamed.Closeables;
import unnamed.CollectionsKt;
import unnamed.ColorUtils;
import unnamed.ComposableContent;
import unnamed.ComposableLambdaKt;
import unnamed.ComposeKt;
import unnamed.ComposeNode;
import unnamed.ComposeUi;
import unnamed.Composer;
import unnamed.CompositionLocalMap;
import unnamed.ContentSetter;
import unnamed.EmptyList;
import unnamed.FileItem;
import unnamed.FileItemUpdater;
import unnamed.Function0;
import unnamed.HeaderCardUpdater;
import unnamed.HeaderContent;
import unnamed.InterfaceComparator;
import unnamed.KeyHashHelper;
import unnamed.ListHelper;
import unnamed.LocalContentColor;
import unnamed.LocalContext;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.MultiCallback;
import unnamed.MutableState;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.Objects2;
import unnamed.PolymorphicHolder;
import unnamed.ResourceHolder;
import unnamed.ResultCallback2;
import unnamed.RtlUtils;
import unnamed.ScaffoldLayout;
import unnamed.ScaffoldSlot;
import unnamed.ScaffoldSlot2;
import unnamed.ScopeUpdate;
import unnamed.ShapeFactory;
import unnamed.SizeKt;
import unnamed.StateHolder;
import unnamed.TaskDispatcher;
import unnamed.TextKt;
import unnamed.ThemeConfig;
import unnamed.ThemeFont;
import unnamed.ThemeTokens;
import unnamed.ThemeTokensHolder;
import unnamed.TypographyTokens;
import unnamed.WeightModifier;
import unnamed.WindowSetup;

/**
 * Hosts a local transfer server on a ServerSocket. The page shows a URL carrying a random key and
 * lists sent and received files.
 */
public final class TransferActivity extends ComponentActivity {

    /**
     * Snapshot lists, so composition redraws whenever an entry is added or removed.
     */
    public final SnapshotStateList sentFiles = new SnapshotStateList();

    public final SnapshotStateList receivedFiles = new SnapshotStateList();

    /**
     * Null until onCreate finishes. It stays null when no site-local IPv4 address is found.
     */
    public final StateHolder serverUrl = e.e(null);

    public ResourceHolder transferContext;

    public PolymorphicHolder transferServer;

    public final ActivityLauncher filePickerLauncher;

    public static final int DEFAULT_CODE = 0;

    public TransferActivity() {
        ColorUtils contract = new ColorUtils((byte) 3);
        // Created in the constructor, so the launcher exists before the activity starts.
        this.filePickerLauncher = (ActivityLauncher) m(
                new MultiCallback(this, (byte) 15), contract);
    }

    public final void drawHeaderCard(String text, Composer $composer, final int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(122639684);
        // Each parameter takes a bit group: 4/2 for text changed/unchanged, 32/16 for this.
        // Example: unchanged text, same instance and $changed 0 give 2|16 = 18. (18 & 0x13) == 18,
        // so the body is skipped.
        int $dirty = ($composer2.changed(text) ? 4 : 2) | $changed | ($composer2.changedInstance(this) ? 32 : 16);
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            final byte s2 = (byte) 12;
            CardContainer.card(null, ShapeFactory.rounded(16.0f), null, null, ComposableLambdaKt.rememberLambda(182617270, new HeaderContent(text, this, s2), $composer2), $composer2, 196608);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new HeaderCardUpdater(this, text, $changed, (byte) 1);
        }
    }

    public final void drawFileItem(final FileItem item, Function0 onClick, ComposableContent boxModifier, Composer $composer, final int $changed, final int mask0) {
        $composer.startRestartGroup(1059743869);
        int changedFlags = $changed | ($composer.changed(item) ? 4 : 2);
        int defaultOnClick = mask0 & 2;
        int dirty;
        Function0 arg2_onClick;
        if (defaultOnClick != 0) {
            // A defaulted onClick sets 0x30, which counts as unchanged for the skip test.
            dirty = changedFlags | 0x30;
            arg2_onClick = onClick;
        } else {
            arg2_onClick = onClick;
            dirty = changedFlags | ($composer.changedInstance(onClick) ? 32 : 16);
        }

        // Skips only when (dirty & 0x93) == 146 = 2 + 16 + 128. That means item and onClick are
        // unchanged and the caller marked boxModifier unchanged. boxModifier is never compared
        // here, so only $changed can supply its 128.
        if ($composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            if (defaultOnClick != 0) {
                // The default onClick is null, which leaves the row without a clickable modifier.
                arg2_onClick = null;
            }
            Context ew = (Context) $composer.consume(LocalContext.local);
            Modifier ddd = ModifierCompanion.INSTANCE;
            Modifier dEw = ComposeKt.padding(SizeKt.fillMaxWidth(ddd, 1.0F)
                    .then(arg2_onClick != null ? ComposableLambdaKt.clickable(ddd,
                    false, null, arg2_onClick,
                    15
            ) : ddd), 0.0F, 6.0F, 1);
            Alignment alignment = ComposeUi.centerVertically;
            MeasurePolicy measurePolicy = BoxKt.measurePolicy(Closeables.horizontalStart, alignment, $composer, 48);
            int hashCode = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap compositionLocalMap = $composer.currentCompositionLocalMap();
            Modifier materialized = Objects2.materializeModifier($composer, dEw);
            ComposeNode.companion.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            NodeFactory factory = Applier.nodeFactory;
            // New node on first insertion; an existing node is reused on recomposition.
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeUi.setMeasurePolicy;
            RtlUtils.set(setMeasurePolicy, $composer, measurePolicy);
            NodeSetter setLocalMap = ComposeUi.setLocalMap;
            RtlUtils.set(setLocalMap, $composer, compositionLocalMap);
            Integer keyHash = hashCode;
            NodeSetter setKeyHash = ComposeUi.setKeyHash;
            RtlUtils.set(setKeyHash, $composer, keyHash);
            RtlUtils.finishUpdate($composer);
            NodeSetter setModifier = ComposeUi.setModifier;
            RtlUtils.set(setModifier, $composer, materialized);

            // Weight 1 with fill true lets the text column take the remaining width, so
            // boxModifier content goes after it in the row.
            WeightModifier element = new WeightModifier(1.0F, true);
            BoxMeasure boxMeasure = BoxKt2.measurePolicy(Closeables.verticalTop, ComposeUi.start, $composer, 0);
            int hashCode2 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap compositionLocalMap2 = $composer.currentCompositionLocalMap();
            Modifier materialized2 = Objects2.materializeModifier($composer, element);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            RtlUtils.set(setMeasurePolicy, $composer, boxMeasure);
            RtlUtils.set(setLocalMap, $composer, compositionLocalMap2);
            KeyHashHelper.setKeyHash(hashCode2, $composer, setKeyHash, $composer);
            RtlUtils.set(setModifier, $composer, materialized2);
            String name = item.name;
            long size = item.size;
            TypographyTokens tokens = ThemeTokens.localTypography;
            TextKt.text(name, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((ThemeTokensHolder) $composer.consume(tokens)).titleStyle, $composer, 0, 24960, 110590);
            // A negative size renders no size line. Each branch uses its own replace-group key, so
            // switching between them keeps the slot table consistent.
            if (size >= 0L) {
                $composer.startReplaceGroup(-836091142);
                String format = Formatter.formatFileSize(ew, size);
                format.getClass();
                ThemeFont font = ((ThemeTokensHolder) $composer.consume(tokens)).labelStyle;
                TextKt.text(format, null, ((ThemeConfig) $composer.consume(LocalContentColor.local)).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, font, $composer, 0, 0, 131066);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-835841685);
                $composer.end(false);
            }
            // Closes the text column, which was opened by the second startReusableNode.
            $composer.end(true);
            // Drawn inside the row, after the column.
            boxModifier.invoke($composer, 6);
            // Closes the row, which was opened by the first startReusableNode.
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new FileItemUpdater(this, item, arg2_onClick, boxModifier, $changed, mask0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            WindowSetup.apply(this);
            super.onCreate(savedInstanceState);
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while
            // this page is open.
            getWindow().addFlags(128);
            this.transferContext = new ResourceHolder(this);
            // Random access key that the transfer URL has to carry.
            char[] cArr = new char[10];
            // The alphabet has 32 symbols and leaves out l, o, 0 and 1. Ten draws give 32^10 =
            // 2^50 possible keys.
            Random secureRandom = new SecureRandom();
            for (int i = 0; i < 10; i++) {
                cArr[i] = "abcdefghijkmnpqrstuvwxyz23456789".charAt(secureRandom.nextInt("abcdefghijkmnpqrstuvwxyz23456789".length()));
            }

            PolymorphicHolder polymorphicHolder = new PolymorphicHolder(
                    this.transferContext,
                    new String(cArr),

                    new ResultCallback2(
                            this,
                            (byte) 0)
            );
            this.transferServer = polymorphicHolder;
            // Falls back to any free port when the default one is taken.
            try {

                // Port 8866 with a backlog of 16, bound on all IPv4 interfaces. Any IOException
                // triggers a retry on port 0, where the system picks the port. If the retry also
                // fails, the error leaves onCreate through sneakyThrow.
                polymorphicHolder.serverSocket = new ServerSocket(8866, 16, InetAddress.getByName("0.0.0.0"));

            } catch (IOException e) {

                polymorphicHolder.serverSocket = new ServerSocket(0, 16, InetAddress.getByName("0.0.0.0"));
            }
            // A fixed pool of 6 threads. Tasks beyond six wait in the pool's queue.
            polymorphicHolder.executor = Executors.newFixedThreadPool(6);
            ServerSocket serverSocket = (ServerSocket) polymorphicHolder.serverSocket;
            TaskDispatcher serverLoop = new TaskDispatcher(serverSocket, (ExecutorService)
                    polymorphicHolder.executor, polymorphicHolder, (byte) 17);
            // The server loop runs on its own named thread rather than the main thread.
            new Thread(serverLoop, "TransferServer").start();

            // First site-local IPv4 address of an active, non-loopback interface.
            String hostAddress;
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                Iterable arr;
                // getNetworkInterfaces may return null when there are no interfaces. That case is
                // treated as an empty list.
                if (networkInterfaces != null) {
                    arr = Collections.list(networkInterfaces);
                } else {
                    arr = null;
                }
                if (arr == null) {
                    arr = EmptyList.INSTANCE;
                }
                ArrayList arrayList = new ArrayList();
                for (Object block : arr) {
                    NetworkInterface nic = (NetworkInterface) block;
                    if (nic.isUp() && !nic.isLoopback()) {
                        arrayList.add(block);
                    }
                }
                // Interfaces are sorted before addresses are gathered, so the address chosen
                // depends on this order.
                Iterable arr2 = ListHelper.sortedWith(arrayList, new InterfaceComparator((byte) 28));
                ArrayList destination = new ArrayList();
                for (Object block : arr2) {
                    Enumeration<InetAddress> addr = ((NetworkInterface) block).getInetAddresses();
                    ArrayList addresses = Collections.list(addr);
                    CollectionsKt.addAll(addresses, destination);
                }
                ArrayList ipv4Addresses = new ArrayList();
                for (Object address : destination) {
                    if (address instanceof Inet4Address) {
                        ipv4Addresses.add(address);
                    }
                }
                Inet4Address siteLocal = null;
                for (Object address : ipv4Addresses) {
                    if (((Inet4Address) address).isSiteLocalAddress()) {
                        siteLocal = (Inet4Address) address;
                        break;
                    }
                }
                hostAddress = siteLocal != null ? siteLocal.getHostAddress() : null;
            } catch (SocketException e) {
                hostAddress = null;
            }

            String url = null;
            if (hostAddress != null) {
                PolymorphicHolder server = this.transferServer;
                if (server == null) {
                    Objects2.throwUninitialized("server");
                    throw null;
                }
                ServerSocket socket = (ServerSocket) server.serverSocket;
                int port = socket != null ? socket.getLocalPort() : -1;
                url = "http://" + hostAddress + ":" + port + "/?k=" + (String) server.key;
            }
            ((MutableState) this.serverUrl).setValue(url);

            // Content is set only after serverUrl holds its final value.
            ContentSetter.setContent(this, new ComposableContent(1157702209, true, new ScaffoldSlot(this, (byte) 0)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            super.onDestroy();
            PolymorphicHolder polymorphicHolder = this.transferServer;
            if (polymorphicHolder != null) {
                ServerSocket serverSocket = (ServerSocket) polymorphicHolder.serverSocket;
                if (serverSocket != null) {
                    // The socket is closed before the executor is stopped, and both fields are
                    // cleared afterwards.
                    serverSocket.close();
                }
                polymorphicHolder.serverSocket = null;
                ExecutorService executorService = (ExecutorService) polymorphicHolder.executor;
                if (executorService != null) {
                    // shutdownNow interrupts running tasks. awaitTermination then blocks the main
                    // thread for at most one second.
                    executorService.shutdownNow();
                }
                ExecutorService executorService2 = (ExecutorService) polymorphicHolder.executor;
                if (executorService2 != null) {
                    executorService2.awaitTermination(1, TimeUnit.SECONDS);
                }
                polymorphicHolder.executor = null;
                return;
            }
            // Reached only when transferServer was never assigned in onCreate.
            Objects2.throwUninitialized("server");
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void drawLabel(String text, Composer $composer, final int $changed) {
        String label = text;
        $composer.startRestartGroup(-1300612861);
        int dirty = $changed | ($composer.changed(label) ? 4 : 2);
        // Skips when the label is unchanged (2) and bit 0 is clear. dirty & 0xe forwards the
        // label's change bits to the text call.
        if ($composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ThemeFont font = ((ThemeTokensHolder) $composer.consume(ThemeTokens.localTypography)).bodyStyle;
            TextKt.text(label, null, ((ThemeConfig) $composer.consume(LocalContentColor.local)).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, font, $composer, dirty & 0xe, 0, 131066);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new HeaderCardUpdater(
                    this, label, $changed, (byte) 0);
        }
    }

    public final void drawScaffold(final int $changed, Composer $composer) {
        $composer.startRestartGroup(-1514454332);
        // Only this instance is tracked: 4 when changed, 2 when unchanged.
        int dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        if ($composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ScaffoldLayout.scaffold(null, ComposableLambdaKt.rememberLambda(-1459537792, new ScaffoldSlot(this, (byte) 2), $composer), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberLambda(1245082773, new ScaffoldSlot2(this, (byte) 0), $composer), $composer, 805306416, 509);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new ScaffoldSlot(this, $changed);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass the
        // compiler. The call never returns, and the throw at the call site only satisfies flow
        // analysis.
        throw (T) thrown;
    }
}
