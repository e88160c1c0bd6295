/*
 * Archive error for a password that is missing (wrongPassword false) or rejected (wrongPassword
 * true).
 */
package unnamed;

public final class PasswordException extends ArchiveException {
    public final boolean wrongPassword;

    public PasswordException(boolean wrong) {
        super(wrong ? "Wrong password" : "Password needed", null);
        wrongPassword = wrong;
    }
}
