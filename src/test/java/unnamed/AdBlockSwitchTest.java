/*
 * Builds a FilterLoadContext by hand with a source that yields no lists. A rule set is handed to
 * it directly with takeLoaded, and followSwitch is launched on an IO scope so the blocker tracks
 * the block-ads setting. The test flips the setting through runBlocking and waits for filters to
 * turn null and then to hold the same set again. The follower job is cancelled at the end.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import java.io.File;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The block-ads switch: off, the ad blocker's rules block nothing; on again, the loaded rules block. */
@RunWith(RobolectricTestRunner.class)
public class AdBlockSwitchTest {
    /**
     * Runs a suspending block to completion on the calling thread, used for the setting's
     * suspending set calls.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void switchingAdBlockingOffDropsTheRulesAndOnPutsThemBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The blocker gets the app's own settings instance, so the switch it follows is the one
        // the test flips.
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        // Loads no lists and maps every file to one path, so only the set given to takeLoaded can
        // be in effect.
        FilterSource noLists = new FilterSource() {
            @Override
            public Object load(Continuation continuation) {
                return new FilterSourceResult(Collections.emptyList(), Collections.emptyList());
            }

            @Override
            public File fileFor(FilterFile file) {
                return new File(app.getFilesDir(), "none.txt");
            }
        };
        ScopeWrapper scope = new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        FilterLoadContext blocker = new FilterLoadContext(scope, new Logger2(), noLists, settings);
        // followSwitch runs in its own job for the whole test and is cancelled at the end, so it
        // stops following the setting.
        Job follower = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, cont) -> blocker.followSwitch((Continuation) cont));
        // The rules the start's filter load hands over: one user rule blocking the banner of ads.example.
        FilterIndex adRule = new FilterIndex(Collections.emptyMap(), Collections.emptyMap(), FilterRuleParser.parseNetworkFilter("/ads\\.example\\/banner/"));
        FilterSet rules = new FilterSet(adRule, FilterIndex.EMPTY, FilterIndex.EMPTY, FilterIndex.EMPTY, FilterIndex.EMPTY,
                FilterIndex.EMPTY, new Cosmetic(Collections.emptyMap(), Collections.emptyMap(), Collections.emptyList(),
                        Collections.emptyMap(), Collections.emptySet()), 1);
        blocker.takeLoaded(rules);

        FilterRequest ad = new FilterRequest("https://ads.example/banner.js", "ads.example", "news.example", true, DocumentFlag.SCRIPT);
        // Waited for, because the handed-over set may reach filters asynchronously.
        Screens.await("the loaded rules", () -> blocker.filters == rules);
        // A non-null match means the banner request from news.example is blocked.
        assertNotNull(blocker.filters.blockRules.match(ad));

        run((s, cont) -> settings.getBlocking().set(false, (Continuation) cont));
        Screens.await("no rules", () -> blocker.filters == null);
        run((s, cont) -> settings.getBlocking().set(true, (Continuation) cont));
        // Switching back on restores the identical set object, checked by reference, rather than a
        // newly loaded copy.
        Screens.await("the loaded rules", () -> blocker.filters == rules);
        follower.cancel(null);
    }
}
