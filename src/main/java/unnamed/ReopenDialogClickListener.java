package unnamed;

import android.content.DialogInterface;

public final class ReopenDialogClickListener implements DialogInterface.OnClickListener {
    public final PanelStateHolder owner;

    public ReopenDialogClickListener(PanelStateHolder controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PanelStateHolder controller = owner;
        // Reopens only a dismissed panel; which button was pressed is not checked.
        if (controller.getCurrentState() instanceof DismissedState) {
            controller.setTargetState(PanelState.OPEN);
        }
    }
}
