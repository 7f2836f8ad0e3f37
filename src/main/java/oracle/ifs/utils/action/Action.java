package oracle.ifs.utils.action;

/**
 * The minimal functionality required for various action interfaces
 * Action interface as described in java docs modified to handle checked exceptions
 */
public interface Action 
{
    /**
     * perform signals failure with the checked ActionFailedException. stop may be called from
     * another thread, as ActionTimeout does.
     */
    public void perform( ) throws ActionFailedException;
    public void stop( );
    public void failed(Throwable error);
    public Object putValue(String key, Object value);
    public Object getValue(String key);
    public String getName();
    public String getDescription();
}
