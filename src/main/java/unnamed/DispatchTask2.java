package unnamed;

import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.zenveria.app.R;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Runs one of several small deferred actions, chosen by kind.
public final class DispatchTask2 implements gq2 {
   /**
    * Selects the branch in a(). Each branch casts first and second to the types it expects, so a
    * pair that does not match its kind fails with ClassCastException.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   public DispatchTask2(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object a() {
      switch(this.kind) {
      case 0: {
         hs3 delegate = (hs3)this.first;
         AccessibilityManager manager = (AccessibilityManager)this.second;
         // The other two listeners are removed only if the delegate still holds them, because
         // either may be null.
         manager.removeAccessibilityStateChangeListener(delegate);
         fs3 touchListener = delegate.d0;
         if(touchListener != null) {
            manager.removeTouchExplorationStateChangeListener(touchListener);
         }

         // The services listener is removed only on API 33 and above. Older devices skip this
         // step.
         if(Build.VERSION.SDK_INT >= 33) {
            es3 servicesListener = delegate.e0;
            if(servicesListener != null) {
               n3.n(manager, ds3.c(servicesListener));
            }
         }

         return z07.a;
      }
      case 1:
         ((s35)this.first).b((y4)this.second);
         return z07.a;
      case 2: {
         AiChatSession session = (AiChatSession)this.first;
         AiAction action = (AiAction)this.second;
         ResourceProvider strings = session.strings;
         int titleId;
         // The title and the prompt are chosen by the same ordinal. Any ordinal above 3 calls
         // td1.a() and returns null, so nothing is sent.
         switch(action.ordinal()) {
         case 0:
            titleId = R.string.ai_action_summarize;
            break;
         case 1:
            titleId = R.string.ai_action_key_points;
            break;
         case 2:
            titleId = R.string.ai_action_translate;
            break;
         case 3:
            titleId = R.string.ai_action_explain_selection;
            break;
         default:
            td1.a();
            return null;
         }

         String title = strings.getString(titleId);
         String prompt;
         switch(action.ordinal()) {
         case 0:
            prompt = strings.getString(R.string.ai_prompt_summarize);
            break;
         case 1:
            prompt = strings.getString(R.string.ai_prompt_key_points);
            break;
         case 2:
            // The translate prompt gets the default locale's language name, written in that same
            // language.
            prompt = strings.formatString(R.string.ai_prompt_translate, new Object[]{Locale.getDefault().getDisplayLanguage(Locale.getDefault())});
            break;
         case 3:
            prompt = strings.getString(R.string.ai_prompt_explain_selection);
            break;
         default:
            td1.a();
            return null;
         }

         session.send(new ClipItem(ChatRole.USER, title, prompt));
         return z07.a;
      }
      case 3:
         return df.g((df)this.first, (KeyEvent)this.second);
      case 4: {
         xh5 scroll = (xh5)this.first;
         lf delegate = (lf)this.second;
         kh5 horizontal = scroll.e0;
         kh5 vertical = scroll.f0;
         Float oldHorizontal = scroll.Z;
         Float oldVertical = scroll.d0;
         float zero = 0.0F;
         float horizontalDelta;
         // A delta needs both the current and the previously stored offset. If either is missing,
         // the delta counts as zero, so no movement is reported until an earlier offset has been
         // stored.
         if(horizontal != null && oldHorizontal != null) {
            horizontalDelta = ((Number)horizontal.a.a()).floatValue() - oldHorizontal.floatValue();
         } else {
            horizontalDelta = 0.0F;
         }

         float verticalDelta = zero;
         if(vertical != null) {
            verticalDelta = zero;
            if(oldVertical != null) {
               verticalDelta = ((Number)vertical.a.a()).floatValue() - oldVertical.floatValue();
            }
         }

         // Nothing below runs unless at least one axis actually moved.
         if(horizontalDelta != 0.0F || verticalDelta != 0.0F) {
            int virtualId = delegate.A(scroll.X);
            sm5 node = (sm5)delegate.s().e(delegate.k0);
            if(node != null) {
               // An IllegalStateException from this update is ignored, so the second session and
               // the invalidate still run.
               try {
                  q3 session = delegate.m0;
                  if(session != null) {
                     session.j(delegate.k(node));
                  }
               } catch (IllegalStateException ignored) {
               }
            }

            node = (sm5)delegate.s().e(delegate.l0);
            if(node != null) {
               try {
                  q3 session = delegate.n0;
                  if(session != null) {
                     session.j(delegate.k(node));
                  }
               } catch (IllegalStateException ignored) {
               }
            }

            delegate.d0.invalidate();
            node = (sm5)delegate.s().e(virtualId);
            if(node != null) {
               qm5 semantics = node.a;
               if(semantics != null) {
                  tk3 layout = semantics.c;
                  if(layout != null) {
                     // Only the axes that exist are passed on, and only when the node has both
                     // semantics and layout.
                     if(horizontal != null) {
                        delegate.p0.h(virtualId, horizontal);
                     }

                     if(vertical != null) {
                        delegate.q0.h(virtualId, vertical);
                     }

                     delegate.w(layout);
                  }
               }
            }
         }

         // The current offsets are stored whether or not anything moved, so the next run measures
         // from here.
         if(horizontal != null) {
            scroll.Z = (Float)horizontal.a.a();
         }

         if(vertical != null) {
            scroll.d0 = (Float)vertical.a.a();
         }

         return z07.a;
      }
      case 5:
         ((f95)this.first).X = ((gq2)this.second).a();
         return z07.a;
      case 6:
         ((oy0)this.first).x(this.second);
         return z07.a;
      case 7:
         ((AutomationViewModel)this.first).launchTask(new MacroTask((Macro)this.second));
         return z07.a;
      case 8:
         ((v81)this.first).c = (gq2)this.second;
         return z07.a;
      case 9: {
         r00 node = (r00)this.first;
         vk3 scope = (vk3)this.second;
         node.u0 = node.p0.a(scope.X.g(), scope.getLayoutDirection(), scope);
         return z07.a;
      }
      case 10: {
         ug7 owner = (ug7)this.first;
         boolean visible = ((Boolean)((t16)this.second).getValue()).booleanValue();
         return visible && ((rn3)owner).a();
      }
      case 11: {
         sm6 value = (sm6)this.first;
         ma4 state = (ma4)this.second;
         // The state is written only when b or c differs from the stored value. This avoids a
         // write when both already match.
         if(!wn6.c(value.b, ((sm6)state.getValue()).b) || !xd3.j(value.c, ((sm6)state.getValue()).c)) {
            state.setValue(value);
         }

         return z07.a;
      }
      case 12: {
         qn6 holder = (qn6)this.first;
         fo fallback = (fo)this.second;
         // The transforms run in list order on a scope that starts from holder.b, and the result
         // replaces holder.b. An empty list keeps the stored value. A null holder or a null result
         // returns the fallback.
         if(holder != null) {
            SnapshotStateList transforms = holder.c;
            boolean empty = transforms.isEmpty();
            fo current = holder.b;
            if(!empty) {
               lh6 scope = new lh6(current);
               int size = transforms.size();

               for(int i = 0; i < size; ++i) {
                  ((iq2)transforms.get(i)).b(scope);
               }

               current = scope.b;
            }

            holder.b = current;
            if(current != null) {
               fallback = current;
            }
         }

         return fallback;
      }
      case 13: {
         xf1 scope = (xf1)this.first;
         SessionCleaner cleaner = (SessionCleaner)this.second;
         // TRUE is returned as soon as nb1.Z returns.
         nb1.Z(scope, null, null, new BackgroundTaskJob(cleaner, null, (byte)0), 3);
         return Boolean.TRUE;
      }
      case 14: {
         gq2 provider = (gq2)this.first;
         cf4 node = (cf4)this.second;
         // A non-null value from the provider wins. Otherwise the node is used only when Z0().n0
         // is set, and if neither applies the result is null.
         if(provider != null) {
            e85 bounds = (e85)provider.a();
            if(bounds != null) {
               return bounds;
            }
         }

         if(!node.Z0().n0) {
            node = null;
         }

         if(node != null) {
            return v72.a(0L, u42.Z(node.Z));
         }

         return null;
      }
      case 15:
         ((AutomationViewModel)this.first).launchTask(new SessionKeyTask((SessionKey)this.second));
         return z07.a;
      case 16:
         ((on0)this.first).r0.b((pn0)this.second);
         return z07.a;
      case 17:
         ((CameraManager)this.first).unregisterAvailabilityCallback((ro0)this.second);
         return z07.a;
      case 18: {
         ip0 owner = (ip0)this.first;
         hp0 callback = (hp0)this.second;
         owner.Z.unregisterAvailabilityCallback(callback);
         return z07.a;
      }
      case 19:
         ((CameraManager)this.first).unregisterAvailabilityCallback((hp0)this.second);
         return z07.a;
      case 20:
         return xd3.G(new FilterOption((te2)this.first, (c21)this.second));
      case 21: {
         yr2 composition = ((ia1)this.first).X;
         uv5 table = composition.c;
         tv5 reader = table.c();
         ug4 location = null;

         // Find the first group or slot that holds the value, directly or wrapped.
         try {
            search:
            for(int group = 0; group < table.Y; ++group) {
               if(reader.l(group)) {
                  Object value = reader.n(group);
                  if(value == this.second || (value instanceof cs2 ? ((cs2)value).a : null) == this.second) {
                     location = new ug4(group, null);
                     break;
                  }
               }

               int[] groups = reader.b;
               int start = wv5.d(groups, group);
               int next = group + 1;
               // Each group takes five ints in reader.b. Entry 4 of the next group's record ends
               // this group's slots, and reader.e ends the last group's. For example, start 10 and
               // a next entry of 14 gives 4 slots.
               int count = (next < reader.c ? groups[next * 5 + 4] : reader.e) - start;

               for(int slot = 0; slot < count; ++slot) {
                  Object value = reader.h(group, slot);
                  if(value == this.second || (value instanceof cs2 ? ((cs2)value).a : null) == this.second) {
                     location = new ug4(group, slot);
                     break search;
                  }
               }
            }
         } finally {
            // Runs on every exit from the search, including the early break and any exception.
            reader.c();
         }

         List path;
         if(location != null) {
            int group = location.a;
            Integer slot = location.b;
            tv5 pathReader = table.c();

            ArrayList entries;
            try {
               entries = nb1.t0(pathReader, group, slot);
            } finally {
               pathReader.c();
            }

            path = x41.t0(entries, composition.D());
         } else {
            // When nothing matches, the path is s62.X.
            path = s62.X;
         }

         return new i91(path, composition.C);
      }
      case 22:
         return ((FilterIndex)this.first).find((String)this.second);
      case 23: {
         long size = jd2.Z(((th6)this.first).l((bk3)((gq2)this.second).a()));
         return new oc3(size);
      }
      case 24:
         ((zh6)this.first).d.b((f30)this.second);
         return z07.a;
      case 25: {
         DocumentViewerActivity activity = (DocumentViewerActivity)this.first;
         ViewerFile entry = (ViewerFile)this.second;
         int initialState = DocumentViewerActivity.INITIAL_STATE;
         activity.openArchiveEntry(entry);
         return z07.a;
      }
      case 26: {
         cx1 value = (cx1)this.first;
         ((ma4)this.second).setValue(value);
         return z07.a;
      }
      case 27: {
         hu1 owner = (hu1)this.first;
         zp1 listener = (zp1)this.second;
         // owner.a() always runs first. The listener is optional.
         owner.a();
         if(listener != null) {
            listener.b();
         }

         return Boolean.TRUE;
      }
      case 28:
         ((f95)this.first).X = vw3.j((im2)this.second, ws4.a);
         return z07.a;
      default:
         ((f95)this.first).X = ((km2)this.second).c1();
         return z07.a;
      }
   }
}
