/*
 * Shows one legal document in Compose, picked by the int extra "document" as an index into
 * LegalDocument.ALL. Any index outside that list falls back to the privacy policy. The title
 * resource is privacy_policy for that document and user_agreement for every other one.
 */
package com.zenveria.app.legal;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;

import com.zenveria.app.R;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.util.List;
import kotlin.jvm.functions.Function2;
import unnamed.LegalDocument;
import unnamed.LegalDocumentContent;

public final class LegalDocumentActivity extends ComponentActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which selects the first entry of LegalDocument.ALL.
        final int ordinal = getIntent().getIntExtra("document", 0);

        LegalDocument privacyPolicy = LegalDocument.PRIVACY_POLICY;
        LegalDocument legalDocument;

        // неизвестный номер документа — показываем политику конфиденциальности
        if (ordinal >= 0) {
            List list = LegalDocument.ALL;

            if (ordinal < list.size()) {
                legalDocument = (LegalDocument) list.get(ordinal);
            } else {
                legalDocument = privacyPolicy;
            }
        } else {
            legalDocument = privacyPolicy;
        }

        LegalDocument legalDocument2 = legalDocument;
        // Example: an index of -1 or one past the end of ALL resolves to PRIVACY_POLICY and
        // therefore gets the privacy_policy title.
        int string = legalDocument2 == privacyPolicy ? R.string.privacy_policy : R.string.user_agreement;

        LegalDocumentContent legalDocumentContent = new LegalDocumentContent(string, this, legalDocument2, (byte) 0);
        int i = -17563503;
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(i, true, legalDocumentContent));
    }

}
