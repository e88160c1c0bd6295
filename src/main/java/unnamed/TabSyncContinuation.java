/*
 * A suspend lambda with two bodies, selected by variant, that both act on the AutomationViewModel
 * passed in. p makes a fresh copy of the same variant that holds the incoming value in argument,
 * and n starts that copy by calling s with Unit, so argument must be set through p before s runs.
 * Variant 0 takes the current list of tabs and keeps viewModel.tabJobs in step with it. Variant 1
 * takes an Intent and hands it to the activity's file chooser launcher when an activity is
 * attached.
 */
package unnamed;

import android.content.Intent;

import com.zenveria.app.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class TabSyncContinuation extends z86 {
    /**
     * Holds the tab list for variant 0 or the Intent for variant 1, which s casts back; it is set
     * only through p.
     */
    public Object argument;
    public final byte variant;
    public final AutomationViewModel viewModel;

    public TabSyncContinuation(AutomationViewModel automationViewModel, Continuation continuation, byte b) {
        super(2, continuation);
        this.variant = b;
        this.viewModel = automationViewModel;
    }

    @Override
    public final Continuation p(Continuation continuation, Object obj) {
        switch (this.variant) {
            case 0: {
                TabSyncContinuation tabSyncContinuation = new TabSyncContinuation(this.viewModel, continuation, (byte) 0);
                tabSyncContinuation.argument = obj;
                return tabSyncContinuation;
            }
            default: {
                TabSyncContinuation tabSyncContinuation = new TabSyncContinuation(this.viewModel, continuation, (byte) 1);
                tabSyncContinuation.argument = obj;
                return tabSyncContinuation;
            }
        }
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        Unit a = z07.a;
        switch (this.variant) {
            case 0:
                ((TabSyncContinuation) p((Continuation) obj2, (List) obj)).s(a);
                return a;
            default:
                ((TabSyncContinuation) p((Continuation) obj2, (Intent) obj)).s(a);
                return a;
        }
    }

    @Override
    public final Object s(Object result) {
        Unit a = z07.a;
        AutomationViewModel automationViewModel = this.viewModel;
        Object value = this.argument;
        switch (this.variant) {
            case 0:
                List list = (List) value;
                ed2.X(result);
                LinkedHashMap linkedHashMap = automationViewModel.tabJobs;
                Set<Number> keySet = linkedHashMap.keySet();
                // Collect ids of running jobs whose tab is no longer in the list
                List arrayList = new ArrayList();
                outer:
                for (Object obj2 : keySet) {
                    int intValue = ((Number) obj2).intValue();
                    // An empty list skips the inner search, so every tracked id is marked for
                    // removal.
                    if (list == null || !list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            if (((WebTabController) it.next()).getTabId() == intValue) {
                                continue outer;
                            }
                        }
                    }
                    arrayList.add(obj2);
                }
                // Removal happens in a second pass because removing from tabJobs while iterating
                // its keySet would throw ConcurrentModificationException. Example: with jobs for
                // ids 1, 2 and 3 and tabs 2 and 4, ids 1 and 3 are cancelled and dropped.
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Number number = (Number) it2.next();
                    number.intValue();
                    // remove returns the stored job, which is then cancelled; a null means no job
                    // was stored under that id.
                    Job job = (Job) linkedHashMap.remove(number);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    WebTabController tab = (WebTabController) it3.next();
                    // Only tabs without a job get one, so passing the same list again starts no
                    // duplicates. In the example only tab 4 gets a new TabObserver, and the value
                    // returned by nb1.Z is stored as its job.
                    if (linkedHashMap.get(Integer.valueOf(tab.getTabId())) == null) {
                        linkedHashMap.put(Integer.valueOf(tab.getTabId()), nb1.Z(automationViewModel.getCoroutineScope(), null, null, new TabObserver((byte) 16, automationViewModel, null, tab), 3));
                    }
                }
                // Only incognito windows have the open-tabs notifier (BrowserModule.incognitoNotifier).
                if (automationViewModel.mediaStore != null) {
                automationViewModel.mediaStore.c(list.size());
                }
                return a;
            default:
                Intent intent = (Intent) value;
                ed2.X(result);
                BrowserActivity activity = automationViewModel.activity;
                // With no attached activity the intent is dropped.
                if (activity != null) {
                    activity.fileChooserLauncher.launch(intent);
                }
                return a;
        }
    }
}
