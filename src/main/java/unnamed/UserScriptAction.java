package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

public final class UserScriptAction implements gq2
{
    public final byte action;
    public final UserScriptsActivity activity;

    public UserScriptAction(UserScriptsActivity userScriptsActivity, byte b) {
        this.action = b;
        this.activity = userScriptsActivity;
    }

    /**
     * action 0 stages a new script template, 1 opens the script search page, and anything else
     * launches the file picker; every branch returns z07.a.
     */
    @Override
    public final Object run()
    {
        byte b = this.action;
        z07 unit = z07.a;
        UserScriptsActivity activity = this.activity;
        switch (b) {
            case 0:
                w16 state = activity.state;
                String string = activity.getString(R.string.userscripts_new_name);
                string.getClass();
                // The namespace ends with the current time in milliseconds, so scripts created at
                // different milliseconds get different namespaces.
                String content = o46.h0("\n            // ==UserScript==\n            // @name         " + string + "\n            // @namespace    " + MiscUtils.concatStringLong("zenveria/", System.currentTimeMillis()) + "\n            // @version      1.0\n            // @description\n            // @match        https://*/*\n            // @grant        none\n            // ==/UserScript==\n\n            (function () {\n                'use strict';\n\n            })();\n        ") + "\n";
                ErrorState2 state2 = new ErrorState2(null, content);
                state.getClass();
                state.n(null, state2);
                break;
            case 1:
                activity.getModel();
                Uri uri = Uri.parse("https://scriptcat.org/zh-CN/search");
                uri.getClass();
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                int i = UserScriptsActivity.INITIAL_STATE;
                // The explicit class keeps the page inside DefaultBrowserActivity rather than a
                // chooser; this activity then finishes.
                intent.setClass(activity, DefaultBrowserActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                // Any MIME type may be picked.
                activity.pickLauncher.a(new String[]{"*/*"});
                break;
        }
        return unit;
    }
}
