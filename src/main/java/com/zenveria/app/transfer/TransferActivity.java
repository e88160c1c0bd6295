/*
 * Runs a local-network file transfer server for the lifetime of this activity. onCreate generates
 * a random key and builds a PolymorphicHolder around a TransferStore, that key and a
 * TransferCallback. It binds the holder's ServerSocket on the wildcard address and runs a
 * TaskDispatcher with a six-thread pool on its own thread. It then picks a site-local IPv4 address
 * and stores the URL, with port and key, in serverUrl, or null. The draw methods render a header
 * card, file rows, labels and a scaffold, and onDestroy closes the socket and stops the pool.
 */
package com.zenveria.app.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.MiscUtils;
import unnamed.in6;
import unnamed.nx2;

import unnamed.CardContainer;
import unnamed.ComposeKt;
import unnamed.TransferFile;
import unnamed.FileItemUpdater;
import unnamed.HeaderCardUpdater;
import unnamed.HeaderContent;
import unnamed.InterfaceComparator;
import unnamed.MultiCallback;
import unnamed.Objects2;
import unnamed.PolymorphicHolder;
import unnamed.TransferStore;
import unnamed.TransferCallback;
import unnamed.ScaffoldLayout;
import unnamed.ScaffoldSlot;
import unnamed.ScaffoldSlot2;
import unnamed.ShapeFactory;
import unnamed.TaskDispatcher;

public final class TransferActivity extends ComponentActivity {

    /**
     * Snapshot lists, so Compose content that iterates them recomposes when items are added or
     * removed.
     */
    public final SnapshotStateList sentFiles = new SnapshotStateList();

    public final SnapshotStateList receivedFiles = new SnapshotStateList();

    /**
     * Null until onCreate finishes the address lookup, and it stays null when no site-local IPv4
     * address is found.
     */
    public final MutableState serverUrl = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public TransferStore transferContext;

    /**
     * Holds the key, server socket and worker pool; onCreate fills the socket and pool, and
     * onDestroy clears both to null.
     */
    public PolymorphicHolder transferServer;

    public final ActivityResultLauncher filePickerLauncher;

    public static final int DEFAULT_CODE = 0;

    public TransferActivity() {
        ActivityResultContracts.OpenMultipleDocuments contract = new ActivityResultContracts.OpenMultipleDocuments();
        // Registered in the constructor so the launcher exists before the activity starts; picked
        // documents go to MultiCallback.
        this.filePickerLauncher = registerForActivityResult(
                contract, new MultiCallback(this, (byte) 15));
    }

    public final void drawHeaderCard(String text, Composer $composer, final int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(122639684);
        // Each argument gets its own bit field: text adds 4 when changed and 2 when not, and this
        // adds 32 or 16. With both unchanged and no force bit, dirty & 0x13 is 2|16 = 18, so
        // shouldExecute gets false and the previous card can be kept.
        int $dirty = ($composer2.changed(text) ? 4 : 2) | $changed | ($composer2.changedInstance(this) ? 32 : 16);
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            final byte s2 = (byte) 12;
            // The card has a corner radius of 16, and its content is a remembered HeaderContent
            // lambda that receives the text and this activity.
            CardContainer.card(null, ShapeFactory.rounded(16.0f), null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(182617270, true, new HeaderContent(text, this, s2), $composer2, 54), $composer2, 196608);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // drawLabel registers the same updater class with 0 instead of 1.
            endRestartGroup.updateScope(new HeaderCardUpdater(this, text, $changed, (byte) 1));
        }
    }

    public final void drawFileItem(final TransferFile item, Function0 onClick, Function2 boxModifier, Composer $composer, final int $changed, final int mask0) {
        $composer.startRestartGroup(1059743869);
        int changedFlags = $changed | ($composer.changed(item) ? 4 : 2);
        // Bit value 2 of mask0 marks onClick as not supplied; then its change bits are forced to
        // 0x30 and the body uses null, so the row gets no click handler.
        int defaultOnClick = mask0 & 2;
        int dirty;
        Function0 arg2_onClick;
        if (defaultOnClick != 0) {
            dirty = changedFlags | 0x30;
            arg2_onClick = onClick;
        } else {
            arg2_onClick = onClick;
            dirty = changedFlags | ($composer.changedInstance(onClick) ? 32 : 16);
        }

        // Skips only when item, onClick and boxModifier all report unchanged and no force bit is
        // set: 146 is 2|16|128.
        if ($composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (defaultOnClick != 0) {
                arg2_onClick = null;
            }
            Context ew = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier ddd = Modifier.Companion;
            // Full-width row; clickable is chained only for a non-null onClick, so a null handler
            // leaves plain Modifier.Companion in the chain.
            Modifier dEw = ComposeKt.padding(SizeKt.fillMaxWidth(ddd, 1.0F)
                    .then(arg2_onClick != null ? ComposeKt.clickable(ddd,
                    false, null, arg2_onClick,
                    15
            ) : ddd), 0.0F, 6.0F, 1);
            Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, $composer, 48);
            int hashCode = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, dEw);
            ComposeUiNode.Companion.getClass();
            // Opens the Row node. A new node is created on first insertion and reused otherwise,
            // and then measure policy, locals, key hash and modifier are applied in that order.
            $composer.startReusableNode();
            boolean inserting = $composer.getInserting();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            nx2.b0(setMeasurePolicy, $composer, measurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            nx2.b0(setLocalMap, $composer, compositionLocalMap);
            Integer keyHash = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            nx2.b0(setKeyHash, $composer, keyHash);
            nx2.a0($composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            nx2.b0(setModifier, $composer, materialized);

            // Weight 1 with fill lets the inner column take all the width the row's other children
            // leave.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            MeasurePolicy boxMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int hashCode2 = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap2 = $composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier($composer, element);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            nx2.b0(setMeasurePolicy, $composer, boxMeasure);
            nx2.b0(setLocalMap, $composer, compositionLocalMap2);
            MiscUtils.applyAndRelease(hashCode2, $composer, setKeyHash, $composer);
            nx2.b0(setModifier, $composer, materialized2);
            String name = item.name;
            long size = item.size;
            ProvidableCompositionLocal tokens = TypographyKt.getLocalTypography();
            in6.b(name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, ((Typography) $composer.consume(tokens)).getTitleMedium(), $composer, 0, 24960, 110590);
            // Only a non-negative size adds a second line, formatted by Formatter.formatFileSize
            // with the local Context. Each branch opens its own replace group, so switching
            // between them replaces that part of the tree.
            if (size >= 0L) {
                $composer.startReplaceGroup(-836091142);
                String format = Formatter.formatFileSize(ew, size);
                format.getClass();
                TextStyle font = ((Typography) $composer.consume(tokens)).getLabelMedium();
                in6.b(format, null, ComposeKt.mutedColor($composer, 0), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, font, $composer, 0, 0, 131066);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-835841685);
                $composer.endReplaceGroup();
            }
            // The column closes first, so boxModifier's content becomes the row's trailing child
            // before the row closes.
            $composer.endNode();
            // boxModifier is invoked as composable content, not applied as a Modifier.
            boxModifier.invoke($composer, 6);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Passes the resolved onClick, null when it was defaulted, so reruns keep the same
            // handler.
            endRestartGroup.updateScope(new FileItemUpdater(this, item, arg2_onClick, boxModifier, $changed, mask0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display on
            // while this window is visible.
            getWindow().addFlags(128);
            this.transferContext = new TransferStore(this);
            // Random access key that the transfer URL has to carry.
            char[] cArr = new char[10];
            Random secureRandom = new SecureRandom();
            // The alphabet has 32 characters, so each of the ten draws picks one of 32 symbols and
            // the key has 32^10 = 2^50, about 1.1 × 10^15, possible values.
            for (int i = 0; i < 10; i++) {
                cArr[i] = "abcdefghijkmnpqrstuvwxyz23456789".charAt(secureRandom.nextInt("abcdefghijkmnpqrstuvwxyz23456789".length()));
            }

            PolymorphicHolder polymorphicHolder = new PolymorphicHolder(
                    this.transferContext,
                    new String(cArr),

                    new TransferCallback(
                            this,
                            (byte) 0)
            );
            this.transferServer = polymorphicHolder;
            // Falls back to any free port when the default one is taken.
            try {

                polymorphicHolder.serverSocket = new ServerSocket(8866, 16, InetAddress.getByName("0.0.0.0"));

            } catch (IOException e) {

                // The port chosen by the system is read later through getLocalPort; a failure here
                // leaves onCreate through sneakyThrow.
                polymorphicHolder.serverSocket = new ServerSocket(0, 16, InetAddress.getByName("0.0.0.0"));
            }
            // Six worker threads; the dispatcher below receives this pool together with the
            // socket.
            polymorphicHolder.executor = Executors.newFixedThreadPool(6);
            ServerSocket serverSocket = (ServerSocket) polymorphicHolder.serverSocket;
            TaskDispatcher serverLoop = new TaskDispatcher(serverSocket, (ExecutorService)
                    polymorphicHolder.executor, polymorphicHolder, (byte) 17);
            // The loop gets its own named thread, so onCreate returns without blocking on it.
            new Thread(serverLoop, "TransferServer").start();

            // First site-local IPv4 address of an active, non-loopback interface.
            String hostAddress;
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                Iterable arr;
                // getNetworkInterfaces can return null when none are found; that and an empty list
                // both leave hostAddress null.
                if (networkInterfaces != null) {
                    arr = Collections.list(networkInterfaces);
                } else {
                    arr = null;
                }
                if (arr == null) {
                    arr = CollectionsKt.emptyList();
                }
                ArrayList arrayList = new ArrayList();
                for (Object block : arr) {
                    NetworkInterface nic = (NetworkInterface) block;
                    if (nic.isUp() && !nic.isLoopback()) {
                        arrayList.add(block);
                    }
                }
                // The sort decides which interface is scanned first, and so which address wins
                // when several are site-local.
                Iterable arr2 = CollectionsKt.sortedWith(arrayList, new InterfaceComparator((byte) 28));
                ArrayList destination = new ArrayList();
                for (Object block : arr2) {
                    Enumeration<InetAddress> addr = ((NetworkInterface) block).getInetAddresses();
                    ArrayList addresses = Collections.list(addr);
                    CollectionsKt.addAll(destination, addresses);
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
                // -1 only when the socket is null.
                int port = socket != null ? socket.getLocalPort() : -1;
                url = "http://" + hostAddress + ":" + port + "/?k=" + (String) server.key;
            }
            this.serverUrl.setValue(url);

            ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1157702209, true, new ScaffoldSlot(this, (byte) 0)));
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from binding, leave onCreate unchanged;
            // sneakyThrow never returns, so this throw is never executed.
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
                    // Closing the socket makes any accept() blocked on it throw SocketException.
                    serverSocket.close();
                }
                polymorphicHolder.serverSocket = null;
                ExecutorService executorService = (ExecutorService) polymorphicHolder.executor;
                if (executorService != null) {
                    // shutdownNow interrupts running tasks and drops queued ones; awaitTermination
                    // then waits at most one second, and its result is ignored.
                    executorService.shutdownNow();
                }
                ExecutorService executorService2 = (ExecutorService) polymorphicHolder.executor;
                if (executorService2 != null) {
                    executorService2.awaitTermination(1, TimeUnit.SECONDS);
                }
                // Fields are cleared so a later call finds nothing left to close.
                polymorphicHolder.executor = null;
                return;
            }
            // Only reached when onCreate failed before assigning transferServer; throw null would
            // raise NullPointerException if throwUninitialized ever returned.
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
        // Same skip rule as the header: with the text unchanged, dirty & 3 is 2, and dirty & 0xe
        // forwards just the text's bits.
        if ($composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            TextStyle font = ((Typography) $composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            in6.b(label, null, ComposeKt.mutedColor($composer, 0), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, font, $composer, dirty & 0xe, 0, 131066);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new HeaderCardUpdater(
                    this, label, $changed, (byte) 0));
        }
    }

    public final void drawScaffold(final int $changed, Composer $composer) {
        $composer.startRestartGroup(-1514454332);
        // Only this activity is an input, so the body is skipped when the same instance recomposes
        // with no force bit.
        int dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        if ($composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // ScaffoldSlot with 2 fills one slot and ScaffoldSlot2 the content lambda; both are
            // remembered, so recomposition reuses them.
            ScaffoldLayout.scaffold(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1459537792, true, new ScaffoldSlot(this, (byte) 2), $composer, 54), null, null, null, 0, 0L, 0L, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1245082773, true, new ScaffoldSlot2(this, (byte) 0), $composer, 54), $composer, 805306416, 509);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScaffoldSlot(this, $changed));
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
