/*
 * Runnable posted against a RecyclerView, whose variant byte picks one of two jobs. Variant 0
 * checks the view's x0, layout-request, v0 and A0 state and either requests layout, sets z0 or
 * calls n(). Any other variant starts the pending item animations held by the view's P0 animator
 * in stages: pendingAdds fades first, then moves and changes, then pendingRemovals, each later
 * stage delayed by the earlier ones, and finally clears l1.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerViewRunnable implements Runnable {

    public final byte variant;
    public final RecyclerView recyclerView;

    public RecyclerViewRunnable(RecyclerView recyclerView, byte b) {
        this.variant = b;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        byte b = this.variant;
        RecyclerView recyclerView = this.recyclerView;
        switch (b) {
            case 0:
                // Nothing happens unless x0 is true and no layout has been requested yet.
                if (recyclerView.x0 && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.v0) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.A0) {
                        recyclerView.z0 = true;
                        return;
                    } else {
                        recyclerView.n();
                        return;
                    }
                }
                return;
            default:
                DefaultAnimator defaultItemAnimator = recyclerView.P0;
                if (defaultItemAnimator != null) {
                    long duration = defaultItemAnimator.animDuration;
                    ArrayList pendingAdds = defaultItemAnimator.pendingAdds;
                    // The emptiness of all four lists is read before any is cleared, so the later
                    // branch tests see the state at entry even after pendingAdds is emptied.
                    boolean addsEmpty = pendingAdds.isEmpty();
                    ArrayList pendingMoves = defaultItemAnimator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = defaultItemAnimator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingRemovals = defaultItemAnimator.pendingRemovals;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    if (!addsEmpty || !movesEmpty || !removalsEmpty || !changesEmpty) {
                        int size = pendingAdds.size();
                        int index = 0;
                        while (index < size) {
                            Object item = pendingAdds.get(index);
                            index++;
                            ViewKey holder = (ViewKey) item;
                            View view = holder.view;
                            ViewPropertyAnimator animate = view.animate();
                            defaultItemAnimator.additionsAnimations.add(holder);
                            // These start at once, animating alpha to 0 over animDuration; each
                            // holder is recorded in additionsAnimations and handed to the
                            // listener.
                            animate.setDuration(duration).alpha(0.0F).setListener(new PendingAddListener(defaultItemAnimator, holder, animate, view)).start();
                        }
                        pendingAdds.clear();
                        if (!movesEmpty) {
                            // The batch is copied before pendingMoves is cleared, so the runner
                            // owns its own list and moves queued afterwards are not pulled in.
                            ArrayList moves = new ArrayList<>();
                            moves.addAll(pendingMoves);
                            defaultItemAnimator.movesAnimations.add(moves);
                            pendingMoves.clear();
                            PostRunnable moveRunner = new PostRunnable(defaultItemAnimator, moves, (byte) 0);
                            if (!addsEmpty) {
                                // When pendingAdds had items, the moves wait one animDuration,
                                // posted on the first moved item's view; otherwise they run
                                // immediately on this thread.
                                View view = ((MoveInfo) moves.get(0)).holder.view;
                                WeakHashMap animatorMap = ViewAnimatorRegistry.animatorMap;
                                view.postOnAnimationDelayed(moveRunner, duration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList<>();
                            changes.addAll(pendingChanges);
                            defaultItemAnimator.changesAnimations.add(changes);
                            pendingChanges.clear();
                            PostRunnable changeRunner = new PostRunnable(defaultItemAnimator, changes, (byte) 1);
                            // Same scheduling rule as the moves: delayed by animDuration only when
                            // pendingAdds had items.
                            if (!addsEmpty) {
                                View view = ((ChangeInfo) changes.get(0)).holder.view;
                                WeakHashMap animatorMap = ViewAnimatorRegistry.animatorMap;
                                view.postOnAnimationDelayed(changeRunner, duration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!removalsEmpty) {
                            ArrayList removals = new ArrayList<>();
                            removals.addAll(pendingRemovals);
                            defaultItemAnimator.removalsAnimations.add(removals);
                            pendingRemovals.clear();
                            PostRunnable removalRunner = new PostRunnable(defaultItemAnimator, removals, (byte) 2);
                            if (addsEmpty && movesEmpty && changesEmpty) {
                                removalRunner.run();
                            } else {
                                // The larger of the move and change delays for the stages present,
                                // plus animDuration if pendingAdds had items; for example
                                // moveDelay 250, changeDelay 200 and duration 120 with all present
                                // give 250 + 120 = 370.
                                long max = Math.max(movesEmpty ? 0L : defaultItemAnimator.moveDelay, changesEmpty ? 0L : defaultItemAnimator.changeDelay) + (addsEmpty ? 0L : duration);
                                // The first element exists because removalsEmpty was false at
                                // entry.
                                View view = ((ViewKey) removals.get(0)).view;
                                WeakHashMap animatorMap = ViewAnimatorRegistry.animatorMap;
                                view.postOnAnimationDelayed(removalRunner, max);
                            }
                        }
                    }
                }
                // Cleared whether or not P0 existed or had work.
                recyclerView.l1 = false;
                return;
        }
    }
}
