package unnamed

/**
 * What the legal document screen shows of a document (LegalDocumentActivity hands its
 * LegalDocument to LegalDocumentContent, whose body reads it): the string resource of its text.
 */
interface LegalDocumentState {
    val text: Int
}
