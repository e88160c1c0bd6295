package unnamed;

import com.zenveria.app.js.PasswordManagerJs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The implementation ViewHelpers.createJsBridge hands out for PasswordManagerJs: the password-form
 * script, which SwitchTask's default kind gives. It tells the browser of a login form
 * ({"type":"form"}) once the page has a password field, and of a sent login ({"type":"submit",
 * username, password}); a reply {username, password} fills the form.
 */
public final class PasswordManagerJs2 implements PasswordManagerJs {
    private final Lazy<String> script = LazyKt.lazy((Function0<String>) (Function0) new SwitchTask(this, (byte) 0));

    @Override
    public Lazy<String> getScript() {
        return script;
    }
}
