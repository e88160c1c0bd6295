/*
 * Draws one of thirty small composable pieces, chosen by the variant byte fixed at construction.
 * Thirteen branches draw an action icon from a drawable with a content description, through
 * actionIcon or, for variant 27, actionIconUntinted; seventeen draw a menu text label from a
 * string resource. Compose calls invoke with a Composer and an Integer of changed flags, and every
 * branch first asks the composer whether to run and otherwise skips its group. The variant is the
 * only state, so one instance always draws the same piece.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenveria.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so it can be invoked like a two-argument composable lambda, taking the
 * Composer and the changed flags and returning Unit.
 */
public final class ActionItemContent implements Function2 {

    /**
     * Values 0 to 28 each have their own case; any other value, negatives included, falls to the
     * default stop icon.
     */
    public final byte variant;

    public ActionItemContent(byte b) {
        this.variant = b;
    }

    /**
     * The casts throw ClassCastException, and unboxing a null Integer throws NullPointerException,
     * if invoke receives anything other than a Composer and a non-null Integer.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Read once up front; variants 26, 27 and the default build on it, while variant 28 reads
        // Modifier.Companion directly.
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Every branch returns this same Unit instance, whether it drew or skipped.
        Unit unit = Unit.INSTANCE;
        byte b = this.variant;
        // The switch is on the stored byte, so the same instance takes the same branch on every
        // recomposition.
        switch (b) {
            case 0:
                // The first argument is true unless the two low flag bits equal 2: with intValue 3
                // it is true and the body runs, with intValue 2 it is false and the choice is left
                // to the composer. Bit 0 is passed as the second argument, and every branch
                // repeats this same test.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The last argument 12 sets bits 2 and 3 of the default mask, so the null
                    // modifier and 0L tint give way to the callee's defaults; the description
                    // comes from a string resource read during composition.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_home, 0, composer), StateHelpersKt.stringResource(R.string.home, composer), null, 0L, composer, 8, 12);
                } else {
                    // Skipping still has to step over this group's recorded content so the
                    // composer stays aligned with the previous composition; returning without it
                    // would leave the group unconsumed.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.more, 0, composer), StateHelpersKt.stringResource(R.string.action_more, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The description is the literal "test", and the changed mask is 56 rather
                    // than 8, adding bits 4 and 5 for that fixed second argument.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_delete, 0, composer), "test", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Same as variant 2 except for the drawable; variant 4 repeats the pattern
                    // with the expand drawable.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_collapse, 0, composer), "test", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 4:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_expand, 0, composer), "test", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 5:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_page_tools, 0, composer), StateHelpersKt.stringResource(R.string.dialog_tools_title, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 6:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Draws the same drawable and description as variant 1.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.more, 0, composer), StateHelpersKt.stringResource(R.string.action_more, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 7:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Text branches pass a changed mask of 0 and no default mask, since
                    // menuItemText takes only the label and the composer.
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.settings, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 8:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_forward, 0, composer), StateHelpersKt.stringResource(R.string.action_forward, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 9:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Draws the same drawable and description as variant 5.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_page_tools, 0, composer), StateHelpersKt.stringResource(R.string.dialog_tools_title, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 10:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Variants 10 to 25 follow the variant 7 pattern and differ only in the string
                    // resource looked up.
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_new_tab, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 11:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.reopen_tab, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 12:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_incognito, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 13:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_share, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 14:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.other_window, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 15:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_history, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 16:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_downloads, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 17:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.userscripts, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 18:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.menu_ad_blocking, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 19:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.ai_assistant, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 20:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.media, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 21:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.menu_reader, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 22:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_find, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 23:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_copy, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 24:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_add_to_homescreen, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 25:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MenuLabels.menuItemText(StateHelpersKt.stringResource(R.string.action_bookmarks, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 26:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Size 24 goes on the bare companion; the default mask 8 below then defaults
                    // only the tint, since the modifier is now supplied.
                    Modifier insertModifier = Sizes.size(modifierCompanion, 24.0f);
                    // Changed mask 440 is the 56 of the other literal-description icons plus bits
                    // 7 and 8, which go with the modifier slot.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_insert, 0, composer), "test", insertModifier, 0L, composer, 440, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 27:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Padding of 6 is chained before the size of 24, and the two combine in that
                    // chain order.
                    Modifier unsecuredModifier = Sizes.size(Paddings.paddingAll(modifierCompanion, 6.0f), 24.0f);
                    // The untinted call has no tint parameter; default mask 0 means the painter,
                    // description and modifier are all used as given.
                    ComposableActionBar.actionIconUntinted(IconResources.painterResource(R.drawable.ic_unsecured, 0, composer), "SSL Cert is Invalid", unsecuredModifier, composer, 3512, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 28:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Modifier securedModifier = Paddings.padding(Modifier.Companion, 4.0f, 8.0f, 0.0f, 8.0f, 4);
                    // The tint is the colour scheme's primary here, instead of the
                    // 0L the other icons pass.
                    long tint = ColorSchemeNames.primary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // Default mask 0, as every argument including the tint is supplied.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_secured, 0, composer), "SSL Cert is Valid", securedModifier, tint, composer, 440, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Reached for variant 29 and above and for negative bytes, so an unexpected value
            // still draws this icon instead of failing.
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Size 20, smaller than the 24 that variants 26 and 27 use.
                    Modifier stopModifier = Sizes.size(modifierCompanion, 20.0f);
                    // Reuses variant 2's delete drawable, but with the action_stop description and
                    // default mask 8 for the tint only.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_action_delete, 0, composer), StateHelpersKt.stringResource(R.string.action_stop, composer), stopModifier, 0L, composer, 392, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
