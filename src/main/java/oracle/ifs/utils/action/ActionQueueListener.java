package oracle.ifs.utils.action;

/**
 * Told by an ActionQueue about each action it runs and about the outcome of the whole queue.
 */
public interface ActionQueueListener
{
    public void actionStarting( Action action );
    public void actionFinished( Action action );
    public void actionQueueFinished( );
    public void actionQueueFailed( Throwable cause );
}
