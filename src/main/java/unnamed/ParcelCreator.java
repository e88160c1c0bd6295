/*
 * Rebuilds one of several parcelable types from a Parcel, with the type fixed by the kind byte
 * given at construction. Kinds 0 to 18 select specific classes, and any other value falls through
 * to StreamKey. createFromParcel and newArray switch on the same kind with matching classes, so a
 * creator must carry the kind of the class it serves for both methods to agree. Several branches
 * read fields directly in a fixed sequence, and that sequence must mirror the order the writing
 * side used.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.badge.BadgeState;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray; every value without its own case
     * maps to StreamKey.
     */
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // Throws NullPointerException on a null parcel before anything is read.
                parcel.getClass();
                int resultCode = parcel.readInt();
                // A nonzero int flag means a full Intent follows; zero means the result carries no
                // data.
                Intent data = parcel.readInt() != 0
                        ? Intent.CREATOR.createFromParcel(parcel)
                        : null;
                return new ActivityResult(resultCode, data);
            }
            case 1: {
                // Defaults are set first, but each preset field is overwritten by a later read.
                // The boxed fields use readSerializable, so they can come back null.
                BadgeState.State state = new BadgeState.State();
                state.i0 = 255;
                state.k0 = -2;
                state.l0 = -2;
                state.m0 = -2;
                state.t0 = true;
                state.X = parcel.readInt();
                state.Y = (Integer) parcel.readSerializable();
                state.Z = (Integer) parcel.readSerializable();
                state.d0 = (Integer) parcel.readSerializable();
                state.e0 = (Integer) parcel.readSerializable();
                state.f0 = (Integer) parcel.readSerializable();
                state.g0 = (Integer) parcel.readSerializable();
                state.h0 = (Integer) parcel.readSerializable();
                state.i0 = parcel.readInt();
                state.j0 = parcel.readString();
                state.k0 = parcel.readInt();
                state.l0 = parcel.readInt();
                state.m0 = parcel.readInt();
                state.o0 = parcel.readString();
                state.p0 = parcel.readString();
                state.q0 = parcel.readInt();
                state.s0 = (Integer) parcel.readSerializable();
                state.u0 = (Integer) parcel.readSerializable();
                state.v0 = (Integer) parcel.readSerializable();
                state.w0 = (Integer) parcel.readSerializable();
                state.x0 = (Integer) parcel.readSerializable();
                state.y0 = (Integer) parcel.readSerializable();
                state.z0 = (Integer) parcel.readSerializable();
                state.C0 = (Integer) parcel.readSerializable();
                state.A0 = (Integer) parcel.readSerializable();
                state.B0 = (Integer) parcel.readSerializable();
                state.t0 = (Boolean) parcel.readSerializable();
                state.n0 = (Locale) parcel.readSerializable();
                state.D0 = (Boolean) parcel.readSerializable();
                state.E0 = (Integer) parcel.readSerializable();
                return state;
            }
            case 2: {
                ArrayList<Parcelable> list = parcel.readArrayList(
                        CalendarConstraints.DateValidator.class.getClassLoader());
                int comp = parcel.readInt();
                // Only a stored value of 1 selects operator Z; 2 and any other value keep d0.
                ValidatorOperator op = CompositeDateValidator.d0;
                if (comp != 2 && comp == 1) {
                    op = CompositeDateValidator.Z;
                }
                // A null list read from the parcel raises NullPointerException here.
                return new CompositeDateValidator(Objects.requireNonNull(list), op);
            }
            case 3: {
                return new DateValidatorPointBackward(parcel.readLong());
            }
            case 4: {
                return new DateValidatorPointForward(parcel.readLong());
            }
            case 5: {
                return new DownloadRequest(parcel);
            }
            case 6: {
                return new DownloadRequest.ByteRange(parcel);
            }
            case 7: {
                return new DownloadRequest.TimeRange(parcel);
            }
            case 8: {
                return new DrmInitData(parcel);
            }
            case 9: {
                return new DrmInitData.SchemeData(parcel);
            }
            case 10: {
                parcel.getClass();
                Object tmp = parcel.readParcelable(IntentSender.class.getClassLoader());
                // Fails with NullPointerException if no IntentSender was written; the Intent read
                // next may still be null.
                tmp.getClass();
                // Java evaluates arguments left to right, so the Intent and then the two ints are
                // read after the sender, in that order.
                return new IntentSenderRequest((IntentSender) tmp,
                        (Intent) parcel.readParcelable(Intent.class.getClassLoader()),
                        parcel.readInt(), parcel.readInt());
            }
            case 11: {
                LinearLayoutManager.SavedState state =
                        new LinearLayoutManager.SavedState();
                state.X = parcel.readInt();
                state.Y = parcel.readInt();
                // The third int is a boolean stored as 1 for true; any other value reads as false.
                state.Z = parcel.readInt() == 1;
                return state;
            }
            case 12: {
                return new ParcelImpl(parcel);
            }
            case 13: {
                // The parcel holds the count, then all keys, then all values. The arrays are sized
                // from the count, so a negative count throws NegativeArraySizeException, and the
                // writer's arrays must have that same length.
                int readSize = parcel.readInt();
                ParcelableSparseBooleanArray result =
                        new ParcelableSparseBooleanArray(readSize);
                int[] keys = new int[readSize];
                boolean[] values = new boolean[readSize];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                // Pairs keys with values by position; a repeated key keeps the later value.
                for (int i = 0; i < readSize; i++) {
                    result.put(keys[i], values[i]);
                }
                return result;
            }
            case 14: {
                int readSize = parcel.readInt();
                ParcelableSparseIntArray result = new ParcelableSparseIntArray(readSize);
                int[] keys = new int[readSize];
                int[] values = new int[readSize];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                for (int i = 0; i < readSize; i++) {
                    result.put(keys[i], values[i]);
                }
                return result;
            }
            case 15: {
                RangeDateSelector selector = new RangeDateSelector();
                // All four fields are cleared, but only Y and Z are restored from the parcel, so
                // d0 and e0 stay null. readValue lets either Long come back null.
                selector.Y = null;
                selector.Z = null;
                selector.d0 = null;
                selector.e0 = null;
                selector.Y = (Long) parcel.readValue(Long.class.getClassLoader());
                selector.Z = (Long) parcel.readValue(Long.class.getClassLoader());
                return selector;
            }
            case 16: {
                return new Requirements(parcel.readInt());
            }
            case 17: {
                ResultReceiver receiver = new ResultReceiver();
                // A null binder leaves the receiver with no listener.
                IBinder token = parcel.readStrongBinder();
                int flags = ResultFlags.flags;
                ResultListener held = null;
                if (token != null) {
                    // When the binder belongs to this process, queryLocalInterface returns the
                    // local listener and it is used directly; otherwise the raw binder is wrapped
                    // in a ResultListenerProxy.
                    IInterface existing = token.queryLocalInterface(ResultListener.DESCRIPTOR);
                    if (existing != null && existing instanceof ResultListener) {
                        held = (ResultListener) existing;
                    } else {
                        ResultListenerProxy proxy = new ResultListenerProxy();
                        held = proxy;
                        proxy.binder = token;
                    }
                }
                receiver.X = held;
                return receiver;
            }
            case 18: {
                SingleDateSelector selector = new SingleDateSelector();
                selector.X = (Long) parcel.readValue(Long.class.getClassLoader());
                return selector;
            }
            default: {
                // Any kind outside 0 to 18 lands here.
                return new StreamKey(parcel);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0: return new ActivityResult[i];
            case 1: return new BadgeState.State[i];
            case 2: return new CompositeDateValidator[i];
            case 3: return new DateValidatorPointBackward[i];
            case 4: return new DateValidatorPointForward[i];
            case 5: return new DownloadRequest[i];
            case 6: return new DownloadRequest.ByteRange[i];
            case 7: return new DownloadRequest.TimeRange[i];
            case 8: return new DrmInitData[i];
            case 9: return new DrmInitData.SchemeData[i];
            case 10: return new IntentSenderRequest[i];
            case 11: return new LinearLayoutManager.SavedState[i];
            case 12: return new ParcelImpl[i];
            case 13: return new ParcelableSparseBooleanArray[i];
            case 14: return new ParcelableSparseIntArray[i];
            case 15: return new RangeDateSelector[i];
            case 16: return new Requirements[i];
            case 17: return new ResultReceiver[i];
            case 18: return new SingleDateSelector[i];
            default: return new StreamKey[i];
        }
    }
}
