/*
 * Holds the single ThreadExecutor, created when this class is first initialized.
 */
package cn.braletor.sdk.advert.net;

class ThreadExecutorHolder
{
  static ThreadExecutor instance = new ThreadExecutor();

  private ThreadExecutorHolder() {}
}
