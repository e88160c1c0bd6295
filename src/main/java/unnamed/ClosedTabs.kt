package unnamed

import android.os.Bundle
import java.util.Stack

/** The saved states of the tabs closed last (HistoryStackCoroutine keeps 20): the newest reopens first. */
class ClosedTabs {
    val stack = Stack<Bundle>()
}
