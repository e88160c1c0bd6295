/*
 * Styles the system bars of a window. It calls WindowHelper.setDecorFits(window, false), then sets
 * the status and navigation colours from each BarColors' dark or light value according to its
 * flag. It then picks an insets controller by API level (35, 30, 26 or older) and passes it the
 * negated flags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.Objects;

public class WindowBarStyler extends BarStyler {
   @Override
   public void apply(BarColors statusColors, BarColors navigationColors, Window window, View view, boolean darkStatus, boolean darkNavigation) {
      Objects.requireNonNull(statusColors);
      Objects.requireNonNull(navigationColors);
      Objects.requireNonNull(window);
      Objects.requireNonNull(view);
      WindowHelper.setDecorFits(window, false);
      int color;
      if (darkStatus) {
         color = statusColors.darkColor;
      } else {
         color = statusColors.lightColor;
      }

      window.setStatusBarColor(color);
      if (darkNavigation) {
         color = navigationColors.darkColor;
      } else {
         color = navigationColors.lightColor;
      }

      window.setNavigationBarColor(color);
      InsetsViewHolder insetsView = new InsetsViewHolder(view);
      ViewHelpers controller;
      // Checks run from the highest level down, so an API 35 device gets the API 35 controller
      // rather than an older one.
      if (Build.VERSION.SDK_INT >= 35) {
         controller = new InsetsControllerApi35(window, insetsView);
      } else if (Build.VERSION.SDK_INT >= 30) {
         controller = new InsetsControllerApi30(window, insetsView);
      } else if (Build.VERSION.SDK_INT >= 26) {
         controller = new InsetsControllerApi26(window, insetsView);
      } else {
         controller = new InsetsControllerLegacy(window, insetsView);
      }

      // x ^ true is !x: a dark status flag passes false to setVisible.
      controller.setVisible(darkStatus ^ true);
      controller.onEnabledChanged(darkNavigation ^ true);
   }
}
