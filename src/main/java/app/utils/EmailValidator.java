/*
 * Matches a trimmed address against one pattern: allowed name characters, "@", dot-separated
 * domain labels, and a last label of two or more letters.
 */
package app.utils;

import java.util.regex.Pattern;

/** Checks the form of an e-mail address (name@domain.tld). */
public final class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
