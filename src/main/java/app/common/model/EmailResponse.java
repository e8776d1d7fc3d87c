/*
 * Public fields; sent is a boxed Boolean and may be null.
 */
package app.common.model;

/** Answer to a send-by-e-mail request. */
public class EmailResponse {
    public Boolean sent;
    public String email;
}
