/*
 * Flow collector that treats each emitted value as a URL and opens the user-script manager screen
 * to install from it. Its equality is tied to a function reference to
 * BrowserActions.openUserScriptInstall on the same owner.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.userscript.manager.UserScriptsActivity;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionAdapter;
import kotlinx.coroutines.flow.FlowCollector;

public final class UserScriptInstallAdapter implements FlowCollector, FunctionAdapter {

  public final BrowserActions owner;

  public UserScriptInstallAdapter(BrowserActions browserActions) {
    this.owner = browserActions;
  }

  @Override
  public final Function getFunctionDelegate() {
    return new AdaptedFunctionReference(2, this.owner, BrowserActions.class, "openUserScriptInstall", "openUserScriptInstall(Ljava/lang/String;)V", 4);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof FlowCollector && obj instanceof FunctionAdapter) {
      // Any collector that is also a FunctionAdapter is compared by its function delegate, so two
      // adapters built on the same owner are equal and hash alike.
      return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    String url = (String) obj;
    BrowserActions actions = this.owner;
    // The owner must return a FragmentActivity here or the cast throws ClassCastException; the URL
    // is passed in the install_url extra.
    Context context = (FragmentActivity) actions.getOwner();
    int companionFlag = UserScriptsActivity.INITIAL_STATE;
    Intent intent = new Intent(context, UserScriptsActivity.class).putExtra("install_url", url);
    context.startActivity(intent);
    return Unit.INSTANCE;
  }
}
