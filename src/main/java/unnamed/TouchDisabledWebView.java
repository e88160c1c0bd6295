package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchDisabledWebView extends WebView {

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final boolean performClick() {
        // The super call still runs click listeners before the click is reported as unhandled.
        super.performClick();
        return false;
    }

    // Touches and clicks are still passed to WebView but always reported as unhandled.
    public TouchDisabledWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    
}
