package oracle.ifs.utils.action;

/**
 * Thrown by Action.perform when an action fails. The cause, when given, is kept.
 */
public class ActionFailedException extends Exception {

    public ActionFailedException( ) {
    }

    public ActionFailedException( String message ) {
	super( message );
    }

    public ActionFailedException( Throwable cause ) {
	super( cause );
    }

}
