/*
 * Serves as a no-argument callback for UserScriptsActivity whose action byte picks one of three
 * steps. Action 0 puts a new script template into the activity's state flow, 1 opens a script
 * search page in DefaultBrowserActivity and finishes the activity, and any other value launches
 * the file picker. Each returns the Unit in z07.a.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UserScriptAction implements Function0
{
    public final byte action;
    public final UserScriptsActivity activity;

    public UserScriptAction(UserScriptsActivity userScriptsActivity, byte b) {
        this.action = b;
        this.activity = userScriptsActivity;
    }

    @Override
    public final Object invoke()
    {
        byte b = this.action;
        Unit unit = z07.a;
        UserScriptsActivity activity = this.activity;
        switch (b) {
            case 0:
                MutableStateFlow state = activity.state;
                String string = activity.getString(R.string.userscripts_new_name);
                // getClass on a null reference throws NullPointerException, so a missing string
                // fails here before it reaches the template.
                string.getClass();
                // The header takes its @name from the userscripts_new_name string, and its
                // @namespace adds the current time in milliseconds to a fixed prefix, so templates
                // made in different milliseconds get different namespaces. trimIndent strips the
                // shared indentation, then a final newline is added.
                String content = StringsKt.trimIndent("\n            // ==UserScript==\n            // @name         " + string + "\n            // @namespace    " + MiscUtils.concatStringLong("zenveria/", System.currentTimeMillis()) + "\n            // @version      1.0\n            // @description\n            // @match        https://*/*\n            // @grant        none\n            // ==/UserScript==\n\n            (function () {\n                'use strict';\n\n            })();\n        ") + "\n";
                ScriptEditState state2 = new ScriptEditState(null, content);
                state.getClass();
                // Replacing the flow's value is the only step that hands the new template on;
                // nothing is saved here.
                state.setValue(state2);
                break;
            case 1:
                activity.getModel();
                Uri uri = Uri.parse("https://scriptcat.org/zh-CN/search");
                uri.getClass();
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                int i = UserScriptsActivity.INITIAL_STATE;
                // setClass makes the VIEW intent explicit, so DefaultBrowserActivity opens the
                // page instead of a handler the system would choose.
                intent.setClass(activity, DefaultBrowserActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                activity.pickLauncher.launch(new String[]{"*/*"});
                break;
        }
        return unit;
    }
}
