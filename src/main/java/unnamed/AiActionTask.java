/*
 * Turns one AI panel action into a chat message and sends it. The action's ordinal picks a title
 * and a prompt from the session's strings, and the session's send adds the message to the
 * conversation and starts the reply.
 */
package unnamed;

import com.zenveria.app.R;

import java.util.Locale;

/**
 * One of the AI panel's four actions (the first commit's DispatchTask2 kind 2): the action's title
 * is shown as the user's message, its prompt is what the assistant is sent with the page.
 */
public final class AiActionTask {
   public final Object first;
   public final Object second;

   /**
    * The session and action are kept as Object; a() casts them back.
    */
   public AiActionTask(AiChatController session, AiAction action) {
      this.first = session;
      this.second = action;
   }

   public final Object a() {
         AiChatController session = (AiChatController)this.first;
         AiAction action = (AiAction)this.second;
         ResourceProvider strings = session.strings;
         int titleId;
         // A new AiAction constant needs a case in both switches, or it reaches default and
         // nothing is sent.
         switch(action.ordinal()) {
         case 0:
            titleId = R.string.ai_action_summarize;
            break;
         case 1:
            titleId = R.string.ai_action_key_points;
            break;
         case 2:
            titleId = R.string.ai_action_translate;
            break;
         case 3:
            titleId = R.string.ai_action_explain_selection;
            break;
         default:
            td1.a();
            return null;
         }

         String title = strings.getString(titleId);
         String prompt;
         switch(action.ordinal()) {
         case 0:
            prompt = strings.getString(R.string.ai_prompt_summarize);
            break;
         case 1:
            prompt = strings.getString(R.string.ai_prompt_key_points);
            break;
         case 2:
            // The translate prompt names the default locale's language in that language, e.g.
            // "Deutsch" under a German locale.
            prompt = strings.formatString(R.string.ai_prompt_translate, new Object[]{Locale.getDefault().getDisplayLanguage(Locale.getDefault())});
            break;
         case 3:
            prompt = strings.getString(R.string.ai_prompt_explain_selection);
            break;
         default:
            td1.a();
            return null;
         }

         // send cancels any reply still streaming, so a second tap replaces the first request.
         session.send(new ChatMessage(ChatRole.USER, title, prompt));
         return z07.a;
   }
}
