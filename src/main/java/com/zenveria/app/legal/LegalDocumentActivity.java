package com.zenveria.app.legal;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.zenveria.app.R;

import unnamed.ComposableLambda;
import unnamed.ComposeHost;
import unnamed.DocumentList;
import unnamed.LegalDocument;
import unnamed.LegalDocumentContent;
import unnamed.WindowUtils;

public final class LegalDocumentActivity extends ComponentActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        WindowUtils.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // The extra is an index into LegalDocument.ALL. A missing extra reads as 0.
        final int ordinal = getIntent().getIntExtra("document", 0);

        LegalDocument privacyPolicy = LegalDocument.PRIVACY_POLICY;
        LegalDocument legalDocument;

        // неизвестный номер документа — показываем политику конфиденциальности
        if (ordinal >= 0) {
            DocumentList list = LegalDocument.ALL;

            // An index equal to or past the list size falls back just like a negative one.
            if (ordinal < list.getSize()) {
                legalDocument = (LegalDocument) list.get(ordinal);
            } else {
                legalDocument = privacyPolicy;
            }
        } else {
            legalDocument = privacyPolicy;
        }

        LegalDocument legalDocument2 = legalDocument;
        // Every document other than the privacy policy gets the user agreement title.
        int string = legalDocument2 == privacyPolicy ? R.string.privacy_policy : R.string.user_agreement;

        LegalDocumentContent legalDocumentContent = new LegalDocumentContent(string, this, legalDocument2, (byte) 0);
        int i = -17563503;
        ComposeHost.setContent(this, new ComposableLambda(i, true, legalDocumentContent));
    }

}
