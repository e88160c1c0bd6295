package unnamed

import com.zenveria.app.R

/** The AI panel's actions on the page, with their button labels (AiActionTask picks each one's prompt by ordinal). */
enum class AiAction(val label: Int) {
    SUMMARIZE(R.string.ai_action_summarize),
    KEY_POINTS(R.string.ai_action_key_points),
    TRANSLATE(R.string.ai_action_translate),
    EXPLAIN_SELECTION(R.string.ai_action_explain_selection),
}
