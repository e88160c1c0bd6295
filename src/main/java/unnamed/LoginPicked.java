/*
 * Event carrying a picked login, equal to another only when the two logins are equal.
 */
package unnamed;

public final class LoginPicked implements MediaEvent {
    public final ResolvedLink login;

    public LoginPicked(ResolvedLink login) {
        // getClass() on null throws NullPointerException, so a null login is rejected before it is
        // stored.
        login.getClass();
        this.login = login;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginPicked)) {
            return false;
        }
        return Objects2.areEqual(this.login, ((LoginPicked) obj).login);
    }

    public final int hashCode() {
        return this.login.hashCode();
    }

    public final String toString() {
        return "LoginPicked(login=" + this.login + ")";
    }
}
