/*
 * Runnable tied to a TaskHost: mode 0 only calls process, while any other mode first passes the
 * host's pendingValue to prepare on every worker, sets prepared to true and then calls process.
 */
package unnamed;

public final class TaskRunnable
  implements Runnable
{

  public final byte mode;

  public final TaskHost owner;


  public TaskRunnable(final TaskHost host, final byte mode)
  {
    this.mode = mode;
    this.owner = host;
  }

  @Override
  public final void run()
  {
    final byte mode = this.mode;
    final TaskHost owner = this.owner;
    switch (mode)
    {
      case 0:
        owner.process();
        return;
      default:

        for (Worker worker : owner.workers)
        {
          worker.prepare(owner.pendingValue);
        }
        owner.prepared = true;
        owner.process();
    }
  }
}
