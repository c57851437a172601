/*
 * An unchecked IllegalStateException that carries only a message.
 */
package analytics.datapoints;

public class SessionStateException extends IllegalStateException {
    public SessionStateException(String s){
        super(s);
    }
}
