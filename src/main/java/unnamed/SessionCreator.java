/*
 * Updates a camera session's 3A settings, with defaults resolved from a bit mask.
 */
package unnamed;

import java.util.List;

public interface SessionCreator {
    // Bits of defaults mark arguments that fall back to null
    static PendingResult create(CameraGraphSession session, AeMode aeMode, AfMode afMode, AwbMode awbMode, List aeRegions, List afRegions, List awbRegions, int defaults) {
        String str;
        if ((defaults & 1) != 0) {
            aeMode = null;
        }
        if ((defaults & 2) != 0) {
            afMode = null;
        }
        if ((defaults & 4) != 0) {
            awbMode = null;
        }
        if ((defaults & 8) != 0) {
            aeRegions = null;
        }
        if ((defaults & 16) != 0) {
            afRegions = null;
        }
        if ((defaults & 32) != 0) {
            awbRegions = null;
        }
        // On a closed session the update is not sent; the error handler gets the message "Cannot
        // call update3A on", the session and " after close.".
        if (session.closed.get()) {
            str = "Cannot call update3A on ";
        } else {
            // The fifth argument is passed as null, with mask 8 for update3A's own defaults.
            PendingResult result = Camera3AController.update3A(session.controller3A, aeMode, afMode, awbMode, null, aeRegions, afRegions, awbRegions, 8);
            if (result != null) {
                return result;
            }
            return null;
        }
        ErrorHandler.fail(str, session, " after close.");
        return null;
    }
}
