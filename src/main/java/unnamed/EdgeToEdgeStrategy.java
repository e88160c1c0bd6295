/*
 * Switches a window to edge-to-edge drawing. It turns off fitting via v72.V, makes both system
 * bars transparent, then chooses a controller class by SDK level to set the bar appearance from
 * the two dark flags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStrategy extends m42 {
   @Override
   public void b(xa6 statusBarStyle, xa6 navigationBarStyle, Window window, View view, boolean darkStatusBar, boolean darkNavigationBar) {
      statusBarStyle.getClass();
      navigationBarStyle.getClass();
      window.getClass();
      view.getClass();
      v72.V(window, false);
      // Colour 0 is fully transparent, so content drawn behind the bars shows through.
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      xv0.q(window);
      xv0.y(window);
      v25 viewHolder = new v25(view);
      ViewHelpers controller;
      // 35 and up uses ci7, 30 to 34 bi7, 26 to 29 zh7, and older releases yh7, all wrapping the
      // same view holder.
      if (Build.VERSION.SDK_INT >= 35) {
         controller = new ci7(window, viewHolder);
      } else if (Build.VERSION.SDK_INT >= 30) {
         controller = new bi7(window, viewHolder);
      } else if (Build.VERSION.SDK_INT >= 26) {
         controller = new zh7(window, viewHolder);
      } else {
         controller = new yh7(window, viewHolder);
      }

      // XOR with true is plain negation: a dark status bar passes false, a light one true.
      controller.setVisible(darkStatusBar ^ true);
      controller.onEnabledChanged(darkNavigationBar ^ true);
   }
}
