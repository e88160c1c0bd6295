/*
 * Opens LegalDocumentActivity with an int "document" extra and reads the text of its Compose
 * content. open builds and sets up the activity, then idles the main looper. findRoot walks the
 * view tree depth-first to the first Compose root. collect then gathers every text semantics value
 * from the unmerged tree in pre-order, so the test can look for a document's title and body
 * strings.
 */
package com.zenveria.app.legal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legal document screen shows the document its "document" extra names, the privacy policy for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class LegalDocumentActivityTest {
    @Test
    public void showsTheNamedDocumentAndFallsBackToThePrivacyPolicy() {
        // 1 selects the user agreement. 7 is a value with no document of its own, and must fall
        // back to the privacy policy.
        List<String> agreement = textsOf(open(1));
        // The list itself is the failure message, so a failing run shows every text found.
        assertTrue(agreement.toString(), agreement.contains("User agreement"));
        assertTrue(agreement.toString(), agreement.contains("User agreement text"));

        List<String> unknown = textsOf(open(7));
        assertTrue(unknown.toString(), unknown.contains("Privacy policy"));
        assertTrue(unknown.toString(), unknown.contains("Privacy policy text"));
    }

    private static LegalDocumentActivity open(int document) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegalDocumentActivity.class).putExtra("document", document);
        LegalDocumentActivity activity = Robolectric.buildActivity(LegalDocumentActivity.class, intent).setup().get();
        // Idling the main looper runs pending work, so the semantics tree holds the content before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> textsOf(LegalDocumentActivity activity) {
        List<String> texts = new ArrayList<>();
        RootForTest root = findRoot(activity.getWindow().getDecorView());
        // The unmerged tree keeps each text node apart, so a title and its body arrive as separate
        // entries.
        collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        SemanticsConfiguration config = node.getConfig();
        // A node without a Text property adds nothing, but its children are still visited.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            // Text holds a list of AnnotatedString; each entry's plain string is added in order.
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

    /**
     * Returns the first RootForTest found depth-first, or null if there is none; textsOf would
     * then fail on that null.
     */
    private static RootForTest findRoot(View view) {
        if (view instanceof RootForTest) {
            return (RootForTest) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RootForTest found = findRoot(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
